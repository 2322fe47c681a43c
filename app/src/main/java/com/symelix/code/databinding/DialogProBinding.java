/*
 * Gives the purchase dialog final references to its pay and close controls, the two option rows
 * and their check marks, the protocol row with its checkbox and text, and the price text. A
 * subclass supplies each view once through the protected constructor.
 */
package com.symelix.code.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_pro that ProPurchaseDialog uses.
 */
public abstract class DialogProBinding extends ViewDataBinding {
    public final android.view.View btnPay;
    public final android.view.View ivClose;
    public final android.widget.TextView tvProtocol;
    public final android.view.View typeOneCheck;
    public final android.view.View typeTwoCheck;
    public final android.view.View typeOneLayout;
    public final android.view.View typeTwoLayout;
    public final android.view.View protocolLayout;
    /**
     * The only CompoundButton here, so it is the one field that can report a checked state.
     */
    public final android.widget.CompoundButton protocolCheck;
    public final android.widget.TextView tvPrice;

    /**
     * Argument order must match the subclass's casts for slots 1 to 10; seven arguments share the
     * plain View type, so a swapped pair still compiles but binds the wrong view.
     */
    protected DialogProBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View btnPay
            , android.view.View ivClose
            , android.widget.TextView tvProtocol
            , android.view.View typeOneCheck
            , android.view.View typeTwoCheck
            , android.view.View typeOneLayout
            , android.view.View typeTwoLayout
            , android.view.View protocolLayout
            , android.widget.CompoundButton protocolCheck
            , android.widget.TextView tvPrice
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPay = btnPay;
        this.ivClose = ivClose;
        this.tvProtocol = tvProtocol;
        this.typeOneCheck = typeOneCheck;
        this.typeTwoCheck = typeTwoCheck;
        this.typeOneLayout = typeOneLayout;
        this.typeTwoLayout = typeTwoLayout;
        this.protocolLayout = protocolLayout;
        this.protocolCheck = protocolCheck;
        this.tvPrice = tvPrice;
    }
}
