package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the network engine's HTTP body: its type, length and bytes. */
public interface HttpEntity {
    MimeType getContentType();

    long getContentLength();

    InputStream getContent() throws IOException;

    void writeTo(OutputStream out) throws IOException;
}
