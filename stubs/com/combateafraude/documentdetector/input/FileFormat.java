// Stand-in for the document-capture vendor SDK (served only from the vendor's own repository): file kinds an upload takes.
package com.combateafraude.documentdetector.input;

public enum FileFormat {
    PDF, JPEG, JPG, PNG, HEIF
}
