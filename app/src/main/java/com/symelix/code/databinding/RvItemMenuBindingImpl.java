/*
 * Binds one menu row to a MenuInfo. executeBindings reads its text and drawable id and hands them
 * to the title view and, through ImageViewAdapter.setDrawable, to the icon. setMenuInfo sets dirty
 * bit 0x1 and invalidateAll sets 0x2. The pass runs when either bit is set, and it takes and
 * clears the flags under a lock first.
 */
package com.symelix.code.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import adapters.ImageViewAdapter;

public class RvItemMenuBindingImpl extends RvItemMenuBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No views are looked up by id: all three slots of the mapBindings array (card in 0, icon
        // in 1, title in 2) hold views whose tags the constructor then clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.ImageView icon;

    /**
     * Starts with every bit set (-1); invalidateAll in the constructor replaces it with 0x2.
     */
    public long dirtyFlags = -1;
    public RvItemMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public RvItemMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 2 is the menuInfo variable. Other ids return false, and a non-MenuInfo value throws
        // ClassCastException from the cast.
        if (2 == variableId) {
            setMenuInfo((com.symelix.code.data.MenuInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMenuInfo(@Nullable com.symelix.code.data.MenuInfo menuInfo) {
        this.menuInfo = menuInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock, so a setter call during
            // the pass leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.symelix.code.data.MenuInfo menuInfo = this.menuInfo;
        java.lang.String menuInfoText = null;
        int menuInfoDrawableId = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null menuInfo leaves the text null and the drawable id 0, and both are still
                // passed to the views below.
                if (menuInfo != null) {
                    // read menuInfo.text
                    menuInfoText = menuInfo.getText();
                    // read menuInfo.drawableId
                    menuInfoDrawableId = menuInfo.getDrawableId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewAdapter.setDrawable(this.icon, menuInfoDrawableId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, menuInfoText);
        }
    }
}
