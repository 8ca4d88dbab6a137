/*
 * Maps layout resource names to IDs 0x7F0F0001 through 0x7F0F0039, fifty-seven entries rising by
 * one per line. A layout ID is what gets inflated or set as a screen's content. The views inside
 * the result are then found with the view ID table, a separate numbering with type byte 0x0C. A
 * value from this class is never a valid view ID, and the reverse holds too, because the type
 * bytes differ.
 */
package com.norvano.mylibrary;

final class layout
{
  /**
   * 2131689473 less the type base 2131689472 gives entry 1, so the ID is 0x7F0F0001.
   */
  public static int activity_oauth = 2131689473;
  public static int activity_protocol_detail = 2131689474;
  public static int activity_quick_login = 2131689475;
  public static int activity_quick_login_cm = 2131689476;
  /**
   * Fields prefixed kl_ run from entry 5 to entry 45, 0x05 to 0x2D, which is forty-one consecutive
   * lines.
   */
  public static int kl_activity_bind_phone = 2131689477;
  public static int kl_activity_login_first = 2131689478;
  public static int kl_activity_login_first_quick = 2131689479;
  public static int kl_activity_login_main = 2131689480;
  public static int kl_activity_login_quick = 2131689481;
  /**
   * kl_activity_pay is entry 10 and kl_activity_pay2 is entry 11. They are separate layouts with
   * adjacent IDs 0x7F0F000A and 0x7F0F000B.
   */
  public static int kl_activity_pay = 2131689482;
  public static int kl_activity_pay2 = 2131689483;
  public static int kl_activity_per = 2131689484;
  public static int kl_activity_platform_pay = 2131689485;
  public static int kl_activity_platform_web_pay = 2131689486;
  public static int kl_activity_real_name = 2131689487;
  public static int kl_activity_recharge_web_land = 2131689488;
  public static int kl_activity_register = 2131689489;
  public static int kl_activity_reset_pwd = 2131689490;
  public static int kl_activity_service = 2131689491;
  public static int kl_activity_smallgame = 2131689492;
  public static int kl_activity_splash = 2131689493;
  public static int kl_activity_tip_common = 2131689494;
  public static int kl_activity_user_info = 2131689495;
  public static int kl_activity_visitor = 2131689496;
  public static int kl_activity_visitor_hb = 2131689497;
  public static int kl_activtiy_platform_rightview = 2131689498;
  public static int kl_dialog_affirm_common = 2131689499;
  public static int kl_dialog_loading = 2131689500;
  public static int kl_dialog_popup = 2131689501;
  public static int kl_dialog_popup_pic = 2131689502;
  public static int kl_dialog_popup_pic_role = 2131689503;
  public static int kl_dialog_recommend = 2131689504;
  public static int kl_dialog_share = 2131689505;
  public static int kl_float_view = 2131689506;
  public static int kl_force_exitdialog = 2131689507;
  public static int kl_fragment_login_account = 2131689508;
  public static int kl_fragment_login_phone = 2131689509;
  public static int kl_fragment_visitor = 2131689510;
  public static int kl_fragment_wy_quick_login = 2131689511;
  public static int kl_item_account_list = 2131689512;
  public static int kl_item_recommend = 2131689513;
  public static int kl_loading_view = 2131689514;
  public static int kl_payitem = 2131689515;
  public static int kl_view_register_account = 2131689516;
  public static int kl_view_register_phone = 2131689517;
  /**
   * klexit_dialog has no underscore after kl, so it sorts after every kl_ name, at entry 46.
   */
  public static int klexit_dialog = 2131689518;
  public static int klrecharge_result = 2131689519;
  public static int klupdate_dialog = 2131689520;
  /**
   * The notification_ layouts occupy entries 49 through 54.
   */
  public static int notification_action = 2131689521;
  public static int notification_action_tombstone = 2131689522;
  public static int notification_template_custom_big = 2131689523;
  public static int notification_template_icon_group = 2131689524;
  public static int notification_template_part_chronometer = 2131689525;
  public static int notification_template_part_time = 2131689526;
  /**
   * This layout is 0x7F0F0037, while the view ID of the same name is 0x7F0C00BA. Inflating needs
   * this value, and finding the view inside needs the other.
   */
  public static int yd_quick_login_body = 2131689527;
  public static int yd_quick_login_navigation_bar = 2131689528;
  /**
   * Entry 57 is the last, giving 0x7F0F0039.
   */
  public static int yd_quick_login_privacy = 2131689529;
}
