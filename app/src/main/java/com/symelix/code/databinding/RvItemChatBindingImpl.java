/*
 * Binds one chat row to a Feedback. executeBindings reads its content, receive flag and timestamp,
 * shows either the received group or the sent group, and writes the same content and formatted
 * time into both the left and the right text views. setFeedback and setVariable store the value
 * and set one dirty bit, and invalidateAll sets another. executeBindings takes and clears both
 * bits under a lock before it touches any view, which it gets from an 11-slot array built by
 * mapBindings.
 */
package com.symelix.code.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symelix.code.R;

import u5.TimeUtils;

public class RvItemChatBindingImpl extends RvItemChatBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only these four views are found by id, in slots 7 to 10; slots 0 to 6 hold the views
        // whose tags the constructor clears.
        sViewsWithIds.put(R.id.avatar, 7);
        sViewsWithIds.put(R.id.leftLayout, 8);
        sViewsWithIds.put(R.id.rightLayout, 9);
        sViewsWithIds.put(R.id.name, 10);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout receivedGroup;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout sentGroup;

    /**
     * Bit 0x1 means the feedback changed and 0x2 means a full invalidate. executeBindings acts
     * when either is set (mask 0x3). Starting at -1 leaves every bit set until invalidateAll runs.
     */
    public long dirtyFlags = -1;
    public RvItemChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public RvItemChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root FrameLayout, slot 1 the received group and slot 4 the sent group; the
        // left text views sit in slots 3 and 2 and the right ones in slots 6 and 5.
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.receivedGroup = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.receivedGroup.setTag(null);
        this.sentGroup = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.sentGroup.setTag(null);
        this.leftContent.setTag(null);
        this.leftTime.setTag(null);
        this.rightContent.setTag(null);
        this.rightTime.setTag(null);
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
        // Id 1 is the feedback variable. The value is cast, so a non-Feedback object throws
        // ClassCastException, and any other id returns false without storing anything.
        if (1 == variableId) {
            setFeedback((com.symelix.code.data.Feedback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedback(@Nullable com.symelix.code.data.Feedback feedback) {
        this.feedback = feedback;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property listeners for id 1, then requests a rebind so the views update on a
        // later pass rather than immediately.
        notifyPropertyChanged(1);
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
            // Copies and clears the flags in one locked step, so a setFeedback that arrives
            // mid-pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.symelix.code.data.Feedback feedback = this.feedback;
        java.lang.String feedbackContent = null;
        int viewVISIBLEViewGONE1 = 0;
        int feedbackIsReceiveViewGONEViewVISIBLE2 = 0;
        boolean feedbackIsReceive = false;
        long feedbackTimeStamp = 0;
        java.lang.String viewModelGetTime1 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null feedback the defaults stay: content is null, isReceive is false and
                // the timestamp is 0.
                if (feedback != null) {
                    // read feedback.content
                    feedbackContent = feedback.getContent();
                    // read feedback.isReceive
                    feedbackIsReceive = feedback.isReceive();
                    // read feedback.timeStamp
                    feedbackTimeStamp = feedback.getTimeStamp();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(feedbackIsReceive) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read feedback.isReceive() ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONE1 = ((feedbackIsReceive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // the time text is formatted even without a feedback (timestamp 0)
                viewModelGetTime1 = TimeUtils.formatTime(feedbackTimeStamp);
            if((dirtyFlags & 0x3L) != 0) {
                if(!(feedbackIsReceive)) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read !(feedback.isReceive()) ? View.VISIBLE : View.GONE
                feedbackIsReceiveViewGONEViewVISIBLE2 = ((!(feedbackIsReceive)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: isReceive true gives receivedGroup VISIBLE and sentGroup GONE; false, which
        // includes a null feedback, gives the reverse.
        if ((dirtyFlags & 0x3L) != 0) {

            this.receivedGroup.setVisibility(viewVISIBLEViewGONE1);
            this.sentGroup.setVisibility(feedbackIsReceiveViewGONEViewVISIBLE2);
            // Both sides get the same content and time, so the hidden group still holds the
            // current text if visibility flips.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftContent, feedbackContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftTime, viewModelGetTime1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightContent, feedbackContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightTime, viewModelGetTime1);
        }
    }
}
