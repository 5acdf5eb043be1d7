/*
 * Declares what a terminal-style departure card must offer: titles, the chosen area and pickup
 * point, refresh calls that take full lists plus the current selection, and its root View for
 * hosting. Privacy methods default to doing nothing. User actions flow back through the registered
 * Callback.
 */
package com.didi.map.global.component.departure.view.newcard.terminal;

import android.view.View;

import com.didi.map.global.component.departure.model.SPoi;
import com.didi.map.global.component.departure.view.IGetViewCallback;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

public interface ITerminalViewV2 {


    void setMainTitle(CharSequence mainTitle);

    void setSubTitle(CharSequence subTitle);

    void setSelectedArea(SPoi selectedArea);

    void setSelectedDeparture(RpcPoi selectedDeparture);

    void updateTerminalDeparture(List<RpcPoi> allDepartures, RpcPoi selectedDeparture);

    void updateTerminalArea(List<SPoi> allAreaPolys, SPoi selectedArea);

    void setTerminalViewCallback(Callback callback);

    default void setPrivacyTextShow(boolean isShow) {

    }

    default void setPrivacyArrowShow(boolean isShow) {

    }

    default void setGetViewCallback(IGetViewCallback callback) {

    }

    View getView();

    /**
     * Only the privacy click has a default, so implementers must handle the remaining callbacks.
     */
    interface Callback {

        <T> void onItemClick(T data);

        void onClickChange();

        void onClickBroadOther();

        void onClickConfirm();

        default void onClickPrivacyCallback(){}
    }

}
