// Stand-in for the document-capture vendor SDK (served only from the vendor's own repository): capture resolutions.
package com.combateafraude.documentdetector.input;

public enum Resolution {
    HD
}
