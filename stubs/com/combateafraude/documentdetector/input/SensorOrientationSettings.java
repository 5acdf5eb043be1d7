// Stand-in for the document-capture vendor SDK (served only from the vendor's own repository): how far the phone may tilt during a capture.
package com.combateafraude.documentdetector.input;

import java.io.Serializable;

public class SensorOrientationSettings implements Serializable {
    public final double threshold;

    public SensorOrientationSettings(double threshold) {
        this.threshold = threshold;
    }
}
