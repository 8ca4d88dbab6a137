/*
 * Groups attribute IDs into arrays used to read a view's or font's attributes, with each paired
 * index field giving the position of one attribute. An attribute request returns values in array
 * order. For example, FontFamily_fontProviderQuery is 5 and so reads the value for 2130968588,
 * which equals attr.fontProviderQuery. Each array is in ascending ID order, and an index field has
 * to be updated whenever its array changes.
 */
package com.norvano.mylibrary;

final class styleable
{
  /**
   * The six values are attr entries 0x07 through 0x0C. They are contiguous because those names sit
   * together in the attr table.
   */
  public static int[] FontFamily = { 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588 };
  public static int FontFamily_fontProviderAuthority = 0;
  public static int FontFamily_fontProviderCerts = 1;
  public static int FontFamily_fontProviderFetchStrategy = 2;
  public static int FontFamily_fontProviderFetchTimeout = 3;
  public static int FontFamily_fontProviderPackage = 4;
  public static int FontFamily_fontProviderQuery = 5;
  /**
   * Slots 0 to 2 hold attr entries 0x06, 0x0D and 0x0E. The font-provider entries between them
   * fall outside this array.
   */
  public static int[] FontFamilyFont = { 2130968582, 2130968589, 2130968590 };
  public static int FontFamilyFont_font = 0;
  public static int FontFamilyFont_fontStyle = 1;
  public static int FontFamilyFont_fontWeight = 2;
  /**
   * The first two entries, 0x010100C4 and 0x010100F1, use package 0x01 and so are platform
   * attributes. They sort before the 0x7F attributes.
   */
  public static int[] RecyclerView = { 16842948, 16842993, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968591, 2130968592, 2130968593, 2130968594 };
  /**
   * Slots 0 and 1 hold the two platform attributes, and slots 2 to 10 hold this package's
   * attributes.
   */
  public static int RecyclerView_android_orientation = 0;
  public static int RecyclerView_android_descendantFocusability = 1;
  public static int RecyclerView_fastScrollEnabled = 2;
  public static int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
  public static int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
  public static int RecyclerView_fastScrollVerticalThumbDrawable = 5;
  public static int RecyclerView_fastScrollVerticalTrackDrawable = 6;
  /**
   * Slot 7 holds 2130968591, attr.layoutManager, entry 0x0F. It jumps from slot 6's entry 0x05
   * because the font attributes between them in the attr table are not part of this array.
   */
  public static int RecyclerView_layoutManager = 7;
  public static int RecyclerView_reverseLayout = 8;
  public static int RecyclerView_spanCount = 9;
  /**
   * Slot 10 is the last of the eleven values, 2130968594, which is attr.stackFromEnd.
   */
  public static int RecyclerView_stackFromEnd = 10;
}
