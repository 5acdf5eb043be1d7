/*
 * Holds an upload response's fields plus two result-code constants; isSpecialFailCode tells
 * whether a code is the 100004 one.
 */
package com.didichuxing.security.globalOcr.model;

public class GlobalGodUploadRespResult {

    public final static int UPLOAD_CODE_OK = 100000;

    public final static int UPLOAD_CODE_100004 = 100004;

    public String brandId;
    public String seriesId;
    public String vin;
    /**
     * Starts as an empty string, while the other strings start as null.
     */
    public String carInfo = "";

    public String title;
    public String body;

    public String[] fieldMiss;

    public String assistantUrl;

    public boolean showAssistant;

    public String tipImgUrl;

    public String bestImg1;

    public String video1;

    public String bugFieldTips;


    // 是否特殊的失败code
    public static boolean isSpecialFailCode(int code) {
        return code == UPLOAD_CODE_100004;
    }
}
