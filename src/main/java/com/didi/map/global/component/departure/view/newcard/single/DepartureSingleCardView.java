/*
 * Renders a single departure card from one inflated layout: title, subtitle, address line, bottom
 * action button, search button, coloured dot and an optional privacy row. Callers pick a preset
 * with requestPoiSelectCardFeature, then move the card between states. setLoading and non-empty
 * showLoading disable the bottom button and clear the clickable flag, while setAddress with
 * non-empty text turns both back on. The bottom button's listener is wrapped so it checks that
 * flag at click time, which silences a listener set before loading without removing it. The
 * privacy text's maximum width is derived from the button's width once layout has run.
 */
package com.didi.map.global.component.departure.view.newcard.single;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.didi.theme.DidiThemeManager;
import com.didi.common.map.util.DisplayUtils;
import com.didi.map.global.component.departure.view.IGetViewCallback;
import com.didi.map.global.component.departure.view.RichTextInfo;
import com.didi.map.global.component.departure.view.newcard.INormalCardView;
import com.didiglobal.font.DIDIFontUtils;
import com.didiglobal.font.DiDiTypeface;
import com.start3dmidia.digital.R;

public class DepartureSingleCardView extends FrameLayout implements INormalCardView {
    private ImageView privacyArrow;
    private RelativeLayout privacyLayout;
    private TextView privacyText;
    private TextView mainTitle;
    private TextView subTitle;
    private TextView button;
    private TextView addressTitle;
    private TextView searchButton;
    private View inputDotView;
    /**
     * Checked by dispatchClick on every bottom-button click; only setAddress with non-empty text
     * sets it back to true after a loading call.
     */
    private boolean clickable = true;

    public DepartureSingleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DepartureSingleCardView(Context context) {
        this(context, null);
    }

