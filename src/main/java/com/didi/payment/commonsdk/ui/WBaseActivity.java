package com.didi.payment.commonsdk.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.didi.sdk.view.titlebar.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * A wallet screen: the status bar, the content layout that onInflateContentLayout names, the
 * title bar and the content views, in that order; then the view model's loading state, which
 * subscribeUi shows as a spinner over the screen. A screen with {@code @Subscribe} methods gets
 * the events posted while it lives. The back key goes first to the pages shown
 * ({@link WBaseFragment#onBackKeyPressed}); one that uses it keeps it from the screen.
 */
public abstract class WBaseActivity<VM extends WBaseViewModel> extends AppCompatActivity {

    protected VM vm;
    protected View errViewContainer;
    private ProgressBar loadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof WBaseFragment && fragment.isVisible()
                        && ((WBaseFragment<?>) fragment).onBackKeyPressed()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean hasSubscriber() {
        for (Class<?> clazz = getClass(); clazz != null && clazz != WBaseActivity.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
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

    protected int onInflateContentLayout() {
        return 0;
    }

    protected void initStatusBar() {
    }

    protected void initTitleBar() {
    }

    protected void initContentView() {
    }

    /** The screen's title bar; none when the screen draws its own. */
    public View getTitleBarView() {
        return null;
    }

    /** The wallet's title bar look: white, above the content. */
    protected void decoretaTitlebar(CommonTitleBar titleBar) {
        titleBar.setBackgroundColor(android.graphics.Color.WHITE);
    }

    protected void subscribeUi(VM vm) {
        vm.isLoading().observe(this, loading -> {
            if (Boolean.TRUE.equals(loading)) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        vm.isNetError().observe(this, error -> {
            if (errViewContainer != null) {
                errViewContainer.setVisibility(Boolean.TRUE.equals(error) ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(this);
            addContentView(loadingView, new android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
