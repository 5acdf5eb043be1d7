package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.Reader;

/** Stand-in for the foundation stream helpers. */
public final class Streams {
    private Streams() {
    }

    /** Reads the reader to its end and closes it. */
    public static String readFully(Reader reader) throws IOException {
        try (Reader in = reader) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        }
    }
}
