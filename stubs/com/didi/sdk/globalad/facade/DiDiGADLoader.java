/*
 * Builder gathers the context, the ad JSON, a callback and a listener, and loadAdView then reports
 * the result synchronously on the caller's thread, once through the callback. The listener's
 * impression hook fires each time the view is attached to a window, not once per ad. On a tap,
 * both onAdClicked overloads are called, and only the boolean one decides whether DRouter opens
 * the link.
 */
package com.didi.sdk.globalad.facade;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.didi.drouter.api.DRouter;
import com.didi.sdk.paxadsdk.NativeAdStyle;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the ad SDK's loader (ads are not rebuilt). It reads the ad the server sent,
 * {"normal": {"ad_type", "data": {"title", "link", ...}}, "trace_info"}, and renders the types it
 * has a renderer for ("native" templates and "admob") as a plain view with the ad's title; a tap
 * opens the ad's link unless the listener consumes it. Other types fail with error type 1 (not
 * supported), handing back the ad's data; an ad without data fails with error type 2. Nothing is
 * fetched.
 */
public class DiDiGADLoader {
    public static final int ERROR_UNSUPPORTED = 1;
    public static final int ERROR_NO_AD = 2;

    public interface ADCallback {
        void onADLoaded(DiDiGAd ad);

        void onADLoadFailed(DiDiGAdError adError);
    }

    public interface ADListener {
        void onAdImpression(ListenerParam param);

        /** True when the tap is consumed. */
        boolean onAdClicked(View view, ListenerParam param);

        void onAdClicked(View view, ClickListenerParam param);
    }

    public static class ListenerParam {
        public final String adType;

        public ListenerParam(String adType) {
            this.adType = adType;
        }
    }

    public static class ClickListenerParam {
        public final String link;

        public ClickListenerParam(String link) {
            this.link = link;
        }
    }

    private final Builder builder;

    private DiDiGADLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAdView() {
        JsonObject normal = object(builder.ad, "normal");
        JsonObject data = object(normal, "data");
        String type = string(normal, "ad_type");
        ADCallback callback = builder.callback;
        if (data == null || type == null) {
            fail(ERROR_NO_AD, type, data);
            return;
        }
        if (!"native".equals(type) && !"admob".equals(type)) {
            fail(ERROR_UNSUPPORTED, type, data);
            return;
        }
        String link = string(data, "link");
        TextView view = new TextView(builder.context);
        view.setText(string(data, "title") == null ? "" : string(data, "title"));
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.parseColor("#FFFFF3E0"));
        view.setTextColor(Color.parseColor("#FF1F2329"));
        int padding = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        ListenerParam param = new ListenerParam(type);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (builder.listener != null) {
                    builder.listener.onAdImpression(param);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> {
            boolean consumed = false;
            if (builder.listener != null) {
                consumed = builder.listener.onAdClicked(v, param);
                builder.listener.onAdClicked(v, new ClickListenerParam(link));
            }
            if (!consumed && link != null && !link.isEmpty()) {
                DRouter.build(link).start(builder.context);
            }
        });
        DiDiGAd.AdViewModel model = new DiDiGAd.AdViewModel();
        model.normal = new DiDiGAd.Normal();
        model.normal.adType = type;
        model.normal.data = data;
        if (callback != null) {
            callback.onADLoaded(new DiDiGAd(type, string(builder.ad, "trace_info"), view, model));
        }
    }

    private void fail(int errorType, String type, JsonObject data) {
        if (builder.callback == null) {
            return;
        }
        DiDiGAdError error = new DiDiGAdError();
        error.errorType = errorType;
        error.adModel = new DiDiGAdError.AdModel();
        error.adModel.normal = new DiDiGAdError.Normal();
        error.adModel.normal.adType = type;
        error.adModel.normal.data = data == null ? null : data.toString();
        builder.callback.onADLoadFailed(error);
    }

    private static JsonObject object(JsonObject object, String key) {
        JsonElement e = object == null ? null : object.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String string(JsonObject object, String key) {
        JsonElement e = object == null ? null : object.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    public static class Builder {
        private final Context context;
        private final JsonObject ad;
        private ADCallback callback;
        private ADListener listener;

        public Builder(Context context, JsonObject ad) {
            this.context = context;
            this.ad = ad;
        }

        /** The stand-in renders every ad the same way, whatever its style. */
        public Builder setNativeAdStyle(NativeAdStyle style) {
            return this;
        }

        public Builder setCallback(ADCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder withListener(ADListener listener) {
            this.listener = listener;
            return this;
        }

        public DiDiGADLoader build() {
            return new DiDiGADLoader(this);
        }
    }
}
