/*
 * Holds one set of interface texts that Gson reads from JSON. Each private String field is filled
 * from the key named in its @SerializedName annotation. Each getter returns that text, or a fixed
 * Portuguese fallback when the key was absent, sent as null, or sent as the empty string. The
 * class has no setters, so after deserialization an instance only answers lookups, and every
 * getter re-reads its field on each call. Being Serializable, a filled instance can be handed on
 * whole through Java serialization.
 */
package com.nornefen.player.parent.parentmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, and String is itself Serializable, so the implements clause covers
 * everything an instance holds. Gson creates instances through the implicit no-argument
 * constructor, so every field starts as null until a matching key is read.
 */
public class WordModels implements Serializable {

    /**
     * Gson writes this private field by reflection when the JSON object has an "account" key. Keys
     * in the JSON that match no annotation in this class are skipped, and keys the JSON lacks
     * leave their fields null.
     */
    @SerializedName("account")
    private String account;

    /**
     * The annotation value, not the Java field name, is what Gson matches against the JSON.
     * Renaming the field is harmless, but changing the string here breaks loading of this text.
     */
    @SerializedName("account_expired")
    private String account_expired;

    @SerializedName("add_correct_alert")
    private String add_correct_alert;

    @SerializedName("add_to_favorite")
    private String add_to_favorite;

    @SerializedName("age")
    private String age;

    @SerializedName("all")
    private String all;

    /**
     * Field name and JSON key differ here: the server key is "app_description" while the field is
     * app_pro_description. Search by the key when tracing where this text comes from.
     */
    @SerializedName("app_description")
    private String app_pro_description;

    /**
     * Same mismatch as the previous field: the key "app_general_player" fills
     * app_pro_general_player, which getIbo_pro_general_player returns.
     */
    @SerializedName("app_general_player")
    private String app_pro_general_player;

    @SerializedName("app_is_up_to_date")
    private String app_is_up_to_date;

    @SerializedName("app_status")
    private String app_status;

    @SerializedName("audio_track")
    private String audio_track;

    @SerializedName("auto_update_2day")
    private String auto_update_2day;

    @SerializedName("auto_update_everyday")
    private String auto_update_everyday;

    @SerializedName("auto_update_everytime")
    private String auto_update_everytime;

    @SerializedName("automatic")
    private String automatic;

    @SerializedName("back")
    private String back;

    @SerializedName("cancel")
    private String cancel;

    @SerializedName("cant_add_this_movie")
    private String cant_add_this_movie;

    @SerializedName("cast")
    private String cast;

    @SerializedName("catch_up")
    private String catch_up;

    @SerializedName("category")
    private String category;

    @SerializedName("change_language")
    private String change_language;

    @SerializedName("change_playlist")
    private String change_playlist;

    @SerializedName("change_theme")
    private String change_theme;

    @SerializedName("channel_added_to_fav")
    private String channel_added_to_fav;

    @SerializedName("channel_removed_from_fav")
    private String channel_removed_from_fav;

    @SerializedName("channels")
    private String channels;

    @SerializedName("clear_history_movies")
    private String clear_history_movies;

    @SerializedName("clear_history_series")
    private String clear_history_series;

    @SerializedName("clear_movie_header")
    private String clear_movie_header;

    @SerializedName("clear_series_header")
    private String clear_series_header;

    @SerializedName("click_left_description")
    private String click_left_description;

    @SerializedName("confirm_password")
    private String confirm_password;

    @SerializedName("date_added")
    private String date_added;

    @SerializedName("days")
    private String days;

    @SerializedName("delete_cache")
    private String delete_cache;

    @SerializedName("device_key")
    private String device_key;

    @SerializedName("director")
    private String director;

    @SerializedName("duration")
    private String duration;

    @SerializedName("enable_subtitles")
    private String enable_subtitles;

    @SerializedName("enjoy_tv")
    private String enjoy_tv;

    @SerializedName("epg")
    private String epg;

    @SerializedName("exit")
    private String exit;

    @SerializedName("exit_description")
    private String exit_description;

    /**
     * Gson ignores the blank lines between declarations; only the annotation-to-field pairing
     * matters, so fields can be reordered freely.
     */
    @SerializedName("expire_date")
    private String expire_date;


    @SerializedName("external_player")
    private String external_player;

    @SerializedName("favorite")
    private String favorite;

    @SerializedName("favorite_channels")
    private String favorite_channels;

    @SerializedName("fill_screen")
    private String fill_screen;

    @SerializedName("fit_screen")
    private String fit_screen;

    @SerializedName("hide_live_category")
    private String hide_live_category;

    @SerializedName("hide_series_category")
    private String hide_series_category;

    @SerializedName("hide_vod_category")
    private String hide_vod_category;

    @SerializedName("install_external_player")
    private String install_external_player;

    @SerializedName("last_added_movies")
    private String last_added_movies;

    @SerializedName("length")
    private String length;

    @SerializedName("live_sort")
    private String live_sort;

    @SerializedName("live_tv")
    private String live_tv;

    @SerializedName("mac_activated")
    private String mac_activated;

    @SerializedName("mac_address")
    private String mac_address;

    /**
     * Filled from the "movies" key but returned by getFILMES, so the getter name does not match
     * the key.
     */
    @SerializedName("movies")
    private String movies;

    @SerializedName("mx_player")
    private String mx_player;

    @SerializedName("net_pass")
    private String net_pass;

    @SerializedName("new_software_update_available")
    private String new_software_update_available;

    @SerializedName("next_channel")
    private String next_channel;

    @SerializedName("no")
    private String no;

    @SerializedName("no_audio")
    private String no_audio;

    @SerializedName("no_channels")
    private String no_channels;

    @SerializedName("no_connection")
    private String no_connection;

    /**
     * Gson compares keys as exact strings, so the server must send "no_epg_avaliable" spelled
     * exactly as written here, or the fallback is shown.
     */
    @SerializedName("no_epg_avaliable")
    private String no_epg_avaliable;

    @SerializedName("no_episode")
    private String no_episode;

    @SerializedName("no_information")
    private String no_information;

    @SerializedName("no_movies")
    private String no_movies;

    @SerializedName("no_playlist_description")
    private String no_playlist_description;

    @SerializedName("no_recently_movies")
    private String no_recently_movies;

    @SerializedName("no_recently_series")
    private String no_recently_series;

    @SerializedName("no_series")
    private String no_series;

    @SerializedName("no_subtitle")
    private String no_subtitle;

    @SerializedName("no_trailer")
    private String no_trailer;

    @SerializedName("ok")
    private String ok;

    @SerializedName("open_website")
    private String open_website;

    @SerializedName("order_by_added")
    private String order_by_added;

    @SerializedName("order_by_number")
    private String order_by_number;

