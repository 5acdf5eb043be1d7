package com.didi.blank.monitor.utils;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: reads a strategy written as "2,1,3" (seconds before each check). */
public final class BMStrategyConvertUtil {
    private BMStrategyConvertUtil() {
    }

    public static List<Integer> covertStrStrategyToList(String strategy) {
        List<Integer> list = new ArrayList<>();
        if (strategy == null) {
            return list;
        }
        for (String part : strategy.split(",")) {
            try {
                list.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // a part that is not a number is left out
            }
        }
        return list;
    }
}
