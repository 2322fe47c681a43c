/*
 * Declares the base for a chat-row binding. It keeps public references to the name, the avatar,
 * two message layouts and the left and right content and time views, plus the Feedback most
 * recently bound. Subclasses supply the views through the constructor and implement setFeedback,
 * which RvItemChatBindingImpl uses to store the value and schedule a rebind.
 */
package com.symelix.code.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.symelix.code.data.Feedback;

public abstract class RvItemChatBinding extends ViewDataBinding {
    public final android.widget.ImageView avatar;
    public final android.widget.TextView leftContent;
    public final android.widget.LinearLayout leftLayout;
    public final android.widget.TextView leftTime;
    public final android.widget.TextView name;
    public final android.widget.TextView rightContent;
    public final android.widget.LinearLayout rightLayout;
    public final android.widget.TextView rightTime;
    public Feedback feedback;

    /**
     * Parameters arrive in a different order from the field declarations, and each is assigned by
     * name, so callers must follow this parameter order, not the field order.
     */
    public RvItemChatBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView name
            , android.widget.ImageView avatar
            , android.widget.LinearLayout leftLayout
            , android.widget.LinearLayout rightLayout
            , android.widget.TextView leftContent
            , android.widget.TextView leftTime
            , android.widget.TextView rightContent
            , android.widget.TextView rightTime
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.avatar = avatar;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.leftContent = leftContent;
        this.leftTime = leftTime;
        this.rightContent = rightContent;
        this.rightTime = rightTime;
    }
    public abstract void setFeedback(@Nullable Feedback feedback);
}