    @SerializedName("order_by_rating")
    private String order_by_rating;

    @SerializedName("parent_control")
    private String parent_control;

    @SerializedName("password")
    private String password;

    @SerializedName("pin_incorrect")
    private String pin_incorrect;

    @SerializedName("play")
    private String play;

    @SerializedName("play_back_error")
    private String play_back_error;

    @SerializedName("play_back_error_description")
    private String play_back_error_description;

    @SerializedName("playback_description")
    private String playback_description;

    @SerializedName("playlist_expire_date")
    private String playlist_expire_date;

    @SerializedName("playlist_is_loading")
    private String playlist_is_loading;

    @SerializedName("playlist_is_not_working")
    private String playlist_is_not_working;

    @SerializedName("playlist_protected")
    private String playlist_protected;

    @SerializedName("playlist_reloaded_successfully")
    private String playlist_reloaded_successfully;

    @SerializedName("playlists")
    private String playlists;

    @SerializedName("previous_channel")
    private String previous_channel;

    @SerializedName("put_pin_code")
    private String put_pin_code;

    @SerializedName("rate_us")
    private String rate_us;

    @SerializedName("rating")
    private String rating;

    @SerializedName("recently_viewed")
    private String recently_viewed;

    @SerializedName("reload_portal")
    private String reload_portal;

    @SerializedName("remove_favorites")
    private String remove_favorites;

    @SerializedName("resume")
    private String resume;

    /**
     * The key must match this exact spelling character for character; a JSON key spelled any other
     * way leaves the field null.
     */
    @SerializedName("resume_plyaback_from_ast_position")
    private String resume_plyaback_from_ast_position;

    @SerializedName("resume_to_watch")
    private String resume_to_watch;

    @SerializedName("retry")
    private String retry;

    /**
     * Paired with a getter whose fallback is the empty string, so a missing "scan_code" key
     * produces no visible text.
     */
    @SerializedName("scan_code")
    private String scan_code;

    @SerializedName("search")
    private String search;

    @SerializedName("search_by_title")
    private String search_by_title;

    @SerializedName("search_category")
    private String search_category;

    @SerializedName("search_channels")
    private String search_channels;

    @SerializedName("search_movies")
    private String search_movies;

    @SerializedName("search_series")
    private String search_series;

    @SerializedName("season")
    private String season;

    @SerializedName("select_all")
    private String select_all;

    @SerializedName("select_categories_you_want_to_hide")
    private String select_categories_you_want_to_hide;

    @SerializedName("select_theme")
    private String select_theme;

    @SerializedName("series")
    private String series;

    @SerializedName("settings")
    private String settings;

    @SerializedName("skip")
    private String skip;

    @SerializedName("sort_a_z")
    private String sort_a_z;

    @SerializedName("sort_z_a")
    private String sort_z_a;

    @SerializedName("stop_playback")
    private String stop_playback;

    @SerializedName("str_continue")
    private String str_continue;

    /**
     * Like scan_code, this field's getter falls back to the empty string rather than to a
     * Portuguese sentence.
     */
    @SerializedName("str_trial_description")
    private String str_trial_description;

    @SerializedName("string_default")
    private String string_default;

    /**
     * Its getter also falls back to an empty string when the "sub_remaining" key is missing or
     * blank.
     */
    @SerializedName("sub_remaining")
    private String sub_remaining;

    /**
     * The three subtitel_ keys must keep this exact spelling in the JSON, since Gson does no fuzzy
     * matching.
     */
    @SerializedName("subtitel_background")
    private String subtitel_background;

    @SerializedName("subtitel_color")
    private String subtitel_color;

    @SerializedName("subtitel_size")
    private String subtitel_size;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("subtitle_settings")
    private String subtitle_settings;

    @SerializedName("time_format")
    private String time_format;

    @SerializedName("to_add_manage")
    private String to_add_manage;

    /**
     * Its getter returns the empty string as fallback, like scan_code, str_trial_description and
     * sub_remaining.
     */
    @SerializedName("to_continue")
    private String to_continue;

    @SerializedName("trailer")
    private String trailer;

    @SerializedName("trial_ended")
    private String trial_ended;

    @SerializedName("tv_is_trial")
    private String tv_is_trial;

    @SerializedName("tv_mac_expired")
    private String tv_mac_expired;

    @SerializedName("update_failed")
    private String update_failed;

    @SerializedName("update_now")
    private String update_now;

    @SerializedName("user_incorrect")
    private String user_incorrect;

    @SerializedName("username")
    private String username;

    @SerializedName("version")
    private String version;

    @SerializedName("via_website")
    private String via_website;

    @SerializedName("vlc_player")
    private String vlc_player;

    @SerializedName("want_external_player")
    private String want_external_player;

    @SerializedName("watch_season")
    private String watch_season;

    /**
     * Java identifiers cannot start with a digit, so the field carries a leading underscore and
     * the annotation names the key "_12_hour_format" with that same underscore.
     */
    @SerializedName("_12_hour_format")
    private String _12_hour_format;

    @SerializedName("_24_hour_format")
    private String _24_hour_format;


    /**
     * "protected" is a reserved word in Java and cannot name a field, so the annotation maps the
     * key onto str_protected.
     */
    @SerializedName("protected")
    private String str_protected;

    /**
     * The key "yes" fills str_yes, read by getStr_yes. Its partner key "no" fills the plainly
     * named field no.
     */
    @SerializedName("yes")
    private String str_yes;


    /**
     * Returns the server text when it has at least one character. For example,
     * {"account":"Account"} yields "Account", while {"account":""} or a JSON with no account key
     * yields "Conta".
     */
    public String getAccount() {
        // The null test must come first. The && short-circuits, so isEmpty is never called on a
        // field Gson left null, which would otherwise throw NullPointerException.
        if (account != null && !account.isEmpty()) {
            return account;
        } else {
            return "Conta";
        }
    }

    /**
     * Only null and length zero trigger the fallback. A value of spaces such as " " is not empty,
     * so it is returned unchanged and shows as blank text.
     */
    public String getAccount_expired() {
        if (account_expired != null && !account_expired.isEmpty()) {
            return account_expired;
        } else {
            return "A conta expirou.";
        }
    }

    /**
     * A JSON null for add_correct_alert leaves the field null, so this returns the fallback
     * sentence about adding a correct m3u playlist.
     */
    public String getAdd_correct_alert() {
        if (add_correct_alert != null && !add_correct_alert.isEmpty()) {
            return add_correct_alert;
        } else {
            return "Adicione a lista de reprodução m3u correta.";
        }
    }

    /**
     * The fallback is written in capitals, while a server value is returned with whatever case it
     * has, so the on-screen case depends on which branch runs.
     */
    public String getAdd_to_favorite() {
        if (add_to_favorite != null && !add_to_favorite.isEmpty()) {
            return add_to_favorite;
        } else {
            return "ADICIONE EM FAVORITOS";
        }
    }

