/*
 * Maps color names to resource IDs of type 0x06: thirty-four fields from 0x7f060001 to 0x7f060022,
 * in sorted name order. Each value is an ID that indexes the resource table, not a color itself.
 * The fields are public static but not final, so any class in this package can overwrite one at
 * run time, and later reads get the new number.
 */
package com.fendatro.third;

final class color {
    public static int color_007cf1 = 2131099649;
    public static int color_333333 = 2131099650;
    public static int color_464646 = 2131099651;
    public static int color_666666 = 2131099652;
    public static int color_889099 = 2131099653;
    public static int color_999999 = 2131099654;
    public static int color_ee483d = 2131099655;
    public static int color_eeeeee = 2131099656;
    public static int color_ff9201 = 2131099657;
    public static int color_ffad42 = 2131099658;
    /**
     * klColorPrimary sorts ahead of kl_background because uppercase C has a lower character code
     * than the underscore. It is entry 11: 2131099659 minus 2131099648.
     */
    public static int klColorPrimary = 2131099659;
    public static int kl_background = 2131099660;
    public static int kl_platform_transparent_background = 2131099661;
    public static int kl_realname_blue = 2131099662;
    public static int klfont_black = 2131099663;
    public static int klfont_black_0d = 2131099664;
    public static int klfont_black_96 = 2131099665;
    public static int klfont_orange = 2131099666;
    public static int klfont_orange_98 = 2131099667;
    public static int klfont_red = 2131099668;
    public static int klfont_somber = 2131099669;
    public static int klfont_white = 2131099670;
    public static int klfontgrey_black = 2131099671;
    public static int klgrey_bg = 2131099672;
    public static int klgrey_black = 2131099673;
    public static int klother = 2131099674;
    public static int kltransparent_background = 2131099675;
    public static int login_textcolor = 2131099676;
    public static int notification_action_color_filter = 2131099677;
    public static int notification_icon_bg_color = 2131099678;
    public static int other_skin = 2131099679;
    public static int ripple_material_light = 2131099680;
    public static int secondary_text_default_material_light = 2131099681;
    public static int transparent = 2131099682;
}
