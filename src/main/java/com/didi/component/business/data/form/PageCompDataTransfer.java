package com.didi.component.business.data.form;

/** Hands data between the confirm page's components through the listeners they set. */
public class PageCompDataTransfer {
    private static final PageCompDataTransfer INSTANCE = new PageCompDataTransfer();

    public ConfirmListener confirmListener;
    public ConfirmGetListener confirmGetListener;

    public static PageCompDataTransfer getInstance() {
        return INSTANCE;
    }

    public interface ConfirmListener {
        boolean isAnyCar();
    }

    public interface ConfirmGetListener {
        String getTraceId();
    }
}
