/*
 * Abstract binding of activity_main. The subclass passes the status bar, the view pager, the two
 * tab views and their two icons to the constructor in that order, and each is kept as a final
 * public field. The tab containers are plain Views while the icons are ImageViews, so image
 * changes go through ivHome and ivSetting.
 */
package com.symelix.code.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_main that MainActivity uses.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    public final android.view.View statusBar;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    public final android.view.View tabHome;
    public final android.view.View tabSetting;
    public final android.widget.ImageView ivHome;
    public final android.widget.ImageView ivSetting;

    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View statusBar
            , androidx.viewpager2.widget.ViewPager2 viewPager
            , android.view.View tabHome
            , android.view.View tabSetting
            , android.widget.ImageView ivHome
            , android.widget.ImageView ivSetting
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusBar = statusBar;
        this.viewPager = viewPager;
        this.tabHome = tabHome;
        this.tabSetting = tabSetting;
        this.ivHome = ivHome;
        this.ivSetting = ivSetting;
    }
}
