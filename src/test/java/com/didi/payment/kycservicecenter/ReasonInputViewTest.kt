/*
 * Tests ReasonInputView on its own, added to a launched activity's window. The text is capped at
 * 200 characters, a counter such as 0/200 follows its length, and the button is on only while
 * there is text.
 */
package com.didi.payment.kycservicecenter

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.didi.payment.kycservicecenter.widget.ReasonInputView
import com.didi.sdk.app.Program
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReasonInputViewTest {

    @Test
    fun capsTheReasonCountsItAndEnablesTheButtonOnlyWithText() {
        val activity = Program.launch()
        val input = ReasonInputView(activity)
        (activity.window.decorView as ViewGroup).addView(input)
        input.configButton("Send", null)
        val edit = input.findViewById<EditText>(activity.resources.getIdentifier("et_des", "id", activity.packageName))
        val counter = input.findViewById<TextView>(activity.resources.getIdentifier("tv_number", "id", activity.packageName))
        val button = input.findViewById<TextView>(activity.resources.getIdentifier("btn_delete", "id", activity.packageName))
        assertEquals("0/200", counter.text.toString())
        assertFalse(button.isEnabled)
        // 250 characters are typed and cut to 200, so getInput() has length 200 and the counter
        // reads 200/200.
        edit.setText("x".repeat(250))
        assertEquals(200, input.getInput().length)
        assertEquals("200/200", counter.text.toString())
        assertTrue(button.isEnabled)
        // Clearing the text turns the button off and sets the counter back to 0/200.
        edit.setText("")
        assertFalse(button.isEnabled)
        assertEquals("0/200", counter.text.toString())
    }
}
