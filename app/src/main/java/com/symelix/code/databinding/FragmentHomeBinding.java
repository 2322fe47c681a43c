/*
 * Gives the home screen final references to its title bar, list, swipe-to-refresh container,
 * header row, refresh and add buttons. It also holds a nested binding for the empty-state layout.
 * The static inflate builds the whole tree and its binding in one call.
 */
package com.symelix.code.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.symelix.code.R;

/**
 * Holds the views of fragment_home that HomeFragment uses.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final com.symelix.code.widget.TitleView titleView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final android.view.View headerLayout;
    public final android.view.View refreshButton;
    public final android.view.View addButton;
    /**
     * This is a binding rather than a view, so the empty layout's own views are reached through
     * it, for example emptyLayout.tvEmpty.
     */
    public final LayoutEmptyBinding emptyLayout;

    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.symelix.code.widget.TitleView titleView
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
            , android.view.View headerLayout
            , android.view.View refreshButton
            , android.view.View addButton
            , LayoutEmptyBinding emptyLayout
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.headerLayout = headerLayout;
        this.refreshButton = refreshButton;
        this.addButton = addButton;
        this.emptyLayout = emptyLayout;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container and the caller must add it; the last null means no binding component.
        return inflateInternal(inflater, R.layout.fragment_home, null, false, null);
    }
}
