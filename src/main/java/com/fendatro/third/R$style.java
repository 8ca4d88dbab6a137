/*
 * Maps style names to resource IDs of type 0x16: fifteen fields from 0x7f160001 to 0x7f16000f.
 * Names that start with an uppercase letter come before the kl_ names because uppercase character
 * codes are lower.
 */
package com.fendatro.third;

final class style {
    public static int Animation_Activity_Translucent_Style = 2132148225;
    public static int AppTheme_Dialog_FullScreen_Translucent = 2132148226;
    public static int TextAppearance_Compat_Notification = 2132148227;
    public static int TextAppearance_Compat_Notification_Info = 2132148228;
    public static int TextAppearance_Compat_Notification_Line2 = 2132148229;
    public static int TextAppearance_Compat_Notification_Time = 2132148230;
    public static int TextAppearance_Compat_Notification_Title = 2132148231;
    public static int Widget_Compat_NotificationActionContainer = 2132148232;
    public static int Widget_Compat_NotificationActionText = 2132148233;
    public static int kl_MyDialog = 2132148234;
    public static int kl_PopupDialog = 2132148235;
    public static int kl_Transparent = 2132148236;
    public static int kl_plat_transparent = 2132148237;
    public static int kl_popwindow_anim_style = 2132148238;
    /**
     * This loading_dialog is 0x7f16000f and is unrelated in value to id.loading_dialog,
     * 0x7f0c007c.
     */
    public static int loading_dialog = 2132148239;
}
