package com.didiglobal.sa.biz.component.interactivedialog.ad

/** The home's resource popup: an ad dialog that may show the "ad" tip above the ad. */
class SAPopAlert : SAAdAlert() {
    override fun build(): SAPopAlert = this

    fun setShowADTips(show: Boolean): SAPopAlert {
        showAdTips = show
        return this
    }
}
