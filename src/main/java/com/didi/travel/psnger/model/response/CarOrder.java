package com.didi.travel.psnger.model.response;

import java.io.Serializable;

/** A passenger order. */
public class CarOrder implements Serializable {
    public String oid;
    public int status;
    public int substatus;
    public int reAssignType;
    /** When the order was created (ms). */
    public long createTime;
}
