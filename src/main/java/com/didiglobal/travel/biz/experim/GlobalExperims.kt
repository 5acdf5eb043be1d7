@file:JvmName("GlobalExperims")

package com.didiglobal.travel.biz.experim

import com.didi.component.business.util.GlobalApolloUtil

/**
 * Returns true unless the "flag" param reads 0; a non-Int stored value throws ClassCastException
 * at this cast.
 */
fun checkCancelOrderNewPage(): Boolean {
    val value: Int? = GlobalApolloUtil.getAvailableParams(
        "Optimazation_of_Cancel_action_blocking_page_new",
        "flag",
        0
    ) as Int?
    // A missing flag counts as enabled; only an explicit 0 disables the new page
    if (value != null && value == 0) {
        return false
    }
    return true
}
