/*
 * Callbacks through which a feed card reports being partly or fully shown, with its position and
 * screen count.
 */
package com.didiglobal.sa.biz.component.homefeed.feedview;

public interface IFeedCardView {
    //card曝光
    void omegaCardVisible(int position, float screenNum);
    //整体被看到
    void omegaCardAllVisible(int position, float screenNum);

}
