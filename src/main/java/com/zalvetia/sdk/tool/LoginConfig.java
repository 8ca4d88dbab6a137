/*
 * Holds every option of the authorization page as plain mutable fields with paired getters and
 * setters. Nothing is validated, derived or synchronized here, so a getter returns exactly what
 * the last setter stored. Defaults come from the field initializers: ARGB colors, text sizes,
 * fixed texts, and booleans that are false unless initialized true. Reference values such as
 * Drawables, Views, a Toast and lists are stored as given, so the caller and the config share the
 * same objects.
 */
package com.zalvetia.sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.zalvetia.sdk.view.CustomViewConfig;
import com.zalvetia.sdk.view.CustomViewItem;

import java.util.List;

/**
 * 授权页样式配置。setter 返回自身以便链式构建；尺寸和偏移以 dp 计，-1 表示未设置（沿用布局自身的值）。
 */
public class LoginConfig {
    /**
     * Float options use -1f as the unset marker, as ints use -1, so a deliberate value of exactly
     * -1 cannot be told apart from not set.
     */
    private float dimAmount = -1f;
    /**
     * enterAnim and exitAnim stay null until set; they are stored only as strings, and nothing
     * here checks that they name anything.
     */
    private String enterAnim;
    private String exitAnim;
    private boolean fullScreen;
    /**
     * The window size and offset fields below are independent of this flag and keep their values
     * whether windowMode is on or off.
     */
    private boolean windowMode;
    private int windowWidth = -1;
    private int windowHeight = -1;
    private int windowOffsetX = -1;
    private int windowOffsetY = -1;
    private boolean windowBottom;
    /**
     * This is the only flag in this group that starts true; the others start false.
     */
    private boolean backPressedFinish = true;
    /**
     * The size fields are plain ints with no unit attached; this flag, false by default, is the
     * only field here that speaks to the unit of text sizes.
     */
    private boolean textSizeDp;
    /**
     * The drawable, the gif name and the video path are three separate background sources; nothing
     * here makes them exclusive, so all three may be set together.
     */
    private Drawable backgroundDrawable;
    private String backgroundGifName;
    private String backgroundVideoPath;
    /**
     * ARGB with alpha 0xFF, so it is fully opaque: red 30, green 100, blue 200. The same value is
     * the default for loginButtonTextColor and privacyLinkColor.
     */
    private int navBarColor = 0xFF1E64C8;
    /**
     * navBarTransparent and navBarHidden are stored independently, so both can be true at once.
     */
    private boolean navBarTransparent;
    private boolean navBarHidden;
    /**
     * Default title text, kept as escaped characters in the source.
     */
    private String navTitle = "\u4e00\u952e\u767b\u5f55";
    /**
     * Opaque white (all channels 255).
     */
    private int navTitleColor = 0xFFFFFFFF;
    private int navTitleSize = 17;
    private boolean navTitleBold;
    /**
     * null means no custom back drawable has been given.
     */
    private Drawable navBackDrawable;
    private boolean navBackHidden;
    /**
     * Both a left offset (navBackOffsetX) and a right offset (navBackOffsetRightX) exist; nothing
     * here stops both from being set.
     */
    private int navBackOffsetX = -1;
    private int navBackOffsetY = -1;
    private int navBackOffsetRightX = -1;
    private int navBackWidth = -1;
    private int navBackHeight = -1;
    private Drawable logoDrawable;
    private boolean logoHidden;
    private int logoOffsetX = -1;
    private int logoOffsetY = -1;
    /**
     * Each placed element (logo, number, login button, slogan, privacy text) stores a top offset
     * and a bottom offset side by side, each -1 until set; for the privacy text,
     * ContractTextHelper passes such a trio to ViewStyler.layoutView as offsetX, offsetY and
     * offsetBottomY.
     */
    private int logoOffsetBottomY = -1;
    private int logoWidth = -1;
    private int logoHeight = -1;
    /**
     * Opaque dark gray, each color channel 0x22 = 34.
     */
    private int numberColor = 0xFF222222;
    private int numberSize = 24;
    /**
     * numberBold and loginButtonTextBold start true; the other bold flags start false.
     */
    private boolean numberBold = true;
    private int numberOffsetX = -1;
    private int numberOffsetY = -1;
    private int numberOffsetBottomY = -1;
    private int numberWidth = -1;
    private int numberHeight = -1;
    /**
     * Default button text, kept as escaped characters in the source.
     */
    private String loginButtonText = "\u672c\u673a\u53f7\u7801\u4e00\u952e\u767b\u5f55";
    private int loginButtonTextColor = 0xFF1E64C8;
    private int loginButtonTextSize = 16;
    private boolean loginButtonTextBold = true;
    /**
     * null until set, meaning no custom background is stored.
     */
    private Drawable loginButtonBackground;
    private int loginButtonOffsetX = -1;
    private int loginButtonOffsetY = -1;
    private int loginButtonOffsetBottomY = -1;
    private int loginButtonWidth = -1;
    private int loginButtonHeight = -1;
    /**
     * Opaque gray, each channel 0x99 = 153. Unlike the logo, number and button, the slogan has no
     * width or height fields.
     */
    private int sloganTextColor = 0xFF999999;
    private int sloganTextSize = 12;
    private boolean sloganTextBold;
    private boolean sloganHidden;
    private int sloganOffsetX = -1;
    private int sloganOffsetY = -1;
    private int sloganOffsetBottomY = -1;
    /**
     * Same default as the slogan size, 12.
     */
    private int privacyTextSize = 12;
    private boolean privacyTextBold;
    /**
     * Both spacing values start at the -1f marker and are stored independently of each other.
     */
    private float privacyLineSpacingExtra = -1f;
    private float privacyLineSpacingMultiplier = -1f;
    /**
     * ContractTextHelper.setPrivacyText takes a baseColor for the whole TextView and a linkColor
     * that each PrivacySpan paints on its name; these two defaults have that shape.
     */
    private int privacyBaseColor = 0xFF666666;
    private int privacyLinkColor = 0xFF1E64C8;
    /**
     * Three optional name and url pairs, all null until set. In setPrivacyText the configured
     * agreements sit at indexes 1 to 3 and an empty name drops its entry.
     */
    private String privacyNameOne;
    private String privacyUrlOne;
    private String privacyNameTwo;
    private String privacyUrlTwo;
    private String privacyNameThree;
    private String privacyUrlThree;
    /**
     * privacyOffsetX, privacyOffsetY and privacyOffsetBottomY start at -1 and are stored as given,
     * with no check on their values.
     */
    private int privacyOffsetX = -1;
    private int privacyOffsetY = -1;
    private int privacyOffsetBottomY = -1;
    /**
     * Both start false, and they are stored independently of each other.
     */
    private boolean checkBoxHidden;
    private boolean checkBoxDefaultChecked;
    /**
     * Two separate drawables for the two box states, both null until set.
     */
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    /**
     * The box's own size and the size of its enclosing root are separate pairs, each -1 until set.
     */
    private int checkBoxWidth = -1;
    private int checkBoxHeight = -1;
    private int checkBoxRootWidth = -1;
    private int checkBoxRootHeight = -1;
    /**
     * Four margins with no shared default; each one stays -1 until its own setter is called.
     */
    private int checkBoxMarginLeft = -1;
    private int checkBoxMarginTop = -1;
    private int checkBoxMarginRight = -1;
    private int checkBoxMarginBottom = -1;
    private boolean toastHidden;
    /**
     * Default prompt text, kept as escaped characters in the source; toastHidden and customToast
     * are stored separately from it.
     */
    private String toastText = "\u8bf7\u5148\u52fe\u9009\u540c\u610f\u670d\u52a1\u6761\u6b3e";
    /**
     * A ready-built Toast held by reference; null until set.
     */
    private Toast customToast;
    /**
     * Views are held by reference, so the config keeps them, and through them their Context,
     * reachable for as long as the config itself is reachable.
     */
    private View loadingView;
    private View extraView;
    /**
     * Both lists stay null until set. Setters store the caller's list itself and getters return
     * it, so changes made through either side show up on the other.
     */
    private List<CustomViewItem> customViews;
    private List<WidgetItem> widgetItems;
    private CustomViewConfig customViewConfig;

