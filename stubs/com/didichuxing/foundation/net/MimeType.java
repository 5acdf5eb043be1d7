package com.didichuxing.foundation.net;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Stand-in for the network engine's media type: "type/subtype; charset=...". */
public final class MimeType {
    public static final MimeType APPLICATION_JSON = parse("application/json; charset=utf-8");
    public static final MimeType TEXT_PLAIN = parse("text/plain; charset=utf-8");
    public static final MimeType APPLICATION_OCTET_STREAM = parse("application/octet-stream");

    private final String text;
    private final String type;
    private final String subtype;
    private final String charset;

    private MimeType(String text, String type, String subtype, String charset) {
        this.text = text;
        this.type = type;
        this.subtype = subtype;
        this.charset = charset;
    }

    /** Null when the text is not of the form type/subtype. */
    public static MimeType parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(";");
        String[] kind = parts[0].trim().toLowerCase(Locale.US).split("/");
        if (kind.length != 2 || kind[0].isEmpty() || kind[1].isEmpty()) {
            return null;
        }
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String p = parts[i].trim();
            if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                charset = p.substring(8).replace("\"", "").trim();
            }
        }
        return new MimeType(text.trim(), kind[0], kind[1], charset);
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public Charset getCharset() {
        try {
            return charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset);
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    @Override
    public String toString() {
        return text;
    }
}
