// Stand-in for the hybrid web SDK's (in-house library, not served) callback to a page's JS
// function: what is handed to it goes back to the page.
package com.didi.onehybrid.jsbridge;

public interface CallbackFunction {
    void onCallBack(Object... args);
}
