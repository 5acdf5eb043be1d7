package com.didi.sdk.sidebar;

/**
 * An event for the sidebar, posted on the default EventBus; its type says what the sidebar is
 * asked to do (for example "closeSidebar").
 */
public class SidebarEvent {
    public final String type;

    public SidebarEvent(String type) {
        this.type = type;
    }
}
