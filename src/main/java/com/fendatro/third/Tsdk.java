/*
 * Connects the host SDK facade to the KLSDK channel library as an SDKAdapter singleton. init loads
 * the app id and key from metadata and the channel from an asset file, forwards the host
 * activity's lifecycle events, registers a logout listener and initializes KLSDK. The inherited
 * state field moves to StateInited, then StateLogin and StateLogined through init, login and its
 * success callback, and back to StateInited on logout. Results go back through SDK.onResult with
 * numeric codes, or through onLoginResult as a JSON string. pay, role upload and exit translate
 * host data objects into KLSDK ones.
 */
package com.fendatro.third;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.norvano.KLSDK;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.fendatro.MainActivityCallback;
import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.CommonUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Tsdk extends SDKAdapter {

    /**
     * Created lazily on the first getInstance call; the private constructor leaves that as the
     * only way to obtain one.
     */
    private static Tsdk mInstance;

    /**
     * Filled by init and read by login and pay; until init runs, appid is 0 and both strings are
     * empty.
     */
    private int appid = 0;
    private String appkey = "";
    private String aiChuChannel = "";


    private Tsdk() {

    }

    public static Tsdk getInstance() {
        if (mInstance == null) {
            mInstance = new Tsdk();
        }
        return mInstance;
    }

    public void init() {

        appid = CommonUtils.getIntFromMateData(SDK.getInstance().application, "AICHU_APPID");
        appkey = CommonUtils.getStringFromMateData(SDK.getInstance().application, "AICHU_APPKEY");
        // getAiChuChannel also assigns this field itself, so this assignment stores the same value
        // again.
        aiChuChannel = getAiChuChannel();
        Log.i("aichu", "initThird, appid = " + appid + " aiChuChannel = " + aiChuChannel);


        // Only lifecycle events with a KLSDK counterpart are forwarded; back press, focus change
        // and saved-state events do nothing.
        SDK.getInstance().setActivityCallback(new MainActivityCallback() {
            @Override
            public void onStop(Activity activity) {
                Log.i("aichu", "onStop");
                KLSDK.getInstance().onStop(activity);

            }

            @Override
            public void onResume(Activity activity) {
                Log.i("aichu", "onResume");
                KLSDK.getInstance().onResume(activity);
            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                KLSDK.getInstance().onConfigurationChanged(newConfig);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                KLSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onDestroy(Activity activity) {
                Log.i("aichu", "onDestroy");
                KLSDK.getInstance().onDestroy(activity);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // This callback receives no activity, so the SDK's current activity is passed
                // instead.
                KLSDK.getInstance().onActivityResult(SDK.getInstance().getActivity(), requestCode, resultCode, data);

            }

            @Override
            public void onNewIntent(Intent newIntent) {
                Log.i("aichu", "onNewIntent");
                KLSDK.getInstance().onNewIntent(newIntent);
            }

            @Override
            public void onRestart(Activity activity) {
                Log.i("aichu", "onRestart");
                KLSDK.getInstance().onRestart(activity);
            }

            @Override
            public void onPause(Activity activity) {
                Log.i("aichu", "onPause");
                KLSDK.getInstance().onPause(activity);
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
            }

            @Override
            public void onStart(Activity activity) {
                Log.i("aichu", "onStart");
                KLSDK.getInstance().onStart(activity);
            }

            @Override
            public void onCreate(Activity activity, Bundle savedInstanceState) {
                Log.i("aichu", "onCreate");
                KLSDK.getInstance().onCreate(activity);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
            }
        });
        // A logout from the KLSDK side returns the state to initialized and reports code 8; the
        // logout method below only triggers switchAccount.
        KLSDK.getInstance().setUserListener(new UserApiListenerInfo() {
            public void onLogout(Object obj) {
                state = SDKState.StateInited;
                SDK.getInstance().onResult(8, "logout success");
            }
        });
        Log.i("aichu", "onCreate1");
        // KLSDK.onCreate is called here directly with the current activity, because the callback
        // registered above forwards only onCreate events that happen after it.
        KLSDK.getInstance().onCreate(SDK.getInstance().getActivity());
        KLSDK.getInstance().initInterface(SDK.getInstance().getActivity(), appid, appkey, new InitListener() {
            public void Success(String msg) {
                state = SDKState.StateInited;
                SDK.getInstance().onResult(1, "initThird success");
            }

            // A failed init leaves the state unchanged and reports result code 2.
            public void fail(String msg) {
                SDK.getInstance().onResult(2, "initThird fail " + msg);
            }
        });
    }

    public void login() {
        Log.i("aichu", "login");
        // The state is set before the asynchronous call, so it reads StateLogin while KLSDK
        // handles the login. Only onSuccess is handled, and null data leaves StateLogin with
        // nothing reported.
        state = SDKState.StateLogin;
        KLSDK.getInstance().login(SDK.getInstance().getActivity(), appid, appkey, new IDdtListener<LoginMessageInfo>() {
            public void onSuccess(LoginMessageInfo data) {
                if (data != null) {
                    state = SDKState.StateLogined;
                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append(data.getMsg() + "\n");
                    logBuilder.append(data.getResult() + "\n");
                    logBuilder.append(data.getTime() + "\n");
                    logBuilder.append(data.getUid());
                    Log.i("aichu", logBuilder.toString());
                    String gametoken = data.getGametoken();
                    String time = data.getTime();
                    String uid = data.getUid();
                    String sessid = data.getSessid();

                    // The host receives the KLSDK uid as openid and the game token as accesstoken;
                    // see loginResult for the JSON shape.
                    String loginResult = loginResult(uid, gametoken, time, sessid);
                    SDK.getInstance().onLoginResult(loginResult, true);
                }
            }
        });
    }

    public void pay(PayParams payParams) {
        Log.i("aichu", "pay");
        PaymentInfo paymentInfo = new PaymentInfo();

        paymentInfo.setAppid(appid);

        paymentInfo.setAppKey(appkey);

        paymentInfo.setAgent(aiChuChannel);

        // The price is cast to int, so any fraction is dropped: a price of 6.9 would be sent as
        // "6".
        paymentInfo.setAmount(String.valueOf((int) payParams.getPrice()));

        paymentInfo.setBillno(payParams.getOrderID());

        // extrainfo carries the pipe-separated order context built by getExtension, keyed to the
        // same order ID as billno.
        paymentInfo.setExtrainfo(getExtension(payParams.getOrderID()));

        paymentInfo.setSubject(payParams.getProductDesc());

        // istest is fixed to "0" and uid to an empty string for every order.
        paymentInfo.setIstest("0");

        paymentInfo.setRoleid(payParams.getRoleId());

        paymentInfo.setRolename(payParams.getRoleName());

        paymentInfo.setRolelevel(payParams.getRoleLevel() + "");

        paymentInfo.setServerid(payParams.getServerId());

        paymentInfo.setUid("");

        KLSDK.getInstance().payment(SDK.getInstance().getActivity(), paymentInfo, new ApiListenerInfo() {
            public void onSuccess(Object obj) {
                super.onSuccess(obj);

                // Code 10 is reported only when KLSDK passes a non-null object; no failure
                // callback is handled here.
                if (obj != null) {
                    SDK.getInstance().onResult(10, "pay success");
                }
            }
        });
    }

    @Override
    protected void submitExtraData(UserExtraData extraData) {
        Log.i("aichu", "submitExtraData");
        uploadRoleInfo(extraData);
    }

    public void uploadRoleInfo(UserExtraData extraData) {
        try {
            RoleData roleData = new RoleData();
            // Data types 2, 3 and 4 map to the createRole, enterServer and levelUp scenes; any
            // other type returns before anything is sent to KLSDK.
            if (extraData.getDataType() == 2) {
                roleData.setScene_Id("createRole");
            } else if (extraData.getDataType() == 3) {
                roleData.setScene_Id("enterServer");
            } else if (extraData.getDataType() == 4) {
                roleData.setScene_Id("levelUp");
            } else {
                return;
            }
            roleData.setRoleid(extraData.getRoleID());
            roleData.setRolename(extraData.getRoleName());
            roleData.setRolelevel(extraData.getRoleLevel());
            roleData.setZoneid(extraData.getServerID());
            roleData.setZonename(extraData.getServerName());
            roleData.setBalance(extraData.getBalance());
            // vip and the two timestamps become strings by concatenation with "", so a value such
            // as 5 is sent as "5".
            roleData.setVip("" + extraData.getVip());
            roleData.setPartyname(extraData.getGuildName());
            roleData.setRolectime("" + extraData.getRoleCreateTime());
            roleData.setRolelevelmtime("" + extraData.getRoleGradeUTime());

            KLSDK.getInstance().setExtData(SDK.getInstance().getActivity(), roleData);
            Log.i("aichu", "uploadRoleInfo success , roleData type = " + roleData.getScene_Id());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logout() {
        Log.i("aichu", "logout");
        KLSDK.getInstance().switchAccount();
    }

    public void exit() {
        Log.i("aichu", "exit");
        // Only a successful exit is reported, as code 34; a failed exit does nothing.
        KLSDK.getInstance().exit(SDK.getInstance().getActivity(), new IKLExitListener() {
            public void exitSuccess(String msg) {
                SDK.getInstance().onResult(34, "exit success");
            }

            public void fail(String msg) {
            }
        });
    }

    /**
     * Builds, for example, {"openid":"u1","accesstoken":"t","time":"123","sessid":"s"}; org.json
     * omits a key whose value is null, and on a JSONException whatever was put so far is returned.
     */
    private String loginResult(String uid, String token, String time, String sessid) {
        JSONObject json = new JSONObject();
        try {
            json.put("openid", uid);
            json.put("accesstoken", token);
            json.put("time", time);
            json.put("sessid", sessid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * With gChannelId "7", gAppId "100", agent "a", site "s" and order "O1", this yields
     * "mtype:7|appid:100|agent_id:a|site_id:s|order_id:O1".
     */
    private String getExtension(String orderId) {
        StringBuilder ext = new StringBuilder();
        ext.append("mtype:" + BaseInfo.gChannelId + "|")
                .append("appid:" + BaseInfo.gAppId + "|")
                .append("agent_id:" + CommonUtils.getAgentId(SDK.getInstance().getActivity()) + "|")
                .append("site_id:" + CommonUtils.getSiteId(SDK.getInstance().getActivity()) + "|")
                .append("order_id:" + orderId);
        return ext.toString();
    }

    private String getAiChuChannel() {
        InputStream open;
        try {
            // Reads the whole ddt.properties asset, sizing the buffer with available() and filling
            // it with a single read.
            open = SDK.getInstance().getApplication().getAssets().open("ddt.properties");
            int ava = open.available();
            byte[] buffer = new byte[ava];
            open.read(buffer);
            open.close();
            // Takes the second line and the text after its first '=' (up to any second '='): for
            // "a=b\nchannel=xyz" the channel is "xyz".
            aiChuChannel = new String(buffer, "UTF-8").split("\n")[1].split("=")[1];
        } catch (IOException e) {
            // An IOException, such as a missing asset, yields an empty channel.
            aiChuChannel = "";
        }
        return aiChuChannel;
    }

}
