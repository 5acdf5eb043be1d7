/*
 * Drives the identity check in KycSignActivity from start to end. Each test seeds the step list in
 * KycServer's guidance data and starts the flow the way a caller does. It then taps and types
 * through the welcome, CPF, address, face and document pages. The caller's callback adds every
 * result Bundle to results, so tests check that list and the finish code the server holds for the
 * task. Server answers come back on another thread, so each action that reaches the server is
 * followed by settle() before any assertion. KycServer is reset after every test, because start()
 * and several tests change its data.
 */
package com.didi.payment.kycservicecenter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.combateafraude.documentdetector.DocumentDetectorActivity
import com.didi.payment.kycservicecenter.view.KycAddressListActivity
import com.didi.payment.kycservicecenter.view.KycFaceFragment
import com.didi.payment.kycservicecenter.view.KycForm1Fragment
import com.didi.payment.kycservicecenter.view.KycForm2Fragment
import com.didi.payment.kycservicecenter.view.KycGuideFragment
import com.didi.payment.kycservicecenter.view.KycOcrFragment
import com.didi.payment.kycservicecenter.view.face.FaceStateDialogFragment
import com.didi.payment.kycservicecenter.view.face.FaceStatePage
import com.didi.payment.kycservicecenter.widget.KycFormItemInput
import com.didi.sdk.app.Program
import com.didi.sdk.webview.WebActivity
import com.didichuxing.diface.DiFace
import com.didichuxing.diface.DiFaceActivity
import com.didichuxing.foundation.rpc.server.KycServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class KycFlowTest {

    /**
     * Every Bundle the flow hands back to the caller, in order. Tests that use single() also fail
     * if the flow answered twice.
     */
    private val results = mutableListOf<Bundle>()
    /**
     * Set by start(). Tests use it to send a new intent to the same activity, or to recreate the
     * activity the way turning the device does.
     */
    private lateinit var controller: ActivityController<KycSignActivity>

    @After
    fun resetServer() = KycServer.reset()

    /** The flow with only these steps (and no welcome page unless asked), started as a caller does. */
    private fun start(vararg steps: String, guide: Boolean = false, task: String = "task-a"): KycSignActivity {
        val guidance = KycServer.data().getJSONObject("guidance")
        // Each step name becomes an object with its idType and a progressBar that counts from 1.
        // For example, start("form1", "form2") gives [{idType:form1, progressBar:1},
        // {idType:form2, progressBar:2}].
        guidance.put("stepList", JSONArray(steps.mapIndexed { i, s -> JSONObject().put("idType", s).put("progressBar", i + 1) }))
        // Only tests that pass guide = true keep noviceGuide, and only those expect
        // KycGuideFragment as the first page.
        if (!guide) guidance.remove("noviceGuide")
        val caller = Program.launch()
        // The lambda is the caller's result callback and only records the Bundle. The task_id put
        // here is what the tests later read back from that Bundle.
        KycSignActivity.startActivity(caller, Bundle().apply { putString("task_id", task) }) { results += it }
        // the document step asks for permissions as it opens: the flow is created on its own
        controller = Robolectric.buildActivity(KycSignActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val flow = controller.get()
        // Settles before returning, so the first page has its server data when the test starts
        // looking at it.
        settle()
        return flow
    }

    /**
     * Returns the first attached fragment of type T, or null. The function is reified so the type
     * check still works at run time.
     */
    private inline fun <reified T> FragmentActivity.page(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * Walks the tree depth-first, starting with root itself, and collects every view that match
     * accepts, in tree order.
     */
    private fun views(root: View, match: (View) -> Boolean): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            if (match(v)) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /**
     * single() fails the test when no TextView, or more than one, shows exactly this text. Labels
     * passed to tap() therefore have to be unique on screen.
     */
    private fun text(root: View, text: String) = views(root) { it is TextView && it.text.toString() == text }.single()

    /** Taps a text as a finger does: the row or button around it takes the click. */
    private fun tap(root: View, text: String) {
        var target = text(root, text)
        // Climbs the parents until one has a click listener. If none has one, the topmost View is
        // clicked and nothing happens.
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
    }

    /**
     * Drains the queued starts-for-result until it finds the first one aimed at
     * DocumentDetectorActivity, or returns null when the queue ends. Starts it passes over are
     * used up, so a later call only sees newer starts.
     */
    private fun capture(flow: Activity) = generateSequence { shadowOf(flow).nextStartedActivityForResult }
        .firstOrNull { it.intent.component?.className == DocumentDetectorActivity::class.java.name }

    /** The capture stand-in's screen as the flow opened it, its Capture tapped [times] times. */
    private fun <T : Activity> shoot(type: Class<T>, intent: Intent, times: Int): T {
        // setup() runs create, start and resume, so the Capture button exists before it is
        // clicked.
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        repeat(times) { text(screen.window.decorView, "Capture").performClick() }
        return screen
    }

    /**
     * Looks the id up by its name at run time, so the tests need no R class.
     */
    private fun <T : View> Activity.view(id: String): T = findViewById(resources.getIdentifier(id, "id", packageName))

    /**
     * Looks only in the dialog shown last. After a tap opens the next dialog, the same call
     * reaches that new one.
     */
    private fun dialogText(text: String): View = text(ShadowDialog.getLatestDialog().window!!.decorView, text)

    @Test
    fun welcomeAndCpfStepsThenTheCallerGetsTheResult() {
        val flow = start("form1", guide = true)
        assertNotNull(flow.page<KycGuideFragment>())
        val texts = Program.texts(flow)
        assertTrue(texts.toString(), texts.containsAll(listOf("Verify your identity", "It takes 3 minutes", "Start")))
        // The terms text starts a WebActivity. The test builds that activity from the started
        // intent so it can read the url extra.
        tap(flow.window.decorView, "I agree to the terms")
        val terms = Program.start(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertTrue(terms is WebActivity)
        assertEquals("https://help.example/kyc/terms", terms.intent.getStringExtra("url"))
        val agree = flow.view<CheckBox>("kyc_guide_term_check_view")
        val next = flow.view<View>("kyc_guide_next_btn")
        // The first click unchecks the agreement and Next turns off. The second click checks it
        // again, and only then is Next pressed.
        agree.performClick()
        assertFalse(next.isEnabled)
        agree.performClick()
        next.performClick()
        settle()
        assertNotNull(flow.page<KycForm1Fragment>())

        // The CPF is typed with dots and a dash. The result's extra data expects the 11 digits
        // alone: 12345678909.
        flow.view<KycFormItemInput>("kyc_cpf_input_view").setText("123.456.789-09")
        flow.view<View>("kyc_form1_next_btn").performClick()
        settle()
        assertTrue(flow.isFinishing)
        val result = results.single()
        assertEquals("task-a", result.getString("task_id"))
        assertEquals(0, result.getInt("kyc_callback_errno"))
        // caf_choose_type is -1 after a run with only the CPF form. The document test expects 1
        // for RG.
        assertEquals(-1, result.getInt("caf_choose_type"))
        assertEquals("{\"cpfNumber\":\"12345678909\"}", result.getString("kyc_extra_data"))
        // For task-a the server's finish code is 1 after completion, and 0 in the test where the
        // user leaves.
        assertEquals(1, KycServer.finishCode("task-a"))
    }

    @Test
    fun aFlowOpenedAgainForAnotherTaskAnswersForThatTask() {
        val flow = start("form1")
        // newIntent brings a second start with task-b to the activity that is already open. The
        // answer and the finish code then belong to task-b, not task-a.
        controller.newIntent(Intent(flow, KycSignActivity::class.java)
            .putExtra("kyc_center_bundle", Bundle().apply { putString("task_id", "task-b") }))
        settle()
        flow.view<KycFormItemInput>("kyc_cpf_input_view").setText("123.456.789-09")
        flow.view<View>("kyc_form1_next_btn").performClick()
        settle()
        assertEquals("task-b", results.single().getString("task_id"))
        assertEquals(1, KycServer.finishCode("task-b"))
    }

    @Test
    fun leavingAsksToStayThenTheSurveyAndReportsTheInterruption() {
        val flow = start("form1")
        // Back opens a dialog asking the user to stay. Its Leave opens the survey, choosing a
        // reason opens a last dialog, and that dialog's Leave closes the flow.
        flow.onBackPressed()
        dialogText("Leave").performClick()
        settle()
        dialogText("I don't have my document").performClick()
        settle()
        dialogText("Leave").performClick()
        settle()
        assertTrue(flow.isFinishing)
        // errno 1 tells the caller the flow was interrupted, and the server keeps finish code 0
        // for the task.
        assertEquals(1, results.single().getInt("kyc_callback_errno"))
        assertEquals(0, KycServer.finishCode("task-a"))
    }

    @Test
    fun afterTwoSurveysLeavingClosesAtOnce() {
        // Stores 2 under the survey counter key before the flow starts. With that value the first
        // Leave closes the flow and no survey appears.
        com.didi.payment.kycservicecenter.utils.KycSPUtil.putInt("kyc_survey_dialog_show", 2)
        val flow = start("form1")
        flow.onBackPressed()
        dialogText("Leave").performClick()
        settle()
        assertTrue(flow.isFinishing)
    }

    /** Answers the address list that the flow opened: taps the row, the list's answer goes back. */
    private fun pick(flow: Activity, row: String) {
        // Takes the next queued start-for-result, which has to be the address list that the
        // previous click opened.
        val asked = shadowOf(flow).nextStartedActivityForResult
        val list = Robolectric.buildActivity(KycAddressListActivity::class.java, asked.intent).setup().get()
        settle()
        val rows = list.view<ListView>("kyc_address_list")
        // Finds the row's position by its item value. first() fails the test when the row is not
        // there.
        val at = (0 until rows.count).first { rows.getItemAtPosition(it) == row }
        // performItemClick needs the row's view, its position and an id. Here the id is the
        // position.
        rows.performItemClick(Program.findText(rows, row), at, at.toLong())
        assertTrue(list.isFinishing)
        // Hands the list's result code and intent back to the flow against the intent that asked
        // for them, the way Android returns a result.
        shadowOf(flow).receiveResult(asked.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        settle()
    }

    @Test
    fun addressStepLooksUpTheCepOrTakesTheStateAndCityPickedAndUploads() {
        val flow = start("form2")
        assertNotNull(flow.page<KycForm2Fragment>())
        // The email field stays hidden for the default business type. cashLoanAddressNeedsTheEmail
        // shows it for br_cash_loan.
        assertEquals(View.GONE, flow.view<View>("email_container").visibility)
        val cep = flow.view<KycFormItemInput>("kyc_cep_input_view")
        // This CEP is in the server's table, so street, state and city are filled in and the
        // street field becomes read-only.
        cep.setText("01310100")
        settle()
        val street = flow.view<KycFormItemInput>("kyc_street_input_view")
        assertEquals("Avenida Paulista", street.getText())
        assertFalse(street.mEtInput!!.isEnabled)
        val state = flow.view<KycFormItemInput>("kyc_state_input_view")
        val city = flow.view<KycFormItemInput>("kyc_city_input_view")
        assertEquals("SP", state.getText())
        val next = flow.view<View>("kyc_form2_next_btn")
        // Next stays off while the address has no number. Checking the no-number box is enough to
        // turn it on.
        assertFalse(next.isEnabled)
        flow.view<CheckBox>("input_number_check_box").performClick()
        assertTrue(next.isEnabled)

        // a CEP outside the table: the user writes the street and picks the state, then its city
        cep.setText("69999999")
        settle()
        // The unknown CEP clears the state filled in earlier, and Next turns off again.
        assertEquals("", state.getText())
        assertFalse(next.isEnabled)
        street.setText("Rua das Flores")
        flow.view<KycFormItemInput>("kyc_district_input_view").setText("Centro")
        state.performClick()
        pick(flow, "MG")
        city.performClick()
        pick(flow, "Uberlandia")
        assertEquals("MG", state.getText())
        assertEquals("Uberlandia", city.getText())
        assertTrue(next.isEnabled)

        // Once every field is filled, Next uploads the address and the caller gets errno 0.
        next.performClick()
        settle()
        assertTrue(flow.isFinishing)
        assertEquals(0, results.single().getInt("kyc_callback_errno"))
    }

    @Test
    fun cashLoanAddressNeedsTheEmail() {
        // Set before start(), so the flow loads this business type along with the steps.
        KycServer.data().getJSONObject("guidance").put("businessType", "br_cash_loan")
        val flow = start("form2")
        assertEquals(View.VISIBLE, flow.view<View>("email_container").visibility)
        flow.view<KycFormItemInput>("kyc_cep_input_view").setText("01310100")
        settle()
        // With the address filled from the CEP and a number typed, only the empty email still
        // keeps Next off.
        flow.view<KycFormItemInput>("kyc_number_input_view").setText("1000")
        val next = flow.view<View>("kyc_form2_next_btn")
        assertFalse(next.isEnabled)
        flow.view<KycFormItemInput>("kyc_email").setText("ana@mail.example")
        assertTrue(next.isEnabled)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun faceStepWaitsForTheCheckThenShowsSuccess() {
        val flow = start("face")
        assertNotNull(flow.page<KycFaceFragment>())
        assertTrue(Program.texts(flow).contains("Take selfie"))
        assertEquals(0xFF2A9D8F.toInt(), Program.centre(flow.view("kyc_face_guid_icon")))
        text(flow.window.decorView, "Take selfie").performClick()
        settle()
        val camera = shadowOf(flow).nextStartedActivity
        assertEquals(DiFaceActivity::class.java.name, camera.component!!.className)
        // A single Capture tap finishes the face camera screen.
        assertTrue(shoot(DiFaceActivity::class.java, camera, 1).isFinishing)
        settle()
        // the first check still says "checking": the waiting page stays while the flow polls
        Thread.sleep(1200)
        settle()
        assertTrue(flow.isFinishing)
        assertEquals(0, results.single().getInt("kyc_callback_errno"))
    }

    @Test
    fun aFailedFaceShowsTheFailurePageAndRetryCloses() {
        val flow = start("face")
        // With capture result 201, the test expects the failure page inside the face state dialog
        // rather than the waiting page.
        DiFace.setCaptureResult(201)
        text(flow.window.decorView, "Take selfie").performClick()
        settle()
        val dialog = flow.supportFragmentManager.fragments
            .filterIsInstance<com.didi.payment.kycservicecenter.view.face.FaceStateDialogFragment>().single()
        assertTrue(dialog.isShow())
        val page = dialog.requireView()
        assertTrue(views(page) { it is TextView && it.text.toString() == "We could not verify your face" }.isNotEmpty())
        // Try again hides the dialog but leaves the flow open, and nothing is reported to the
        // caller.
        text(page, "Try again").performClick()
        settle()
        assertFalse(dialog.isShow())
        assertFalse(flow.isFinishing)
    }

    @Test
    fun turnedWhileTheFaceIsCheckedTheWaitingPageShowsOnceAndTheFlowGoesOn() {
        val flow = start("face")
        text(flow.window.decorView, "Take selfie").performClick()
        settle()
        shoot(DiFaceActivity::class.java, shadowOf(flow).nextStartedActivity, 1)
        settle()
        // recreate() destroys and rebuilds the activity the way a turn of the device does. From
        // here on, only the new instance is checked.
        val turned = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = turned.supportFragmentManager.fragments.filterIsInstance<FaceStateDialogFragment>().filter { it.isShow() }
        // Exactly one shown dialog is expected. Both a restored dialog and a freshly opened one
        // would make two.
        assertEquals(1, shown.size)
        assertTrue(views(shown.single().requireView()) { it is FaceStatePage }.isNotEmpty())
        Thread.sleep(1200)
        settle()
        assertTrue(turned.isFinishing)
        // last() takes the newest answer.
        assertEquals(0, results.last().getInt("kyc_callback_errno"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun documentStepCapturesUploadsAndChecks() {
        // The permission is granted before start(), so the document step finds the camera already
        // allowed. withoutTheCameraTheDocumentStepAsksForIt covers the case where it is not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val flow = start("ocr")
        assertNotNull(flow.page<KycOcrFragment>())
        val list = flow.view<RecyclerView>("kcy_ocr_recycler_view")
        // Four kinds of document are listed.
        assertEquals(4, list.adapter!!.itemCount)
        tap(flow.window.decorView, "RG")
        settle()
        val guide = flow.view<View>("kyc_ocr_scan_guid_main_view")
        assertEquals(View.VISIBLE, guide.visibility)
        assertEquals(0xFF3F6FB5.toInt(), Program.centre(flow.view("kyc_ocr_scan_guid_image_view")))
        // Choosing RG only opens the scan guide. No capture starts until Take photo is tapped.
        assertNull(capture(flow))
        tap(guide, "Take photo")
        assertEquals(View.GONE, guide.visibility)
        val capture = capture(flow)!!
        // The detector screen is tapped twice before the test checks that it has finished.
        val screen = shoot(DocumentDetectorActivity::class.java, capture.intent, 2)
        assertTrue(screen.isFinishing)
        val camera = shadowOf(screen)
        // Feeds the detector's result code and intent back to the flow against the intent that
        // started it.
        shadowOf(flow).receiveResult(capture.intent, camera.resultCode, camera.resultIntent)
        settle()
        assertTrue(flow.isFinishing)
        assertEquals(1, results.single().getInt("caf_choose_type"))
        assertEquals(0, results.single().getInt("kyc_callback_errno"))
    }

    @Test
    fun backClosesTheScanGuideBeforeAskingToLeave() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val flow = start("ocr")
        tap(flow.window.decorView, "CNH")
        settle()
        val guide = flow.view<View>("kyc_ocr_scan_guid_main_view")
        assertEquals(View.VISIBLE, guide.visibility)
        // Sends a real back key, down and then up, so the activity handles it through
        // dispatchKeyEvent rather than through a direct onBackPressed call.
        fun back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { flow.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        back()
        // The first back only hides the guide and opens no dialog. The second back asks whether to
        // leave.
        assertEquals(View.GONE, guide.visibility)
        assertNull(ShadowDialog.getLatestDialog())
        back()
        assertNotNull(dialogText("Leave"))
    }

    @Test
    fun aCancelledCaptureIsUploadedAsSuchAndTheFlowStays() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val flow = start("ocr")
        // Digital CNH is the fourth item. Scrolling to it and one idle pass lay it out, so tap()
        // can find its text.
        flow.view<RecyclerView>("kcy_ocr_recycler_view").scrollToPosition(3)
        Program.idle(1)
        tap(flow.window.decorView, "Digital CNH")
        settle()
        // For this kind no scan guide appears, and the capture is started right away.
        assertEquals(View.GONE, flow.view<View>("kyc_ocr_scan_guid_main_view").visibility)
        val capture = capture(flow)!!
        // A cancelled capture carries no data. The flow stays open and nothing reaches the caller.
        shadowOf(flow).receiveResult(capture.intent, Activity.RESULT_CANCELED, null)
        settle()
        assertFalse(flow.isFinishing)
        assertTrue(results.isEmpty())
    }

    @Test
    fun withoutTheCameraTheDocumentStepAsksForIt() {
        val flow = start("ocr")
        tap(flow.window.decorView, "CNH")
        settle()
        // Without the camera permission, choosing a document shows the access dialog and starts no
        // capture.
        assertNotNull(dialogText("Camera access needed"))
        assertNull(capture(flow))
    }

    /** Lets the network engine's thread answer, then runs what it posted to the main thread. */
    private fun settle() {
        // Each of the 12 rounds sleeps 40 ms and then calls Program.idle(1), about 480 ms in all.
        // An answer slower than that is not seen.
        repeat(12) {
            Thread.sleep(40)
            Program.idle(1)
        }
    }
}