    /**
     * The fallback ends in a colon, as do the cast, duration, length and rating fallbacks. A
     * server value replaces it whole, so any colon must then come from the server text.
     */
    public String getAge() {
        if (age != null && !age.isEmpty()) {
            return age;
        } else {
            return "Age:";
        }
    }

    /**
     * Returns the field's own reference, not a copy. Strings are immutable, so callers cannot
     * alter the stored text through it.
     */
    public String getAll() {
        if (all != null && !all.isEmpty()) {
            return all;
        } else {
            return "TODOS";
        }
    }

    /**
     * Reads app_pro_description, filled from the "app_description" key. The getter name matches
     * neither, which matters when searching by name.
     */
    public String getIbo_pro_description() {
        if (app_pro_description != null && !app_pro_description.isEmpty()) {
            return app_pro_description;
        } else {
            return "Quer ser um revendedor chame seu fornecedor!";
        }
    }

    /**
     * Reads app_pro_general_player, filled from "app_general_player". With no such key, the
     * fallback is a sentence about the licence having stopped.
     */
    public String getIbo_pro_general_player() {
        if (app_pro_general_player != null && !app_pro_general_player.isEmpty()) {
            return app_pro_general_player;
        } else {
            return "Seu aplicativo parou/expirou a licença entre em contato com seu fornecedor.";
        }
    }

    /**
     * Same null-or-empty rule. For example, {"app_is_up_to_date":"Up to date"} returns "Up to
     * date", and omitting the key returns the Portuguese fallback.
     */
    public String getApp_is_up_to_date() {
        if (app_is_up_to_date != null && !app_is_up_to_date.isEmpty()) {
            return app_is_up_to_date;
        } else {
            return "Sua versão está atualizada.";
        }
    }

    /**
     * Fallback for the account status label, used whenever app_status is missing, null or "".
     */
    public String getApp_status() {
        if (app_status != null && !app_status.isEmpty()) {
            return app_status;
        } else {
            return "Estado da conta";
        }
    }

    /**
     * Nothing is cached: if Java deserialization or Gson later fills audio_track on this same
     * object, the next call returns the new value.
     */
    public String getAudio_track() {
        if (audio_track != null && !audio_track.isEmpty()) {
            return audio_track;
        } else {
            return "Faixa de áudio";
        }
    }

    /**
     * The three auto_update getters are independent. Sending only "auto_update_everyday" leaves
     * the 2-day and every-time labels on their fallbacks.
     */
    public String getAuto_update_2day() {
        if (auto_update_2day != null && !auto_update_2day.isEmpty()) {
            return auto_update_2day;
        } else {
            return "Atualização automática ao vivo, filme e série após 2 dias";
        }
    }

    /**
     * Returns the server text for the every-day option, or the Portuguese fallback.
     */
    public String getAuto_update_everyday() {
        if (auto_update_everyday != null && !auto_update_everyday.isEmpty()) {
            return auto_update_everyday;
        } else {
            return "Atualização automática ao vivo, filmes e séries todos os dias";
        }
    }

    /**
     * Same rule for the every-time option. An empty string in the JSON counts as absent.
     */
    public String getAuto_update_everytime() {
        if (auto_update_everytime != null && !auto_update_everytime.isEmpty()) {
            return auto_update_everytime;
        } else {
            return "Atualização automática ao vivo, filmes e séries sempre";
        }
    }

    /**
     * Fallback "Automática" is returned whenever the automatic key is missing or blank.
     */
    public String getAutomatic() {
        if (automatic != null && !automatic.isEmpty()) {
            return automatic;
        } else {
            return "Automática";
        }
    }

    /**
     * For a short label like this, a value of "" from the server is treated exactly like a missing
     * key, so the fallback "Voltar" appears instead of an empty button.
     */
    public String getBack() {
        if (back != null && !back.isEmpty()) {
            return back;
        } else {
            return "Voltar";
        }
    }

    /**
     * Same rule; "Cancelar" is the fallback.
     */
    public String getCancel() {
        if (cancel != null && !cancel.isEmpty()) {
            return cancel;
        } else {
            return "Cancelar";
        }
    }

    /**
     * Returns the server message for a movie that cannot be favorited, or the Portuguese sentence.
     */
    public String getCant_add_this_movie() {
        if (cant_add_this_movie != null && !cant_add_this_movie.isEmpty()) {
            return cant_add_this_movie;
        } else {
            return "Você não pode adicionar este filme aos favoritos.";
        }
    }

    /**
     * Fallback "Elenco:" keeps a trailing colon, like the age label.
     */
    public String getCast() {
        if (cast != null && !cast.isEmpty()) {
            return cast;
        } else {
            return "Elenco:";
        }
    }

    /**
     * Reads the catch_up key. The fallback text is "GUIA", so the fallback does not repeat the
     * key's wording.
     */
    public String getCatch_up() {
        if (catch_up != null && !catch_up.isEmpty()) {
            return catch_up;
        } else {
            return "GUIA";
        }
    }

    /**
     * The fallback is the plural in capitals, "CATEGORIAS", even though the key is the singular
     * category.
     */
    public String getCategory() {
        if (category != null && !category.isEmpty()) {
            return category;
        } else {
            return "CATEGORIAS";
        }
    }

    /**
     * Same null-or-empty check as every getter here, with "Mudar idioma" as the fallback.
     */
    public String getChange_language() {
        if (change_language != null && !change_language.isEmpty()) {
            return change_language;
        } else {
            return "Mudar idioma";
        }
    }

    /**
     * Returns the playlist-change label, falling back to "Mudar Playlist".
     */
    public String getChange_playlist() {
        if (change_playlist != null && !change_playlist.isEmpty()) {
            return change_playlist;
        } else {
            return "Mudar Playlist";
        }
    }

    /**
     * Returns the theme-change label, falling back to "Mudar tema".
     */
    public String getChange_theme() {
        if (change_theme != null && !change_theme.isEmpty()) {
            return change_theme;
        } else {
            return "Mudar tema";
        }
    }

    /**
     * Confirmation text for adding a channel to favorites. It is paired with the next getter, and
     * each falls back separately.
     */
    public String getChannel_added_to_fav() {
        if (channel_added_to_fav != null && !channel_added_to_fav.isEmpty()) {
            return channel_added_to_fav;
        } else {
            return "Este canal foi adicionado aos favoritos";
        }
    }

    /**
     * Removal confirmation. Like its pair, it uses the fallback only when its own key is absent or
     * empty.
     */
    public String getChannel_removed_from_fav() {
        if (channel_removed_from_fav != null && !channel_removed_from_fav.isEmpty()) {
            return channel_removed_from_fav;
        } else {
            return "Este canal foi removido dos favoritos.";
        }
    }

