/*
 * Abstract binding of activity_rules, holding its thirteen views as final public fields. The
 * subclass passes them to the constructor in a fixed order: the title layout, then prefix and
 * suffix edit pairs for label, phone, code and address, then the verify field, the reset and save
 * views and the explain text. Each pair's prefix comes before its suffix. Any change to this order
 * must be matched in the subclass casts, since arguments of the same type would be swapped
 * silently.
 */
package com.symelix.code.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_rules that RulesActivity uses.
 */
public abstract class ActivityRulesBinding extends ViewDataBinding {
    public final com.symelix.code.widget.TitleView titleLayout;
    public final android.widget.EditText etLabelPrefix;
    public final android.widget.EditText etLabelSuffic;
    public final android.widget.EditText etPhonePrefix;
    public final android.widget.EditText etPhoneSuffic;
    public final android.widget.EditText etCodePrefix;
    public final android.widget.EditText etCodeSuffic;
    public final android.widget.EditText etAddressPrefix;
    public final android.widget.EditText etAddressSuffic;
    public final android.widget.EditText etVerify;
    /**
     * The reset and save controls are plain Views, so only click handling and visibility reach
     * them through this class.
     */
    public final android.view.View resetRules;
    public final android.view.View saveRules;
    public final android.widget.TextView tvExplain;

    protected ActivityRulesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.symelix.code.widget.TitleView titleLayout
            , android.widget.EditText etLabelPrefix
            , android.widget.EditText etLabelSuffic
            , android.widget.EditText etPhonePrefix
            , android.widget.EditText etPhoneSuffic
            , android.widget.EditText etCodePrefix
            , android.widget.EditText etCodeSuffic
            , android.widget.EditText etAddressPrefix
            , android.widget.EditText etAddressSuffic
            , android.widget.EditText etVerify
            , android.view.View resetRules
            , android.view.View saveRules
            , android.widget.TextView tvExplain
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLayout = titleLayout;
        this.etLabelPrefix = etLabelPrefix;
        this.etLabelSuffic = etLabelSuffic;
        this.etPhonePrefix = etPhonePrefix;
        this.etPhoneSuffic = etPhoneSuffic;
        this.etCodePrefix = etCodePrefix;
        this.etCodeSuffic = etCodeSuffic;
        this.etAddressPrefix = etAddressPrefix;
        this.etAddressSuffic = etAddressSuffic;
        this.etVerify = etVerify;
        this.resetRules = resetRules;
        this.saveRules = saveRules;
        this.tvExplain = tvExplain;
    }
}
