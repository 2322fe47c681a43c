package com.symelix.code.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_help, which has no bound views or variables.
 */
public abstract class DialogHelpBinding extends ViewDataBinding {
    /**
     * Only the root is held, and the subclass passes 0 local fields.
     */
    protected DialogHelpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