    /**
     * Returns the channels label, falling back to "Canais".
     */
    public String getChannels() {
        if (channels != null && !channels.isEmpty()) {
            return channels;
        } else {
            return "Canais";
        }
    }

    /**
     * Movie-history label. The series variant below is filled from a separate key.
     */
    public String getClear_history_movies() {
        if (clear_history_movies != null && !clear_history_movies.isEmpty()) {
            return clear_history_movies;
        } else {
            return "Limpar Histórico FILMES";
        }
    }

    /**
     * Series-history label, falling back to a Portuguese text ending in "SÉRIES".
     */
    public String getClear_history_series() {
        if (clear_history_series != null && !clear_history_series.isEmpty()) {
            return clear_history_series;
        } else {
            return "Limpar Histórico SÉRIES";
        }
    }

    /**
     * Header prompting a choice of movies to clear, used when clear_movie_header is missing or
     * blank.
     */
    public String getClear_movie_header() {
        if (clear_movie_header != null && !clear_movie_header.isEmpty()) {
            return clear_movie_header;
        } else {
            return "Selecione os nomes dos filmes que você deseja limpar.";
        }
    }

    /**
     * Series counterpart of the previous header, filled from clear_series_header.
     */
    public String getClear_series_header() {
        if (clear_series_header != null && !clear_series_header.isEmpty()) {
            return clear_series_header;
        } else {
            return "Selecione os nomes das séries que você deseja limpar.";
        }
    }

    /**
     * Returns the hint text, or the Portuguese sentence about clicking left to see the category.
     */
    public String getClick_left_description() {
        if (click_left_description != null && !click_left_description.isEmpty()) {
            return click_left_description;
        } else {
            return "Clique à esquerda para ver a categoria";
        }
    }

    /**
     * Label for confirming a password. This returns interface text, not a stored password.
     */
    public String getConfirm_password() {
        if (confirm_password != null && !confirm_password.isEmpty()) {
            return confirm_password;
        } else {
            return "Confirme sua senha";
        }
    }

    /**
     * Returns the date-added label, falling back to "Data adicionada".
     */
    public String getDate_added() {
        if (date_added != null && !date_added.isEmpty()) {
            return date_added;
        } else {
            return "Data adicionada";
        }
    }

    /**
     * Fallback "dias" is lower case, unlike most labels around it, so text placed next to it keeps
     * that case.
     */
    public String getDays() {
        if (days != null && !days.isEmpty()) {
            return days;
        } else {
            return "dias";
        }
    }

    /**
     * Returns the cache-deletion label, falling back to "Excluir cache".
     */
    public String getDelete_cache() {
        if (delete_cache != null && !delete_cache.isEmpty()) {
            return delete_cache;
        } else {
            return "Excluir cache";
        }
    }

    /**
     * Label text only: the fallback "Chave do dispositivo" is a caption, not a key value, and the
     * field never holds anything but the server's caption.
     */
    public String getDevice_key() {
        if (device_key != null && !device_key.isEmpty()) {
            return device_key;
        } else {
            return "Chave do dispositivo";
        }
    }

    /**
     * Fallback "Duração:" carries a colon for a value that follows it.
     */
    public String getDuration() {
        if (duration != null && !duration.isEmpty()) {
            return duration;
        } else {
            return "Duração:";
        }
    }

    /**
     * Returns the subtitle-enable label, falling back to "Ativar legenda".
     */
    public String getEnable_subtitles() {
        if (enable_subtitles != null && !enable_subtitles.isEmpty()) {
            return enable_subtitles;
        } else {
            return "Ativar legenda";
        }
    }

    /**
     * Returns a longer promotional sentence from the server, or the Portuguese fallback sentence.
     */
    public String getEnjoy_tv() {
        if (enjoy_tv != null && !enjoy_tv.isEmpty()) {
            return enjoy_tv;
        } else {
            return "Todos podem desfrutar dos melhores canais de TV, bem como filmes e séries populares.";
        }
    }

    /**
     * The fallback keeps mixed case, "Epg", while the key is lower case "epg".
     */
    public String getEpg() {
        if (epg != null && !epg.isEmpty()) {
            return epg;
        } else {
            return "Epg";
        }
    }

    /**
     * Returns the exit label; the fallback is "SAIR" in capitals.
     */
    public String getExit() {
        if (exit != null && !exit.isEmpty()) {
            return exit;
        } else {
            return "SAIR";
        }
    }

    /**
     * Exit confirmation text. The fallback names Yes and No in Portuguese, matching the fallbacks
     * of getStr_yes and getNo.
     */
    public String getExit_description() {
        if (exit_description != null && !exit_description.isEmpty()) {
            return exit_description;
        } else {
            return "Clique em Sim para sair do aplicativo. Clique em Não para cancelar.";
        }
    }

    /**
     * Returns the expiry-date label, falling back to "Data de validade".
     */
    public String getExpire_date() {
        if (expire_date != null && !expire_date.isEmpty()) {
            return expire_date;
        } else {
            return "Data de validade";
        }
    }


    /**
     * Returns the external player label, falling back to "Leitor externo".
     */
    public String getExternal_player() {
        if (external_player != null && !external_player.isEmpty()) {
            return external_player;
        } else {
            return "Leitor externo";
        }
    }

    /**
     * Reads the movies field, filled from the "movies" key; the getter name matches the fallback
     * text rather than the key.
     */
    public String getFILMES() {
        if (movies != null && !movies.isEmpty()) {
            return movies;
        } else {
            return "FILMES";
        }
    }

    /**
     * Returns the favorite label, falling back to "Favorito".
     */
    public String getFavorite() {
        if (favorite != null && !favorite.isEmpty()) {
            return favorite;
        } else {
            return "Favorito";
        }
    }

    /**
     * Separate key from favorite. Sending only "favorite" leaves this on its capitalised fallback.
     */
    public String getFavorite_channels() {
        if (favorite_channels != null && !favorite_channels.isEmpty()) {
            return favorite_channels;
        } else {
            return "CANAIS FAVORITOS";
        }
    }

    /**
     * The fill and fit labels come from separate keys, so each can fall back on its own.
     */
    public String getFill_screen() {
        if (fill_screen != null && !fill_screen.isEmpty()) {
            return fill_screen;
        } else {
            return "Preencher Tela";
        }
    }

    /**
     * Returns the fit-screen label, falling back to "Ajustar tela".
     */
    public String getFit_screen() {
        if (fit_screen != null && !fit_screen.isEmpty()) {
            return fit_screen;
        } else {
            return "Ajustar tela";
        }
    }

