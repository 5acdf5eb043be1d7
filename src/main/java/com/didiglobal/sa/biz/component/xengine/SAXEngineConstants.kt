package com.didiglobal.sa.biz.component.xengine

/** The home engine's template names on the scene "sa_home". */
object SAXEngineConstants {
    const val REQUEST_KEY_SHEET = "sa_sheet"
    const val REQUEST_KEY_ALERT = "sa_alert"
    const val REQUEST_KEY_SA_RESOURCE_ALERT = "sa_resource_alert"
    const val REQUEST_KEY_TOAST = "sa_toast"
    const val REQUEST_KEY_AD = "sa_ad"
}
