/*
 * Holds one integer resource ID, 0x7f0d0001, for code in this package.
 */
package com.fendatro.third;

final class integer {
    public static int status_bar_notification_info_maxnum = 2131558401;
}
