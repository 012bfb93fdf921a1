/*
 * Describes one drawer menu entry: a title and two drawable ids, one for the normal state and one
 * for the checked state, all fixed at construction.
 */
package com.zentarix.www.quickfix.beans;

/**
 * Bean 侧滑菜单项
 */
public class MenuListBean {
    private int iconResID;
    private int iconCheckedResID;//选中时的图标
    private String title;

    public MenuListBean(int iconResID, int iconCheckedResID, String title) {
        this.iconResID = iconResID;
        this.iconCheckedResID = iconCheckedResID;
        this.title = title;
    }

    /**
     * The drawer tells tapped entries apart by this id.
     */
    public int getIconResID() {
        return iconResID;
    }

    public int getIconCheckedResID() {
        return iconCheckedResID;
    }

    public String getTitle() {
        return title;
    }
}
