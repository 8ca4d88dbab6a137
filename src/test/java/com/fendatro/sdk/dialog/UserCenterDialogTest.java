/*
 * Exercises the float-ball user center dialog after a full init and login against StubServer, with
 * the test class itself acting as SDKListener to collect results and flag the login. Views are
 * found by resource name through getIdentifier, and list rows are read and tapped through the
 * ListView adapter, so tests address rows by label rather than by position. Fragments are looked
 * up by tag only after pending transactions are executed and the main looper is idled, which is
 * what makes a dialog opened by a click visible to the next assertion. setUp resets the channel
 * state, the float-ball red dot and the SDK's private role data so earlier tests cannot leak them
 * in.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendatro.SDK;
import com.fendatro.SDKListener;
import com.fendatro.UserExtraData;
import com.fendatro.demo.eventbus.CustomRedDotEvent;
import com.fendatro.demo.eventbus.MsgRedDotEvent;
import com.fendatro.demo.eventbus.RedDotInFloatViewEvent;
import com.fendatro.demo.eventbus.RedPointShowEvent;
import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.third.SDKState;
import com.fendatro.third.Tsdk;
import com.fendatro.thread.FloatViewExecutor;
import com.norvano.KLSDK;
import com.norvano.config.SdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;
import testsupport.Loopers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterDialogTest implements SDKListener {
    private StubServer server;
    private ActivityController<Activity> controller;
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    /**
     * Set by onLoginResult; login waits on this flag because the payload itself is not checked
     * here.
     */
    private boolean loggedIn;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        HttpUtils.BASE_URL = server.url("aggregator");
        SdkConfig.BASE_URL = server.url("channel");
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        Tsdk.getInstance().state = SDKState.StateDefault;
        // Posting a false RedDotInFloatViewEvent on the default EventBus clears any float-ball dot
        // left over from a previous test.
        EventBus.getDefault().post(new RedDotInFloatViewEvent(false));
        clearRoleData();
        SDK.getInstance().setSDKListener(this);
    }

    @Override
    public void onResult(int code, String msg) {
        results.add(code + " " + msg);
    }

    @Override
    public void onLoginResult(String result) {
        loggedIn = true;
    }

    @After
    public void tearDown() {
        // Driving the activity through pause, stop and destroy ends its lifecycle before the KLSDK
        // account is switched and the server stops.
        controller.pause().stop().destroy();
        KLSDK.getInstance().switchAccount();
        server.stop();
    }

    private void login() {
        SDK.getInstance().init(activity);
        assertTrue(Loopers.await(() -> results.contains("1 initThird success")));
        SDK.getInstance().login();
        assertTrue(Loopers.await(() -> loggedIn));
    }

    private int id(String name) {
        // Resolves a view id from its resource name in the app's package; getIdentifier returns 0
        // when no such id exists.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private View ball() {
        return activity.findViewById(id("fendatro_float_view"));
    }

    /** Taps the float ball and returns the user center it opens. */
    private UserCenterDialog tapBall() {
        ball().performClick();
        // The click shows the dialog through a fragment transaction, so fragment() flushes that
        // transaction before the cast.
        return (UserCenterDialog) fragment("userCenterDialog");
    }

    private UserCenterDialog openMenu() {
        login();
        return tapBall();
    }

    private Fragment fragment(String tag) {
        // executePendingTransactions commits any show() still queued, and idling the main looper
        // runs posted work. Only then does findFragmentByTag see dialogs opened by the last click;
        // it returns null when no fragment has that tag.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    private String text(Fragment f, String name) {
        return ((TextView) f.getView().findViewById(id(name))).getText().toString();
    }

    private ListView list(Fragment f, String name) {
        return f.getView().findViewById(id(name));
    }

    private List<String> rows(UserCenterDialog menu) {
        ListView lv = list(menu, "fendatro_user_center_lv");
        List<String> rows = new ArrayList<>();
        // Each adapter item is the row's label string, so the list follows the menu order.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) rows.add((String) lv.getAdapter().getItem(i));
        return rows;
    }

    private View row(UserCenterDialog menu, String label) {
        ListView lv = list(menu, "fendatro_user_center_lv");
        // Builds a fresh row view from the adapter at the label's position; a label that is not
        // present gives index -1.
        return lv.getAdapter().getView(rows(menu).indexOf(label), null, lv);
    }

    private int dot(UserCenterDialog menu, String label) {
        return row(menu, label).findViewById(id("fendatro_account_reddot_iv")).getVisibility();
    }

    private void tap(UserCenterDialog menu, String label) {
        int position = rows(menu).indexOf(label);
        // performItemClick goes through the list's item click listener, passing the position as
        // both position and id, as a real tap would.
        list(menu, "fendatro_user_center_lv").performItemClick(row(menu, label), position, position);
    }

    private String firstRow(Fragment f) {
        ListView lv = list(f, "fendatro_dialog_lv");
        // Returns an empty string while the list is empty, so Loopers.await can keep checking
        // until the server reply has filled it.
        return lv.getAdapter().getCount() == 0 ? "" : ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString();
    }

    private static void clearRoleData() throws Exception {
        // activityRoleData is private on the SDK singleton, so reflection is the only way to reset
        // it between tests.
        java.lang.reflect.Field field = SDK.class.getDeclaredField("activityRoleData");
        field.setAccessible(true);
        field.set(SDK.getInstance(), null);
    }

    private static void reportRole(String roleId) {
        UserExtraData data = new UserExtraData();
        // A data type of 1 is enough to set the active role data that the 红包 row requires.
        data.setDataType(1);
        data.setRoleID(roleId);
        SDK.getInstance().submitExtraData(data);
    }

    @Test
    public void menuShowsSignedInNameAndFlagRowsDispatchedByLabel() {
        // With msgShow and customShow at 0 the 消息 and 客服 rows are left out, and showAccountCancel
        // 1 adds 注销 at the end.
        server.aggregator.msgShow = 0;
        server.aggregator.customShow = 0;
        server.aggregator.showAccountCancel = 1;
        UserCenterDialog menu = openMenu();
        assertEquals("kl_" + SdkConfig.userId, text(menu, "fendatro_user_center_account"));
        assertEquals(List.of("账号", "礼包", "切换账号", "红包", "隐私协议", "注销"), rows(menu));
        // 礼包 now sits where 客服 was: the label, not the position, picks the screen
        tap(menu, "礼包");
        assertTrue(fragment("giftBagDialog") instanceof GiftBagDialog);
        // Opening the gift screen also reports event 400 to the aggregator, which arrives
        // asynchronously and so is awaited.
        assertTrue(Loopers.await(() -> server.aggregator.events.contains("400")));
    }

    @Test
    public void accountLogoutClosesMenuAndKeepsBallHidden() {
        UserCenterDialog menu = openMenu();
        tap(menu, "账号");
        Fragment account = fragment("accountDialog");
        assertEquals(SDK.getInstance().getUser().getUsername(), text(account, "fendatro_account_name"));
        // The switch button inside the account screen logs out; the extra fragment() call flushes
        // the resulting transactions before the checks.
        account.getView().findViewById(id("fendatro_account_switch")).performClick();
        fragment("accountDialog");
        assertEquals("8 logout success", results.get(results.size() - 1));
        assertFalse(menu.isAdded());
        // After this logout path the ball stays GONE, unlike after a plain dismiss in
        // floatBallHiddenWhileMenuShows.
        assertEquals(View.GONE, ball().getVisibility());
    }

    @Test
    public void serviceGiftAndMessageScreensShowServerDataAndMessageClearsDot() {
        server.aggregator.gifts.add(new String[]{"新手礼包", "金币x100"});
        server.aggregator.notices.add(new String[]{"维护公告", "今晚维护"});
        // Setting the max id state makes the menu open with the 消息 dot visible; tapping 消息 must
        // then clear both the dot and the state.
        FloatViewExecutor.setMaxIdState(true);
        UserCenterDialog menu = openMenu();
        assertEquals(View.VISIBLE, dot(menu, "消息"));

        tap(menu, "客服");
        Fragment service = fragment("contactCustomerServicesDialog");
        // The service text comes from the server asynchronously, so the check waits until it
        // contains the server's kfQq value.
        assertTrue(Loopers.await(() -> text(service, "fendatro_customer_service_tv").contains(server.aggregator.kfQq)));
        tap(menu, "礼包");
        Fragment gifts = fragment("giftBagDialog");
        // A gift row shows the name and content on separate lines followed by more text, so only
        // its prefix is fixed here.
        assertTrue(Loopers.await(() -> firstRow(gifts).startsWith("新手礼包\n金币x100\n")));
        tap(menu, "消息");
        assertEquals(View.GONE, dot(menu, "消息"));
        assertFalse(FloatViewExecutor.isMaxIdState());
        Fragment msgs = fragment("msgDialog");
        assertTrue(Loopers.await(() -> firstRow(msgs).equals("维护公告\n今晚维护")));
        // The server counts one read of the notices for this user, showing that the message screen
        // marked them read.
        assertEquals(1, (int) server.aggregator.noticesRead.get(SdkConfig.userId));
    }

    @Test
    public void switchAccountRowUnlogsAndTellsGame() {
        UserCenterDialog menu = openMenu();
        String token = SDK.getInstance().getUser().getToken();
        // Setting isautologin first makes it possible to see that switching account clears it in
        // the shared preferences.
        SPUtils.put(activity, "isautologin", true);
        tap(menu, "切换账号");
        assertTrue(Loopers.await(() -> !menu.isAdded()));
        assertEquals("8 logout success", results.get(results.size() - 1));
        // The old token is gone from the server's sessions, so the switch also logs out on the
        // server, and event 370 is reported.
        assertFalse(server.aggregator.sessions.containsKey(token));
        assertFalse(activity.getSharedPreferences(SPUtils.FILE_NAME, 0).getBoolean("isautologin", true));
        assertTrue(server.aggregator.events.contains("370"));
    }

    @Test
    public void privacyRowShowsAgreementAndRightButtonReportsRead() {
        UserCenterDialog menu = openMenu();
        tap(menu, "隐私协议");
        Fragment agreement = fragment("TemporaryAgreementDialog");
        assertEquals(server.aggregator.privacyAgreementContent, text(agreement, "fendatro_agreement_tv"));
        // Opened from the menu, the agreement hides its left button; the right button reports the
        // read and closes the dialog.
        assertEquals(View.GONE, agreement.getView().findViewById(id("fendatro_agreement_left")).getVisibility());
        agreement.getView().findViewById(id("fendatro_agreement_right")).performClick();
        assertTrue(Loopers.await(() -> server.aggregator.privacyRead.contains(SdkConfig.userId)));
        assertFalse(agreement.isAdded());
    }

    @Test
    public void cancelRowOpensCancelPageOnlyWithUrl() {
        server.aggregator.showAccountCancel = 1;
        UserCenterDialog menu = openMenu();
        tap(menu, "注销");
        // Without an account_cancel_url the tap adds no fragment, so the count stays at one.
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        String url = server.url("pages") + "cancel";
        // Once the URL is set, the page opens as a fragment tagged with that URL and loads it in
        // its WebView.
        BaseInfo.account_cancel_url = url;
        tap(menu, "注销");
        WebView web = fragment(url).getView().findViewById(id("fendatro_webview"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void activityRowNeedsRoleDataAndFillsPlaceholders() {
        // The placeholders are filled from app id 100, the reported role id and the user's token,
        // and is_close=1 is appended. For example, role r9 gives
        // hb?g=100&r=r9&t=<token>&is_close=1.
        server.aggregator.activityUrl = server.url("pages") + "hb?g=__GAME_ID__&r=__ROLE_ID__&t=__TOKEN__";
        UserCenterDialog menu = openMenu();
        tap(menu, "红包");
        // Without role data the row only shows a toast and opens nothing.
        assertEquals("需要创角或选择角色进入游戏后才开启红包活动", ShadowToast.getTextOfLatestToast());

        reportRole("r9");
        tap(menu, "红包");
        String url = server.url("pages") + "hb?g=100&r=r9&t=" + SDK.getInstance().getUser().getToken() + "&is_close=1";
        // With the default show type the page opens as CommonWebActivity, which receives the URL
        // as the url extra and loads it in the WebView at the top of its content view.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, intent.getStringExtra("url"));
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());

        // Show type 1 opens the same URL as an in-app fragment whose close button is hidden. The
        // field is static, so it is reset straight after the tap.
        BaseInfo.sdk_show_type = 1;
        tap(menu, "红包");
        BaseInfo.sdk_show_type = 0;
        assertEquals(View.GONE, fragment(url).getView().findViewById(id("fendatro_webview_close")).getVisibility());
    }

    @Test
    public void redDotEventsUpdateRowsAndCustomDotLatchesUntilServiceOpens() {
        UserCenterDialog menu = openMenu();
        // The 客服 dot latches: a later false event leaves it visible until the service screen has
        // been opened, and only after that does false hide it.
        EventBus.getDefault().post(new CustomRedDotEvent(true));
        assertEquals(View.VISIBLE, dot(menu, "客服"));
        EventBus.getDefault().post(new CustomRedDotEvent(false));
        assertEquals(View.VISIBLE, dot(menu, "客服"));
        tap(menu, "客服");
        EventBus.getDefault().post(new CustomRedDotEvent(false));
        assertEquals(View.GONE, dot(menu, "客服"));
        EventBus.getDefault().post(new MsgRedDotEvent(true));
        assertEquals(View.VISIBLE, dot(menu, "消息"));
    }

    @Test
    public void redPointShowEventFetchesUnreadCount() {
        server.aggregator.notices.add(new String[]{"活动", "新活动"});
        UserCenterDialog menu = openMenu();
        View dot = menu.getView().findViewById(id("fendatro_iv_red_dot"));
        assertEquals(View.GONE, dot.getVisibility());
        // The event makes the dialog fetch the unread count. The server holds one notice, so the
        // header dot turns visible once the reply arrives.
        EventBus.getDefault().post(new RedPointShowEvent("0"));
        assertTrue(Loopers.await(() -> dot.getVisibility() == View.VISIBLE));
    }

    @Test
    public void closingMenuHandsRedDotsToFloatBall() {
        UserCenterDialog menu = openMenu();
        EventBus.getDefault().post(new CustomRedDotEvent(true));
        // Dismissing hands the menu's custom dot to the float ball, and reopening shows 客服 still
        // marked while 消息 has no dot.
        menu.dismiss();
        fragment("userCenterDialog");
        assertEquals(View.VISIBLE, ball().findViewById(id("fendatro_float_red_dot")).getVisibility());
        UserCenterDialog again = tapBall();
        assertEquals(View.VISIBLE, dot(again, "客服"));
        assertEquals(View.GONE, dot(again, "消息"));
    }

    @Test
    public void floatBallHiddenWhileMenuShows() {
        UserCenterDialog menu = openMenu();
        assertEquals(View.GONE, ball().getVisibility());
        menu.dismiss();
        fragment("userCenterDialog");
        assertEquals(View.VISIBLE, ball().getVisibility());
    }

    @Test
    public void injectIsParamsWithoutRoleDataOnlyAppendsClose() {
        // Without role data only the close flag is added, and only when a placeholder is present:
        // null stays null, a URL with no placeholder comes back unchanged, and the placeholder
        // itself is left in place.
        assertNull(UserCenterDialog.injectIsParams(null));
        assertEquals("a?b=1", UserCenterDialog.injectIsParams("a?b=1"));
        assertEquals("a?g=__GAME_ID__&is_close=1", UserCenterDialog.injectIsParams("a?g=__GAME_ID__"));
    }
}
