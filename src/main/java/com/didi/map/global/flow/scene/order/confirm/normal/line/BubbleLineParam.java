package com.didi.map.global.flow.scene.order.confirm.normal.line;

import com.didi.map.global.flow.scene.param.CommonLineParam;
import com.didi.sdk.address.address.entity.Address;

/** What the confirm page's route line is drawn from. */
public class BubbleLineParam {
    public CommonLineParam commonLineParam;
    public Address startAddress;
    public Address endAddress;
    public int bizGroup;
    public String lineTag;
}
