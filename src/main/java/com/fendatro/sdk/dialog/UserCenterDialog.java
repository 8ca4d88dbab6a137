/*
 * A user-center menu dialog anchored bottom-left: it builds a list of entries from fixed labels
 * plus static BaseInfo flags, and opens a sub-dialog, web page or server request for whichever
 * entry is tapped. Rows are matched by their label text throughout, because the set and order of
 * rows vary with configuration. initView registers the instance with EventBus, and onDestroyView
 * unregisters it after posting the final red-dot state to the float view. Red-dot visibility is
 * kept in the shared BaseInfo.isCustomRedPoint and isMsgRedPoint flags, which events, clicks and
 * arguments all write. show hides the float view; onDismiss brings it back unless the user logged
 * out through the account dialog.
 */
package com.fendatro.sdk.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendatro.SDK;
import com.fendatro.demo.eventbus.AccountChangeEvent;
import com.fendatro.demo.eventbus.AccountUpgradeEvent;
import com.fendatro.demo.eventbus.CustomRedDotEvent;
import com.fendatro.demo.eventbus.MsgRedDotEvent;
import com.fendatro.demo.eventbus.RedDotInFloatViewEvent;
import com.fendatro.demo.eventbus.RedPointShowEvent;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.dialog.callback.LogOutListern;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.model.NoticeBean;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.thread.FloatViewExecutor;

import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;

/**
 * Acts as its own list click listener; onItemClick dispatches on the tapped row's text, not its
 * position.
 */
public class UserCenterDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {


    private ImageView fendatro_iv_close_dia;
    private ImageView fendatro_iv_personicon;
    private ImageView fendatro_iv_red_dot;

    private String time;
    /**
     * Base menu labels. initView copies them into datas, then may remove "消息" and "客服" and append
     * further entries, so a label's position is never fixed.
     */
    private String[] datasArrays = {"账号", "客服", "礼包", "消息", "切换账号"};
    private ArrayList<String> datas;
    private CommonAdapter<String> adapter;
    private TextView fendatro_tv_gift_bag;
    private TextView fendatro_tv_customer_service;
    private TextView fendatro_tv_forum;
    private TextView fendatro_tv_announcement;
    private TextView fendatro_tv_official_website;
    private TextView fendatro_user_center_banner_tv;
    private LinearLayout fendatro_ll_top;
    private TextView fendatro_user_center_account;
    private TextView fendatro_tv_account;
    private TextView fendatro_tv_user_account;
    private ListView fendatro_user_center_lv;
    /**
     * Set only by AccountDialog's logout callback; onDismiss reads it to decide whether to restore
     * the float view.
     */
    private boolean isLogOut = false;//是否点击切换账号


    @Override
    public String getLayoutId() {
        return "fendatro_dialog_user_center_n";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The animation style id is resolved at runtime by type and name, as are all ids, layouts
        // and drawables in this class.
        getDialog().getWindow().getAttributes().windowAnimations = RUtils.addRInfo(this.mContext, "style", "FragmentDialogAnimation");


    }

