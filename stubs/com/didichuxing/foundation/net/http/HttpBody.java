package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the network engine's in-memory body; it can be read any number of times. */
public class HttpBody implements HttpEntity {
    private final MimeType contentType;
    private final byte[] bytes;

    protected HttpBody(MimeType contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public static HttpBody newInstance(MimeType contentType, String text) {
        MimeType type = contentType == null ? MimeType.TEXT_PLAIN : contentType;
        return new HttpBody(type, text == null ? null : text.getBytes(type.getCharset()));
    }

    public static HttpBody newInstance(MimeType contentType, byte[] bytes) {
        return new HttpBody(contentType, bytes);
    }

    @Override
    public MimeType getContentType() {
        return contentType;
    }

    @Override
    public long getContentLength() {
        return bytes.length;
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
        out.flush();
    }
}
