package com.symelix.code;

/**
 * String resource ids. Each field name equals the field's value, and the fields are declared out
 * of numeric order. The fields are static but not final, so the compiler cannot inline them and
 * every use reads the field at runtime. A duplicate value in this class would make two names point
 * to the same string.
 */
public final class R$string {

    public static int string_2131755144 = 2131755144;

    public static int string_2131755145 = 2131755145;

    public static int string_2131755148 = 2131755148;

    public static int string_2131755160 = 2131755160;

    public static int string_2131755249 = 2131755249;

    public static int string_2131755250 = 2131755250;

    public static int string_2131755251 = 2131755251;

    public static int string_2131755252 = 2131755252;

    public static int string_2131755253 = 2131755253;

    public static int string_2131755254 = 2131755254;

    public static int string_2131755255 = 2131755255;

    public static int string_2131755256 = 2131755256;

    public static int string_2131755257 = 2131755257;

    public static int string_2131755258 = 2131755258;

    public static int string_2131755265 = 2131755265;

    public static int string_2131755269 = 2131755269;

    public static int string_2131755274 = 2131755274;

    public static int string_2131755276 = 2131755276;

    public static int string_2131755278 = 2131755278;

    public static int string_2131755279 = 2131755279;

    public static int string_2131755281 = 2131755281;

    public static int string_2131755289 = 2131755289;

    public static int string_2131755291 = 2131755291;

    public static int string_2131755292 = 2131755292;

    public static int string_2131755470 = 2131755470;

    public static int string_2131755473 = 2131755473;

    public static int string_2131755035 = 2131755035;

    public static int string_2131755474 = 2131755474;

    public static int string_2131755036 = 2131755036;

    public static int string_2131755477 = 2131755477;

    public static int string_2131755037 = 2131755037;

    public static int string_2131755478 = 2131755478;

    public static int string_2131755040 = 2131755040;

    public static int string_2131755479 = 2131755479;

    public static int string_2131755042 = 2131755042;

    public static int string_2131755482 = 2131755482;

    public static int string_2131755054 = 2131755054;

    public static int string_2131755485 = 2131755485;

    public static int string_2131755060 = 2131755060;

    public static int string_2131755061 = 2131755061;

    public static int string_2131755063 = 2131755063;

    public static int string_2131755067 = 2131755067;

    public static int string_2131755069 = 2131755069;

    public static int string_2131755075 = 2131755075;

    public static int string_2131755076 = 2131755076;

    public static int string_2131755078 = 2131755078;

    public static int string_2131755084 = 2131755084;

    public static int string_2131755085 = 2131755085;

    public static int string_2131755128 = 2131755128;

    public static int string_2131755132 = 2131755132;

    public static int string_2131755134 = 2131755134;

    public static int string_2131755136 = 2131755136;

    public static int string_2131755137 = 2131755137;

    public static int string_2131755138 = 2131755138;

    public static int string_2131755139 = 2131755139;

    public static int string_2131755141 = 2131755141;

    public static int string_2131755142 = 2131755142;

    public static int string_2131755143 = 2131755143;
}
