// Stand-in for the document-capture vendor SDK (served only from the vendor's own repository): one kind of capture failure.
package com.combateafraude.documentdetector.output.failure;

public class SecurityReason extends SdkFailure {
    public SecurityReason(String message) {
        super(message);
    }
}