    @Override
    public void onStart() {
        super.onStart();

        // Screen metrics are read before the dialog check below, since they only depend on the
        // host activity.
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // With no dialog or window there is nothing to position or size, so the method ends early.
        if (getDialog() == null || getDialog().getWindow() == null) return;
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;


        window.setAttributes(lp);

        // In landscape both sides come from the screen height: on 1920x1080 the dialog is 918 wide
        // and 972 tall. In portrait 1080x1920 it is 756 wide and 1824 tall.
        if (dm.widthPixels > dm.heightPixels) {//横屏
            getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.85), (int) (dm.heightPixels * 0.9));
        } else {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.7), (int) (dm.heightPixels * 0.95));
        }
    }


    @Override
    public void initView(View v) {
        // Arguments, when present, overwrite the shared static red-dot flags that convert reads; a
        // missing key reads as false.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            BaseInfo.isCustomRedPoint = bundle.getBoolean("isLocalCustomRedDot");
            BaseInfo.isMsgRedPoint = bundle.getBoolean("isLocalMsgRedDot");
        }

        // Must precede any event delivery; it is matched by the unregister at the end of
        // onDestroyView.
        EventBus.getDefault().register(this);

        fendatro_user_center_account = v.findViewById(RUtils.addRInfo("id", "fendatro_user_center_account"));
        fendatro_iv_red_dot = v.findViewById(RUtils.addRInfo("id", "fendatro_iv_red_dot"));
        // The account name is set only when a user exists with a non-empty username; otherwise the
        // layout's own text stays.
        if (SDK.getInstance().getUser() != null && !TextUtils.isEmpty(SDK.getInstance().getUser().getUsername())) {
            fendatro_user_center_account.setText(SDK.getInstance().getUser().getUsername());
        }


        datas = new ArrayList<>(Arrays.asList(datasArrays));
        fendatro_user_center_lv = v.findViewById(RUtils.addRInfo("id", "fendatro_user_center_lv"));
        // convert picks the icon by exact label match. Only the "客服" and "消息" rows set the red-dot
        // view, and they read the static flags at bind time, so notifyDataSetChanged redraws them
        // after a flag changes.
        adapter = new CommonAdapter<String>(mContext, RUtils.addRInfo("layout", "fendatro_item_account")) {
            @Override
            public void convert(ViewHolder holder, String item, int position, View v) {
                holder.setText(RUtils.addRInfo("id", "fendatro_account_tv"), item);

                if (item.equals("账号")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"),RUtils.addRInfo("drawable", "fendatro_account_account"));
                } else if (item.equals("客服")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"),RUtils.addRInfo("drawable", "fendatro_account_service"));
                    if (BaseInfo.isCustomRedPoint) {
                        holder.setVisible(RUtils.addRInfo("id", "fendatro_account_reddot_iv"), true);
                    } else {
                        holder.setVisible(RUtils.addRInfo("id", "fendatro_account_reddot_iv"), false);
                    }
                } else if (item.equals("礼包")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"),RUtils.addRInfo("drawable", "fendatro_account_gift"));
                } else if (item.equals(BaseInfo.logo_name)) {

                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"),RUtils.addRInfo("drawable", "fendatro_account_red_bag"));
                } else if (item.equals("消息")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"),RUtils.addRInfo("drawable", "fendatro_account_service"));
                    if (BaseInfo.isMsgRedPoint) {
                        holder.setVisible(RUtils.addRInfo("id", "fendatro_account_reddot_iv"), true);
                    } else {
                        holder.setVisible(RUtils.addRInfo("id", "fendatro_account_reddot_iv"), false);
                    }
                } else if (item.equals("切换账号")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"),RUtils.addRInfo("drawable", "fendatro_account_logout"));
                } else if (item.equals("隐私协议")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"),RUtils.addRInfo("drawable", "fendatro_account_service"));
                } else if (item.equals("注销")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"),RUtils.addRInfo("drawable", "fendatro_account_service"));
                }


            }
        };
        // remove(Object) drops the first equal entry; each of these labels appears once in
        // datasArrays.
        if (!BaseInfo.isMsgShow) {
            datas.remove("消息");
        }
        if (!BaseInfo.isCustomShow) {
            datas.remove("客服");
        }

        // The activity entry is appended only when either status is 1 and the activity type is
        // "21".
        if (BaseInfo.activity_status == 1 || BaseInfo.status == 1) {
            if (BaseInfo.activity_type.equals("21")) {//红包活动
                datas.add(BaseInfo.logo_name);
            }
        }

        // The privacy row is appended when the init data's agreement status is 1; onItemClick
        // checks the same status again before opening the agreement.
        Initialation.InfoBean.PrivacyAgreementConfigBean configBean = BaseInfo.initialation.getInfo()
                .getPrivacy_agreement_config();
        if(configBean.getPrivacy_agreement_status()==1){
            datas.add("隐私协议");
        }

        if(BaseInfo.is_show_account_cancel==1) {
            datas.add("注销");
        }

        // Data is set after every add and remove, so the adapter sees the final list.
        adapter.setDatas(datas);
        fendatro_user_center_lv.setAdapter(adapter);


        // Removing the divider drawable and setting a height of 30 pixels leaves plain gaps
        // between rows.
        fendatro_user_center_lv.setDivider(null);
        fendatro_user_center_lv.setDividerHeight(30);

        fendatro_user_center_lv.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter storing a ViewHolder as each row view's tag.
        ViewHolder holder = (ViewHolder) view.getTag();
        TextView textView = holder.getView(RUtils.addRInfo("id", "fendatro_account_tv"));
        // If the row has no label view, the click does nothing.
        if (textView != null)
            if (textView.getText().equals("账号")) {
                //账号中心
                LogReportUtils.getDefault().onReportInterval("190");
                AccountDialog accountDialog = new AccountDialog();
                // isLogOut is set before dismiss so that onDismiss skips resuming the float view.
                accountDialog.setLogOutListern(new LogOutListern() {
                    @Override
                    public void logOut() {
                        isLogOut = true;
                        dismiss();
                    }
                });
                accountDialog.show(getFragmentManager(), "accountDialog");
            } else if (textView.getText().equals("客服")) {
                //跳转到客服对话框
                LogReportUtils.getDefault().onReportInterval("530");
                ContactCustomerServicesDialog contactCustomerServicesDialog = new ContactCustomerServicesDialog();
                // Clearing the latch lets a later CustomRedDotEvent carrying false turn the
                // service red dot off again.
                isLatestCustom = false;
                contactCustomerServicesDialog.show(mContext.getFragmentManager(), "contactCustomerServicesDialog");
            } else if (textView.getText().equals("礼包")) {
                LogReportUtils.getDefault().onReportInterval("400");
                //打开用户礼包
                GiftBagDialog giftBagDialog = new GiftBagDialog();
                giftBagDialog.show(getFragmentManager(), "giftBagDialog");
            } else if (textView.getText().equals(BaseInfo.logo_name)) {//红包活动按钮
                // The activity page needs role data for its URL placeholders; without it only a
                // toast is shown.
                if (SDK.getInstance().getActivityRoleData() != null) {
                    // sdk_show_type 1 shows the page inside a WebViewDialog, passing the processed
                    // URL as the fragment tag; any other value opens CommonWebActivity with it as
                    // the "url" extra.
                    if(BaseInfo.sdk_show_type==1){
                        WebViewDialog webViewDialog = new WebViewDialog();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("hideClose",true);
                        webViewDialog.setArguments(bundle);
                        webViewDialog.Type(3);
                        webViewDialog.show(mContext.getFragmentManager(), injectIsParams(BaseInfo.activity_url));
                    }else {
                        mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", injectIsParams(BaseInfo.activity_url)));
                    }
                } else {
                    ToastUtils.toastShow(SDK.getInstance().getActivity(), "需要创角或选择角色进入游戏后才开启红包活动");
                }
            } else if (textView.getText().equals("消息")) {
                //消息盒子
                BaseInfo.isMsgRedPoint = false;
                FloatViewExecutor.setMaxIdState(false);
                adapter.notifyDataSetChanged();
                MsgDialog msgDialog = new MsgDialog();
                msgDialog.show(getFragmentManager(), "msgDialog");
            } else if (textView.getText().equals("切换账号")) {
                LogReportUtils.getDefault().onReportInterval("370");
                // The "unlogin" request shows a progress dialog. Only on success does it report
                // result code 8, turn off auto-login and dismiss. isLogOut stays false on this
                // path, so onDismiss still resumes the float view.
                HttpUtils.getInstance().postBASE_URL().addDo("unlogin").isShowprogressDia(mContext, true, "正在注销").build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn results) {
                        SDK.getInstance().onResult(8, "logout success");
                        SPUtils.put(mContext, "isautologin", false);
                        dismiss();
                    }
                });

            } else if(textView.getText().equals("隐私协议")){
                Initialation.InfoBean.PrivacyAgreementConfigBean configBean = BaseInfo.initialation.getInfo()
                        .getPrivacy_agreement_config();
                // If the status is no longer 1, the click does nothing.
                if(configBean.getPrivacy_agreement_status()==1) {

                    final TemporaryAgreementDialog agreementDialog = new TemporaryAgreementDialog();
                    // With the left button hidden, only the right button matters; it reports the
                    // agreement as read through alreadyReadPrivacy.
                    agreementDialog.hideLeft();
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("PermissionDataManager",configBean);
                    agreementDialog.setArguments(bundle);
                    agreementDialog.setOnButtonClickListener(new TemporaryAgreementDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftButtonClick() {
                        }

                        @Override
                        public void onRightButtonClick() {
                            alreadyReadPrivacy();
                        }
                    });
                    agreementDialog.show(mContext.getFragmentManager(),"TemporaryAgreementDialog");
                }
            } else if(textView.getText().equals("注销")){//注销

                // The cancel page opens only for a non-empty URL, which is passed as the
                // WebViewDialog's fragment tag.
                if(!TextUtils.isEmpty(BaseInfo.account_cancel_url)) {
                    WebViewDialog webViewDialog = new WebViewDialog();
                    webViewDialog.show(mContext.getFragmentManager(), BaseInfo.account_cancel_url);
                }
            }
    }


    /**
     * Asks the server for notices of type "0". A count above zero shows the header red dot; zero
     * or less hides it. It runs when a RedPointShowEvent arrives with read value "0".
     */
    private void initRedPoint() {
        HttpUtils.getInstance().postBASE_URL().addDo("get_gg").addParams("type", "0").build().execute(new CallBackAdapter<NoticeBean>(NoticeBean.class) {
            @Override
            protected void onNext(NoticeBean noticeBean) {
                Log.e("未读消息数量:" + noticeBean.getNums());
                if (noticeBean.getNums() > 0) {
                    fendatro_iv_red_dot.setVisibility(View.VISIBLE);
                } else {
                    fendatro_iv_red_dot.setVisibility(View.GONE);
                }
            }
        });
    }


    private void startWeb(String title, String url) {
        mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", url));
    }


    /**
     * Every show through this method hides the float view; onDismiss restores it.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        FloatView.getInstance().ondismiss();
    }

    /**
     * After logout from the account dialog the float view stays hidden.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!isLogOut) {
            FloatView.getInstance().resumePop();
        }
    }

    /**
     * On teardown the combined red-dot state goes to the float view. Only messages set: msg event
     * true, custom event false. Only service set: the reverse. Both set: neither branch runs, so
     * both events are null with the flag true. Neither set: the one-argument event with false.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (BaseInfo.isMsgRedPoint || BaseInfo.isCustomRedPoint) {
            CustomRedDotEvent customRedDotEvent = null;
            MsgRedDotEvent msgRedDotEvent = null;
            if (BaseInfo.isMsgRedPoint && !BaseInfo.isCustomRedPoint) {
                msgRedDotEvent = new MsgRedDotEvent(true);
                customRedDotEvent = new CustomRedDotEvent(false);
            }
            if (!BaseInfo.isMsgRedPoint && BaseInfo.isCustomRedPoint) {
                msgRedDotEvent = new MsgRedDotEvent(false);
                customRedDotEvent = new CustomRedDotEvent(true);
            }
            EventBus.getDefault().post(new RedDotInFloatViewEvent(true, customRedDotEvent, msgRedDotEvent));
        } else {
            EventBus.getDefault().post(new RedDotInFloatViewEvent(false));
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Per EventBus's onEvent naming, this runs on the posting thread. Only a read value of "0"
     * triggers the unread-count fetch.
     */
    public void onEvent(RedPointShowEvent redPointShowEvent) {
        if (redPointShowEvent.getRead().equals("0")) {
            initRedPoint();
        }
    }

    /**
     * An account upgrade closes this dialog.
     */
    public void onEvent(AccountUpgradeEvent accountUpgradeEvent) {
        dismiss();
    }


    /**
     * An account change closes this dialog; delivered on the main thread.
     */
    public void onEventMainThread(AccountChangeEvent accountChangeEvent) {
        dismiss();
    }

    /**
     * Latch set by a true CustomRedDotEvent. While it is set, false events leave the service red
     * dot on. Tapping "客服" clears it.
     */
    boolean isLatestCustom;

    /**
     * Ignored when the service row is hidden or the fragment is not attached. The class-level lock
     * serialises the flag and latch updates.
     */
    public void onEventMainThread(CustomRedDotEvent customRedDotEvent) {
        synchronized (UserCenterDialog.class) {
            if (BaseInfo.isCustomShow) {
                if (isAdded() && !isRemoving() && !isDetached()) {
                    if (customRedDotEvent.isRedDot()) {
                        BaseInfo.isCustomRedPoint = true;
                        isLatestCustom = true;
                        adapter.notifyDataSetChanged();
                    } else {
                        if (!isLatestCustom) {
                            BaseInfo.isCustomRedPoint = false;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the service dot, the message flag simply mirrors each event, with no latch; it is
     * ignored when the message row is hidden or the fragment is not attached.
     */
    public void onEventMainThread(MsgRedDotEvent msgRedDotEvent) {
        if (BaseInfo.isMsgShow) {
            if (isAdded() && !isRemoving() && !isDetached()) {
                BaseInfo.isMsgRedPoint = msgRedDotEvent.isReadDot();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills __NAME__ placeholders from the current role data, the role and server names
     * URL-encoded. A null URL, or one without '_', is returned untouched. Otherwise "&is_close=1"
     * is always appended, even without role data.
     * Example: "a?g=__GAME_ID__" with game id 7 becomes "a?g=7&is_close=1".
     */
    public static String injectIsParams(String url) {
        if (url == null || !url.contains("_")) return url;
        if (SDK.getInstance().getActivityRoleData() != null) {
            if (url.contains("__GAME_ID__"))
                url = url.replace("__GAME_ID__", SDK.getInstance().getActivityRoleData().getGameId());
            if (url.contains("__ROLE_ID__"))
                url = url.replace("__ROLE_ID__", SDK.getInstance().getActivityRoleData().getRoleId());
            if (url.contains("__ROLE_NAME__"))
                url = url.replace("__ROLE_NAME__", Uri.encode(SDK.getInstance().getActivityRoleData().getRoldName()));
            if (url.contains("__SERVER_ID__"))
                url = url.replace("__SERVER_ID__", SDK.getInstance().getActivityRoleData().getServerId());
            // The token comes from the logged-in user, not from the role data.
            if (url.contains("__TOKEN__"))
                url = url.replace("__TOKEN__", SDK.getInstance().getUser().getToken());
            if (url.contains("__SERVER_NAME__"))
                url = url.replace("__SERVER_NAME__", Uri.encode(SDK.getInstance().getActivityRoleData().getServerName()));
            if (url.contains("__AGENT_ID__"))
                url = url.replace("__AGENT_ID__", SDK.getInstance().getActivityRoleData().getAgentId());
            if (url.contains("__SITE_ID__"))
                url = url.replace("__SITE_ID__", SDK.getInstance().getActivityRoleData().getSiteId());
        }
        url += "&is_close=1";
        Log.i("hongbao url is " + url);
        return url;
    }

    /**
     * Fire-and-forget report that the privacy agreement was read; no callback is attached, so the
     * result is not used.
     */
    public void alreadyReadPrivacy(){
        HttpUtils.getInstance().postBASE_URL()
                .addDo("readPrivacyAgreement")
                .build()
                .execute();
    }
}
