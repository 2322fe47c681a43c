/*
 * Wires an item layout of fifteen views into its base class and binds no data. The constructor
 * fills a 15-slot array, passes 14 views to the base, keeps the root LinearLayout itself, tags the
 * root and invalidates. Each rebind only clears the dirty flag.
 */
package com.symelix.code.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symelix.code.R;

public class RvItemSmsBindingImpl extends RvItemSmsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each of the fourteen ids gets its own slot from 1 to 14, and slot 0 is the root
        // LinearLayout. The actionButton, leftButton and rightButton views are cast to
        // RoundCornerButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerTitle, 1);
        sViewsWithIds.put(R.id.headerSubtitle, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.card, 4);
        sViewsWithIds.put(R.id.cardContent, 5);
        sViewsWithIds.put(R.id.contentTitle, 6);
        sViewsWithIds.put(R.id.contentText, 7);
        sViewsWithIds.put(R.id.detailLabel, 8);
        sViewsWithIds.put(R.id.detailValue, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.footerText, 11);
        sViewsWithIds.put(R.id.actionButton, 12);
        sViewsWithIds.put(R.id.leftButton, 13);
        sViewsWithIds.put(R.id.rightButton, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout root;

    /**
     * Set to -1 so every bit reads as pending; invalidateAll then sets it to 0x1.
     */
    public long dirtyFlags = -1;
    public RvItemSmsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public RvItemSmsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's parameter order, not by slot number, so a new
        // id needs its slot added here in the matching position as well as in the map above.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.symelix.code.widget.RoundCornerButton) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (com.symelix.code.widget.RoundCornerButton) bindings[14]
            , (com.symelix.code.widget.RoundCornerButton) bindings[13]
            , (android.view.View) bindings[10]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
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
            // Reports success for any id and stores nothing.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings false until the next invalidateAll.
            dirtyFlags = 0;
        }
    }
}
