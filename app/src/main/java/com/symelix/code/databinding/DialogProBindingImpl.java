/*
 * Builds the purchase dialog binding from an inflated view tree. mapBindings uses the id-to-slot
 * table to fill an eleven-slot array, with slot 0 as the root. The constructor casts slots 1 to 10
 * into the parent's fields in table order. A single dirty flag tracks pending rebinds, and with no
 * variables or observed fields, a rebind only clears it.
 */
package com.symelix.code.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symelix.code.R;

public class DialogProBindingImpl extends DialogProBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 10 are found by id. Slot 0, the root, is found through its tag.
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here are the array indexes the constructor reads; changing one without
        // its cast hands the wrong view to a field.
        sViewsWithIds.put(R.id.btn_pay, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_protocol, 3);
        sViewsWithIds.put(R.id.type_one_check, 4);
        sViewsWithIds.put(R.id.type_two_check, 5);
        sViewsWithIds.put(R.id.type_one_layout, 6);
        sViewsWithIds.put(R.id.type_two_layout, 7);
        sViewsWithIds.put(R.id.protocol_layout, 8);
        sViewsWithIds.put(R.id.protocol_check, 9);
        sViewsWithIds.put(R.id.tv_price, 10);
    }

    public long dirtyFlags = -1;
    public DialogProBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root slot plus the ten table slots, so it must be one more than the highest
        // slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public DialogProBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.CompoundButton) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
            // Accepts any id and keeps nothing, so setting a variable never changes the views.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is watched and this never asks for a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
