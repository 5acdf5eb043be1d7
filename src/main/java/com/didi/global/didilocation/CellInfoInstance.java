/*
 * Holds the newest cell reading that CellComponent publishes, and hands it out only while it is
 * fresh.
 */
package com.didi.global.didilocation;

import com.didichuxing.bigdata.dp.locsdk.DLog;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocDataDef;

public class CellInfoInstance {
    private static volatile CellInfoInstance instance;
    private LocDataDef.LocCellInfo locCellInfo;

    private CellInfoInstance(){
    }

    public static CellInfoInstance getInstance() {
        if (instance == null) {
            synchronized (CellInfoInstance.class) {
                if (instance == null) {
                    instance = new CellInfoInstance();
                }
            }
        }
        return instance;
    }

    /**
     * The age is in seconds and the configured limit is in milliseconds, hence the division.
     * Example: a 60000 ms limit allows readings up to 60 s old; at 61 s null is returned, but the
     * stored reading is kept.
     */
    public LocDataDef.LocCellInfo getLocCellInfo(){
        if(locCellInfo != null){
            long curTs = System.currentTimeMillis() / 1000;
            long dt = curTs - locCellInfo.detectedTs;
            if(dt  > (DidiLocationApolloConstant.getCellInfoInValidTime() / 1000)){
                DLog.d("cellInfo--> getLocCellInfo cell time valid");
                return null;
            }
            return locCellInfo;
        }
        DLog.d("cellInfo--> getLocCellInfo cell is null");
        return null;
    }

    /**
     * A null update is ignored, so the previous reading survives.
     */
    public void updateCellInfo(LocDataDef.LocCellInfo locCellInfo){
        if (locCellInfo == null){
            return;
        }
        this.locCellInfo = locCellInfo;
    }
}
