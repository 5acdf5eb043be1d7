/*
 * Holds one order's recording group as a mutable bean: the list of recording paths, the order ids
 * string, the start and finish times of the group, the user and business it belongs to, whether it
 * was uploaded, and its valid recording length. None of the setters check their input, so any
 * field may be null or zero until it is set. ManualRecordManager reads only the order ids of each
 * stored group.
 */
package com.didi.sdk.audiorecorder.model;

import java.util.List;

/** One order's group of recordings: the files, the order ids, the times and the upload state. */
public class RecordGroupResult {
    /**
     * Same List<String> type that RecordGroupConverter turns into JSON and back.
     */
    private List<String> recordGroup;
    private String orderIds;
    private long startRecordGroupTime;
    private long finishRecordGroupTime;
    private String userId;
    private String businessId;
    /**
     * Exposed as isUploaded() and setUploaded(), so the bean property is named uploaded.
     */
    private boolean isUploaded;
    private long validRecordLength;

    public List<String> getRecordGroup() {
        return recordGroup;
    }

    public void setRecordGroup(List<String> recordGroup) {
        this.recordGroup = recordGroup;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public long getStartRecordGroupTime() {
        return startRecordGroupTime;
    }

    public void setStartRecordGroupTime(long startRecordGroupTime) {
        this.startRecordGroupTime = startRecordGroupTime;
    }

    public long getFinishRecordGroupTime() {
        return finishRecordGroupTime;
    }

    public void setFinishRecordGroupTime(long finishRecordGroupTime) {
        this.finishRecordGroupTime = finishRecordGroupTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public long getValidRecordLength() {
        return validRecordLength;
    }

    public void setValidRecordLength(long validRecordLength) {
        this.validRecordLength = validRecordLength;
    }
}
