/*
 * Launcher screen. On create it restores the saved tab alias, runs the boot flow's PRELOAD stage
 * with itself in the memo, wires the two tab buttons and shows the home tab. It then runs the
 * ONSCREEN stage from a callback posted to the decor view. Each tab is a fragment obtained from
 * the router's ISaTabDelegate by alias. showTab hides the current tab, adds or re-shows the
 * target, and records its alias as the current business. The EventBus registration made in
 * onCreate lets a SwitchTypeEvent change the business and open a scheme, and it is undone in
 * onDestroy.
 */
package com.didi.sdk.app;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.didi.drouter.api.DRouter;
import com.didi.passenger.R;
import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr;
import com.didi.sdk.global.arch.androidbootflow.model.AndroidStage;
import com.didi.sdk.global.arch.androidbootflow.model.layer.AndroidBootModule;
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo;
import com.didi.sdk.app.business.ISaTabDelegate;
import com.didi.sdk.events.SwitchTypeEvent;
import com.didiglobal.performance.startup.StartupTimeTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher: hosts the home tabs that the {@link ISaTabDelegate} providers hand out by alias
 * ({@code tab_home} first), and switches business when a {@link SwitchTypeEvent} asks.
 */
public class MainActivityImplV2 extends AppCompatActivity {
    public static final String TAB_HOME = "tab_home";
    public static final String TAB_ACTIVITY = "tab_activity";

    private static final String STATE_CURRENT_TAB = "current_tab";

    private String currentTab;

    /** Whether the program may draw over other apps (always on before Android 6). */
    public static boolean hasOverlayWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After a restore, this alias names the fragment that the fragment manager has brought
            // back, so showTab can hide it.
            currentTab = savedInstanceState.getString(STATE_CURRENT_TAB);
        }
        StartupTimeTracker.INSTANCE.onMainActivityCreate();
        // The same memo, carrying this activity under LAUNCH_ACTIVITY, is passed to both the
        // PRELOAD and the ONSCREEN stages.
        BootMemo memo = new BootMemo().put(AndroidBootModule.LAUNCH_ACTIVITY, this);
        AndroidBootMgr.Companion.getInstance().performStage(AndroidStage.PRELOAD, memo);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_tab_home).setOnClickListener(v -> switchTab(TAB_HOME));
        findViewById(R.id.main_tab_activity).setOnClickListener(v -> switchTab(TAB_ACTIVITY));
        EventBus.getDefault().register(this);
        StartupTimeTracker.INSTANCE.onInitDataLoadStart();
        // Home is shown even after a restore. With tab_activity restored, that fragment is hidden
        // and the restored home fragment is shown again rather than added a second time.
        showTab(TAB_HOME);
        // the home is shown once its first frame is drawn
        getWindow().getDecorView().post(() ->
                AndroidBootMgr.Companion.getInstance().performStage(AndroidStage.ONSCREEN, memo));
    }

    /** A tab's provider decides whether the host may switch to it now. */
    public void switchTab(String alias) {
        ISaTabDelegate tab = DRouter.build(ISaTabDelegate.class).setAlias(alias).getService();
        // A missing provider, a provider that refuses, or a tap on the tab already shown all leave
        // the screen unchanged.
        if (tab != null && tab.canSwitch() && !alias.equals(currentTab)) {
            showTab(alias);
        }
    }

    private void showTab(String alias) {
        ISaTabDelegate tab = DRouter.build(ISaTabDelegate.class).setAlias(alias).getService();
        if (tab == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On the first show currentTab is null, so there is nothing to hide.
        Fragment shown = currentTab == null ? null : getSupportFragmentManager().findFragmentByTag(currentTab);
        if (shown != null) {
            transaction.hide(shown);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(alias);
        // The provider's fragment is added only when no fragment has that tag yet; later switches
        // only show it, which keeps its state.
        if (fragment == null) {
            transaction.add(R.id.main_tab_container, tab.getFragment(), alias);
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the change at once, so the next findFragmentByTag sees this fragment
        // before currentTab moves.
        transaction.commitNow();
        currentTab = alias;
        // The tab alias also serves as the current business name.
        SuperAppBusinessManager.setCurrentBusiness(alias);
    }

    public String getCurrentTab() {
        return currentTab;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore which tag is currently shown.
        outState.putString(STATE_CURRENT_TAB, currentTab);
    }

    @Subscribe
    public void onSwitchType(SwitchTypeEvent event) {
        // The business is set even when no scheme comes, and no tab changes here.
        SuperAppBusinessManager.setCurrentBusiness(event.type);
        if (event.scheme != null && !event.scheme.isEmpty()) {
            DRouter.build(event.scheme).putExtras(event.extraBundle).start(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered so the bus stops delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // the first focus with the home shown ends the start-up session (later ones find none)
            StartupTimeTracker.INSTANCE.onMainActivityWindowFocusChanged();
            StartupTimeTracker.INSTANCE.onInitDataLoadEnd(true);
        }
    }
}
