/*
 * Holds one boolean resource ID, 0x7f050001, readable only by code in this package.
 */
package com.fendatro.third;

final class bool {
    public static int abc_action_bar_embed_tabs = 2131034113;
}
