/*
 * Groups four optional DynamicDeleteFiles entries, one each for caches, shared_prefs, databases
 * and files, and serves as the action_data of a DynamicDeleteData. The class adds no defaults or
 * checks.
 */
package com.didi.sdk.app.bootrules.dynamicrule.model;

import java.io.Serializable;

public class DynamicDeleteActionData implements Serializable{

    /**
     * Every entry may be null and the accessors are plain field access, so callers must null-check
     * each one before use.
     */
    private DynamicDeleteFiles caches;
    private DynamicDeleteFiles shared_prefs;
    private DynamicDeleteFiles databases;
    private DynamicDeleteFiles files;

    public DynamicDeleteFiles getCaches() {
        return caches;
    }

    public void setCaches(DynamicDeleteFiles caches) {
        this.caches = caches;
    }

    public DynamicDeleteFiles getShared_prefs() {
        return shared_prefs;
    }

    public void setShared_prefs(DynamicDeleteFiles shared_prefs) {
        this.shared_prefs = shared_prefs;
    }

    public DynamicDeleteFiles getDatabases() {
        return databases;
    }

    public void setDatabases(DynamicDeleteFiles databases) {
        this.databases = databases;
    }

    public DynamicDeleteFiles getFiles() {
        return files;
    }

    public void setFiles(DynamicDeleteFiles files) {
        this.files = files;
    }

}
