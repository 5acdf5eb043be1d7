/*
 * Checks that SettingsSwitchView passes only user toggles to its listener: two setChecked(true)
 * calls record nothing, while toggling the inner Switch records exactly one change.
 */
package com.didi.sdk.sidebar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Switch;

import com.didi.sdk.app.Program;
import com.didi.sdk.sidebar.view.SettingsSwitchView;
import com.nornefen.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SidebarViewsTest {

    @Test
    public void settingsSwitchTellsOnlyTheUsersToggles() {
        Activity host = Program.launch();
        SettingsSwitchView row = new SettingsSwitchView(host);
        row.setTitle("Trip sharing");
        List<Boolean> told = new ArrayList<>();
        row.setOnCheckedChangeListener((button, checked) -> told.add(checked));

        // Both programmatic calls leave told empty, including the second, which changes nothing.
        row.setChecked(true);
        row.setChecked(true);
        assertEquals(0, told.size());
        ((Switch) row.findViewById(R.id.sidebar_setting_switch)).toggle();
        assertEquals(1, told.size());
        assertEquals(false, told.get(0));
    }
}
