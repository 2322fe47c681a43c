/*
 * Gives final references to the empty-state layout's views: a default area with its text and
 * image, an action button, a message and icon, and a hint area. The binding is made either by
 * inflating the layout or by binding an existing view. The home screen reaches its included copy
 * the second way.
 */
package com.symelix.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symelix.code.R;

/**
 * Holds the views of layout_empty. EmptyView uses the first three; HomeFragment, which includes the
 * layout as emptyLayout, uses the other four.
 */
public abstract class LayoutEmptyBinding extends ViewDataBinding {
    public final android.view.View defaultView;
    public final android.widget.TextView tvEmpty;
    public final android.widget.ImageView ivEmpty;
    public final android.widget.TextView actionButton;
    public final android.widget.TextView messageView;
    public final android.widget.ImageView iconView;
    public final android.view.View hintLayout;

    protected LayoutEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View defaultView
            , android.widget.TextView tvEmpty
            , android.widget.ImageView ivEmpty
            , android.widget.TextView actionButton
            , android.widget.TextView messageView
            , android.widget.ImageView iconView
            , android.view.View hintLayout
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.defaultView = defaultView;
        this.tvEmpty = tvEmpty;
        this.ivEmpty = ivEmpty;
        this.actionButton = actionButton;
        this.messageView = messageView;
        this.iconView = iconView;
        this.hintLayout = hintLayout;
    }

    @NonNull
    public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Unlike the screen bindings, this one takes a parent and an attach flag, so a non-null
        // parent's layout params are applied to the root.
        return inflateInternal(inflater, R.layout.layout_empty, root, attachToRoot, null);
    }

    @NonNull
    public static LayoutEmptyBinding bind(@NonNull View view) {
        // The layout id tells the library which binding class to create for the given view.
        return (LayoutEmptyBinding) bind(null, view, R.layout.layout_empty);
    }
}
