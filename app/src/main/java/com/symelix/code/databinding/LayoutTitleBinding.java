package com.symelix.code.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_title, which has no bound views or variables.
 */
public abstract class LayoutTitleBinding extends ViewDataBinding {
    /**
     * Subclasses pass 0 local fields, since nothing in this layout is observed.
     */
    protected LayoutTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