    /**
     * The three hide_ category labels are read independently; for example, a JSON with only
     * "hide_vod_category" still shows fallbacks for live and series.
     */
    public String getHide_live_category() {
        if (hide_live_category != null && !hide_live_category.isEmpty()) {
            return hide_live_category;
        } else {
            return "Ocultar categorias ao vivo";
        }
    }

    /**
     * Series variant of the hide-category label.
     */
    public String getHide_series_category() {
        if (hide_series_category != null && !hide_series_category.isEmpty()) {
            return hide_series_category;
        } else {
            return "Ocultar categorias de séries";
        }
    }

    /**
     * Movie variant of the hide-category label; the key is hide_vod_category.
     */
    public String getHide_vod_category() {
        if (hide_vod_category != null && !hide_vod_category.isEmpty()) {
            return hide_vod_category;
        } else {
            return "Ocultar categorias de Filme";
        }
    }

    /**
     * Returns the label for installing an external player, or its Portuguese fallback.
     */
    public String getInstall_external_player() {
        if (install_external_player != null && !install_external_player.isEmpty()) {
            return install_external_player;
        } else {
            return "Instalar reprodutor externo";
        }
    }

    /**
     * Reads the last_added_movies key; the fallback wording "ATUALIZAÇÕES DE FILMES" differs from
     * the key.
     */
    public String getLast_added_movies() {
        if (last_added_movies != null && !last_added_movies.isEmpty()) {
            return last_added_movies;
        } else {
            return "ATUALIZAÇÕES DE FILMES";
        }
    }

    /**
     * Fallback "Comprimento:" ends with a colon like the other value labels.
     */
    public String getLength() {
        if (length != null && !length.isEmpty()) {
            return length;
        } else {
            return "Comprimento:";
        }
    }

    /**
     * Returns the live sort label, falling back to "Classificação ao vivo".
     */
    public String getLive_sort() {
        if (live_sort != null && !live_sort.isEmpty()) {
            return live_sort;
        } else {
            return "Classificação ao vivo";
        }
    }


    /**
     * Returns the live TV label; the fallback is "TV AO VIVO" in capitals.
     */
    public String getLive_tv() {
        if (live_tv != null && !live_tv.isEmpty()) {
            return live_tv;
        } else {
            return "TV AO VIVO";
        }
    }

    /**
     * Status sentence for an activated MAC. The fallback is a full sentence with a full stop.
     */
    public String getMac_activated() {
        if (mac_activated != null && !mac_activated.isEmpty()) {
            return mac_activated;
        } else {
            return "Seu MAC está ativado.";
        }
    }

    /**
     * Caption for the MAC address. The address itself is not stored in this class.
     */
    public String getMac_address() {
        if (mac_address != null && !mac_address.isEmpty()) {
            return mac_address;
        } else {
            return "Endereço MAC";
        }
    }

    /**
     * Fallback is a player name in mixed case and is not translated.
     */
    public String getMx_player() {
        if (mx_player != null && !mx_player.isEmpty()) {
            return mx_player;
        } else {
            return "MX player";
        }
    }

    /**
     * Reads net_pass; the fallback means new password and is a caption, not a credential.
     */
    public String getNet_pass() {
        if (net_pass != null && !net_pass.isEmpty()) {
            return net_pass;
        } else {
            return "Nova Senha";
        }
    }

    /**
     * Returns the update-available message, or the Portuguese sentence.
     */
    public String getNew_software_update_available() {
        if (new_software_update_available != null && !new_software_update_available.isEmpty()) {
            return new_software_update_available;
        } else {
            return "Nova atualização de software disponível.";
        }
    }

    /**
     * Next and previous channel labels use separate keys, next_channel and previous_channel.
     */
    public String getNext_channel() {
        if (next_channel != null && !next_channel.isEmpty()) {
            return next_channel;
        } else {
            return "Próximo Canal";
        }
    }

    /**
     * The field is named no and filled from the "no" key; its partner getStr_yes reads the renamed
     * field str_yes.
     */
    public String getNo() {
        if (no != null && !no.isEmpty()) {
            return no;
        } else {
            return "Não";
        }
    }

    /**
     * Message for missing audio tracks, falling back to a Portuguese sentence.
     */
    public String getNo_audio() {
        if (no_audio != null && !no_audio.isEmpty()) {
            return no_audio;
        } else {
            return "Nenhuma faixa de áudio ou não está carregando ainda";
        }
    }

    /**
     * Returns the empty-channel-list message, falling back to "Não há canais.".
     */
    public String getNo_channels() {
        if (no_channels != null && !no_channels.isEmpty()) {
            return no_channels;
        } else {
            return "Não há canais.";
        }
    }

    /**
     * Fallback ends with an exclamation mark, "Sem conexão!".
     */
    public String getNo_connection() {
        if (no_connection != null && !no_connection.isEmpty()) {
            return no_connection;
        } else {
            return "Sem conexão!";
        }
    }

    /**
     * Reads no_epg_avaliable exactly as spelled in both field and key.
     */
    public String getNo_epg_avaliable() {
        if (no_epg_avaliable != null && !no_epg_avaliable.isEmpty()) {
            return no_epg_avaliable;
        } else {
            return "Nenhum EPG disponível.";
        }
    }

    /**
     * Returns the no-episodes message, falling back to "Sem episódios".
     */
    public String getNo_episode() {
        if (no_episode != null && !no_episode.isEmpty()) {
            return no_episode;
        } else {
            return "Sem episódios";
        }
    }

    /**
     * Returns the no-information message, falling back to "Sem informação".
     */
    public String getNo_information() {
        if (no_information != null && !no_information.isEmpty()) {
            return no_information;
        } else {
            return "Sem informação";
        }
    }

    /**
     * Returns the empty-movie-list message, falling back to "Não há filmes.".
     */
    public String getNo_movies() {
        if (no_movies != null && !no_movies.isEmpty()) {
            return no_movies;
        } else {
            return "Não há filmes.";
        }
    }

    /**
     * The fallback is the longest sentence among the no_ messages; a server value replaces it
     * entirely, never appended.
     */
    public String getNo_playlist_description() {
        if (no_playlist_description != null && !no_playlist_description.isEmpty()) {
            return no_playlist_description;
        } else {
            return "Você ainda não carregou sua lista de reprodução, clique em continuar para testar gratuitamente.";
        }
    }

    /**
     * Recently viewed messages for movies and series come from two keys and fall back separately.
     */
    public String getNo_recently_movies() {
        if (no_recently_movies != null && !no_recently_movies.isEmpty()) {
            return no_recently_movies;
        } else {
            return "Não há filmes vistos recentemente.";
        }
    }

    /**
     * Series variant of the recently viewed message.
     */
    public String getNo_recently_series() {
        if (no_recently_series != null && !no_recently_series.isEmpty()) {
            return no_recently_series;
        } else {
            return "Não há séries visualizadas recentemente.";
        }
    }

