package com.didiglobal.pay.paysecure.prepaidcard

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.start3dmidia.digital.R

/**
 * The prepaid card's PIN page, in the mode that card_mode_key names (MODE_FORGET: a new PIN after
 * the forgotten one, in the reset session that session_id names).
 */
class CardPwdManagerActivity : AppCompatActivity() {

    companion object {
        const val MODE_FORGET = 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.prepaidcard_activity_pwd_manager)
        val mode = intent.getIntExtra("card_mode_key", 0)
        findViewById<TextView>(R.id.prepaidcard_pwd_title)?.setText(
            if (mode == MODE_FORGET) R.string.prepaidcard_reset_pin else R.string.prepaidcard_card_pin)
    }
}
