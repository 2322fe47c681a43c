/*
 * Abstract binding of activity_chat. The subclass finds the title bar, message list, send view,
 * input field and input layout and passes them in that order to the constructor, which keeps each
 * as a final public field. tvSend and layoutInput are typed as plain View, so only View methods
 * reach them through this class.
 */
package com.symelix.code.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_chat that ChatActivity uses.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {
    public final com.symelix.code.widget.TitleView titleBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.view.View tvSend;
    public final android.widget.EditText etContent;
    public final android.view.View layoutInput;

    protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.symelix.code.widget.TitleView titleBar
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.view.View tvSend
            , android.widget.EditText etContent
            , android.view.View layoutInput
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.tvSend = tvSend;
        this.etContent = etContent;
        this.layoutInput = layoutInput;
    }
}
