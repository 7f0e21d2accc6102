/*
 * Plain data holder for one launcher grid item: a title, an icon resource id, and the activity
 * class to open, which may be null.
 */
package com.qx.model;

public class AppItem {

    private int iconRes;
    private String title;
    private Class activityClass;

    public Class getActivityClass() {
        return activityClass;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

}
