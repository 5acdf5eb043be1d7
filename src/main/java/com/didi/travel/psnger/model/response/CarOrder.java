package com.didi.travel.psnger.model.response;

import java.io.Serializable;

/** A passenger order. */
public class CarOrder implements Serializable {
    public String oid;
}
