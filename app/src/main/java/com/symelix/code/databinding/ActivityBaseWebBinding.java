/*
 * Abstract binding of activity_base_web. The subclass maps the layout's views and passes them to
 * this constructor, which keeps them as final fields, so the activity reaches the title bar, web
 * container and progress bar without lookups.
 */
package com.symelix.code.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_base_web that BaseWebActivity uses.
 */
public abstract class ActivityBaseWebBinding extends ViewDataBinding {
    public final com.symelix.code.widget.TitleView titleView;
    public final android.view.ViewGroup webContainer;
    public final android.widget.ProgressBar progressBar;

    protected ActivityBaseWebBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.symelix.code.widget.TitleView titleView
            , android.view.ViewGroup webContainer
            , android.widget.ProgressBar progressBar
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.webContainer = webContainer;
        this.progressBar = progressBar;
    }
}
