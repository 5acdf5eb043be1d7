package com.didi.payment.commonsdk.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the wallet's screens: the status bar, the layout that the screen names, its title bar
 * and content, and its view model. A screen with {@code @Subscribe} methods gets the events
 * posted while it lives.
 */
public abstract class WBaseActivity<VM extends ViewModel> extends AppCompatActivity {

    protected VM vm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initStatusBar();
        super.onCreate(savedInstanceState);
        int layout = onInflateContentLayout();
        if (layout != 0) {
            setContentView(layout);
            initTitleBar();
            initContentView();
        }
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private boolean hasSubscriber() {
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public VM getVm() {
        return vm;
    }

    public void setVm(VM vm) {
        this.vm = vm;
    }

    /** The layout of the screen; 0 when the screen sets its content itself. */
    protected int onInflateContentLayout() {
        return 0;
    }

    protected void initStatusBar() {
    }

    protected void initTitleBar() {
    }

    protected void initContentView() {
    }

    public View getTitleBarView() {
        return null;
    }

    /** Where the screen starts observing its view model. */
    protected void subscribeUi(VM vm) {
    }
}
