package com.didi.map.global.component.departure.controller;

/** How an order is held back before it is placed. */
public enum OrderInterceptMode {
    NONE, DIALOG, TOAST
}
