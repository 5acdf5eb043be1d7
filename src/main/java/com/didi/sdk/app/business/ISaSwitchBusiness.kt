package com.didi.sdk.app.business

import android.os.Bundle

/** Switches the home host to another business, opening its link. */
interface ISaSwitchBusiness {
    fun switch(groupType: String, link: String, bundle: Bundle?)
}
