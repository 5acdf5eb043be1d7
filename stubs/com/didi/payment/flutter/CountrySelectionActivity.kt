/*
 * Adds one tappable row per COUNTRIES entry to a scrolling list; a tap posts that row's code and
 * area on the default EventBus, then closes the activity.
 */
package com.didi.payment.flutter

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.didi.payment.base.flutter.CountryCodeFromFlutter
import org.greenrobot.eventbus.EventBus

/**
 * Stand-in for the wallet's Flutter page "/wallet_country_selection" (Flutter can't run here):
 * a list of countries; the one tapped is posted (CountryCodeFromFlutter) and the page closes.
 */
class CountrySelectionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        COUNTRIES.forEach { (area, code, name) ->
            list.addView(TextView(this).apply {
                text = "$name  +$code"
                textSize = 16f
                setTextColor(Color.BLACK)
                setPadding(48, 36, 48, 36)
                setOnClickListener {
                    EventBus.getDefault().post(CountryCodeFromFlutter(code, area))
                    finish()
                }
            })
        }
        setContentView(ScrollView(this).apply { addView(list) })
    }

    companion object {
        val COUNTRIES = listOf(
            Triple("BR", "55", "Brasil"), Triple("MX", "52", "México"), Triple("CO", "57", "Colombia"),
            Triple("CL", "56", "Chile"), Triple("PE", "51", "Perú"), Triple("CR", "506", "Costa Rica")
        )
    }
}
