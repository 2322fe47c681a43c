package com.symelix.code.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.symelix.code.R;

/**
 * Holds the top tip's title and text views. The parameter order (text, then title) is the one
 * LayoutTopTipBindingImpl passes.
 */
public abstract class LayoutTopTipBinding extends ViewDataBinding {
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvTitle;

    /**
     * Both views are stored as given, and nothing here checks them for null.
     */
    protected LayoutTopTipBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView tvContent
            , android.widget.TextView tvTitle
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    /**
     * Inflated with no parent and not attached, so the caller must add the root view itself.
     */
    @NonNull
    public static LayoutTopTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.layout_top_tip, null, false, null);
    }
}
