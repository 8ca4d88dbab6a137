/*
 * Maps one boolean resource name to its ID, 0x7F050001.
 */
package com.norvano.mylibrary;

final class bool
{
  public static int abc_action_bar_embed_tabs = 2131034113;
}
