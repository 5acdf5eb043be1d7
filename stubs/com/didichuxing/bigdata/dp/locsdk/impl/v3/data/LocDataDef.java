package com.didichuxing.bigdata.dp.locsdk.impl.v3.data;

import java.util.List;

/** Stand-in for the location SDK's records of the cells and Wi-Fi access points seen. */
public final class LocDataDef {
    private LocDataDef() {
    }

    /** The serving cell, its neighbours and the cell seen before it. */
    public static class LocCellInfo {
        public long mcc;
        public long mnc_sid;
        public long lac_nid;
        public long cellid_bsid;
        public double lon_cdma;
        public double lat_cdma;
        public long type;
        public long rssi;
        /** Seconds. */
        public long detectedTs;
        public List<LocNeighboringCellInfo> neighcells;
        public List<LocPreCellInfo> pre_cell;

        /** The same cell: operator, area, id and kind. */
        public boolean isSame(LocCellInfo other) {
            return other != null && mcc == other.mcc && mnc_sid == other.mnc_sid && lac_nid == other.lac_nid
                    && cellid_bsid == other.cellid_bsid && type == other.type;
        }
    }

    public static class LocNeighboringCellInfo {
        public long cid;
        public long lac;
        public long rssi;
    }

    public static class LocPreCellInfo {
        public long mcc;
        public long mnc_sid;
        public long lac_nid;
        public long cellid_bsid;
        public long type;
        /** Seconds since that cell was seen. */
        public long dt;
        public long rssi;
    }

    /** A Wi-Fi access point seen in a scan. */
    public static class LocWifiInfo {
        public String mac;
        public String ssid;
        public int level;
        public int frequency;
    }
}
