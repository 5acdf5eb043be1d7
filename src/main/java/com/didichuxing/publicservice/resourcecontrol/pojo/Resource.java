package com.didichuxing.publicservice.resourcecontrol.pojo;

import java.io.Serializable;

/** One resource to show: its id, title, image and link. */
public class Resource implements Serializable {
    public int activityId;
    public String title;
    public String image;
    public String link;
}
