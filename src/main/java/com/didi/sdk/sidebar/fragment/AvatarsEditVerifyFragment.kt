/*
 * Shows a new avatar and sends it to the profile server. `onCreateView` either shows an existing
 * picture file named in the arguments or starts the camera. The camera result comes back through
 * `onActivityResult`, which saves the photo as a JPEG and hands it to `show`. `show` keeps the
 * file in `picture` and puts it in the preview. The "use" button calls `upload`, which only works
 * once `picture` is set, and leaves the page when the server answers with errno 0.
 */
package com.didi.sdk.sidebar.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.didi.sdk.app.BaseBusinessContext
import com.didi.sdk.app.IComponent
import com.didi.sdk.sidebar.http.request.ProfileServices
import com.didi.sdk.sidebar.http.response.ProfileModifyVerifyResponse
import com.didi.sdk.util.ToastHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * The new avatar's page (route `/sidebar/avatarsEditVerify`): `action_type` edit_verify_photo takes
 * a photo with the camera, edit_verify_picture shows the cropped picture at `img_url`; "use"
 * sends it to the profile server as the new avatar and leaves.
 */
class AvatarsEditVerifyFragment : Fragment(), IComponent<BaseBusinessContext> {
    override var businessContext: BaseBusinessContext? = null
    /**
     * Set only by `show`, after it checks that the file exists; `upload` does nothing while it is
     * null.
     */
    private var picture: File? = null
    private var preview: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_avatars_edit_verify, container, false)
        preview = view.findViewById(R.id.avatar_verify_preview)
        view.findViewById<View>(R.id.avatar_verify_back).setOnClickListener { businessContext?.navigation?.popBackStack() }
        view.findViewById<View>(R.id.avatar_verify_use).setOnClickListener { upload() }
        val args = arguments
        // Any other or missing `action_type` takes the camera branch.
        if (args?.getString("action_type") == "edit_verify_picture") {
            show(args.getString("img_url")?.let { File(it) })
        } else if (savedInstanceState == null) {
            try {
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST)
            } catch (e: ActivityNotFoundException) {
                // Reached when no installed app handles the capture intent.
                ToastHelper.showShortInfo(context, R.string.file_not_exist)
            }
        }
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no output file given, the camera returns its image as a Bitmap in the "data" extra;
        // `as?` turns a missing or non-Bitmap extra into null.
        val photo = data?.extras?.get("data") as? Bitmap
        if (requestCode != CAMERA_REQUEST || resultCode != Activity.RESULT_OK || photo == null) {
            return
        }
        // The file goes in the app's own external Pictures folder; the millisecond timestamp gives
        // each capture its own name, e.g. IMG_camera_1700000000000.jpg.
        val file = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_camera_${System.currentTimeMillis()}.jpg")
        // Creates the Pictures folder if it does not exist yet, before the stream opens the file.
        file.parentFile?.mkdirs()
        // JPEG at quality 90; `use` closes the stream even if compress throws.
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        show(file)
    }

    private fun show(file: File?) {
        // Covers both a missing `img_url` argument and a path with no file behind it; `picture`
        // keeps its earlier value in that case.
        if (file == null || !file.exists()) {
            ToastHelper.showShortInfo(context, R.string.file_not_exist)
            return
        }
        picture = file
        preview?.setImageBitmap(FileInputStream(file).use { BitmapFactory.decodeStream(it) })
    }

    private fun upload() {
        // Tapping "use" before any picture is shown does nothing.
        val file = picture ?: return
        val params = ProfileServices.ProfileUpdateParams()
        params.avatar = Uri.fromFile(file).toString()
        // The state fields are passed through unchanged from this fragment's arguments, and are
        // null when absent.
        params.stateInfo = ProfileServices.StateInfo().apply {
            fromPage = arguments?.getString("fromPage")
            avatarState = arguments?.getString("avatarState")
            nameState = arguments?.getString("nameState")
            badgeState = arguments?.getString("badgeState")
        }
        ProfileServices.updateProfileInfo(context, params, object : ProfileServices.ProfileInfoUpdateCallback {
            override fun onSuccess(response: ProfileModifyVerifyResponse?) {
                // A null response or any errno other than 0 counts as failure.
                if (response?.errno == 0) {
                    businessContext?.navigation?.popBackStack()
                } else {
                    ToastHelper.showShortInfo(context, R.string.avatar_verify_upload_failed)
                }
            }

            override fun onError() {
                ToastHelper.showShortInfo(context, R.string.avatar_verify_upload_failed)
            }
        })
    }

    private companion object {
        /**
         * Request code given to `startActivityForResult` and checked in `onActivityResult`.
         */
        const val CAMERA_REQUEST = 3006
    }
}
