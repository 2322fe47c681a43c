/*
 * Gives the login dialog final references to its two login buttons, the agreement checkbox and the
 * agreement text, set once by a subclass through the protected constructor.
 */
package com.symelix.code.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_login that LoginDialog uses.
 */
public abstract class DialogLoginBinding extends ViewDataBinding {
    public final android.view.View btnPasswordLogin;
    public final android.view.View btnCodeLogin;
    public final android.widget.CompoundButton cbAgreement;
    public final android.widget.TextView tvAgreement;

    /**
     * Argument order must match the subclass's casts; both buttons are plain Views, so swapping
     * them still compiles but binds the wrong one.
     */
    protected DialogLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View btnPasswordLogin
            , android.view.View btnCodeLogin
            , android.widget.CompoundButton cbAgreement
            , android.widget.TextView tvAgreement
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPasswordLogin = btnPasswordLogin;
        this.btnCodeLogin = btnCodeLogin;
        this.cbAgreement = cbAgreement;
        this.tvAgreement = tvAgreement;
    }
}
