/*
 * Holds the single animation resource ID, 0x7f010001 in Android's package, type, entry layout.
 */
package com.fendatro.third;

final class anim {
    public static int umcsdk_anim_loading = 2130771969;
}
