// Stand-in for the document-capture vendor SDK (served only from the vendor's own repository): the
// capture screen. There is no camera here: each side of the document (a step) shows a plain
// placeholder with Capture and Cancel; Capture takes the placeholder image of that side that ships
// with the stand-in (documentdetector/front.png, back.png on the class path) as its photo, kept in
// the app's files (imagePath, and its file uri as the uploaded imageUrl); after the last side the
// captures are the result. Cancel (or back) ends as the user's cancel; a capture without a token
// fails with InvalidTokenReason at once.
package com.combateafraude.documentdetector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.combateafraude.documentdetector.input.DocumentDetector;
import com.combateafraude.documentdetector.output.DocumentDetectorResult;
import com.combateafraude.documentdetector.output.failure.InvalidTokenReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DocumentDetectorActivity extends Activity {

    private DocumentDetector detector;
    private final ArrayList<DocumentDetectorResult.Capture> captures = new ArrayList<>();
    private TextView sideView;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detector = (DocumentDetector) getIntent().getSerializableExtra("DocumentDetector");
        if (detector == null || TextUtils.isEmpty(detector.mobileToken)) {
            Intent data = new Intent().putExtra("DocumentDetectorResult",
                    new DocumentDetectorResult(new ArrayList<>(), new InvalidTokenReason("missing token")));
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setGravity(Gravity.CENTER_HORIZONTAL);
        screen.setBackgroundColor(Color.BLACK);
        screen.setPadding(48, 96, 48, 48);
        sideView = new TextView(this);
        sideView.setTextColor(Color.WHITE);
        sideView.setTextSize(20);
        screen.addView(sideView);
        preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        screen.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button capture = new Button(this);
        capture.setText("Capture");
        capture.setOnClickListener(v -> capture());
        screen.addView(capture);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> onBackPressed());
        screen.addView(cancel);
        setContentView(screen);
        showSide();
    }

    /** The side the next capture takes. */
    private String side() {
        return detector.steps[captures.size()].document.name();
    }

    /** The placeholder image of a side: the back of a document, or its front (a full document too). */
    private static String image(String side) {
        return side.endsWith("_BACK") ? "documentdetector/back.png" : "documentdetector/front.png";
    }

    private void showSide() {
        String side = side();
        sideView.setText(side.replace('_', ' ') + " (" + (captures.size() + 1) + "/" + detector.steps.length + ")");
        try (InputStream in = getClassLoader().getResourceAsStream(image(side))) {
            preview.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            preview.setImageDrawable(null);
        }
    }

    private void capture() {
        String side = side();
        File file = new File(getFilesDir(), "documentdetector/" + detector.personId + "_" + side + ".png");
        file.getParentFile().mkdirs();
        try (InputStream in = getClassLoader().getResourceAsStream(image(side));
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            return;
        }
        captures.add(new DocumentDetectorResult.Capture(Uri.fromFile(file).toString(), file.getPath()));
        if (captures.size() < detector.steps.length) {
            showSide();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("DocumentDetectorResult", new DocumentDetectorResult(captures, null)));
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