    /**
     * Returns the empty-series message, falling back to "Não há séries.".
     */
    public String getNo_series() {
        if (no_series != null && !no_series.isEmpty()) {
            return no_series;
        } else {
            return "Não há séries.";
        }
    }

    /**
     * Returns the missing-subtitle message, or the Portuguese sentence.
     */
    public String getNo_subtitle() {
        if (no_subtitle != null && !no_subtitle.isEmpty()) {
            return no_subtitle;
        } else {
            return "Sem legenda ou não carregando ainda.";
        }
    }

    /**
     * Returns the no-trailer message, falling back to "Sem trailer".
     */
    public String getNo_trailer() {
        if (no_trailer != null && !no_trailer.isEmpty()) {
            return no_trailer;
        } else {
            return "Sem trailer";
        }
    }

    /**
     * Fallback "Ok" is short, so a blank server value is replaced rather than producing an empty
     * button.
     */
    public String getOk() {
        if (ok != null && !ok.isEmpty()) {
            return ok;
        } else {
            return "Ok";
        }
    }

    /**
     * Returns the open-website label, falling back to "Abrir site".
     */
    public String getOpen_website() {
        if (open_website != null && !open_website.isEmpty()) {
            return open_website;
        } else {
            return "Abrir site";
        }
    }

    /**
     * The three order_by labels are independent keys, each with its own fallback.
     */
    public String getOrder_by_added() {
        if (order_by_added != null && !order_by_added.isEmpty()) {
            return order_by_added;
        } else {
            return "Ordenar por adicionado";
        }
    }
    /**
     * Number-ordering label, filled from order_by_number.
     */
    public String getOrder_by_number() {
        if (order_by_number != null && !order_by_number.isEmpty()) {
            return order_by_number;
        } else {
            return "Ordenar por número";
        }
    }

    /**
     * Rating-ordering label; distinct from getRating, which reads the rating key.
     */
    public String getOrder_by_rating() {
        if (order_by_rating != null && !order_by_rating.isEmpty()) {
            return order_by_rating;
        } else {
            return "Ordenar por classificação";
        }
    }

    /**
     * Returns the parental-control label, falling back to "Controle dos pais".
     */
    public String getParent_control() {
        if (parent_control != null && !parent_control.isEmpty()) {
            return parent_control;
        } else {
            return "Controle dos pais";
        }
    }

    /**
     * Returns the caption for a password field, never a password: the field is filled only from
     * the "password" key of this text JSON.
     */
    public String getPassword() {
        if (password != null && !password.isEmpty()) {
            return password;
        } else {
            return "Senha";
        }
    }

    /**
     * Returns the wrong-PIN message; the fallback asks the user to try again.
     */
    public String getPin_incorrect() {
        if (pin_incorrect != null && !pin_incorrect.isEmpty()) {
            return pin_incorrect;
        } else {
            return "Seu código PIN está incorreto. Por favor, tente novamente.";
        }
    }

    /**
     * Reads the play key, but the fallback wording "Assista agora" differs from the key.
     */
    public String getPlay() {
        if (play != null && !play.isEmpty()) {
            return play;
        } else {
            return "Assista agora";
        }
    }

    /**
     * Playback-error title. The description below is a separate key.
     */
    public String getPlay_back_error() {
        if (play_back_error != null && !play_back_error.isEmpty()) {
            return play_back_error;
        } else {
            return "Erro de reprodução!";
        }
    }

    /**
     * Playback-error description; falls back to a sentence pointing to the server provider.
     */
    public String getPlay_back_error_description() {
        if (play_back_error_description != null && !play_back_error_description.isEmpty()) {
            return play_back_error_description;
        } else {
            return "Entre em contato com o provedor do servidor para obter mais informações.";
        }
    }

    /**
     * Confirmation text for leaving playback; the fallback names the SIM and NÃO choices in
     * capitals.
     */
    public String getPlayback_description() {
        if (playback_description != null && !playback_description.isEmpty()) {
            return playback_description;
        } else {
            return "Clique em SIM para sair da reprodução. Clique em NÃO para cancelar.";
        }
    }

    /**
     * Returns the playlist expiry label, or its Portuguese fallback.
     */
    public String getPlaylist_expire_date() {
        if (playlist_expire_date != null && !playlist_expire_date.isEmpty()) {
            return playlist_expire_date;
        } else {
            return "Data de expiração da lista de reprodução";
        }
    }

    /**
     * Message shown while a playlist reloads, with its fallback sentence.
     */
    public String getPlaylist_is_loading() {
        if (playlist_is_loading != null && !playlist_is_loading.isEmpty()) {
            return playlist_is_loading;
        } else {
            return "A lista de reprodução está carregando novamente. Você precisa esperar alguns minutos.";
        }
    }

    /**
     * Returns the playlist-failure message, or its Portuguese fallback.
     */
    public String getPlaylist_is_not_working() {
        if (playlist_is_not_working != null && !playlist_is_not_working.isEmpty()) {
            return playlist_is_not_working;
        } else {
            return "A lista de reprodução não está funcionando.";
        }
    }

    /**
     * Returns the protected-playlist message. The single word "Protegido" comes from
     * getStr_protected instead.
     */
    public String getPlaylist_protected() {
        if (playlist_protected != null && !playlist_protected.isEmpty()) {
            return playlist_protected;
        } else {
            return "A lista de reprodução está protegida.";
        }
    }

    /**
     * Returns the reload-success message, or its Portuguese fallback.
     */
    public String getPlaylist_reloaded_successfully() {
        if (playlist_reloaded_successfully != null && !playlist_reloaded_successfully.isEmpty()) {
            return playlist_reloaded_successfully;
        } else {
            return "A lista de reprodução foi recarregada com sucesso.";
        }
    }


    /**
     * Fallback "Playlists" is left untranslated.
     */
    public String getPlaylists() {
        if (playlists != null && !playlists.isEmpty()) {
            return playlists;
        } else {
            return "Playlists";
        }
    }

    /**
     * Counterpart of getNext_channel, filled from previous_channel.
     */
    public String getPrevious_channel() {
        if (previous_channel != null && !previous_channel.isEmpty()) {
            return previous_channel;
        } else {
            return "Canal anterior";
        }
    }

    /**
     * Returns the PIN-entry prompt, falling back to a polite Portuguese request.
     */
    public String getPut_pin_code() {
        if (put_pin_code != null && !put_pin_code.isEmpty()) {
            return put_pin_code;
        } else {
            return "Por favor, coloque o código PIN.";
        }
    }

    /**
     * Fallback "Avaliação:" keeps a colon; a server value must supply its own.
     */
    public String getRating() {
        if (rating != null && !rating.isEmpty()) {
            return rating;
        } else {
            return "Avaliação:";
        }
    }

