/*
 * Maps attribute names to resource IDs of type 0x04. The eighteen fields run from 0x7f040001 to
 * 0x7f040012, one step per name in sorted order, so stackFromEnd is 2130968594 minus 2130968576,
 * entry 18.
 */
package com.fendatro.third;

final class attr {
    /**
     * The fastScroll values, layoutManager, reverseLayout, spanCount and stackFromEnd are copied
     * as literals into styleable.RecyclerView, so a changed value here must also be changed there.
     */
    public static int fastScrollEnabled = 2130968577;
    public static int fastScrollHorizontalThumbDrawable = 2130968578;
    public static int fastScrollHorizontalTrackDrawable = 2130968579;
    public static int fastScrollVerticalThumbDrawable = 2130968580;
    public static int fastScrollVerticalTrackDrawable = 2130968581;
    /**
     * font through fontWeight are copied as literals into styleable.FontFamily and
     * styleable.FontFamilyFont, and they must stay equal to those copies.
     */
    public static int font = 2130968582;
    public static int fontProviderAuthority = 2130968583;
    public static int fontProviderCerts = 2130968584;
    public static int fontProviderFetchStrategy = 2130968585;
    public static int fontProviderFetchTimeout = 2130968586;
    public static int fontProviderPackage = 2130968587;
    public static int fontProviderQuery = 2130968588;
    public static int fontStyle = 2130968589;
    public static int fontWeight = 2130968590;
    public static int layoutManager = 2130968591;
    public static int reverseLayout = 2130968592;
    public static int spanCount = 2130968593;
    public static int stackFromEnd = 2130968594;
}
