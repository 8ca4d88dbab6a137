package com.fendatro.third;

/**
 * Groups attribute IDs into int arrays, each followed by ints that give positions in that array.
 * For example, RecyclerView_spanCount is 9, and RecyclerView[9] is 2130968593, the same number as
 * attr.spanCount. The arrays and indexes are public, non-final and mutable, so a change to an
 * element or to an attr value must be mirrored in the other.
 */
final class styleable {
    public static int[] FontFamily = new int[]{2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588};
    public static int FontFamily_fontProviderAuthority = 0;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFetchStrategy = 2;
    public static int FontFamily_fontProviderFetchTimeout = 3;
    public static int FontFamily_fontProviderPackage = 4;
    public static int FontFamily_fontProviderQuery = 5;
    /**
     * fontStyle at index 1 holds 2130968589, equal to attr.fontStyle.
     */
    public static int[] FontFamilyFont = new int[]{2130968582, 2130968589, 2130968590};
    public static int FontFamilyFont_font = 0;
    public static int FontFamilyFont_fontStyle = 1;
    public static int FontFamilyFont_fontWeight = 2;
    /**
     * The first two entries are framework attribute IDs in package 0x01, 0x010100f1 and
     * 0x010100c4. The index names below tie them to android:descendantFocusability and
     * android:orientation.
     */
    public static int[] RecyclerView = new int[]{16842993, 16842948, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968591, 2130968592, 2130968593, 2130968594};
    public static int RecyclerView_android_descendantFocusability = 0;
    public static int RecyclerView_android_orientation = 1;
    public static int RecyclerView_fastScrollEnabled = 2;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    public static int RecyclerView_layoutManager = 7;
    public static int RecyclerView_reverseLayout = 8;
    public static int RecyclerView_spanCount = 9;
    public static int RecyclerView_stackFromEnd = 10;
}
