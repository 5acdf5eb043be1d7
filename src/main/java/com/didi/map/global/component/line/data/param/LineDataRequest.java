package com.didi.map.global.component.line.data.param;

/** A route search's request; each page's request extends it. */
public abstract class LineDataRequest {
}
