/*
 * Network-location version of the shared registration. It adds the caller's module key from the
 * param's NLP params to the options that the base class builds.
 */
package com.didi.map.global.model.location;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

/** The shared registration for network locations: it names its caller to the location manager. */
public class NLPLocationListener extends FLPLocationListener {

    public NLPLocationListener(LocationRegisterParam param, Context context) {
        super(param, context);
    }

    /**
     * A null param is ignored and the old one kept. A new param only affects options built later,
     * which happens when the first caller registers again.
     */
    public void updateNlpParam(LocationRegisterParam param) {
        if (param != null) {
            this.param = param;
        }
    }

    @Override
    protected DIDILocationUpdateOption option(DIDILocationManager manager, DIDILocationUpdateOption.IntervalMode mode) {
        DIDILocationUpdateOption option = super.option(manager, mode);
        // Without a param or NLP params the option goes out with no module key.
        if (param != null && param.getNlpParam() != null) {
            option.setModuleKey(param.getNlpParam().getCallFrom());
        }
        return option;
    }
}
