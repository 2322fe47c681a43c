package com.symelix.code;

/**
 * Style resource ids. Each field is named after the value it holds.
 */
public final class R$style {

    public static int style_2131820828 = 2131820828;

    public static int style_2131820838 = 2131820838;
}
