// Stand-in for the document-capture vendor SDK (served only from the vendor's own repository): one side to capture.
package com.combateafraude.documentdetector.input;

import java.io.Serializable;

public class DocumentDetectorStep implements Serializable {
    public final Document document;

    public DocumentDetectorStep(Document document) {
        this.document = document;
    }
}