    /**
     * Returns the stored value unchanged, so -1f comes back when nothing was set.
     */
    public float getDimAmount() { return dimAmount; }
    /**
     * Every setter below has this shape: assign with no check, then return this so calls chain,
     * e.g. new LoginConfig().setLogoWidth(80).setLogoHeight(80). Any float is accepted here,
     * including values outside 0 to 1.
     */
    public LoginConfig setDimAmount(float dimAmount) { this.dimAmount = dimAmount; return this; }
    public String getEnterAnim() { return enterAnim; }
    public LoginConfig setEnterAnim(String enterAnim) { this.enterAnim = enterAnim; return this; }
    public String getExitAnim() { return exitAnim; }
    public LoginConfig setExitAnim(String exitAnim) { this.exitAnim = exitAnim; return this; }
    public boolean isFullScreen() { return fullScreen; }
    public LoginConfig setFullScreen(boolean fullScreen) { this.fullScreen = fullScreen; return this; }
    public boolean isWindowMode() { return windowMode; }
    public LoginConfig setWindowMode(boolean windowMode) { this.windowMode = windowMode; return this; }
    public int getWindowWidth() { return windowWidth; }
    /**
     * No check that the width is positive; passing -1 puts the field back to the unset marker.
     */
    public LoginConfig setWindowWidth(int windowWidth) { this.windowWidth = windowWidth; return this; }
    public int getWindowHeight() { return windowHeight; }
    public LoginConfig setWindowHeight(int windowHeight) { this.windowHeight = windowHeight; return this; }
    public int getWindowOffsetX() { return windowOffsetX; }
    public LoginConfig setWindowOffsetX(int windowOffsetX) { this.windowOffsetX = windowOffsetX; return this; }
    public int getWindowOffsetY() { return windowOffsetY; }
    public LoginConfig setWindowOffsetY(int windowOffsetY) { this.windowOffsetY = windowOffsetY; return this; }
    public boolean isWindowBottom() { return windowBottom; }
    public LoginConfig setWindowBottom(boolean windowBottom) { this.windowBottom = windowBottom; return this; }
    public boolean isBackPressedFinish() { return backPressedFinish; }
    public LoginConfig setBackPressedFinish(boolean backPressedFinish) { this.backPressedFinish = backPressedFinish; return this; }
    public boolean isTextSizeDp() { return textSizeDp; }
    /**
     * Only a flag is stored; existing size values are not converted when it changes.
     */
    public LoginConfig setTextSizeDp(boolean textSizeDp) { this.textSizeDp = textSizeDp; return this; }
    public Drawable getBackgroundDrawable() { return backgroundDrawable; }
    /**
     * The Drawable instance itself is kept, so the same object is later returned by
     * getBackgroundDrawable.
     */
    public LoginConfig setBackgroundDrawable(Drawable backgroundDrawable) { this.backgroundDrawable = backgroundDrawable; return this; }
    public String getBackgroundGifName() { return backgroundGifName; }
    public LoginConfig setBackgroundGifName(String backgroundGifName) { this.backgroundGifName = backgroundGifName; return this; }
    public String getBackgroundVideoPath() { return backgroundVideoPath; }
    public LoginConfig setBackgroundVideoPath(String backgroundVideoPath) { this.backgroundVideoPath = backgroundVideoPath; return this; }
    public int getNavBarColor() { return navBarColor; }
    public LoginConfig setNavBarColor(int navBarColor) { this.navBarColor = navBarColor; return this; }
    public boolean isNavBarTransparent() { return navBarTransparent; }
    public LoginConfig setNavBarTransparent(boolean navBarTransparent) { this.navBarTransparent = navBarTransparent; return this; }
    public boolean isNavBarHidden() { return navBarHidden; }
    public LoginConfig setNavBarHidden(boolean navBarHidden) { this.navBarHidden = navBarHidden; return this; }
    public String getNavTitle() { return navTitle; }
    /**
     * null and any string are accepted and replace the default title for good; there is no way
     * back to the default short of storing it again.
     */
    public LoginConfig setNavTitle(String navTitle) { this.navTitle = navTitle; return this; }
    public int getNavTitleColor() { return navTitleColor; }
    public LoginConfig setNavTitleColor(int navTitleColor) { this.navTitleColor = navTitleColor; return this; }
    public int getNavTitleSize() { return navTitleSize; }
    /**
     * Any int is stored, including zero or negatives.
     */
    public LoginConfig setNavTitleSize(int navTitleSize) { this.navTitleSize = navTitleSize; return this; }
    public boolean isNavTitleBold() { return navTitleBold; }
    public LoginConfig setNavTitleBold(boolean navTitleBold) { this.navTitleBold = navTitleBold; return this; }
    public Drawable getNavBackDrawable() { return navBackDrawable; }
    public LoginConfig setNavBackDrawable(Drawable navBackDrawable) { this.navBackDrawable = navBackDrawable; return this; }
    public boolean isNavBackHidden() { return navBackHidden; }
    public LoginConfig setNavBackHidden(boolean navBackHidden) { this.navBackHidden = navBackHidden; return this; }
    public int getNavBackOffsetX() { return navBackOffsetX; }
    public LoginConfig setNavBackOffsetX(int navBackOffsetX) { this.navBackOffsetX = navBackOffsetX; return this; }
    public int getNavBackOffsetY() { return navBackOffsetY; }
    public LoginConfig setNavBackOffsetY(int navBackOffsetY) { this.navBackOffsetY = navBackOffsetY; return this; }
    public int getNavBackOffsetRightX() { return navBackOffsetRightX; }
    /**
     * Independent of setNavBackOffsetX; setting one does not clear the other.
     */
    public LoginConfig setNavBackOffsetRightX(int navBackOffsetRightX) { this.navBackOffsetRightX = navBackOffsetRightX; return this; }
    public int getNavBackWidth() { return navBackWidth; }
    public LoginConfig setNavBackWidth(int navBackWidth) { this.navBackWidth = navBackWidth; return this; }
    public int getNavBackHeight() { return navBackHeight; }
    public LoginConfig setNavBackHeight(int navBackHeight) { this.navBackHeight = navBackHeight; return this; }
    public Drawable getLogoDrawable() { return logoDrawable; }
    public LoginConfig setLogoDrawable(Drawable logoDrawable) { this.logoDrawable = logoDrawable; return this; }
    public boolean isLogoHidden() { return logoHidden; }
    public LoginConfig setLogoHidden(boolean logoHidden) { this.logoHidden = logoHidden; return this; }
    public int getLogoOffsetX() { return logoOffsetX; }
    public LoginConfig setLogoOffsetX(int logoOffsetX) { this.logoOffsetX = logoOffsetX; return this; }
    public int getLogoOffsetY() { return logoOffsetY; }
    public LoginConfig setLogoOffsetY(int logoOffsetY) { this.logoOffsetY = logoOffsetY; return this; }
    public int getLogoOffsetBottomY() { return logoOffsetBottomY; }
    /**
     * Stored without regard to logoOffsetY, so both offsets can hold values at once.
     */
    public LoginConfig setLogoOffsetBottomY(int logoOffsetBottomY) { this.logoOffsetBottomY = logoOffsetBottomY; return this; }
    public int getLogoWidth() { return logoWidth; }
    public LoginConfig setLogoWidth(int logoWidth) { this.logoWidth = logoWidth; return this; }
    public int getLogoHeight() { return logoHeight; }
    public LoginConfig setLogoHeight(int logoHeight) { this.logoHeight = logoHeight; return this; }
    public int getNumberColor() { return numberColor; }
    public LoginConfig setNumberColor(int numberColor) { this.numberColor = numberColor; return this; }
    public int getNumberSize() { return numberSize; }
    public LoginConfig setNumberSize(int numberSize) { this.numberSize = numberSize; return this; }
    public boolean isNumberBold() { return numberBold; }
    public LoginConfig setNumberBold(boolean numberBold) { this.numberBold = numberBold; return this; }
    public int getNumberOffsetX() { return numberOffsetX; }
    public LoginConfig setNumberOffsetX(int numberOffsetX) { this.numberOffsetX = numberOffsetX; return this; }
    public int getNumberOffsetY() { return numberOffsetY; }
    public LoginConfig setNumberOffsetY(int numberOffsetY) { this.numberOffsetY = numberOffsetY; return this; }
    public int getNumberOffsetBottomY() { return numberOffsetBottomY; }
    public LoginConfig setNumberOffsetBottomY(int numberOffsetBottomY) { this.numberOffsetBottomY = numberOffsetBottomY; return this; }
    public int getNumberWidth() { return numberWidth; }
    public LoginConfig setNumberWidth(int numberWidth) { this.numberWidth = numberWidth; return this; }
    public int getNumberHeight() { return numberHeight; }
    public LoginConfig setNumberHeight(int numberHeight) { this.numberHeight = numberHeight; return this; }
    public String getLoginButtonText() { return loginButtonText; }
    /**
     * Replaces the default button text; null is stored as is.
     */
    public LoginConfig setLoginButtonText(String loginButtonText) { this.loginButtonText = loginButtonText; return this; }
    public int getLoginButtonTextColor() { return loginButtonTextColor; }
    public LoginConfig setLoginButtonTextColor(int loginButtonTextColor) { this.loginButtonTextColor = loginButtonTextColor; return this; }
    public int getLoginButtonTextSize() { return loginButtonTextSize; }
    public LoginConfig setLoginButtonTextSize(int loginButtonTextSize) { this.loginButtonTextSize = loginButtonTextSize; return this; }
    public boolean isLoginButtonTextBold() { return loginButtonTextBold; }
    public LoginConfig setLoginButtonTextBold(boolean loginButtonTextBold) { this.loginButtonTextBold = loginButtonTextBold; return this; }
    public Drawable getLoginButtonBackground() { return loginButtonBackground; }
    /**
     * Stores the Drawable reference as given, without any copy or check.
     */
    public LoginConfig setLoginButtonBackground(Drawable loginButtonBackground) { this.loginButtonBackground = loginButtonBackground; return this; }
    public int getLoginButtonOffsetX() { return loginButtonOffsetX; }
    public LoginConfig setLoginButtonOffsetX(int loginButtonOffsetX) { this.loginButtonOffsetX = loginButtonOffsetX; return this; }
    public int getLoginButtonOffsetY() { return loginButtonOffsetY; }
    public LoginConfig setLoginButtonOffsetY(int loginButtonOffsetY) { this.loginButtonOffsetY = loginButtonOffsetY; return this; }
    public int getLoginButtonOffsetBottomY() { return loginButtonOffsetBottomY; }
    public LoginConfig setLoginButtonOffsetBottomY(int loginButtonOffsetBottomY) { this.loginButtonOffsetBottomY = loginButtonOffsetBottomY; return this; }
    public int getLoginButtonWidth() { return loginButtonWidth; }
    public LoginConfig setLoginButtonWidth(int loginButtonWidth) { this.loginButtonWidth = loginButtonWidth; return this; }
    public int getLoginButtonHeight() { return loginButtonHeight; }
    public LoginConfig setLoginButtonHeight(int loginButtonHeight) { this.loginButtonHeight = loginButtonHeight; return this; }
    public int getSloganTextColor() { return sloganTextColor; }
    public LoginConfig setSloganTextColor(int sloganTextColor) { this.sloganTextColor = sloganTextColor; return this; }
    public int getSloganTextSize() { return sloganTextSize; }
    public LoginConfig setSloganTextSize(int sloganTextSize) { this.sloganTextSize = sloganTextSize; return this; }
    public boolean isSloganTextBold() { return sloganTextBold; }
    public LoginConfig setSloganTextBold(boolean sloganTextBold) { this.sloganTextBold = sloganTextBold; return this; }
    public boolean isSloganHidden() { return sloganHidden; }
    public LoginConfig setSloganHidden(boolean sloganHidden) { this.sloganHidden = sloganHidden; return this; }
    public int getSloganOffsetX() { return sloganOffsetX; }
    public LoginConfig setSloganOffsetX(int sloganOffsetX) { this.sloganOffsetX = sloganOffsetX; return this; }
    public int getSloganOffsetY() { return sloganOffsetY; }
    public LoginConfig setSloganOffsetY(int sloganOffsetY) { this.sloganOffsetY = sloganOffsetY; return this; }
    public int getSloganOffsetBottomY() { return sloganOffsetBottomY; }
    /**
     * Same rule as the other bottom offsets: -1 is unset and any other value is stored as is.
     */
    public LoginConfig setSloganOffsetBottomY(int sloganOffsetBottomY) { this.sloganOffsetBottomY = sloganOffsetBottomY; return this; }
    public int getPrivacyTextSize() { return privacyTextSize; }
    public LoginConfig setPrivacyTextSize(int privacyTextSize) { this.privacyTextSize = privacyTextSize; return this; }
    public boolean isPrivacyTextBold() { return privacyTextBold; }
    public LoginConfig setPrivacyTextBold(boolean privacyTextBold) { this.privacyTextBold = privacyTextBold; return this; }
    public float getPrivacyLineSpacingExtra() { return privacyLineSpacingExtra; }
    public LoginConfig setPrivacyLineSpacingExtra(float privacyLineSpacingExtra) { this.privacyLineSpacingExtra = privacyLineSpacingExtra; return this; }
    public float getPrivacyLineSpacingMultiplier() { return privacyLineSpacingMultiplier; }
    /**
     * Stored separately from the extra spacing; setting one leaves the other at its own value.
     */
    public LoginConfig setPrivacyLineSpacingMultiplier(float privacyLineSpacingMultiplier) { this.privacyLineSpacingMultiplier = privacyLineSpacingMultiplier; return this; }
    public int getPrivacyBaseColor() { return privacyBaseColor; }
    public LoginConfig setPrivacyBaseColor(int privacyBaseColor) { this.privacyBaseColor = privacyBaseColor; return this; }
    public int getPrivacyLinkColor() { return privacyLinkColor; }
    /**
     * Used only as the color of the bracketed names when the value reaches setPrivacyText; the
     * base color stays separate.
     */
    public LoginConfig setPrivacyLinkColor(int privacyLinkColor) { this.privacyLinkColor = privacyLinkColor; return this; }
    public String getPrivacyNameOne() { return privacyNameOne; }
    /**
     * Name and url are set separately, and nothing checks that a name has a matching url or the
     * reverse.
     */
    public LoginConfig setPrivacyNameOne(String privacyNameOne) { this.privacyNameOne = privacyNameOne; return this; }
    public String getPrivacyUrlOne() { return privacyUrlOne; }
    public LoginConfig setPrivacyUrlOne(String privacyUrlOne) { this.privacyUrlOne = privacyUrlOne; return this; }
    public String getPrivacyNameTwo() { return privacyNameTwo; }
    public LoginConfig setPrivacyNameTwo(String privacyNameTwo) { this.privacyNameTwo = privacyNameTwo; return this; }
    public String getPrivacyUrlTwo() { return privacyUrlTwo; }
    public LoginConfig setPrivacyUrlTwo(String privacyUrlTwo) { this.privacyUrlTwo = privacyUrlTwo; return this; }
    public String getPrivacyNameThree() { return privacyNameThree; }
    public LoginConfig setPrivacyNameThree(String privacyNameThree) { this.privacyNameThree = privacyNameThree; return this; }
    public String getPrivacyUrlThree() { return privacyUrlThree; }
    /**
     * A null or unopenable url is accepted here; in PrivacySpan such a url fails only when
     * clicked, and the failure is logged.
     */
    public LoginConfig setPrivacyUrlThree(String privacyUrlThree) { this.privacyUrlThree = privacyUrlThree; return this; }
    public int getPrivacyOffsetX() { return privacyOffsetX; }
    public LoginConfig setPrivacyOffsetX(int privacyOffsetX) { this.privacyOffsetX = privacyOffsetX; return this; }
    public int getPrivacyOffsetY() { return privacyOffsetY; }
    public LoginConfig setPrivacyOffsetY(int privacyOffsetY) { this.privacyOffsetY = privacyOffsetY; return this; }
    public int getPrivacyOffsetBottomY() { return privacyOffsetBottomY; }
    public LoginConfig setPrivacyOffsetBottomY(int privacyOffsetBottomY) { this.privacyOffsetBottomY = privacyOffsetBottomY; return this; }
    public boolean isCheckBoxHidden() { return checkBoxHidden; }
    public LoginConfig setCheckBoxHidden(boolean checkBoxHidden) { this.checkBoxHidden = checkBoxHidden; return this; }
    public boolean isCheckBoxDefaultChecked() { return checkBoxDefaultChecked; }
    /**
     * Only the starting state is stored; nothing here tracks later ticks.
     */
    public LoginConfig setCheckBoxDefaultChecked(boolean checkBoxDefaultChecked) { this.checkBoxDefaultChecked = checkBoxDefaultChecked; return this; }
    public Drawable getCheckedDrawable() { return checkedDrawable; }
    public LoginConfig setCheckedDrawable(Drawable checkedDrawable) { this.checkedDrawable = checkedDrawable; return this; }
    public Drawable getUncheckedDrawable() { return uncheckedDrawable; }
    public LoginConfig setUncheckedDrawable(Drawable uncheckedDrawable) { this.uncheckedDrawable = uncheckedDrawable; return this; }
    public int getCheckBoxWidth() { return checkBoxWidth; }
    public LoginConfig setCheckBoxWidth(int checkBoxWidth) { this.checkBoxWidth = checkBoxWidth; return this; }
    public int getCheckBoxHeight() { return checkBoxHeight; }
    public LoginConfig setCheckBoxHeight(int checkBoxHeight) { this.checkBoxHeight = checkBoxHeight; return this; }
    public int getCheckBoxRootWidth() { return checkBoxRootWidth; }
    /**
     * Independent of setCheckBoxWidth; one pair sizes the box and the other its root.
     */
    public LoginConfig setCheckBoxRootWidth(int checkBoxRootWidth) { this.checkBoxRootWidth = checkBoxRootWidth; return this; }
    public int getCheckBoxRootHeight() { return checkBoxRootHeight; }
    public LoginConfig setCheckBoxRootHeight(int checkBoxRootHeight) { this.checkBoxRootHeight = checkBoxRootHeight; return this; }
    public int getCheckBoxMarginLeft() { return checkBoxMarginLeft; }
    public LoginConfig setCheckBoxMarginLeft(int checkBoxMarginLeft) { this.checkBoxMarginLeft = checkBoxMarginLeft; return this; }
    public int getCheckBoxMarginTop() { return checkBoxMarginTop; }
    public LoginConfig setCheckBoxMarginTop(int checkBoxMarginTop) { this.checkBoxMarginTop = checkBoxMarginTop; return this; }
    public int getCheckBoxMarginRight() { return checkBoxMarginRight; }
    public LoginConfig setCheckBoxMarginRight(int checkBoxMarginRight) { this.checkBoxMarginRight = checkBoxMarginRight; return this; }
    public int getCheckBoxMarginBottom() { return checkBoxMarginBottom; }
    /**
     * Each margin setter touches only its own side.
     */
    public LoginConfig setCheckBoxMarginBottom(int checkBoxMarginBottom) { this.checkBoxMarginBottom = checkBoxMarginBottom; return this; }
    public boolean isToastHidden() { return toastHidden; }
    /**
     * Stored independently of the text and the custom Toast; setting it does not clear them.
     */
    public LoginConfig setToastHidden(boolean toastHidden) { this.toastHidden = toastHidden; return this; }
    public String getToastText() { return toastText; }
    /**
     * Replaces the default prompt; null is stored as is.
     */
    public LoginConfig setToastText(String toastText) { this.toastText = toastText; return this; }
    public Toast getCustomToast() { return customToast; }
    /**
     * The same Toast object is returned by getCustomToast; nothing here creates or shows it.
     */
    public LoginConfig setCustomToast(Toast customToast) { this.customToast = customToast; return this; }
    public View getLoadingView() { return loadingView; }
    /**
     * The View is kept by reference, so the caller's later changes to it are seen through
     * getLoadingView.
     */
    public LoginConfig setLoadingView(View loadingView) { this.loadingView = loadingView; return this; }
    public View getExtraView() { return extraView; }
    public LoginConfig setExtraView(View extraView) { this.extraView = extraView; return this; }
    public List<CustomViewItem> getCustomViews() { return customViews; }
    /**
     * The caller's list is stored as is, not copied, so adding items to it afterwards changes what
     * getCustomViews returns.
     */
    public LoginConfig setCustomViews(List<CustomViewItem> customViews) { this.customViews = customViews; return this; }
    public List<WidgetItem> getWidgetItems() { return widgetItems; }
    /**
     * Same sharing rule as setCustomViews: the given list object itself is kept.
     */
    public LoginConfig setWidgetItems(List<WidgetItem> widgetItems) { this.widgetItems = widgetItems; return this; }
    public CustomViewConfig getCustomViewConfig() { return customViewConfig; }
    /**
     * Stored by reference like the other objects; null clears it.
     */
    public LoginConfig setCustomViewConfig(CustomViewConfig customViewConfig) { this.customViewConfig = customViewConfig; return this; }
}
