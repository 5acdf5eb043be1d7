package com.didi.sdk.sidebar.model;

/**
 * One row of the sidebar: its component name (see ComponentType), the text it shows and the link
 * that a navigation row opens (none when empty).
 */
public class SidebarItem {
    private final String name;
    private final String title;
    private final String link;

    public SidebarItem(String name, String title) {
        this(name, title, "");
    }

    public SidebarItem(String name, String title, String link) {
        this.name = name;
        this.title = title;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
