package com.didiglobal.dittoview.mvvm;

/** The data that a server-driven (ditto) view is bound to. */
public class DittoData {
}
