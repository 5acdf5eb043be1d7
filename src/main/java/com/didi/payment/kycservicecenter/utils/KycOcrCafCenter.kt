/*
 * Starts the document detector SDK's capture activity for KYC identity documents. Creating an
 * instance immediately requests camera, image and phone-state permissions, and reads a remote
 * switch into mDebugAb. MOBILE_TOKEN and PERSON_ID are read only when a detector method runs, so
 * any change to them must be made before that call. documentDetector captures with the camera, and
 * digitalDetector accepts uploaded files. Both start DocumentDetectorActivity for a result under
 * DOCUMENT_DETECTOR_CODE, so the outcome arrives in the host activity's onActivityResult.
 */
package com.didi.payment.kycservicecenter.utils

import android.Manifest
import android.content.Intent
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.combateafraude.documentdetector.DocumentDetectorActivity
import com.combateafraude.documentdetector.input.Document
import com.combateafraude.documentdetector.input.DocumentDetector
import com.combateafraude.documentdetector.input.DocumentDetectorStep
import com.combateafraude.documentdetector.input.FileFormat
import com.combateafraude.documentdetector.input.Resolution
import com.combateafraude.documentdetector.input.SensorOrientationSettings
import com.combateafraude.documentdetector.input.UploadSettings
import com.didi.payment.base.systemAdapter.TiramisuAdapter
import com.didi.payment.base.utils.WalletApolloUtil
import com.didi.sdk.apm.SystemUtils
import java.io.Serializable

class KycOcrCafCenter(activity: FragmentActivity) {

    /**
     * The host activity compares this request code in onActivityResult to recognise the detector's
     * result.
     */
    val DOCUMENT_DETECTOR_CODE = 1//需要返回结果
    /**
     * This request code tags the permission request made in init; the answer arrives in the
     * activity's onRequestPermissionsResult.
     */
    private val PERMISSIONS_CODE = 5

    var PERSON_ID = "kyc-person.example"
    var MOBILE_TOKEN = ""

    private var mActivity = activity

    /**
     * Set once in init. The same value drives the SDK's debug, adb, emulator and root options in
     * both builders.
     */
    var mDebugAb = false

    /**
     * The FLOW arrays are two-step front-then-back captures, whereas CNH_FULL captures the whole
     * document in a single step.
     */
    val CNH_FLOW = arrayOf(
        DocumentDetectorStep(Document.CNH_FRONT),
        DocumentDetectorStep(Document.CNH_BACK)
    )

    val RG_FLOW = arrayOf(
        DocumentDetectorStep(Document.RG_FRONT),
        DocumentDetectorStep(Document.RG_BACK)
    )

    val RNE_FLOW = arrayOf(
        DocumentDetectorStep(Document.RNE_FRONT),
        DocumentDetectorStep(Document.RNE_BACK)
    )

    val CNH_FULL = arrayOf(DocumentDetectorStep(Document.CNH_FULL))

    /**
     * Because this runs on construction, creating an instance shows the permission prompt. The
     * request is asynchronous, and the detector methods do not wait for its answer.
     */
    init {
        reqPermission()
        mDebugAb = getDebugSwitch()
    }

    private fun reqPermission() {
        ActivityCompat.requestPermissions(
            mActivity, arrayOf(
                Manifest.permission.CAMERA,
                TiramisuAdapter().imagePermissionName,
                Manifest.permission.READ_PHONE_STATE
            ), PERMISSIONS_CODE
        )
    }

    /**
     * This is the camera variant. It sets HD resolution and no upload settings, but otherwise
     * matches digitalDetector.
     */
    fun documentDetector(documentSteps: Array<DocumentDetectorStep>) {
        val detector = DocumentDetector.Builder(MOBILE_TOKEN)
            .setDocumentSteps(documentSteps)
            .setPopupSettings(true)
            .setUseDebug(mDebugAb)
            .setUseAdb(mDebugAb)
            .setUseEmulator(mDebugAb)
            .setUseRoot(mDebugAb)
            .setUseDeveloperMode(true)
            .setAnalyticsSettings(false)
            .setResolutionSettings(Resolution.HD)
            .setOrientationSensorSettings(SensorOrientationSettings(6.0))
            .setPersonId(PERSON_ID)
            .enableGoogleServices(true)
            .setNetworkSettings(60)
            .setStyle(2131953165) // detector style resource
            .build()
        val intent = Intent(mActivity, DocumentDetectorActivity::class.java)
        // The built detector reaches the activity as a Serializable extra under the key
        // "DocumentDetector".
        intent.putExtra("DocumentDetector", detector as Serializable)
        mActivity.startActivityForResult(intent, DOCUMENT_DETECTOR_CODE)
    }

    /**
     * This is the upload variant. It lets the user supply a PDF or image file, and it sets no
     * resolution, unlike documentDetector.
     */
    fun digitalDetector(documentSteps: Array<DocumentDetectorStep>) {
        val allFormat = arrayOf(
            FileFormat.PDF,
            FileFormat.JPEG,
            FileFormat.JPG,
            FileFormat.PNG,
            FileFormat.HEIF
        )
        val uploadSettings = UploadSettings()
            .setFileFormats(allFormat)
        val detector = DocumentDetector.Builder(MOBILE_TOKEN)
            .setDocumentSteps(documentSteps)
            .setPopupSettings(true)
            .setUseDebug(mDebugAb)
            .setUseAdb(mDebugAb)
            .setUseEmulator(mDebugAb)
            .setUseRoot(mDebugAb)
            .setUseDeveloperMode(true)
            .setAnalyticsSettings(false)
            .setUploadSettings(uploadSettings)
            .setOrientationSensorSettings(SensorOrientationSettings(6.0))
            .setPersonId(PERSON_ID)
            .enableGoogleServices(true)
            .setNetworkSettings(60)
            .setStyle(2131953165) // detector style resource
            .build()
        // This log call has no effect on the detector that is launched.
        SystemUtils.log(
            Log.DEBUG,
            "kyc_center_test", "false", null, "com.didi.payment.kycservicecenter.utils.KycOcrCafCenter", 113
        )
        val intent = Intent(mActivity, DocumentDetectorActivity::class.java)
        intent.putExtra("DocumentDetector", detector as Serializable)
        mActivity.startActivityForResult(intent, DOCUMENT_DETECTOR_CODE)
    }

    /**
     * The value is read only once, in init, so later changes to the switch do not affect an
     * existing instance.
     */
    private fun getDebugSwitch(): Boolean {
        return WalletApolloUtil.getStatus("CAF_SDK_parameter_configuration_frontend")
    }

}
