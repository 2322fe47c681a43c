package com.symelix.code;

/**
 * Layout resource ids. The named fields are the ones used by DataBinderMapperImpl and its
 * InnerLayoutIdLookup table, and changing one of their values changes which binding is chosen for
 * a layout. The fields named layout_<number> are not referenced by the mapper. rv_item_sms is
 * declared first but holds the highest value, so the declaration order does not follow the values.
 */
public final class R$layout {

    public static int rv_item_sms = 2131427635;

    public static int activity_base_web = 2131427356;

    public static int activity_chat = 2131427357;

    public static int activity_main = 2131427358;

    public static int activity_rules = 2131427359;

    public static int activity_setting = 2131427360;

    public static int activity_splash = 2131427361;

    public static int layout_2131427379 = 2131427379;

    public static int layout_2131427380 = 2131427380;

    public static int layout_2131427381 = 2131427381;

    public static int dialog_help = 2131427382;

    public static int layout_2131427383 = 2131427383;

    public static int layout_2131427384 = 2131427384;

    public static int dialog_login = 2131427385;

    public static int dialog_pro = 2131427386;

    public static int layout_2131427387 = 2131427387;

    public static int layout_2131427389 = 2131427389;

    public static int fragment_home = 2131427390;

    public static int fragment_mine = 2131427391;

    public static int layout_empty = 2131427568;

    public static int layout_title = 2131427569;

    public static int layout_top_tip = 2131427570;

    public static int layout_2131427630 = 2131427630;

    public static int rv_item_chat = 2131427631;

    public static int rv_item_menu = 2131427632;

    public static int rv_item_qa = 2131427633;

    public static int rv_item_reward = 2131427634;
}
