/*
 * Gives the profile screen final references to its title bar, menu list, membership and version
 * texts, login and user-info areas, user type and name texts, avatar image and an ad container.
 * The static inflate creates the view tree and this binding together.
 */
package com.symelix.code.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.symelix.code.R;

/**
 * Holds the views of fragment_mine that MineFragment uses.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
    public final com.symelix.code.widget.TitleView titleBar;
    public final androidx.recyclerview.widget.RecyclerView rvMenu;
    public final android.widget.TextView tvVip;
    public final android.view.View loginView;
    public final android.widget.TextView tvVersion;
    /**
     * Typed as ViewGroup rather than View, so callers can add child views to it directly.
     */
    public final android.view.ViewGroup adContainer;
    public final android.view.View userInfoView;
    public final android.widget.TextView tvUserType;
    public final android.widget.TextView tvUserName;
    public final android.widget.ImageView ivAvatar;

    /**
     * Argument order must match the subclass's casts; four TextViews sit among the parameters, so
     * swapping two of them still compiles.
     */
    protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.symelix.code.widget.TitleView titleBar
            , androidx.recyclerview.widget.RecyclerView rvMenu
            , android.widget.TextView tvVip
            , android.view.View loginView
            , android.widget.TextView tvVersion
            , android.view.ViewGroup adContainer
            , android.view.View userInfoView
            , android.widget.TextView tvUserType
            , android.widget.TextView tvUserName
            , android.widget.ImageView ivAvatar
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.rvMenu = rvMenu;
        this.tvVip = tvVip;
        this.loginView = loginView;
        this.tvVersion = tvVersion;
        this.adContainer = adContainer;
        this.userInfoView = userInfoView;
        this.tvUserType = tvUserType;
        this.tvUserName = tvUserName;
        this.ivAvatar = ivAvatar;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller must add the root to its
        // container.
        return inflateInternal(inflater, R.layout.fragment_mine, null, false, null);
    }
}
