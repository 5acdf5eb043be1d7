package com.didiglobal.arch.sdk.selfrepairservice;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didiglobal.arch.sdk.selfrepairservice.blockingUI.DefaultBlockingFrag;

/**
 * The self-repair screen's side: the UI that asks the user, and the answer sent to the main
 * process as a broadcast (1: repair, 2: cancel).
 */
public class BlockingManager {
    public static final String ACTION_MESSAGE = "com.didiglobal.arch.sdk.selfrepairservice.MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    private static final BlockingManager instance = new BlockingManager();

    public static BlockingManager getInstance() {
        return instance;
    }

    public void sendMessageToMainProcess(Context context, int message) {
        if (context == null) {
            return;
        }
        context.sendBroadcast(new Intent(ACTION_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message));
    }

    /** Whether the blocking UI can be shown (it is a fragment). */
    public boolean checkBlockingUIConfig() {
        return getBlockingUI() instanceof Fragment;
    }

    public Object getBlockingUI() {
        return new DefaultBlockingFrag();
    }
}
