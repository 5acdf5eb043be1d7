// Stand-in for the document-capture vendor SDK (served only from the vendor's own repository): a capture's settings, which DocumentDetectorActivity reads from its intent.
package com.combateafraude.documentdetector.input;

import java.io.Serializable;

public class DocumentDetector implements Serializable {
    public final String mobileToken;
    public DocumentDetectorStep[] steps = new DocumentDetectorStep[0];
    public String personId;
    public UploadSettings uploadSettings;

    private DocumentDetector(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    /** The settings are kept where the stand-in uses them (token, steps, person, upload); the rest are taken and ignored. */
    public static class Builder {
        private final DocumentDetector detector;

        public Builder(String mobileToken) {
            detector = new DocumentDetector(mobileToken);
        }

        public Builder setDocumentSteps(DocumentDetectorStep[] steps) {
            detector.steps = steps;
            return this;
        }

        public Builder setPersonId(String personId) {
            detector.personId = personId;
            return this;
        }

        public Builder setUploadSettings(UploadSettings settings) {
            detector.uploadSettings = settings;
            return this;
        }

        public Builder setPopupSettings(boolean show) {
            return this;
        }

        public Builder setUseDebug(boolean use) {
            return this;
        }

        public Builder setUseAdb(boolean use) {
            return this;
        }

        public Builder setUseEmulator(boolean use) {
            return this;
        }

        public Builder setUseRoot(boolean use) {
            return this;
        }

        public Builder setUseDeveloperMode(boolean use) {
            return this;
        }

        public Builder setAnalyticsSettings(boolean use) {
            return this;
        }

        public Builder setResolutionSettings(Resolution resolution) {
            return this;
        }

        public Builder setOrientationSensorSettings(SensorOrientationSettings settings) {
            return this;
        }

        public Builder enableGoogleServices(boolean enable) {
            return this;
        }

        public Builder setNetworkSettings(int timeoutSeconds) {
            return this;
        }

        public Builder setStyle(int style) {
            return this;
        }

        public DocumentDetector build() {
            return detector;
        }
    }
}
