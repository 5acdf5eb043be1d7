// Stand-in for the document-capture vendor SDK (served only from the vendor's own repository): why a capture failed.
package com.combateafraude.documentdetector.output.failure;

import java.io.Serializable;

public class SdkFailure implements Serializable {
    private final String message;

    public SdkFailure(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
