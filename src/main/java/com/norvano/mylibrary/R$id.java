/*
 * Maps view ID names to integer IDs 0x7F0C0001 through 0x7F0C00BD, one hundred eighty-nine entries
 * rising by one per line. A view lookup by ID compares these values against the IDs assigned to
 * views in an inflated tree. It returns a view only when the numbers match exactly, so a
 * near-identical name finds nothing. Several names here reuse names from other tables, such as
 * yd_quick_login_body in the layout table and loading_dialog in the style table. Their values
 * still differ because each table has its own type byte.
 */
package com.norvano.mylibrary;

final class id
{
  /**
   * 2131492865 minus the type base 2131492864 leaves entry 1, so this field is 0x7F0C0001.
   */
  public static int action_container = 2131492865;
  public static int action_divider = 2131492866;
  public static int action_image = 2131492867;
  public static int action_text = 2131492868;
  public static int actions = 2131492869;
  public static int app_name = 2131492870;
  public static int async = 2131492871;
  public static int authorize_app = 2131492872;
  public static int blocking = 2131492873;
  public static int brand = 2131492874;
  public static int bt_logout = 2131492875;
  public static int bt_username = 2131492876;
  public static int button_updata = 2131492877;
  public static int chronometer = 2131492878;
  public static int dialog_cancel = 2131492879;
  public static int dialog_exit = 2131492880;
  public static int dialog_recommend_back = 2131492881;
  public static int dialog_recommend_close = 2131492882;
  public static int dialog_recommend_exit = 2131492883;
  public static int dialog_recommend_grid = 2131492884;
  public static int dialog_recommend_title = 2131492885;
  public static int dl_btn_sahre_down = 2131492886;
  public static int dl_im_share_close = 2131492887;
  public static int dl_tv_share_content = 2131492888;
  public static int dl_tv_share_title = 2131492889;
  public static int exit_ll = 2131492890;
  public static int fl_dialog_popup = 2131492891;
  public static int fl_dialog_popup_role = 2131492892;
  public static int float_empty_view = 2131492893;
  public static int float_view = 2131492894;
  public static int float_view_icon_imageView = 2131492895;
  public static int force_exit = 2131492896;
  public static int force_msg = 2131492897;
  public static int force_time = 2131492898;
  public static int forever = 2131492899;
  public static int icon = 2131492900;
  public static int icon_group = 2131492901;
  public static int im_dialog_popup_close = 2131492902;
  public static int im_dialog_popup_close_role = 2131492903;
  public static int im_dialog_popup_pic = 2131492904;
  public static int im_dialog_popup_pic_role = 2131492905;
  /**
   * indicator1 to indicator3 are consecutive, 0x7F0C002A to 0x7F0C002C, only because of their line
   * order. Inserting a name between them would break any arithmetic across the three.
   */
  public static int indicator1 = 2131492906;
  public static int indicator2 = 2131492907;
  public static int indicator3 = 2131492908;
  public static int info = 2131492909;
  public static int is_agree = 2131492910;
  public static int italic = 2131492911;
  public static int item_banner = 2131492912;
  public static int item_icon = 2131492913;
  public static int item_start = 2131492914;
  public static int item_title = 2131492915;
  /**
   * Entry 52, 0x7F0C0034, is the last before the kl_ run.
   */
  public static int item_touch_helper_previous_elevation = 2131492916;
  /**
   * Fields prefixed kl_ run from entry 53, 0x35, through entry 115, 0x73, which is sixty-three
   * consecutive lines. The klpay and klresult names that follow are outside this run.
   */
  public static int kl_accept_cb = 2131492917;
  public static int kl_account_et = 2131492918;
  public static int kl_account_list = 2131492919;
  public static int kl_account_tv = 2131492920;
  public static int kl_agreement_tv = 2131492921;
  public static int kl_amouttv = 2131492922;
  public static int kl_authenticate_tv = 2131492923;
  /**
   * kl_back_iv and kl_backiv differ only by an underscore but are separate IDs, 0x7F0C003C and
   * 0x7F0C003D. A lookup with one never returns a view tagged with the other.
   */
  public static int kl_back_iv = 2131492924;
  public static int kl_backiv = 2131492925;
  public static int kl_bind_phone = 2131492926;
  public static int kl_cancel_tv = 2131492927;
  public static int kl_cardgrid = 2131492928;
  public static int kl_closeiv = 2131492929;
  public static int kl_code = 2131492930;
  public static int kl_code_et = 2131492931;
  public static int kl_code_tv = 2131492932;
  public static int kl_content_ly = 2131492933;
  public static int kl_edit_pwd = 2131492934;
  public static int kl_edit_user = 2131492935;
  public static int kl_forgetpassword = 2131492936;
  public static int kl_fra_logo = 2131492937;
  public static int kl_head_iv = 2131492938;
  public static int kl_idcard_et = 2131492939;
  public static int kl_iphoentv = 2131492940;
  public static int kl_login = 2131492941;
  public static int kl_login_account = 2131492942;
  public static int kl_login_other = 2131492943;
  public static int kl_login_phone = 2131492944;
  public static int kl_login_tv = 2131492945;
  public static int kl_main_view = 2131492946;
  public static int kl_more_game = 2131492947;
  public static int kl_more_game_rl = 2131492948;
  public static int kl_next_tv = 2131492949;
  public static int kl_often_tv = 2131492950;
  public static int kl_open_iv = 2131492951;
  public static int kl_password_et = 2131492952;
  public static int kl_password_tv = 2131492953;
  public static int kl_phone_et = 2131492954;
  /**
   * kl_platform_webview is 0x7F0C005B, kl_webview is 0x7F0C0071, popup_webview is 0x7F0C0094,
   * webView_smallgame is 0x7F0C00B3 and webview is 0x7F0C00B5. These are five distinct values
   * despite the similar names, so each lookup must use the exact one.
   */
  public static int kl_platform_webview = 2131492955;
  public static int kl_produtenametv = 2131492956;
  public static int kl_pwd_again = 2131492957;
  public static int kl_pwd_see = 2131492958;
  public static int kl_pwd_see_again = 2131492959;
  public static int kl_qq_iv = 2131492960;
  /**
   * kl_qq_tv at 0x7F0C0061 and kl_qqtv at 0x7F0C0062 are adjacent but distinct IDs, with the same
   * rule as the kl_back pair.
   */
  public static int kl_qq_tv = 2131492961;
  public static int kl_qqtv = 2131492962;
  public static int kl_real_name_et = 2131492963;
  public static int kl_register = 2131492964;
  public static int kl_register_account = 2131492965;
  public static int kl_register_phone = 2131492966;
  public static int kl_result = 2131492967;
  public static int kl_service_tv = 2131492968;
  public static int kl_splash_iv = 2131492969;
  public static int kl_submit_tv = 2131492970;
  public static int kl_time_tv = 2131492971;
  public static int kl_tip_tv = 2131492972;
  public static int kl_title_tv = 2131492973;
  public static int kl_userback = 2131492974;
  public static int kl_usernametv = 2131492975;
  public static int kl_viewPager = 2131492976;
  public static int kl_webview = 2131492977;
  public static int kl_wx_code_iv = 2131492978;
  public static int kl_wx_code_tv = 2131492979;
  public static int klpayimage = 2131492980;
  public static int klpayname = 2131492981;
  public static int klresultbutton = 2131492982;
  public static int left_view = 2131492983;
  /**
   * line1 and line3 are entries 120 and 121, so their IDs are 0x7F0C0078 and 0x7F0C0079. The
   * digits in the names do not match the entry numbers.
   */
  public static int line1 = 2131492984;
  public static int line3 = 2131492985;
  public static int linear = 2131492986;
  public static int ll_menu = 2131492987;
  /**
   * This view ID is 0x7F0C007C, entry 124, while the style of the same name is 0x7F16000F.
   * Swapping one for the other passes a valid-looking integer of the wrong type.
   */
  public static int loading_dialog = 2131492988;
  public static int login_account_rb = 2131492989;
  public static int login_before_text = 2131492990;
  public static int login_quick_rb = 2131492991;
  public static int login_rg = 2131492992;
  public static int login_verification_rb = 2131492993;
  public static int login_wy_rb = 2131492994;
  public static int logoimg = 2131492995;
  public static int navigation_bar = 2131492996;
  public static int navigation_bar_line = 2131492997;
  public static int next_button_updata = 2131492998;
  public static int normal = 2131492999;
  /**
   * The three notification_ IDs sit at entries 136 to 138, 0x88 to 0x8A.
   */
  public static int notification_background = 2131493000;
  public static int notification_main_column = 2131493001;
  public static int notification_main_column_container = 2131493002;
  public static int oauth_back = 2131493003;
  public static int oauth_content = 2131493004;
  public static int oauth_login = 2131493005;
  public static int oauth_logo = 2131493006;
  public static int oauth_mobile_et = 2131493007;
  public static int oauth_title = 2131493008;
  public static int other_login = 2131493009;
  public static int platform_back_im = 2131493010;
  public static int platform_pay_fl = 2131493011;
  public static int popup_webview = 2131493012;
  public static int progressBar = 2131493013;
  public static int progressBar_smallgame = 2131493014;
  public static int protocol_ll = 2131493015;
  public static int pwd_icon = 2131493016;
  public static int qq_url = 2131493017;
  public static int recommend_ll = 2131493018;
  public static int refresh_ll = 2131493019;
  public static int result_updata = 2131493020;
  public static int return_ll = 2131493021;
  public static int right_icon = 2131493022;
  public static int right_side = 2131493023;
  public static int right_view = 2131493024;
  public static int rl_quick_login_root = 2131493025;
  public static int service_and_privacy = 2131493026;
  public static int share_ll = 2131493027;
  /**
   * split1 to split3 are entries 164 to 166, 0x7F0C00A4 to 0x7F0C00A6.
   */
  public static int split1 = 2131493028;
  public static int split2 = 2131493029;
  public static int split3 = 2131493030;
  public static int suggest_tv = 2131493031;
  public static int text = 2131493032;
  public static int text2 = 2131493033;
  public static int time = 2131493034;
  /**
   * Entry 171, 0x7F0C00AB.
   */
  public static int title = 2131493035;
  public static int tv_account = 2131493036;
  public static int tv_gonglue = 2131493037;
  public static int tv_hide = 2131493038;
  public static int tv_kefu = 2131493039;
  public static int user_icon = 2131493040;
  public static int viewPager = 2131493041;
  public static int view_space = 2131493042;
  public static int webView_smallgame = 2131493043;
  public static int web_backbtn = 2131493044;
  public static int webview = 2131493045;
  public static int wv_protocol = 2131493046;
  /**
   * The seven yd_ fields close the table at entries 183 to 189, 0xB7 to 0xBD.
   */
  public static int yd_navigation_back = 2131493047;
  public static int yd_navigation_rl = 2131493048;
  public static int yd_navigation_title = 2131493049;
  /**
   * This view ID is 0x7F0C00BA. The layout of the same name is 0x7F0F0037, which is the value to
   * inflate. This one is the value to search for inside a tree.
   */
  public static int yd_quick_login_body = 2131493050;
  public static int yd_quick_login_privacy_checkbox = 2131493051;
  public static int yd_quick_login_privacy_rl = 2131493052;
  /**
   * The last entry, 189, gives the top view ID here, 0x7F0C00BD.
   */
  public static int yd_quick_login_privacy_text = 2131493053;
}