    public DepartureSingleCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout straight into this FrameLayout and caches the child views; every setter
     * dereferences these fields, so the layout must contain each id.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_new_departure_card, this);
        mainTitle = rootView.findViewById(R.id.main_title);
        subTitle = rootView.findViewById(R.id.sub_title);
        addressTitle = rootView.findViewById(R.id.start_address_title);
        searchButton = rootView.findViewById(R.id.start_btn);
        button = rootView.findViewById(R.id.card_bottom_btn);
        inputDotView = rootView.findViewById(R.id.line);
        privacyLayout = rootView.findViewById(R.id.departure_card_privacy_layout);
        privacyText = rootView.findViewById(R.id.departure_card_privacy_text);
        DIDIFontUtils.Companion.setTypeface(context, privacyText, DiDiTypeface.FONT_REGULAR);
        privacyArrow = rootView.findViewById(R.id.departure_card_privacy_arrow);
        // The bottom button's themed text colour and background come from the theme manager; any
        // failure is caught and printed, leaving the layout's own styling.
        try {
            int resColor = DidiThemeManager.getIns()
                    .getResPicker(getContext()).getResIdByTheme(2130970753);
            button.setTextColor(ContextCompat.getColorStateList(getContext(), resColor));
            Drawable bottomDrawable = DidiThemeManager.getIns().getResPicker(getContext())
                    .getDrawable(2130970750);
            button.setBackground(bottomDrawable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPoiSelectButtonText(String text) {
        // Empty or null text keeps the current label, such as the one set by
        // requestPoiSelectCardFeature.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
    }

    @Override
    public void requestPoiSelectCardFeature(int type) {
        // Each known type sets title, button label and dot colour together: 1, 5, 6 and 7 use
        // green, 2, 3 and 4 use orange. Any other value changes nothing, so the previous preset
        // stays on screen.
        switch (type) {
            case 1:
                this.mainTitle.setText(getResources().getString(R.string.global_departure_new_addr_title_from));
                this.button.setText(getResources().getString(R.string.global_departure_new_addr_btn));
                setInputDotIconGreen();
                break;
            case 2:
                this.mainTitle.setText(getResources().getString(R.string.global_departure_intersection_title));
                this.button.setText(getResources().getString(R.string.global_departure_address_btn));
                setInputDotIconOrange();
                break;
            case 3:
                this.mainTitle.setText(getResources().getString(R.string.global_departure_airport_title));
                this.button.setText(getResources().getString(R.string.global_departure_airport_tip));
                setInputDotIconOrange();
                break;
            case 4:
                this.mainTitle.setText(getResources().getString(R.string.global_departure_rail_way_station_title));
                this.button.setText(getResources().getString(R.string.global_departure_rail_way_station_tip));
                setInputDotIconOrange();
                break;
            case 5:
                this.mainTitle.setText(getResources().getString(R.string.global_departure_start_from_title));
                this.button.setText(getResources().getString(R.string.global_departure_start_from_btn));
                setInputDotIconGreen();
                break;
            case 6:
                this.mainTitle.setText(getResources().getString(R.string.global_departure_new_friendly_addr_title));
                this.button.setText(getResources().getString(R.string.global_departure_new_friendly_addr_btn));
                setInputDotIconGreen();
                break;
            case 7:
                this.mainTitle.setText(getResources().getString(R.string.global_departure_svip_airport_boarding_point_title));
                this.button.setText(getResources().getString(R.string.global_departure_svip_airport_boarding_point_tip));
                setInputDotIconGreen();
                break;
        }
    }

    @Override
    public void setLoading(String addressTips) {
        // Unlike showLoading, the button is disabled even when the tip is empty, and the address
        // text colour is left as it is.
        if (!TextUtils.isEmpty(addressTips)) {
            addressTitle.setText(addressTips);
        }
        disableButton();
    }

    @Override
    public void setGetViewCallback(IGetViewCallback callback) {
        // Hands the privacy TextView to the caller to fill or style; a null callback does nothing.
        if (callback != null) {
            callback.getPrivacyTextView(privacyText);
        }
    }

    @Override
    public void setMainTitle(CharSequence main) {
        // toString drops any spans on the input before RichTextInfo binds it; null clears the
        // title rather than leaving old text.
        if (main != null) {
            RichTextInfo richTextInfo = new RichTextInfo();
            richTextInfo.setInfo(main.toString());
            richTextInfo.bindTo(mainTitle);
        } else {
            mainTitle.setText("");
        }
    }

    @Override
    public void setSubTitle(CharSequence sub) {
        if (sub != null) {
            RichTextInfo richTextInfo = new RichTextInfo();
            richTextInfo.setInfo(sub.toString());
            richTextInfo.bindTo(subTitle);
        } else {
            subTitle.setText("");
        }
    }

    @Override
    public TextView getMainTitle() {
        return mainTitle;
    }

    @Override
    public TextView getSubtitle() {
        return subTitle;
    }

    @Override
    public TextView getButton() {
        return button;
    }

    @Override
    public TextView getSearchButton() {
        return searchButton;
    }

    @Override
    public TextView getAddressTitle() {
        return addressTitle;
    }

    @Override
    public void setButtonOnClickListener(OnClickListener onClickListener) {
        // Routed through the wrapper so clicks are dropped while loading; passing null leaves the
        // button with no listener.
        button.setOnClickListener(wrapClickListener(onClickListener));
    }

    @Override
    public void setSearchOnClickListener(OnClickListener onClickListener) {
        // The search button and the address line share one listener and are not gated by the
        // clickable flag, so both stay usable during loading.
        searchButton.setOnClickListener(onClickListener);
        addressTitle.setOnClickListener(onClickListener);
    }


    /**
     * Returns null for a null listener, so passing null clears the handler instead of installing a
     * no-op.
     */
    private OnClickListener wrapClickListener(final OnClickListener originListener) {
        View.OnClickListener wrapClickListener = null;
        if (originListener != null) {
            wrapClickListener = v -> dispatchClick(originListener, v);
        }
        return wrapClickListener;
    }

    private void dispatchClick(OnClickListener listener, View v) {
        // Reads clickable at click time, so state changes made after the listener was set still
        // apply.
        if (listener == null || !clickable) {
            return;
        }
        listener.onClick(v);
    }

    @Override
    public void setPrivacyTextShow(boolean isShow) {
        if (isShow) {
            privacyLayout.setVisibility(VISIBLE);
        } else {
            privacyLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setPrivacyArrowShow(boolean isShow) {
        if (isShow) {
            // Posted to the button so its width is read after layout; before the first layout
            // getWidth returns 0.
            button.post(() -> limitPrivacyWidth());
            Drawable question = ContextCompat.getDrawable(getContext(), 2131233490);
            if (question != null) {
                question.setAutoMirrored(true);
                privacyArrow.setImageDrawable(question);
            }
            privacyArrow.setVisibility(VISIBLE);
        } else {
            button.post(() -> resetPrivacyWidth());
            privacyArrow.setVisibility(GONE);
        }
    }

    /**
     * Leaves room for the arrow: a 300 px button with 14 dp at density 2 (28 px) caps the text at
     * 272 px.
     */
    private void limitPrivacyWidth() {
        int buttonWidth = button.getWidth();
        int padding = DisplayUtils.dp2px(getContext(), 14.0F);
        int width = buttonWidth - padding;
        privacyText.setMaxWidth(width);
    }

    private void resetPrivacyWidth() {
        privacyText.setMaxWidth(button.getWidth());
    }

    @Override
    public void setPrivacyOnClickListener(OnClickListener listener) {
        privacyText.setOnClickListener(listener);
        privacyArrow.setOnClickListener(listener);
    }

    @Override
    public void setInputDotIcon(int resId) {
        inputDotView.setBackgroundResource(resId);
    }

    @Override
    public void setInputDotIconGreen() {
        inputDotView.setBackgroundResource(R.drawable.global_departure_green_point_bg);
    }

    @Override
    public void setInputDotIconOrange() {
        inputDotView.setBackgroundResource(R.drawable.global_halfcard_inputdot_bg);
    }

    @Override
    public void setInputDotIconDisable() {
        inputDotView.setBackgroundResource(R.drawable.global_departure_disable_inputdot_bg);
    }

    @Override
    public void setStationBroadOtherTitleNames() {
        // Plain setText here bypasses RichTextInfo, unlike setMainTitle and setSubTitle.
        this.mainTitle.setText(getResources().getString(R.string.global_departure_new_addr_title_from));
        this.subTitle.setText(getResources().getString(R.string.global_departure_station_broad_other_title_name));
    }
    @Override
    public void setMainTitleDefault() {
        mainTitle.setText(getResources().getString(R.string.global_departure_new_addr_title_from));
    }

    @Override
    public void setAddress(CharSequence str) {
        // Only non-empty text counts as a resolved address: it replaces any loading or no-parking
        // colour and re-enables the button; empty input leaves text and state unchanged.
        if (!TextUtils.isEmpty(str)) {
            addressTitle.setText(str);
            addressTitle.setTextColor(getResources().getColor(R.color.m3_hint_foreground));
            enableButton();
        }
    }


    @Override
    public void showLoading(CharSequence str, int color) {
        // Empty text makes the whole call a no-op, so the button stays enabled; a colour of 0
        // keeps the current text colour instead of turning it transparent.
        if (!TextUtils.isEmpty(str)) {
            addressTitle.setText(str);
            if (color != 0) {
                addressTitle.setTextColor(color);
            }
            disableButton();
        }
    }

    @Override
    public void showLoading() {
        // The default loading state: the card's loading string in its loading colour, which also
        // disables the button.
        showLoading(getResources().getString(R.string.global_departure_new_addr_card_loading),
                getResources().getColor(R.color.global_departure_loading_color));
    }

    @Override
    public void showNoParking() {
        showNoParking(getResources().getString(R.string.global_departure_new_addr_title_from_no_parking), Color.RED);
    }

    @Override
    public void showNoParking(String str, int color) {
        // Leaves the button state as it was; colour 0 falls back to red here, unlike showLoading.
        if (!TextUtils.isEmpty(str)) {
            addressTitle.setText(str);
            if (color != 0) {
                addressTitle.setTextColor(color);
            } else {
                addressTitle.setTextColor(Color.RED);
            }
        }
    }

    /**
     * The flag also blocks the wrapped listener when a click is fired through performClick, which
     * does not check the enabled state.
     */
    private void disableButton() {
        this.button.setEnabled(false);
        clickable = false;
    }

    private void enableButton() {
        this.button.setEnabled(true);
        clickable = true;
    }
}
