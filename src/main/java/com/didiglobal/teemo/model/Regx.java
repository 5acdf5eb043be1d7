package com.didiglobal.teemo.model;

/** One value check: the value at keyPath must match regex; name reports it. */
public class Regx {
    public String keyPath;
    public String regex;
    public String name;
    /** 1: the value found is also reported as an extra attribute under name. */
    public int useAsExtraAttr;
}
