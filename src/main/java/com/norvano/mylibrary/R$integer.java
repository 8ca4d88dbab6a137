/*
 * Maps one integer resource name to its ID, 0x7F0D0001.
 */
package com.norvano.mylibrary;

final class integer
{
  public static int status_bar_notification_info_maxnum = 2131558401;
}
