/*
 * Holds tunable values in static fields, read through getters, with defaults of a 10000 ms request
 * loop, a 5 m invalid distance, a 30 flush distance and a 600000 ms cell timeout. The mock methods
 * overwrite these values at runtime, and later reads see the new values.
 */
package com.didi.global.didilocation;

import com.didi.common.map.util.DLog;

public class DidiLocationApolloConstant {
    private static boolean didiLocEnable = true;
    private static int didiLocRequestLoopTime = 1000 * 10;
    private static int didiLocInValidDistance = 5;
    private static boolean newCellInfoEnable = true;
    private static int cellInfoFlushDistance = 30;
    private static int cellInfoInValidTime = 1000 * 60 * 10;

    public static boolean isNewCellInfoEnable() {
        return newCellInfoEnable;
    }

    public static int getCellInfoFlushDistance() {
        return cellInfoFlushDistance;
    }

    public static int getCellInfoInValidTime() {
        return cellInfoInValidTime;
    }

    public static boolean isDidiLocEnable() {
        return didiLocEnable;
    }

    public static int getDidiLocInValidDistance() {
        return didiLocInValidDistance;
    }

    public static int getDidiLocRequestLoopTime() {
        return didiLocRequestLoopTime;
    }


    /**
     * Expects at least three values: enable (0 disables, anything else enables), loop time in ms,
     * and distance; floats are truncated, e.g. (1, 15000, 8.9) gives enabled, 15000 and 8. Fewer
     * values throw ArrayIndexOutOfBoundsException.
     */
    public static void mockLocValue(float... value){
        didiLocEnable = value[0] == 0 ? false : true;
        didiLocRequestLoopTime = (int)value[1];
        didiLocInValidDistance = (int) value[2];

        DLog.d("apollo mock value",
                "didiLocEnable" + didiLocEnable +
                        "didiLocRequestLoopTime" + didiLocRequestLoopTime
                        + "didiLocInValidDistance" + didiLocInValidDistance);
    }

    /**
     * Same layout as mockLocValue for the cell settings: enable flag, flush distance, invalid
     * time.
     */
    public static void mockCellValue(int... value){
        newCellInfoEnable = value[0] == 0 ? false : true;
        cellInfoFlushDistance = value[1];
        cellInfoInValidTime = value[2];
        DLog.d("apollo mock value",
                "newCellInfoEnable" + newCellInfoEnable +
                        "cellInfoFlushDistance" + cellInfoFlushDistance
                        + "cellInfoInValidTime" + cellInfoInValidTime);
    }

}
