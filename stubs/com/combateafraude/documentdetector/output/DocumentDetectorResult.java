// Stand-in for the document-capture vendor SDK (served only from the vendor's own repository): a capture's outcome, its images or why it failed.
package com.combateafraude.documentdetector.output;

import com.combateafraude.documentdetector.output.failure.SdkFailure;

import java.io.Serializable;
import java.util.ArrayList;

public class DocumentDetectorResult implements Serializable {
    private final ArrayList<Capture> captures;
    private final SdkFailure sdkFailure;

    public DocumentDetectorResult(ArrayList<Capture> captures, SdkFailure sdkFailure) {
        this.captures = captures;
        this.sdkFailure = sdkFailure;
    }

    public ArrayList<Capture> getCaptures() {
        return captures;
    }

    public SdkFailure getSdkFailure() {
        return sdkFailure;
    }

    /** One captured side: where it was uploaded and where it lies on the phone. */
    public static class Capture implements Serializable {
        private final String imageUrl;
        private final String imagePath;

        public Capture(String imageUrl, String imagePath) {
            this.imageUrl = imageUrl;
            this.imagePath = imagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