    /**
     * Returns the recently viewed label, falling back to "Visualizado recentemente".
     */
    public String getRecently_viewed() {
        if (recently_viewed != null && !recently_viewed.isEmpty()) {
            return recently_viewed;
        } else {
            return "Visualizado recentemente";
        }
    }

    /**
     * Returns the remove-from-favorites label, or its Portuguese fallback.
     */
    public String getRemove_favorites() {
        if (remove_favorites != null && !remove_favorites.isEmpty()) {
            return remove_favorites;
        } else {
            return "Remover dos favoritos";
        }
    }

    /**
     * Short resume label, separate from the longer resume sentence below.
     */
    public String getResume() {
        if (resume != null && !resume.isEmpty()) {
            return resume;
        } else {
            return "Retomar";
        }
    }

    /**
     * Field and key both use the spelling resume_plyaback_from_ast_position; the JSON must match
     * it exactly.
     */
    public String getResume_plyaback_from_ast_position() {
        if (resume_plyaback_from_ast_position != null && !resume_plyaback_from_ast_position.isEmpty()) {
            return resume_plyaback_from_ast_position;
        } else {
            return "Retomar a reprodução da última posição";
        }
    }

    /**
     * Reads resume_to_watch; the fallback "CONTINUE ASSISTINDO" is in capitals.
     */
    public String getResume_to_watch() {
        if (resume_to_watch != null && !resume_to_watch.isEmpty()) {
            return resume_to_watch;
        } else {
            return "CONTINUE ASSISTINDO";
        }
    }

    /**
     * Returns the retry label, falling back to "Repetir".
     */
    public String getRetry() {
        if (retry != null && !retry.isEmpty()) {
            return retry;
        } else {
            return "Repetir";
        }
    }

    /**
     * The fallback is the empty string, so this returns "" both when the key is missing and when
     * the server sends "". The caller cannot tell the two cases apart.
     */
    public String getScan_code() {
        if (scan_code != null && !scan_code.isEmpty()) {
            return scan_code;
        } else {
            return "";
        }
    }

    /**
     * General search label; the four search getters below use camelCase names but read snake_case
     * keys.
     */
    public String getSearch() {
        if (search != null && !search.isEmpty()) {
            return search;
        } else {
            return "BUSCAR";
        }
    }

    /**
     * Reads search_category from the "search_category" key.
     */
    public String getSearchCategory() {
        if (search_category != null && !search_category.isEmpty()) {
            return search_category;
        } else {
            return "BUSCAR CATEGORIAS";
        }
    }

    /**
     * Reads search_channels, falling back to "BUSCAR CANAIS".
     */
    public String getSearchChannels() {
        if (search_channels != null && !search_channels.isEmpty()) {
            return search_channels;
        } else {
            return "BUSCAR CANAIS";
        }
    }


    /**
     * Reads search_movies; the getter name follows the fallback wording rather than the key.
     */
    public String getSearchFILMES() {
        if (search_movies != null && !search_movies.isEmpty()) {
            return search_movies;
        } else {
            return "BUSCAR FILMES";
        }
    }

    /**
     * Reads search_series; the fallback "BUSCAR SERIES" is written without an accent.
     */
    public String getSearchSeries() {
        if (search_series != null && !search_series.isEmpty()) {
            return search_series;
        } else {
            return "BUSCAR SERIES";
        }
    }

    /**
     * Separate key from search, so sending only "search" leaves this on its fallback.
     */
    public String getSearch_by_title() {
        if (search_by_title != null && !search_by_title.isEmpty()) {
            return search_by_title;
        } else {
            return "Pesquisar por título";
        }
    }

    /**
     * Returns the season label; the fallback is "TEMPORADA" in capitals.
     */
    public String getSeason() {
        if (season != null && !season.isEmpty()) {
            return season;
        } else {
            return "TEMPORADA";
        }
    }

    public String getSelect_all() {
        if (select_all != null && !select_all.isEmpty()) {
            return select_all;
        } else {
            return "SELECIONAR TODOS";
        }
    }

    /**
     * Returns the instruction for choosing categories to hide, or its Portuguese fallback.
     */
    public String getSelect_categories_you_want_to_hide() {
        if (select_categories_you_want_to_hide != null && !select_categories_you_want_to_hide.isEmpty()) {
            return select_categories_you_want_to_hide;
        } else {
            return "Selecione as categorias que você deseja ocultar";
        }
    }
    /**
     * Returns the theme selection label, falling back to "Selecione o tema".
     */
    public String getSelect_theme() {
        if (select_theme != null && !select_theme.isEmpty()) {
            return select_theme;
        } else {
            return "Selecione o tema";
        }
    }

    /**
     * The fallback "SERIES" is unaccented, while other series fallbacks use "séries".
     */
    public String getSeries() {
        if (series != null && !series.isEmpty()) {
            return series;
        } else {
            return "SERIES";
        }
    }

    /**
     * Returns the settings label, falling back to "CONFIGURAÇÕES".
     */
    public String getSettings() {
        if (settings != null && !settings.isEmpty()) {
            return settings;
        } else {
            return "CONFIGURAÇÕES";
        }
    }

    /**
     * Returns the skip label, falling back to "PULAR".
     */
    public String getSkip() {
        if (skip != null && !skip.isEmpty()) {
            return skip;
        } else {
            return "PULAR";
        }
    }

    /**
     * The A-Z and Z-A labels come from two keys and fall back independently.
     */
    public String getSort_a_z() {
        if (sort_a_z != null && !sort_a_z.isEmpty()) {
            return sort_a_z;
        } else {
            return "ORDEM A-Z";
        }
    }

    /**
     * Descending-order label, filled from sort_z_a.
     */
    public String getSort_z_a() {
        if (sort_z_a != null && !sort_z_a.isEmpty()) {
            return sort_z_a;
        } else {
            return "ORDEM Z-A";
        }
    }

    /**
     * The fallback is a question, "Parar reprodução?", ending with a question mark.
     */
    public String getStop_playback() {
        if (stop_playback != null && !stop_playback.isEmpty()) {
            return stop_playback;
        } else {
            return "Parar reprodução?";
        }
    }

    /**
     * Reads str_continue from the "str_continue" key, whose own name already carries the str_
     * prefix, unlike protected and yes.
     */
    public String getStr_continue() {
        if (str_continue != null && !str_continue.isEmpty()) {
            return str_continue;
        } else {
            return "Continue";
        }
    }

    /**
     * Reads the field filled from the reserved-word key "protected", falling back to "Protegido".
     */
    public String getStr_protected() {
        if (str_protected != null && !str_protected.isEmpty()) {
            return str_protected;
        } else {
            return "Protegido";
        }
    }

