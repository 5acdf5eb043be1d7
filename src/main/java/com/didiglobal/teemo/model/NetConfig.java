package com.didiglobal.teemo.model;

import java.util.List;

/** The network-check rules: one entry per group of checked urls. */
public class NetConfig {
    public List<NetConfigData> data;
}
