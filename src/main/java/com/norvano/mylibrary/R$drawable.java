/*
 * Maps drawable resource names to IDs 0x7F090001 through 0x7F090042, sixty-six entries that rise
 * by one per line. Each value is a reference passed to resource lookups or image setters, not a
 * drawable object. A name here can also appear under another resource type, as kl_icon_back does
 * in the mipmap table. The two IDs still differ because the type byte differs: 0x09 here and 0x11
 * there.
 */
package com.norvano.mylibrary;

final class drawable
{
  /**
   * 2131296257 is 0x7F090001, and subtracting the type base 2131296256 leaves entry 1.
   */
  public static int dialog_loading = 2131296257;
  public static int hongbao_float = 2131296258;
  public static int ic_app = 2131296259;
  public static int ic_app_hb = 2131296260;
  public static int img = 2131296261;
  public static int kl_btn_start = 2131296262;
  /**
   * This field is 0x7F090007, while the mipmap field of the same name is 0x7F11000E. Code has to
   * name the intended type explicitly, or it gets the other image resource.
   */
  public static int kl_icon_back = 2131296263;
  public static int kl_icon_exit = 2131296264;
  public static int kl_icon_refresh = 2131296265;
  public static int kl_icon_return = 2131296266;
  public static int kl_icon_share = 2131296267;
  /**
   * Entry 12, 0x7F09000C. Names beginning kl without an underscore sort after the kl_ names, so
   * they form a separate run.
   */
  public static int klbgshape = 2131296268;
  public static int klblues_btn_style = 2131296269;
  public static int klcheckbox_register = 2131296270;
  public static int klcircular_bg = 2131296271;
  public static int kldialog = 2131296272;
  public static int kleditlogin = 2131296273;
  public static int klfloat_bg = 2131296274;
  public static int klloading_bg = 2131296275;
  public static int klorange_btn_style = 2131296276;
  public static int klorange_btn_style_hb = 2131296277;
  public static int klpopup_btn_bg = 2131296278;
  public static int klpopup_fl_bg = 2131296279;
  public static int klrecharge_result_style = 2131296280;
  public static int klshape_bule_top = 2131296281;
  public static int klshape_indicator = 2131296282;
  public static int klshape_quick_login = 2131296283;
  public static int klshape_stroke_bule = 2131296284;
  public static int klshape_stroke_bule_hb = 2131296285;
  public static int klwhite_bg_buttom_more_count = 2131296286;
  public static int loading = 2131296287;
  public static int notification_action_background = 2131296288;
  public static int notification_bg = 2131296289;
  public static int notification_bg_low = 2131296290;
  public static int notification_bg_low_normal = 2131296291;
  public static int notification_bg_low_pressed = 2131296292;
  public static int notification_bg_normal = 2131296293;
  public static int notification_bg_normal_pressed = 2131296294;
  public static int notification_icon_background = 2131296295;
  public static int notification_template_icon_bg = 2131296296;
  public static int notification_template_icon_low_bg = 2131296297;
  public static int notification_tile_bg = 2131296298;
  public static int notify_panel_notification_icon_bg = 2131296299;
  public static int platform_float = 2131296300;
  public static int smallgame = 2131296301;
  /**
   * Fields prefixed umcsdk_ occupy entries 0x2E through 0x3F, eighteen consecutive lines.
   */
  public static int umcsdk_check_image = 2131296302;
  public static int umcsdk_exception_bg = 2131296303;
  public static int umcsdk_exception_icon = 2131296304;
  public static int umcsdk_get_smscode_btn_bg = 2131296305;
  public static int umcsdk_load_complete_w = 2131296306;
  public static int umcsdk_load_dot_white = 2131296307;
  public static int umcsdk_login_btn_bg = 2131296308;
  public static int umcsdk_login_btn_normal = 2131296309;
  public static int umcsdk_login_btn_press = 2131296310;
  public static int umcsdk_login_btn_unable = 2131296311;
  public static int umcsdk_mobile_logo = 2131296312;
  public static int umcsdk_return_bg = 2131296313;
  public static int umcsdk_shape_input = 2131296314;
  public static int umcsdk_sms_normal = 2131296315;
  public static int umcsdk_sms_press = 2131296316;
  public static int umcsdk_sms_unable = 2131296317;
  public static int umcsdk_toast_bg = 2131296318;
  public static int umcsdk_uncheck_image = 2131296319;
  /**
   * The yd_ fields take the last three entries, 0x40 to 0x42.
   */
  public static int yd_checkbox_checked = 2131296320;
  public static int yd_checkbox_unchecked = 2131296321;
  /**
   * Entry 66 gives the highest drawable ID here, 0x7F090042.
   */
  public static int yd_left = 2131296322;
}
