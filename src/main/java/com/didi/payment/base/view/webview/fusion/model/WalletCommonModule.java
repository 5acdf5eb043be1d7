package com.didi.payment.base.view.webview.fusion.model;

/** The wallet's module for its web pages, exported to the hybrid JS bridge at start. */
public class WalletCommonModule {
}
