package com.didi.sdk.payment;

/** The passenger app's listener of the payment web pages, handed to the payment SDK at start. */
public class PayWebViewListener {
}
