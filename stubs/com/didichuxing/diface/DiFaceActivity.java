// Stand-in for the face-verification SDK's capture screen (vendor SDK, not served): no camera, so
// the screen shows the placeholder selfie that ships with the stand-in (diface/face.png) with
// Capture and Cancel. Capture hands that selfie to the session (DiFace.captured); Cancel or back
// reports the user's cancel.
package com.didichuxing.diface;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class DiFaceActivity extends Activity {

    private Bitmap selfie;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getClassLoader().getResourceAsStream("diface/face.png")) {
            selfie = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            selfie = null;
        }
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setGravity(Gravity.CENTER_HORIZONTAL);
        screen.setBackgroundColor(Color.BLACK);
        screen.setPadding(48, 96, 48, 48);
        TextView title = new TextView(this);
        title.setText("Put your face in the frame");
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        screen.addView(title);
        ImageView frame = new ImageView(this);
        frame.setImageBitmap(selfie);
        screen.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button capture = new Button(this);
        capture.setText("Capture");
        capture.setOnClickListener(v -> answer(DiFace.captured(getIntent().getStringExtra("session_id"), selfie)));
        screen.addView(capture);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> answer(DiFace.CODE_CANCELED));
        screen.addView(cancel);
        setContentView(screen);
    }

    private void answer(int code) {
        answered = true;
        DiFace.finish(code);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (!answered) {
            DiFace.finish(DiFace.CODE_CANCELED);
        }
        super.onDestroy();
    }
}
