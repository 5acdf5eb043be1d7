// Stand-in for the document-capture vendor SDK (served only from the vendor's own repository): the sides of the documents it captures.
package com.combateafraude.documentdetector.input;

public enum Document {
    CNH_FRONT, CNH_BACK, RG_FRONT, RG_BACK, RNE_FRONT, RNE_BACK, CNH_FULL
}
