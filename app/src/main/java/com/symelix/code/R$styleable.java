package com.symelix.code;

/**
 * Attribute arrays and indices into them. An index field named attrs_X_n is meant to select
 * position n of the array attrs_X.
 */
public final class R$styleable {

    // Attribute indices within attrs_2130903092 and attrs_2130903789
    public static int attrs_2130903092_21 = 21;

    /**
     * This field has no initializer, so its value is the Java default 0, which is index 0.
     */
    public static int attrs_2130903789_0;

    public static int attrs_2130903789_1 = 1;

    public static int attrs_2130903789_3 = 3;

    /**
     * This field also defaults to 0, which is index 0 of attrs_2130903092.
     */
    public static int attrs_2130903092_0;

    public static int attrs_2130903092_1 = 1;

    public static int attrs_2130903092_2 = 2;

    public static int attrs_2130903092_3 = 3;

    public static int attrs_2130903092_4 = 4;

    public static int attrs_2130903092_5 = 5;

    public static int attrs_2130903092_6 = 6;

    public static int attrs_2130903092_7 = 7;

    public static int attrs_2130903092_8 = 8;

    public static int attrs_2130903092_9 = 9;

    public static int attrs_2130903092_10 = 10;

    public static int attrs_2130903092_11 = 11;

    public static int attrs_2130903092_12 = 12;

    public static int attrs_2130903092_13 = 13;

    public static int attrs_2130903092_14 = 14;

    public static int attrs_2130903092_15 = 15;

    public static int attrs_2130903092_16 = 16;

    public static int attrs_2130903092_17 = 17;

    public static int attrs_2130903092_18 = 18;

    public static int attrs_2130903092_19 = 19;

    public static int attrs_2130903092_20 = 20;

    /**
     * Each array lists attribute resource ids, and an index field is an offset into one of these
     * arrays. Reordering the elements of an array therefore breaks every index that points into
     * it.
     */
    public static int[] attrs_2130903096 = {2130903096, 2130903097, 2130903098, 2130903099, 2130903100, 2130903102,
            2130903103, 2130903104, 2130903105, 2130903106, 2130903107};

    public static int[] attrs_2130903191 = {2130903191, 2130903192, 2130903193, 2130903194, 2130903195, 2130903196,
            2130903197, 2130903198, 2130903199, 2130903200, 2130903201};

    /**
     * The first nine entries are lower than the rest and the last two are in the same range as
     * this module's other attribute ids. Each index used with this array must stay within 0..10.
     */
    public static int[] attrs_16842766 = {16842766, 16842901, 16842904, 16842927, 16842970, 16842971, 16843033,
            16843087, 16843131, 2130904066, 2130904069};

    public static int[] attrs_2130903247 = {2130903247, 2130903414, 2130903530, 2130903576, 2130903577, 2130903794,
            2130903797, 2130903947, 2130903948, 2130904008, 2130904012, 2130904042, 2130904048};

    /**
     * This array has 22 entries, so the index fields attrs_2130903092_0 through
     * attrs_2130903092_21 cover it exactly.
     */
    public static int[] attrs_2130903092 = {2130903092, 2130903119, 2130903120, 2130903121, 2130903474, 2130904146,
            2130904188, 2130904198, 2130904199, 2130904201, 2130904204, 2130904205, 2130904207, 2130904211, 2130904212,
            2130904213, 2130904214, 2130904215, 2130904216, 2130904217, 2130904223, 2130904232};

    /**
     * This array has 4 entries at indices 0..3. Index fields are declared for 0, 1 and 3, but
     * there is none for 2.
     */
    public static int[] attrs_2130903789 = {2130903789, 2130904005, 2130904006, 2130904235};
}
