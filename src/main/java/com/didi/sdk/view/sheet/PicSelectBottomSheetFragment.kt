/*
 * A bottom sheet that lets the user pick a profile photo source and hands the result to a
 * route-based edit and verify flow. The camera option goes through a privacy disclosure dialog and
 * a runtime permission check, then routes to the verify page. The album option goes through its
 * own disclosure and permission check, opens the system picker, copies the picked file into an
 * app-owned file, checks its size, crops it through CropActivity and routes the cropped path
 * onward. Call setVerifyState before show, so that the tracking event and both routes carry the
 * caller's state strings. The file created in onCreate is shared by both paths.
 */
package com.didi.sdk.view.sheet

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.didi.autotracker.AutoTrackHelper
import com.didi.commoninterfacelib.permission.PermissionUtil
import com.didi.drouter.api.DRouter
import com.didi.global.globaluikit.toast.LEGOToastHelper
import com.didi.sdk.nation.NationTypeUtil
import com.didi.sdk.util.AppUtils
import com.didi.sdk.util.FileUtil
import com.didi.sdk.util.ToastHelper
import com.didi.sdk.webview.image.CropActivity
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter
import com.didiglobal.privacy.disclosure.PositiveResultReason
import com.didiglobal.privacy.disclosure.PrivacyDisclosureBaseDialog
import com.didiglobal.privacy.disclosure.PrivacyDisclosureManager
import com.didiglobal.privacy.disclosure.PrivacyTypeEnum
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PicSelectBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {
    private var closeButton: ImageView? = null
    private var cameraOption: TextView? = null
    private var albumOption: TextView? = null
    private var tipText: TextView? = null

    /**
     * Created once in onCreate. Both checkAndOpen methods do nothing while it is null, and the
     * album flow copies the picked image into it.
     */
    private var avatarOriginFile: File? = null
    /**
     * Replaced each time startCrop passes its size check. Its path goes to CropActivity as
     * "output" and later to the edit route as img_url.
     */
    private var avatarCropFile: File? = null

    /**
     * These codes must stay distinct. The first two are matched in onActivityResult, and the
     * permission codes are matched in onRequestPermissionsResult.
     */
    private val albumRequestCode = 3001
    private val cropRequestCode = 3002
    private val cameraPermissionRequestCode = 3004
    private val albumPermissionRequestCode = 3005

    /**
     * These start as "" and are overwritten, possibly with null, by setVerifyState. show replaces
     * null with "" for tracking, but both routes append them as they are.
     */
    private var fromPage: String? = ""
    private var avatarState: String? = ""
    private var nameState: String? = ""
    private var badgeState: String? = ""
    private var source: String? = ""
    private var cpfId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style has to be set before onCreateDialog builds the dialog, so it is set here.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)

        // Holds only a path, named IMG_ plus a yyyyMMdd_HHmmss timestamp. Nothing is written to
        // disk until a copy happens.
        avatarOriginFile = createImageFile()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Inflated with no parent because the dialog takes the view as its content below.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_pic_select_bottomsheet, null)

        closeButton = view.findViewById(R.id.btn_close)
        closeButton?.setOnClickListener(this)
        cameraOption = view.findViewById(R.id.tv_camera)
        cameraOption?.setOnClickListener(this)
        albumOption = view.findViewById(R.id.tv_album)
        albumOption?.setOnClickListener(this)
        tipText = view.findViewById(R.id.tv_tips)

        // The tip reads: first tooltip, a space, then the second string with the app name filled
        // in.
        val tipsBuilder = StringBuilder()
        tipsBuilder.append(getString(R.string.Profile_opt_modifyImage_Tooltip1))
        tipsBuilder.append(" ")
        // Brazil builds use one app name string; all others use the other resource.
        val appNameStr = if (AppUtils.isBrazilApp(context)) getString(R.string.cwth_addmessage_theapp_name1) else getString(2131886719)
        val tipFormatTwo = String.format(getString(R.string.GRider_Rider_fSUH_Mqlp), appNameStr)
        tipsBuilder.append(tipFormatTwo)
        tipText?.setText(tipsBuilder.toString())

        tipText?.text = tipsBuilder

        dialog.setContentView(view)

        return dialog
    }

    override fun onClick(v: View?) {
        AutoTrackHelper.trackViewOnClick(v)
        // A null view stops here, and ids that are not positive fall through with no action.
        val viewId = v?.id ?: return
        if (viewId > 0) {
            when (viewId) {
                R.id.btn_close -> {
                    dismiss()
                }
                R.id.tv_camera -> {
                    showCameraPrivacyDialog()
                }
                R.id.tv_album -> {
                    showAlbumPrivacyDialog()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled album pick closes the sheet. A cancelled crop leaves it open so the user can
        // choose again.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == albumRequestCode) {
                    // A missing data Uri is passed on as null, and handleAlbumResult answers it
                    // with a toast.
                    handleAlbumResult(data?.data)
                } else if (requestCode == cropRequestCode) {
                    navigateToPictureEdit()
                }
            }
            Activity.RESULT_CANCELED -> {
                if (requestCode == albumRequestCode) {
                    dismiss()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            cameraPermissionRequestCode -> {
                var isPermissionDeny = grantResults.isEmpty()
                for (i in grantResults.indices) {
                    // A failed entry counts as a denial only if a matching permission exists. An
                    // empty grantResults counts as a denial.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && permissions.size > i) {
                        isPermissionDeny = true
                        break
                    }
                }
                // A camera grant leads straight to the verify route. No capture intent is started
                // from this class.
                if (!isPermissionDeny) {
                    navigateToVerifyPage()
                } else {
                    context?.let {
                        LEGOToastHelper.showShortNagToast(it, getString(R.string.Profile_opt_checkPermission_Toast2))
                    }
                }
            }
            // This mirrors the camera branch, but a grant opens the album and a denial shows the
            // album toast.
            albumPermissionRequestCode -> {
                var isPermissionDeny = grantResults.isEmpty()
                for (i in grantResults.indices) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && permissions.size > i) {
                        isPermissionDeny = true
                        break
                    }
                }
                if (!isPermissionDeny) {
                    openAlbum()
                } else {
                    context?.let {
                        LEGOToastHelper.showShortNagToast(it, getString(R.string.special_policy_rider_photo_album_permission_flying))
                    }
                }
            }
        }
    }

    /**
     * The exposure event is tracked before the dialog is shown, with null state replaced by "".
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        val params = mutableMapOf<String, Any>()
        params["from"] = fromPage ?: ""
        params["status"] = nameState ?: ""
        params["style"] = avatarState ?: ""
        params["badge_status"] = badgeState ?: ""
        params["source"] = source ?: ""

        OmegaSDKAdapter.trackEvent("ibt_gp_profile_photo_guide_drawer_sw", params)

        return super.show(transaction, tag)
    }

    /**
     * These values only reach the tracking event and the routes if this is called before show.
     */
    fun setVerifyState(fromPage: String?, avatarState: String?, nameState: String?,
                       badgeState: String?, cpfId: String?, source: String?) {
        this.fromPage = fromPage
        this.avatarState = avatarState
        this.nameState = nameState
        this.badgeState = badgeState
        this.cpfId = cpfId
        this.source = source
    }

    /**
     * The disclosure dialog comes before any runtime permission request. Declining it only shows a
     * toast and requests nothing.
     */
    private fun showCameraPrivacyDialog() {
        if (activity == null) {
            return
        }
        PrivacyDisclosureManager.getInstance()
            .openPrivacyDisclosureDialog(this.activity, PrivacyTypeEnum.CAMERA, object : PrivacyDisclosureBaseDialog.Callback {
                override fun onPositiveResult(reason: PositiveResultReason) {
                    checkAndOpenCamera()
                }

                override fun onNegativeResult() {
                    context?.let {
                        LEGOToastHelper.showShortNagToast(it, getString(R.string.Profile_opt_checkPermission_Toast2))
                    }
                }
            })
    }

    fun checkAndOpenCamera() {
        if (activity == null) {
            return
        }
        val imageFile = avatarOriginFile
        if (imageFile != null) {
            // From API 30 (R) only CAMERA is needed. Below that, WRITE_EXTERNAL_STORAGE is also
            // requested, so API 29 asks for two permissions.
            val cameraPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                arrayOf(Manifest.permission.CAMERA)
            } else {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
            if (PermissionUtil.checkPermissionAllGranted(activity, cameraPermissions)) {
                navigateToVerifyPage()
            } else {
                // Because the fragment requests the permissions, the result returns to its own
                // onRequestPermissionsResult with code 3004.
                requestPermissions(cameraPermissions, cameraPermissionRequestCode)
            }
        }
    }

    private fun navigateToVerifyPage() {
        DRouter
            .build(NationTypeUtil.getNationComponentData().productPreFix + "OneTravel://one/sidebar/avatarsEditVerify?"
                + "&action_type=edit_verify_photo" + "&fromPage=" + fromPage + "&avatarState=" + avatarState + "&nameState=" + nameState + "&badgeState=" + badgeState + "&cpfId=" + cpfId + "&source=" + source
            )
            .start()
        // The sheet closes once the route has been started.
        dismiss()
    }

    private fun openAlbum() {
        // Any exception, such as no app being able to handle the pick, is caught and only shows a
        // toast.
        val imageIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        imageIntent.type = "image/*"
        try {
          this.startActivityForResult(imageIntent, albumRequestCode)
        } catch (e: Exception) {
          ToastHelper.showShortInfo(activity, "open error")
        }
    }

    private fun showAlbumPrivacyDialog() {
        if (activity == null) {
            return
        }
        PrivacyDisclosureManager.getInstance()
            .openPrivacyDisclosureDialog(this.activity, PrivacyTypeEnum.ALBUM, object : PrivacyDisclosureBaseDialog.Callback {
                override fun onPositiveResult(reason: PositiveResultReason) {
                    checkAndOpenAlbum()
                }

                override fun onNegativeResult() {
                    context?.let {
                        LEGOToastHelper.showShortNagToast(it, getString(R.string.special_policy_rider_photo_album_permission_flying))
                    }
                }
            })
    }

    fun checkAndOpenAlbum() {
        if (activity == null) {
            return
        }
        val imageFile = avatarOriginFile
        if (imageFile != null) {
            // The permission depends on the API level. For example, API 33 and up asks for
            // READ_MEDIA_IMAGES, API 31 asks for READ_EXTERNAL_STORAGE, and API 28 asks for
            // WRITE_EXTERNAL_STORAGE.
            val albumPermissions = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                else -> {
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
            if (PermissionUtil.checkPermissionAllGranted(activity, albumPermissions)) {
                openAlbum()
            } else {
                requestPermissions(albumPermissions, albumPermissionRequestCode)
            }
        }
    }

    /**
     * Each of the four checks below shows the same file_not_exist toast and stops on failure: a
     * null Uri, no origin path, an unresolved album path, and a file that does not exist.
     */
    private fun handleAlbumResult(locationData: Uri?) {
        if (locationData == null) {
            ToastHelper.showShortInfo(context, R.string.file_not_exist)
            return
        }
        val originPath = avatarOriginFile?.absolutePath
        if (originPath == null || originPath.isEmpty()) {
            ToastHelper.showShortInfo(context, R.string.file_not_exist)
            return
        }
        // Turns the picker's Uri into a file path. A null or empty path stops the flow.
        val albumPath = FileUtil.getPath(context, locationData)
        if (albumPath == null || albumPath.isEmpty()) {
            ToastHelper.showShortInfo(context, R.string.file_not_exist)
            return
        }
        val albumFile = File(albumPath)
        if (!albumFile.exists()) {
            ToastHelper.showShortInfo(context, R.string.file_not_exist)
            return
        }
        // The picked image is copied over avatarOriginFile, so the crop reads the app-owned file
        // and not the gallery original.
        FileUtil.copyFile(albumPath, originPath)

        val uri = Uri.fromFile(avatarOriginFile)
        startCrop(uri)
    }

    private fun startCrop(uri: Uri) {
        // With inJustDecodeBounds set, only the width and height are read and no pixels are
        // decoded.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        try {
            context?.contentResolver?.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            // Images under 300 px on either side end the flow silently. For example, 1200x250
            // stops at the height check and gets no toast.
            if (options.outHeight < 300) return
            if (options.outWidth < 300) return
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return
        }

        // Each crop gets a newly created output file, and navigateToPictureEdit later reads its
        // path.
        avatarCropFile = createImageFile()

        val intent = Intent(context, CropActivity::class.java)
        intent.data = uri
        // The width, height and output extras tell CropActivity the 300x300 target and where to
        // write it. A successful result comes back on cropRequestCode.
        intent.putExtra("width", 300)
        intent.putExtra("height", 300)
        intent.putExtra("output", avatarCropFile?.absolutePath)
        startActivityForResult(intent, cropRequestCode)
    }

    /**
     * Builds the same route base as the verify page, with action_type edit_verify_picture and the
     * cropped file's absolute path as img_url. The values are appended without URL encoding.
     */
    private fun navigateToPictureEdit() {
        val schemeBuilder = StringBuilder()
        schemeBuilder
            .append(
                NationTypeUtil.getNationComponentData().productPreFix
                    + "OneTravel://one/sidebar/avatarsEditVerify?"
            )
            .append("&")
            .append("action_type=")
            .append("edit_verify_picture")
            .append("&")
            .append("img_url=")
            .append(avatarCropFile?.absolutePath)
            .append("&")
            .append("fromPage=")
            .append(fromPage)
            .append("&")
            .append("avatarState=")
            .append(avatarState)
            .append("&")
            .append("nameState=")
            .append(nameState)
            .append("&")
            .append("badgeState=")
            .append(badgeState)
            .append("&")
            .append("cpfId=")
            .append(cpfId)
            .append("&")
            .append("source=")
            .append(source)
        val scheme = schemeBuilder.toString()
        DRouter
            .build(scheme)
            .start()
        // The sheet closes after routing, so the edit page takes over the flow.
        dismiss()
    }

    /**
     * Returns null when the fragment has no context. If getExternalFilesDir returns null,
     * File(null, name) gives just the bare file name as a relative path.
     */
    private fun createImageFile(): File? {
        context?.let {
            val storageDir: File? = it.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val imageFileName = "IMG_$timeStamp.jpg" // prefix and suffix

            return File(storageDir, imageFileName)
        }
        return null
    }
}
