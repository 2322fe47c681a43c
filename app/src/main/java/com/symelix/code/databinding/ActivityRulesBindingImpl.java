/*
 * Binds activity_rules, which has no variables or expressions. mapBindings fills a fourteen-slot
 * array from the root's view tree: slot 0 holds the root and slots 1 to 13 the ids listed below.
 * The second constructor casts each slot into the base constructor argument of the same position.
 * The dirty flag then follows one cycle: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it, always under the instance lock.
 */
package com.symelix.code.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symelix.code.R;

public class ActivityRulesBindingImpl extends ActivityRulesBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 13 are found by id. Slot 0, the root, is found through its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.et_label_prefix, 2);
        // Each prefix id sits one slot before its suffix. Slots 2 to 9 run label, phone, code,
        // address, and the constructor casts rely on that order.
        sViewsWithIds.put(R.id.et_label_suffic, 3);
        sViewsWithIds.put(R.id.et_phone_prefix, 4);
        sViewsWithIds.put(R.id.et_phone_suffic, 5);
        sViewsWithIds.put(R.id.et_code_prefix, 6);
        sViewsWithIds.put(R.id.et_code_suffic, 7);
        sViewsWithIds.put(R.id.et_address_prefix, 8);
        sViewsWithIds.put(R.id.et_address_suffic, 9);
        sViewsWithIds.put(R.id.et_verify, 10);
        sViewsWithIds.put(R.id.reset_rules, 11);
        sViewsWithIds.put(R.id.save_rules, 12);
        sViewsWithIds.put(R.id.tv_explain, 13);
    }

    public long dirtyFlags = -1;
    public ActivityRulesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root plus the thirteen ids above; adding a view to the map means raising this
        // count and adding a cast together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityRulesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.symelix.code.widget.TitleView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which here only clears the flag.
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
            // Accepts any id, since the layout has no variables.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
