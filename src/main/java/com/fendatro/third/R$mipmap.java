/*
 * Maps mipmap names to resource IDs of type 0x11: forty-six fields from 0x7f110001 to 0x7f11002e,
 * in sorted order, each value being 2131820544 plus the field's position. Several names repeat
 * drawable names with other numbers, so the mipmap and drawable classes cannot be swapped for each
 * other.
 */
package com.fendatro.third;

final class mipmap {
    public static int kl_alipay = 2131820545;
    public static int kl_article = 2131820546;
    public static int kl_barthree = 2131820547;
    public static int kl_bartwo = 2131820548;
    public static int kl_checkbox = 2131820549;
    public static int kl_close = 2131820550;
    public static int kl_credit = 2131820551;
    public static int kl_deposit = 2131820552;
    public static int kl_exit = 2131820553;
    public static int kl_float = 2131820554;
    /**
     * kl_halftuoyuan (11) precedes kl_halftuoyuanround (12) because the shorter name is a prefix
     * of the longer one.
     */
    public static int kl_halftuoyuan = 2131820555;
    public static int kl_halftuoyuanround = 2131820556;
    public static int kl_icon_arrow_right = 2131820557;
    /**
     * kl_icon_back is entry 14, 0x7f11000e, not the 0x7f090007 of drawable.kl_icon_back.
     */
    public static int kl_icon_back = 2131820558;
    public static int kl_icon_back_black = 2131820559;
    public static int kl_icon_fold = 2131820560;
    public static int kl_icon_login_quick = 2131820561;
    public static int kl_icon_more_game = 2131820562;
    public static int kl_icon_normal = 2131820563;
    public static int kl_icon_normal_hb = 2131820564;
    public static int kl_icon_nosee = 2131820565;
    public static int kl_icon_open = 2131820566;
    public static int kl_icon_qq = 2131820567;
    public static int kl_icon_quick_usually = 2131820568;
    public static int kl_icon_register_account = 2131820569;
    public static int kl_icon_register_phone = 2131820570;
    public static int kl_icon_see = 2131820571;
    public static int kl_icon_select = 2131820572;
    public static int kl_icon_select_hb = 2131820573;
    public static int kl_icon_time = 2131820574;
    public static int kl_icon_user_header = 2131820575;
    public static int kl_kefu = 2131820576;
    public static int kl_login_pwd = 2131820577;
    public static int kl_login_up = 2131820578;
    public static int kl_loginname = 2131820579;
    public static int kl_platform = 2131820580;
    public static int kl_popup_close = 2131820581;
    public static int kl_real_name = 2131820582;
    public static int kl_reisterphone = 2131820583;
    public static int kl_reisterwrite = 2131820584;
    public static int kl_splash = 2131820585;
    public static int kl_usertxte = 2131820586;
    public static int kl_wechat = 2131820587;
    public static int kl_wx_code = 2131820588;
    /**
     * klfloat_line (45) follows every kl_ name because the underscore sorts before f. popup_close
     * ends the list at 46, 0x7f11002e.
     */
    public static int klfloat_line = 2131820589;
    public static int popup_close = 2131820590;
}
