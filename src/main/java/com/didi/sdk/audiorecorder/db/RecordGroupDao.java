/*
 * Declares the reads and writes of record groups: bulk and single inserts, update, delete and
 * lookup by an order-ids string, a row count and the full list.
 */
package com.didi.sdk.audiorecorder.db;

import com.didi.sdk.audiorecorder.model.RecordGroupResult;

import java.util.List;

/** The record groups of table record_group_result, keyed by orderIds. */
public interface RecordGroupDao {
    void insertAll(RecordGroupResult... results);

    void insert(RecordGroupResult result);

    void update(RecordGroupResult result);

    void del(String orderIds);

    int count();

    List<RecordGroupResult> getAll();

    List<RecordGroupResult> getRecordGroup(String orderIds);
}
