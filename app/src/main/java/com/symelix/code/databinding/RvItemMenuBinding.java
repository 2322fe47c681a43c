/*
 * Declares the base for a menu-row binding, holding its title text view and the MenuInfo last
 * bound, and leaves setMenuInfo to subclasses.
 */
package com.symelix.code.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symelix.code.data.MenuInfo;

abstract public class RvItemMenuBinding extends ViewDataBinding {
    public final android.widget.TextView title;
    public MenuInfo menuInfo;

    public RvItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView title
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }
    public abstract void setMenuInfo(@Nullable MenuInfo menuInfo);
}