    /**
     * Falls back to the empty string, so without a server value this yields no text at all.
     */
    public String getStr_trial_description() {
        if (str_trial_description != null && !str_trial_description.isEmpty()) {
            return str_trial_description;
        } else {
            return "";
        }
    }

    /**
     * Reads str_yes from the "yes" key; for example, {"yes":"Yes"} returns "Yes", and otherwise
     * "Sim".
     */
    public String getStr_yes() {
        if (str_yes != null && !str_yes.isEmpty()) {
            return str_yes;
        } else {
            return "Sim";
        }
    }

    /**
     * Reads string_default, the field Gson fills from the "string_default" key, and falls back to
     * "Padrão".
     */
    public String getString_default() {
        if (string_default != null && !string_default.isEmpty()) {
            return string_default;
        } else {
            return "Padrão";
        }
    }

    /**
     * Falls back to the empty string; a missing or blank sub_remaining key returns "".
     */
    public String getSub_remaining() {
        if (sub_remaining != null && !sub_remaining.isEmpty()) {
            return sub_remaining;
        } else {
            return "";
        }
    }

    /**
     * The three subtitel_ getters share the key spelling and fall back separately.
     */
    public String getSubtitel_background() {
        if (subtitel_background != null && !subtitel_background.isEmpty()) {
            return subtitel_background;
        } else {
            return "Plano de fundo da legenda";
        }
    }

    /**
     * Returns the subtitle colour label, or its Portuguese fallback.
     */
    public String getSubtitel_color() {
        if (subtitel_color != null && !subtitel_color.isEmpty()) {
            return subtitel_color;
        } else {
            return "Cor da legenda";
        }
    }

    /**
     * Returns the subtitle size label, or its Portuguese fallback.
     */
    public String getSubtitel_size() {
        if (subtitel_size != null && !subtitel_size.isEmpty()) {
            return subtitel_size;
        } else {
            return "Tamanho da legenda";
        }
    }

    /**
     * Reads the subtitle key; the fallback refers to the subtitle track.
     */
    public String getSubtitle() {
        if (subtitle != null && !subtitle.isEmpty()) {
            return subtitle;
        } else {
            return "Faixa de legenda";
        }
    }

    /**
     * Returns the subtitle settings label, falling back to "Configurações de legenda".
     */
    public String getSubtitle_settings() {
        if (subtitle_settings != null && !subtitle_settings.isEmpty()) {
            return subtitle_settings;
        } else {
            return "Configurações de legenda";
        }
    }

    /**
     * Caption for choosing a time format; the two format options are separate getters below.
     */
    public String getTime_format() {
        if (time_format != null && !time_format.isEmpty()) {
            return time_format;
        } else {
            return "Formato da hora";
        }
    }

    /**
     * Returns the instruction about managing playlists on the website, or its Portuguese fallback.
     */
    public String getTo_add_manage() {
        if (to_add_manage != null && !to_add_manage.isEmpty()) {
            return to_add_manage;
        } else {
            return "Para adicionar/gerenciar as listas de reprodução, use os seguintes valores no site.";
        }
    }

    /**
     * The fallback is empty, like getScan_code, so a missing to_continue key shows nothing.
     */
    public String getTo_continue() {
        if (to_continue != null && !to_continue.isEmpty()) {
            return to_continue;
        } else {
            return "";
        }
    }

    /**
     * Fallback "Trailer" is the same word in both languages.
     */
    public String getTrailer() {
        if (trailer != null && !trailer.isEmpty()) {
            return trailer;
        } else {
            return "Trailer";
        }
    }

    /**
     * Returns the trial-ended message, falling back to "O teste terminou.".
     */
    public String getTrial_ended() {
        if (trial_ended != null && !trial_ended.isEmpty()) {
            return trial_ended;
        } else {
            return "O teste terminou.";
        }
    }

    /**
     * Returns the free-trial MAC message, or its Portuguese sentence.
     */
    public String getTv_is_trial() {
        if (tv_is_trial != null && !tv_is_trial.isEmpty()) {
            return tv_is_trial;
        } else {
            return "Seu MAC é um teste gratuito.";
        }
    }

    /**
     * Returns the expired-MAC message, or its Portuguese sentence.
     */
    public String getTv_mac_expired() {
        if (tv_mac_expired != null && !tv_mac_expired.isEmpty()) {
            return tv_mac_expired;
        } else {
            return "Seu MAC expirou.";
        }
    }

    /**
     * Returns the update-now label, falling back to "Atualizar agora".
     */
    public String getUpdate_now() {
        if (update_now != null && !update_now.isEmpty()) {
            return update_now;
        } else {
            return "Atualizar agora";
        }
    }

    /**
     * Reads user_incorrect; the fallback speaks of an incorrect m3u link rather than a user name.
     */
    public String getUser_incorrect() {
        if (user_incorrect != null && !user_incorrect.isEmpty()) {
            return user_incorrect;
        } else {
            return "Seu link m3u está incorreto.";
        }
    }

    /**
     * Caption for the user name field; the actual user name is not held here.
     */
    public String getUsername() {
        if (username != null && !username.isEmpty()) {
            return username;
        } else {
            return "Nome de usuário";
        }
    }

    /**
     * Caption for the version label only; it does not report any app version number.
     */
    public String getVersion() {
        if (version != null && !version.isEmpty()) {
            return version;
        } else {
            return "Versão";
        }
    }

    /**
     * Fallback "via website" is lower case, so it reads as part of a sentence.
     */
    public String getVia_website() {
        if (via_website != null && !via_website.isEmpty()) {
            return via_website;
        } else {
            return "via website";
        }
    }

    /**
     * Fallback is an untranslated player name, like getMx_player.
     */
    public String getVlc_player() {
        if (vlc_player != null && !vlc_player.isEmpty()) {
            return vlc_player;
        } else {
            return "VLC player";
        }
    }

    /**
     * Returns the question offering an external player, or its Portuguese fallback.
     */
    public String getWant_external_player() {
        if (want_external_player != null && !want_external_player.isEmpty()) {
            return want_external_player;
        } else {
            return "Deseja instalar um reprodutor externo?";
        }
    }

    /**
     * The fallback starts with the digits 12; a server value replaces the whole text, digits
     * included.
     */
    public String get_12_hour_format() {
        if (_12_hour_format != null && !_12_hour_format.isEmpty()) {
            return _12_hour_format;
        } else {
            return "12 formato da hora";
        }
    }

    /**
     * The 24-hour counterpart reads its own key, so each time format falls back independently.
     */
    public String get_24_hour_format() {
        if (_24_hour_format != null && !_24_hour_format.isEmpty()) {
            return _24_hour_format;
        } else {
            return "24 formato da hora";
        }
    }


}
