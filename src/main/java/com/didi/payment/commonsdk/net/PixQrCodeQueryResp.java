/*
 * Gson fills QRCodeData from the reply's data object by the SerializedName keys, and errno and
 * errmsg come from WBaseResp. A field whose key is absent stays null.
 */
package com.didi.payment.commonsdk.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The answer to a scanned Pix QR code. */
public class PixQrCodeQueryResp extends WBaseResp {

    @SerializedName("data")
    public QRCodeData data;

    public static class QRCodeData implements Serializable {
        @SerializedName("qrCode")
        public String qrCode;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("linkUrl")
        public String linkUrl;
    }
}
