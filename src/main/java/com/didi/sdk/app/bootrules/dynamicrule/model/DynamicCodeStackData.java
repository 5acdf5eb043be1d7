/*
 * Describes a crash-count condition. JavaCrashValidation turns each crash_stack_symbols entry into
 * a keyword and passes when any reported class crash count reaches match.
 */
package com.didi.sdk.app.bootrules.dynamicrule.model;

import java.io.Serializable;
import java.util.List;

public class DynamicCodeStackData implements Serializable{

    private Integer match;//满足条数

    /**
     * Entries take the form "Class#method", and the part after '#' is optional.
     */
    private List<String> crash_stack_symbols;

    public void setMatch(Integer match) {
        this.match = match;
    }

    public Integer getMatch() {
        return match;
    }

    public void setCrash_stack_symbols(List<String> crash_stack_symbols) {
        this.crash_stack_symbols = crash_stack_symbols;
    }

    public List<String> getCrash_stack_symbols() {
        return crash_stack_symbols;
    }

}
