package com.didi.global.fintech.cashier.ui.viewholder

import java.io.Serializable

/** A bank row of the Pix bank list, as it is handed between the Pix pages. */
class PixBankData(
    val orgId: String?,
    val orgName: String?,
    val logo: String?
) : Serializable
