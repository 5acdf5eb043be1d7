package com.didi.sdk.sidebar.model;

/**
 * One row of the sidebar: its component name (see ComponentType) and the text it shows.
 */
public class SidebarItem {
    private final String name;
    private final String title;

    public SidebarItem(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
