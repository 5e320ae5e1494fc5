// Stand-in for the SwipeMenuListView library, written for this app: only the members the app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a row's menu: a title on a background, width in pixels, title size in sp. */
public class SwipeMenuItem {
    private final Context context;
    private String title;
    private int titleSize = 16;
    private int titleColor = 0xFFFFFFFF;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleSize(int sp) {
        this.titleSize = sp;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int px) {
        this.width = px;
    }

    public int getWidth() {
        return width;
    }
}
