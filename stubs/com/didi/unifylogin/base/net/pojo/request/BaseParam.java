// Stand-in for the sign-in SDK's request body base: the scene, and the call's sequence number
// that the login net sets.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class BaseParam {
    private final int scene;
    private int seq;

    public BaseParam(Context context, int sceneNum) {
        this.scene = sceneNum;
    }

    public int getScene() {
        return scene;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
