/*
 * Mutable record for one converted cell, filled by CellComponent's builders; unset fields stay 0.
 */
package com.didi.global.didilocation;

public class CellInfoModel {
    public long lacNid;
    public long cellId;
    public long mcc;
    public long mncSid;
    public double lonCdma;
    public double latCdma;
    public long type;
    public long rssi;
}
