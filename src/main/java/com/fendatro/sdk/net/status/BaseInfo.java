/*
 * Holds the SDK's process-wide state as public static fields: server-supplied switches and URLs,
 * app identifiers, the login session, UI flags and the OAID. The fields have no locking, and only
 * gSessionObj is volatile. Other classes read and write them directly. For example, MDIDHelper
 * stores the OAID in gOAId, and Tsdk builds its payment extension string from gChannelId and
 * gAppId, so each value is whatever its last writer left.
 */
package com.fendatro.sdk.net.status;

import android.content.Context;
import android.content.res.Configuration;

import com.fendatro.sdk.model.Emulator;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginReturn;

import java.util.ArrayList;
import java.util.List;

public class BaseInfo {
    /**
     * Version string passed to the crash reporter's setSdkVersion in CrashUtil.init.
     */
    public static final String gVersion = "1.5.1";

    public static Emulator emulator; // 模拟器相关配置
    public static Initialation initialation;
    public static int is_show_account_cancel;
    public static String account_cancel_url;

    //baseinfo string
    public static String argeement_url = ""; //用户协议跳转网址
    public static String gDes = "";
    public static String gAppId = "";
    public static String gAppKey = "";
    public static String gWXAppId = "";
    public static String tempPhpsessid = "";
    public static String gQQAppId = "";
    public static Context gContext = null;
    public static String ad_id;
    public static String PayType;
    /**
     * Starts as null rather than empty, so a string built from it before assignment reads "null",
     * as in Tsdk.getExtension producing "mtype:null|...".
     */
    public static String gChannelId = null;
    /**
     * Set in MDIDHelper.OnSupport when the identifier provider reports support with a supplier; a
     * failure or timeout there leaves the previous value in place.
     */
    public static String gOAId = "";
    public static String gTencentMtype = "68";  // 渠道号
    public static int gTencentLoginType = 0; // 腾讯登录类型 QQ-WX
    public static int activity_status;
    public static String logo_name;
    public static String logo_url_big;
    public static String logo_url_big_red;
    public static String logo_url_small;
    public static String logo_url_small_red;
    public static String local_check_key;

    //activity
    public static String activity_url;
    public static String activity_type;

    public static int can_mobile_login; // 0-不显示本机号码登录    1-显示本机号码登录
    public static int can_one_click_login; // 0-不显示一键登录    1-显示一键登录
    public static int can_normal_reg; //0-不显示普通注册    1-显示普通注册
    public static int can_normal_login; // 0-不显示账号注册    1-显示账号注册

    public static int check_reg_virtual; // 是否开启注册防虚假
    public static String check_reg_virtual_url;// 注册防虚假接口地址
    public static int check_login_virtual; // 是否开启登录防虚假
    public static String check_login_virtual_url; // 登录防虚假接口地址

    public static Boolean isH5; // 是否监听H5
    public static int virtual_check_type; // 注册使用的防虚假接口

    public static int isHaveAccountUpgrade = 0; // 是否有帐号协议未弹出
    public static int redPoint = 0; // 是否有红点
    public static int LOG = 0; // 控制台打印日志

    /**
     * Integer codes 2 and 1 for the two Tencent login kinds named in the QQ-WX comment on
     * gTencentLoginType.
     */
    public static final int WX = 2;
    public static final int QQ = 1;

    public static List<String> internal_imei = new ArrayList<>(); // 账号黑名单
    public static boolean isShowFloatView = true; // 是否在游戏里展示悬浮球，true游戏里显示 false游戏里隐藏

    public static class Jrtt {
        public static String media_site_id;
    }


    public static boolean isCustomRedPoint = false; // 联系客服是否有红点
    public static boolean isMsgRedPoint = false; // 消息公告紀录是否有红点

    public static boolean isCustomShow = false; // 客服中心紀录是否点过
    public static boolean isMsgShow = false;  //消息公告是否点过

    /**
     * volatile makes a newly assigned session object visible to other threads at once; it does not
     * guard changes made to fields inside that object.
     */
    public static volatile LoginReturn gSessionObj = new LoginReturn(); // 登录信息

    public static int screenOrientation = Configuration.ORIENTATION_PORTRAIT; // 横竖屏


    public static int sdk_show_type;

    public static int status;
}
