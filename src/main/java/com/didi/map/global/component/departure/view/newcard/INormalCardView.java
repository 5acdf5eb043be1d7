/*
 * Defines what a departure-point card must do so callers can drive any card the same way: set
 * titles, address and button text, switch between loading, no-parking and ready states, attach
 * click listeners, and read back its text views. Abstract methods are the core every card must
 * handle. Default methods are empty, so a card simply ignores any feature it does not override.
 */
package com.didi.map.global.component.departure.view.newcard;

import android.view.View;
import android.widget.TextView;

import com.didi.map.global.component.departure.model.DepartureAddress;
import com.didi.map.global.component.departure.view.IGetViewCallback;
import com.didi.map.global.component.departure.view.newcard.multi.DepartureMultiCardView;
import com.sdk.poibase.model.RpcPoi;

public interface INormalCardView {

    void requestPoiSelectCardFeature(int i);

    default void setInputDotIcon(int resId) {
    }

    default void setInputDotIconDisable() {
    }

    default void setInputDotIconGreen() {
    }

    default void setInputDotIconOrange() {
    }

    default void setItemClickListener(DepartureMultiCardView.OnItemClickListener listener) {
    }

    default void setStationBroadOtherTitleNames() {
    }

    void setMainTitleDefault();

    void setLoading(String str);

    default void showLoading(CharSequence charSequence, int color) {
    }

    void showLoading();

    void setButtonOnClickListener(View.OnClickListener onClickListener);

    void setMainTitle(CharSequence main);

    void setSubTitle(CharSequence sub);

    void setGetViewCallback(IGetViewCallback callback);

    void setPrivacyTextShow(boolean isShow);

    void setPrivacyArrowShow(boolean isShow);

    void setPrivacyOnClickListener(View.OnClickListener listener);

    void setSearchOnClickListener(View.OnClickListener listener);

    void setPoiSelectButtonText(String str);

    default void showNoParking() {
    }

    /**
     * By default the text and colour are discarded and the call falls through to the no-argument
     * form, so a card that overrides only that form still reacts.
     */
    default void showNoParking(String str, int color) {
        showNoParking();
    }

    default void setAddress(CharSequence str) {
    }

    default void setSelectedDeparture(RpcPoi rpcPoi) {
    }

    default void updateAddress(DepartureAddress mStartAddress, RpcPoi mSelectedPoi) {
    }

    TextView getMainTitle();

    TextView getSubtitle();

    TextView getButton();

    TextView getSearchButton();

    TextView getAddressTitle();
}
