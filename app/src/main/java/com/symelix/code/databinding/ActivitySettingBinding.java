/*
 * Abstract binding of activity_setting, keeping its ten views as final public fields that the
 * constructor sets once. The subclass passes them in a fixed order: title bar, logout button,
 * protocol and privacy items, update item, ad setting container, ad switch, empty item, web link
 * item and version text. Most are plain Views, so only the ad switch, typed as SwitchButton, and
 * the version TextView expose more than View methods here.
 */
package com.symelix.code.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_setting that SettingActivity uses.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    public final com.symelix.code.widget.TitleView titleBar;
    public final android.view.View logoutButton;
    public final android.view.View userProtocolItem;
    public final android.view.View userPrivacyItem;
    public final android.view.View updateItem;
    public final android.view.View adSettingContainer;
    /**
     * Typed as SwitchButton so that the widget's own methods need no cast.
     */
    public final com.kyleduo.switchbutton.SwitchButton adSwitch;
    public final android.view.View emptyItem;
    public final android.view.View webLinkItem;
    public final android.widget.TextView versionText;

    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.symelix.code.widget.TitleView titleBar
            , android.view.View logoutButton
            , android.view.View userProtocolItem
            , android.view.View userPrivacyItem
            , android.view.View updateItem
            , android.view.View adSettingContainer
            , com.kyleduo.switchbutton.SwitchButton adSwitch
            , android.view.View emptyItem
            , android.view.View webLinkItem
            , android.widget.TextView versionText
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.logoutButton = logoutButton;
        this.userProtocolItem = userProtocolItem;
        this.userPrivacyItem = userPrivacyItem;
        this.updateItem = updateItem;
        this.adSettingContainer = adSettingContainer;
        this.adSwitch = adSwitch;
        this.emptyItem = emptyItem;
        this.webLinkItem = webLinkItem;
        this.versionText = versionText;
    }
}
