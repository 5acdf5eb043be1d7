package com.didi.drouter.router;

import android.content.Intent;

/** Stand-in: told the result of a route once it has been opened. */
public interface RouterCallback {
    void onResult(Result result);

    /** Told the result that the opened activity hands back. */
    abstract class ActivityCallback implements RouterCallback {
        @Override
        public void onResult(Result result) {
        }

        public abstract void onActivityResult(int resultCode, Intent data);
    }
}
