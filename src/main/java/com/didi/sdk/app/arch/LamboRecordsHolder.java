/*
 * Reports error scenes through LamboAnalytics from a single eagerly created instance. Before
 * setLamboInit(true), track buffers records in insertion order. Setting the flag sends the buffer
 * and empties it, and later track calls send directly. BootReinforceKitSDKInitializer uses it for
 * its failure event.
 */
package com.didi.sdk.app.arch;

import com.didiglobal.lambotrace.wrapper.LamboAnalytics;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 统计异常
 */
public class LamboRecordsHolder {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static LamboRecordsHolder instance = new LamboRecordsHolder();

    public static LamboRecordsHolder getInstance() {
        return instance;
    }

    /**
     * track 标识
     * false存储埋点
     */
    private boolean lamboInit = false;

    /**
     * 埋点缓存
     */
    private Map<String, LamboRecord> records = new LinkedHashMap<>();

    /**
     * Private so that the static field stays the only instance.
     */
    private LamboRecordsHolder() {

    }

    /**
     * track事件
     */
    public void track(String errSc, String errTag, String errorCode, Map<String, Object> errExt) {
        // Swaps a null extras map for an empty one, so both the direct path and the buffered path
        // pass a non-null map.
        if (errExt == null) {
            errExt = new HashMap<>();
        }
        if (lamboInit) {
            new LamboAnalytics().trackErrorScene(null, null, errSc, errTag, errorCode, errExt);
        } else {
            // The key joins errSc and errTag, so a repeat replaces the stored record but keeps its
            // original position; "a"+"bc" and "ab"+"c" both map to "abc" and share one slot.
            records.put(errSc + errTag, new LamboRecord(errSc, errTag, errorCode, errExt));
        }
    }

    /**
     * 设置lambo初始化标识
     */
    public void setLamboInit(boolean lamboInit) {
        this.lamboInit = lamboInit;
        // Once set to true, buffered records are sent in insertion order, once, and later track
        // calls send directly.
        if (lamboInit) {
            Set<Map.Entry<String, LamboRecord>> waitTrans = records.entrySet();
            if (waitTrans != null && !waitTrans.isEmpty()) {
                for (Map.Entry<String, LamboRecord> item : waitTrans) {
                    LamboRecord lamboRecord = item.getValue();
                    if (lamboRecord != null) {
                        new LamboAnalytics().trackErrorScene(null, null, lamboRecord.errSc, lamboRecord.errTag, lamboRecord.errorCode, lamboRecord.errExt);
                    }
                }
                // Clearing after the send is what stops a second setLamboInit(true) from sending
                // the same records again.
                records.clear();
            }
        }
    }

    /**
     * 数据结构
     */
    public static class LamboRecord {

        /**
         * Plain holder with the four arguments trackErrorScene receives, kept until the buffer is
         * sent.
         */
        public String errSc;
        public String errTag;
        public String errorCode;
        public Map<String, Object> errExt;

        public LamboRecord(String errSc, String errTag, String errorCode, Map<String, Object> errExt) {
            this.errSc = errSc;
            this.errTag = errTag;
            this.errorCode = errorCode;
            this.errExt = errExt;
        }

    }

}
