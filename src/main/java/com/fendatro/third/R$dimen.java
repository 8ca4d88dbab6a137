/*
 * Maps dimension names to resource IDs of type 0x08: fifty-two fields from 0x7f080001 to
 * 0x7f080034, sorted by name, so each value is 2131230720 plus the field's 1-based position. The
 * numbers identify sizes in the resource table and are not sizes themselves. Each value is a
 * separate literal, so editing one field leaves the others unchanged.
 */
package com.fendatro.third;

final class dimen {
    public static int compat_button_inset_horizontal_material = 2131230721;
    public static int compat_button_inset_vertical_material = 2131230722;
    public static int compat_button_padding_horizontal_material = 2131230723;
    public static int compat_button_padding_vertical_material = 2131230724;
    public static int compat_control_corner_material = 2131230725;
    public static int fastscroll_default_thickness = 2131230726;
    public static int fastscroll_margin = 2131230727;
    public static int fastscroll_minimum_range = 2131230728;
    /**
     * The three item_touch_helper entries are 9 to 11 (0x7f080009 to 0x7f08000b). For example,
     * max_drag_scroll_per_frame is 2131230729 minus 2131230720, and escape_max_velocity precedes
     * escape_velocity because m sorts before v.
     */
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131230729;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131230730;
    public static int item_touch_helper_swipe_escape_velocity = 2131230731;
    /**
     * The notification entries run from 12 to 26, 0x7f08000c to 0x7f08001a.
     */
    public static int notification_action_icon_size = 2131230732;
    public static int notification_action_text_size = 2131230733;
    public static int notification_big_circle_margin = 2131230734;
    public static int notification_content_margin_start = 2131230735;
    public static int notification_large_icon_height = 2131230736;
    public static int notification_large_icon_width = 2131230737;
    public static int notification_main_column_padding_top = 2131230738;
    public static int notification_media_narrow_margin = 2131230739;
    public static int notification_right_icon_size = 2131230740;
    public static int notification_right_side_padding_top = 2131230741;
    public static int notification_small_icon_background_padding = 2131230742;
    public static int notification_small_icon_size_as_large = 2131230743;
    public static int notification_subtext_size = 2131230744;
    public static int notification_top_pad = 2131230745;
    public static int notification_top_pad_large_text = 2131230746;
    /**
     * The umcsdk entries fill 27 through 52, 0x7f08001b to 0x7f080034, the last ID of this type.
     */
    public static int umcsdk_btn_height = 2131230747;
    public static int umcsdk_capaids_margin = 2131230748;
    public static int umcsdk_dimen_eight = 2131230749;
    public static int umcsdk_dimen_fifteen = 2131230750;
    public static int umcsdk_dimen_ten = 2131230751;
    public static int umcsdk_dimen_twenty = 2131230752;
    /**
     * Font entries sort by the spelled-out word, not by its number. So umcsdk_font_eighteen (entry
     * 33) precedes umcsdk_font_eleven, and umcsdk_font_ten comes after sixteen.
     */
    public static int umcsdk_font_eighteen = 2131230753;
    public static int umcsdk_font_eleven = 2131230754;
    public static int umcsdk_font_fourteen = 2131230755;
    public static int umcsdk_font_seventeen = 2131230756;
    public static int umcsdk_font_sixteen = 2131230757;
    public static int umcsdk_font_ten = 2131230758;
    public static int umcsdk_font_thirteen = 2131230759;
    public static int umcsdk_font_twenteen = 2131230760;
    public static int umcsdk_loginbtn_left = 2131230761;
    public static int umcsdk_loginbtn_margin = 2131230762;
    public static int umcsdk_min_width = 2131230763;
    public static int umcsdk_mobilelogo_margin = 2131230764;
    public static int umcsdk_padding_account = 2131230765;
    public static int umcsdk_padding_container = 2131230766;
    public static int umcsdk_server_checkbox_size = 2131230767;
    public static int umcsdk_server_clause_margin = 2131230768;
    public static int umcsdk_smscode_login_margin = 2131230769;
    public static int umcsdk_smscode_margin = 2131230770;
    public static int umcsdk_title_height = 2131230771;
    public static int umcsdk_version_margin = 2131230772;
}
