// Stand-in for the document-capture vendor SDK (served only from the vendor's own repository): the
// capture screen. There is no camera here: a capture without a token fails with
// InvalidTokenReason; any other ends as the user's cancel does.
package com.combateafraude.documentdetector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.combateafraude.documentdetector.input.DocumentDetector;
import com.combateafraude.documentdetector.output.DocumentDetectorResult;
import com.combateafraude.documentdetector.output.failure.InvalidTokenReason;

import java.util.ArrayList;

public class DocumentDetectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DocumentDetector detector = (DocumentDetector) getIntent().getSerializableExtra("DocumentDetector");
        if (detector == null || TextUtils.isEmpty(detector.mobileToken)) {
            Intent data = new Intent().putExtra("DocumentDetectorResult",
                    new DocumentDetectorResult(new ArrayList<>(), new InvalidTokenReason("missing token")));
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
