/*
 * Forms the top of the rule model: a DynamicValidation tree supplies the conditions and a
 * DynamicAction tree the operations. Every model class is Serializable, so renaming a field
 * changes its serialized form.
 */
package com.didi.sdk.app.bootrules.dynamicrule.model;

import java.io.Serializable;

/**
 * 动态规则功能
 *  规则信息包含了校验条件和指定的执行操作信息数据。
 */
public class DynamicRule implements Serializable{


    private DynamicValidation validation;

    private DynamicAction action;

    public void setValidation(DynamicValidation validation) {
        this.validation = validation;
    }

    public DynamicValidation getValidation() {
        return validation;
    }

    public void setAction(DynamicAction action) {
        this.action = action;
    }

    public DynamicAction getAction() {
        return action;
    }

}
