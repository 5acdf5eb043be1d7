/*
 * Drives the photo sheet opened by the take-photo route through both of its sources, answering
 * each step by hand. openSheet routes PAGE and returns the sheet by its tag, and answerDisclosure
 * clicks a button on the latest dialog, the privacy disclosure shown before the album or the
 * camera. Activity and permission results are passed to the sheet directly, and picture writes a
 * real JPEG, so native graphics mode is on for encoding and decoding bitmaps. ProfileServer is
 * reset and a token saved before each test, and the album test ends by reading the avatar the
 * server stored.
 */
package com.didi.sdk.view.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.didi.passenger.R;
import com.didi.sdk.app.Program;
import com.didi.sdk.sidebar.fragment.AvatarsEditVerifyFragment;
import com.didi.sdk.webview.image.CropActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.foundation.rpc.server.ProfileServer;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import global.didi.pay.Async;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicSelectSheetTest {
    private static final String PAGE = "99onetravel://one/takePhotoPage?fromPage=profile&avatarState=1&nameState=&badgeState=0&source=profile";

    private FragmentActivity host;

    @Before
    public void start() {
        ProfileServer.reset();
        host = (FragmentActivity) Program.launch();
        LoginStore.getInstance().setAndSaveToken("t1", "u1");
    }

    private PicSelectBottomSheetFragment openSheet() {
        Program.open(PAGE);
        Program.idle(1);
        // The cast throws if the route's tag holds anything other than the sheet fragment.
        return (PicSelectBottomSheetFragment) host.getSupportFragmentManager().findFragmentByTag(PicSelectPageRoute.TAG);
    }

    private static void answerDisclosure(int button) {
        Dialog disclosure = ShadowDialog.getLatestDialog();
        disclosure.findViewById(button).performClick();
        Program.idle(1);
    }

    private File picture(int width, int height) throws IOException {
        // The width is part of the file name, so the 200-wide and 640-wide pictures are separate
        // files in the cache directory.
        File file = new File(host.getCacheDir(), "pick_" + width + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is blank and only its size matters to the sheet.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void albumPictureIsCroppedAndBecomesTheAvatar() throws IOException {
        // READ_MEDIA_IMAGES is granted up front, so agreeing to the disclosure goes straight to
        // the picker.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PicSelectBottomSheetFragment sheet = openSheet();
        // Opening the sheet makes this event id the latest one OmegaSDKAdapter recorded.
        assertEquals("ibt_gp_profile_photo_guide_drawer_sw",
                OmegaSDKAdapter.getEvents().get(OmegaSDKAdapter.getEvents().size() - 1).eventId);
        sheet.getDialog().findViewById(R.id.tv_album).performClick();
        answerDisclosure(R.id.privacy_disclosure_agree);
        // Agreeing to the disclosure starts an ACTION_PICK activity for a result.
        assertEquals(Intent.ACTION_PICK, shadowOf(host).getNextStartedActivityForResult().intent.getAction());

        // a picture under 300 px is not cropped
        sheet.onActivityResult(3001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(200, 400))));
        // For a 200 by 400 picture nothing is started, while 640 by 480 below starts CropActivity.
        assertNull(shadowOf(host).getNextStartedActivityForResult());

        sheet.onActivityResult(3001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(640, 480))));
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        cropper.findViewById(R.id.crop_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop output path travels as an extra on the crop intent, and the cropped file is 300
        // pixels wide.
        String output = crop.getStringExtra("output");
        try (FileInputStream in = new FileInputStream(output)) {
            assertEquals(300, BitmapFactory.decodeStream(in).getWidth());
        }

        // A 3002 result with no data adds the avatar verify fragment.
        sheet.onActivityResult(3002, Activity.RESULT_OK, null);
        Program.idle(1);
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("avatarseditverify") instanceof AvatarsEditVerifyFragment);
        // Using the avatar saves it through the server, which stores the crop output as a file
        // uri.
        host.findViewById(R.id.avatar_verify_use).performClick();
        Async.until(() -> host.getSupportFragmentManager().findFragmentByTag("avatarseditverify") == null, 5);
        assertEquals(Uri.fromFile(new File(output)).toString(), ProfileServer.getUser().get("avatar").getAsString());
    }

    @Test
    public void cameraNeedsTheDisclosureAndThePermissionThenTakesAPhoto() {
        PicSelectBottomSheetFragment sheet = openSheet();
        sheet.getDialog().findViewById(R.id.tv_camera).performClick();
        // Refusing the disclosure shows the check-permission toast.
        answerDisclosure(R.id.privacy_disclosure_refuse);
        assertEquals(host.getString(R.string.Profile_opt_checkPermission_Toast2), ShadowToast.getTextOfLatestToast());

        sheet.getDialog().findViewById(R.id.tv_camera).performClick();
        answerDisclosure(R.id.privacy_disclosure_agree);
        String[] camera = {Manifest.permission.CAMERA};
        // A denied camera result adds no verify fragment.
        sheet.onRequestPermissionsResult(3004, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(host.getSupportFragmentManager().findFragmentByTag("avatarseditverify"));

        // A granted result adds the verify fragment, removes the sheet and starts an image-capture
        // activity for a result.
        sheet.onRequestPermissionsResult(3004, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        Program.idle(1);
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("avatarseditverify"));
        assertFalse(sheet.isAdded());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(host).getNextStartedActivityForResult().intent.getAction());
    }
}
