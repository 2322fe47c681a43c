/*
 * Declares the base for a question-and-answer row binding, keeping public references to its card,
 * a ConstraintLayout stored as root, and the question and answer text views; it declares no data
 * variable or setter.
 */
package com.symelix.code.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RvItemQaBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView card;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView answer;
    public final android.widget.TextView question;

    /**
     * Parameters come in a different order from the field declarations.
     */
    public RvItemQaBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout root
            , androidx.cardview.widget.CardView card
            , android.widget.TextView question
            , android.widget.TextView answer
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.card = card;
        this.question = question;
        this.answer = answer;
    }
}
