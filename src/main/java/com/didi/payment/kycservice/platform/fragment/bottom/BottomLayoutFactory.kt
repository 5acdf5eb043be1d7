/*
 * Maps a layout resource id back to the IBottomLayout implementation whose getBottomLayoutId()
 * returns that same value, or null for any other id.
 */
package com.didi.payment.kycservice.platform.fragment.bottom

class BottomLayoutFactory {
    companion object {
        // layoutId is the layout resource id returned by getBottomLayoutId()
        fun getBottomLayout(layoutId: Int): IBottomLayout? {
            return when (layoutId) {
                2131559602 -> SingleLayout()
                2131559605 -> PrimaryKycBottomLayout()
                2131559604 -> FullKycBottomLayout()
                else -> null
            }
        }
    }
}
