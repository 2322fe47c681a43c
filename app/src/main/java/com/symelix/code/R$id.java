package com.symelix.code;

/**
 * View ids for this module. Each field is named after its own integer value, and the names carry
 * no meaning beyond that value. The declaration order is not sorted, so lookups should go by value
 * and not by position. The fields are public static and not final, so references read the current
 * value instead of a compile-time constant, and any code that reassigns one changes it for every
 * reader. Two fields must never share a value, because view lookup by id would then be ambiguous.
 */
public final class R$id {

    public static int id_2131230945 = 2131230945;

    public static int id_2131231837 = 2131231837;

    public static int id_2131232067 = 2131232067;

    public static int id_2131230947 = 2131230947;

    public static int id_2131231838 = 2131231838;

    public static int id_2131230982 = 2131230982;

    public static int id_2131231843 = 2131231843;

    public static int id_2131230984 = 2131230984;

    public static int id_2131231911 = 2131231911;

    public static int id_2131230986 = 2131230986;

    public static int id_2131231916 = 2131231916;

    public static int id_2131230987 = 2131230987;

    public static int id_2131231953 = 2131231953;

    public static int id_2131230988 = 2131230988;

    public static int id_2131231988 = 2131231988;

    public static int id_2131230989 = 2131230989;

    public static int id_2131231989 = 2131231989;

    public static int id_2131230990 = 2131230990;

    public static int id_2131231990 = 2131231990;

    public static int id_2131230992 = 2131230992;

    public static int id_2131231992 = 2131231992;

    public static int id_2131230993 = 2131230993;

    public static int id_2131231998 = 2131231998;

    public static int id_2131230994 = 2131230994;

    public static int id_2131231999 = 2131231999;

    public static int id_2131230995 = 2131230995;

    public static int id_2131232000 = 2131232000;

    public static int id_2131230996 = 2131230996;

    public static int id_2131232001 = 2131232001;

    public static int id_2131230997 = 2131230997;

    public static int id_2131232002 = 2131232002;

    public static int id_2131230998 = 2131230998;

    public static int id_2131232003 = 2131232003;

    public static int id_2131231674 = 2131231674;

    public static int id_2131232004 = 2131232004;

    public static int id_2131231675 = 2131231675;

    public static int id_2131232005 = 2131232005;

    public static int id_2131231676 = 2131231676;

    public static int id_2131232006 = 2131232006;

    public static int id_2131231677 = 2131231677;

    public static int id_2131232007 = 2131232007;

    public static int id_2131231678 = 2131231678;

    public static int id_2131232009 = 2131232009;

    public static int id_2131231679 = 2131231679;

    public static int id_2131232010 = 2131232010;

    public static int id_2131231680 = 2131231680;

    public static int id_2131232011 = 2131232011;

    public static int id_2131231681 = 2131231681;

    public static int id_2131232012 = 2131232012;

    public static int id_2131231683 = 2131231683;

    public static int id_2131232013 = 2131232013;

    public static int id_2131231684 = 2131231684;

    public static int id_2131232015 = 2131232015;

    public static int id_2131230806 = 2131230806;

    public static int id_2131231685 = 2131231685;

    public static int id_2131232016 = 2131232016;

    public static int id_2131230831 = 2131230831;

    public static int id_2131231686 = 2131231686;

    public static int id_2131232019 = 2131232019;

    public static int id_2131230832 = 2131230832;

    public static int id_2131231687 = 2131231687;

    public static int id_2131232020 = 2131232020;

    public static int id_2131230833 = 2131230833;

    public static int id_2131231688 = 2131231688;

    public static int id_2131232021 = 2131232021;

    public static int id_2131230834 = 2131230834;

    public static int id_2131231689 = 2131231689;

    public static int id_2131232023 = 2131232023;

    public static int id_2131230835 = 2131230835;

    public static int id_2131231690 = 2131231690;

    public static int id_2131232024 = 2131232024;

    public static int id_2131230839 = 2131230839;

    public static int id_2131231691 = 2131231691;

    public static int id_2131232025 = 2131232025;

    public static int id_2131230840 = 2131230840;

    public static int id_2131231692 = 2131231692;

    public static int id_2131232028 = 2131232028;

    public static int id_2131230841 = 2131230841;

    public static int id_2131231693 = 2131231693;

    public static int id_2131232029 = 2131232029;

    public static int id_2131230842 = 2131230842;

    public static int id_2131231694 = 2131231694;

    public static int id_2131232030 = 2131232030;

    public static int id_2131230844 = 2131230844;

    public static int id_2131231695 = 2131231695;

    public static int id_2131232031 = 2131232031;

    public static int id_2131230856 = 2131230856;

    public static int id_2131231696 = 2131231696;

    public static int id_2131232032 = 2131232032;

    public static int id_2131230877 = 2131230877;

    public static int id_2131231697 = 2131231697;

    public static int id_2131232033 = 2131232033;

    public static int id_2131230878 = 2131230878;

    public static int id_2131231698 = 2131231698;

    public static int id_2131232035 = 2131232035;

    public static int id_2131230879 = 2131230879;

    public static int id_2131231699 = 2131231699;

    public static int id_2131232036 = 2131232036;

    public static int id_2131230880 = 2131230880;

    public static int id_2131231700 = 2131231700;

    public static int id_2131232038 = 2131232038;

    public static int id_2131230921 = 2131230921;

    public static int id_2131231701 = 2131231701;

    public static int id_2131232039 = 2131232039;

    public static int id_2131230922 = 2131230922;

    public static int id_2131231702 = 2131231702;

    public static int id_2131232040 = 2131232040;

    public static int id_2131230923 = 2131230923;

    public static int id_2131231703 = 2131231703;

    public static int id_2131232042 = 2131232042;

    public static int id_2131230924 = 2131230924;

    public static int id_2131231704 = 2131231704;

    public static int id_2131232043 = 2131232043;

    public static int id_2131230925 = 2131230925;

    public static int id_2131231705 = 2131231705;

    public static int id_2131232044 = 2131232044;

    public static int id_2131230926 = 2131230926;

    public static int id_2131231710 = 2131231710;

    public static int id_2131232045 = 2131232045;

    public static int id_2131230927 = 2131230927;

    public static int id_2131231803 = 2131231803;

    public static int id_2131232046 = 2131232046;

    public static int id_2131230928 = 2131230928;

    public static int id_2131231827 = 2131231827;

    public static int id_2131232047 = 2131232047;

    public static int id_2131230929 = 2131230929;

    public static int id_2131231828 = 2131231828;

    public static int id_2131232048 = 2131232048;

    public static int id_2131230930 = 2131230930;

    public static int id_2131231836 = 2131231836;

    public static int id_2131232055 = 2131232055;
}
