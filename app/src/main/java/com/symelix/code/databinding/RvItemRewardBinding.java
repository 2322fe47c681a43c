/*
 * Declares the base for a reward row binding, keeping its ConstraintLayout root and the reward
 * text view as public fields; it declares no data variable.
 */
package com.symelix.code.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RvItemRewardBinding extends ViewDataBinding {
    public final android.widget.TextView rewardText;
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public RvItemRewardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout root
            , android.widget.TextView rewardText
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.rewardText = rewardText;
    }
}
