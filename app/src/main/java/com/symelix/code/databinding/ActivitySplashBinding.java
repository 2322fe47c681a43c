/*
 * Abstract binding of activity_splash; the constructor keeps the ad container, content layout and
 * logo layout as final public fields. The ad container is typed FrameLayout, so child views can be
 * added to it directly.
 */
package com.symelix.code.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_splash that SplashActivity uses.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
    public final android.widget.FrameLayout adContainer;
    public final android.view.View contentLayout;
    public final android.view.View logoLayout;

    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout adContainer
            , android.view.View contentLayout
            , android.view.View logoLayout
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.contentLayout = contentLayout;
        this.logoLayout = logoLayout;
    }
}
