/*
 * Maps one animation resource name to its integer ID, 0x7F010001.
 */
package com.norvano.mylibrary;

final class anim
{
  public static int umcsdk_anim_loading = 2130771969;
}
