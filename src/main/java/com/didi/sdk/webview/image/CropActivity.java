package com.didi.sdk.webview.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.didi.passenger.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The crop screen: shows the picture of the intent's data; "use" cuts its centre square, scales
 * it to the extras' width and height and writes it as a JPEG to the "output" path, then ends with
 * RESULT_OK. A picture that can't be read or written ends the screen as cancelled.
 */
public class CropActivity extends Activity {
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        picture = read(getIntent().getData());
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(picture);
        findViewById(R.id.crop_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.crop_done).setOnClickListener(v -> {
            setResult(save() ? RESULT_OK : RESULT_CANCELED);
            finish();
        });
    }

    private Bitmap read(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private boolean save() {
        String output = getIntent().getStringExtra("output");
        if (output == null) {
            return false;
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square,
                getIntent().getIntExtra("width", side), getIntent().getIntExtra("height", side), true);
        try (FileOutputStream out = new FileOutputStream(output)) {
            return scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
