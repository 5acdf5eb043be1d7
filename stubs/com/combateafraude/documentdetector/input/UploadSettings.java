// Stand-in for the document-capture vendor SDK (served only from the vendor's own repository): what a file upload (instead of a capture) accepts.
package com.combateafraude.documentdetector.input;

import java.io.Serializable;

public class UploadSettings implements Serializable {
    public FileFormat[] fileFormats = new FileFormat[0];

    public UploadSettings setFileFormats(FileFormat[] formats) {
        this.fileFormats = formats;
        return this;
    }
}
