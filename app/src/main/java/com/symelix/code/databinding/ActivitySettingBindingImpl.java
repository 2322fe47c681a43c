/*
 * Binds activity_setting, a layout with no variables, so its job ends once the views are found and
 * stored. The public constructor has mapBindings walk the root's view tree into an eleven-slot
 * array, with the root in slot 0 and the ten ids below in slots 1 to 10. The second constructor
 * casts those slots into the base fields in the same order, then marks the binding dirty.
 * dirtyFlags is the only mutable state, and the instance lock guards it.
 */
package com.symelix.code.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symelix.code.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 10 are found by id. Slot 0, the root, is found through its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.logout_button, 2);
        sViewsWithIds.put(R.id.user_protocol_item, 3);
        sViewsWithIds.put(R.id.user_privacy_item, 4);
        sViewsWithIds.put(R.id.update_item, 5);
        sViewsWithIds.put(R.id.ad_setting_container, 6);
        // Slot 7 is cast to SwitchButton, so the view with this id must be that widget, or
        // construction fails with a ClassCastException.
        sViewsWithIds.put(R.id.ad_switch, 7);
        sViewsWithIds.put(R.id.empty_item, 8);
        sViewsWithIds.put(R.id.web_link_item, 9);
        sViewsWithIds.put(R.id.version_text, 10);
    }

    public long dirtyFlags = -1;
    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.symelix.code.widget.TitleView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last so the fields are set before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so running the bindings only clears the flag, and
            // hasPendingBindings then returns false.
            dirtyFlags = 0;
        }
    }
}
