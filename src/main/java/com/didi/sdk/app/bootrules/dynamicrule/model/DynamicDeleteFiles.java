package com.didi.sdk.app.bootrules.dynamicrule.model;

import java.io.Serializable;
import java.util.List;

/**
 * The names of the entries to delete in one storage area.
 */
public class DynamicDeleteFiles implements Serializable {
    private List<String> file_names;

    public List<String> getFile_names() {
        return file_names;
    }

    public void setFile_names(List<String> file_names) {
        this.file_names = file_names;
    }
}
