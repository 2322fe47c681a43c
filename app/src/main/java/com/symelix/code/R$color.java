package com.symelix.code;

/**
 * Colour resource ids. Each field name repeats the field's own value, so renaming a field does not
 * change the id it holds.
 */
public final class R$color {

    public static int color_2131034162 = 2131034162;

    public static int color_2131034166 = 2131034166;

    public static int color_2131034778 = 2131034778;

    public static int color_2131034791 = 2131034791;

    public static int color_2131034817 = 2131034817;

    public static int color_2131034892 = 2131034892;
}
