package com.didi.sdk.audiorecorder.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Stores a record group (its file paths) as a JSON string column. */
public class RecordGroupConverter {
    private static final Gson GSON = new Gson();

    public String objectToString(List<String> recordGroup) {
        return recordGroup == null ? null : GSON.toJson(recordGroup);
    }

    public List<String> stringToObject(String value) {
        return value == null ? null : GSON.fromJson(value, new TypeToken<List<String>>() { }.getType());
    }
}
