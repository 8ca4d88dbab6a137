/*
 * Looks up the device's OAID, VAID and AAID through the MDID library on its own HandlerThread,
 * capping the wait at about two seconds. After start(), onLooperPrepared creates the handler and
 * posts a search message. Handling that message schedules the first 100 ms timer tick and calls
 * getDeviceIds, whose result arrives asynchronously in OnSupport. Each tick adds 100 ms and
 * reschedules itself until the limit passes, then forces OnSupport without a supplier. OnSupport
 * stops the thread, stores the OAID on success and reports the IDs, or empty strings, to the
 * MDIDCallBack.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.status.BaseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MDIDHelper extends HandlerThread implements IIdentifierListener {
    private Context context;
    private long startTime;
    private MDIDCallBack mdidCallBack;
    private Handler handler;
    /**
     * The counter passes this limit on the 21st tick of 100 ms (2100 > 2000), so the timeout fires
     * roughly 2.1 s after the search starts.
     */
    private final long TIME_LIMIT = 2000; // 最多阻塞 2s
    private long TIME_COUNT = 0;
    private long TIME_COUNT_UNIT = 100;

    public MDIDHelper(Context context, MDIDCallBack _mdidCallBack) {
        super("MDID_THREAD");
        startTime = 0;
        this.context = context;
        this.mdidCallBack = _mdidCallBack;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();

        Log.d("MDIDHelper thread onLooperPrepared");
        // The handler is built once; because removeMessages nulls it and quits the looper, one
        // instance serves a single lookup.
        if (handler == null) {
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case RenderMDIDMSG.MSG_MDID_SEARCH:
                            // The first tick is queued before the library call, so the timeout
                            // still fires if the library never calls back.
                            MDIDHelper.this.sendMessage(RenderMDIDMSG.MSG_TIME_COUNT, TIME_COUNT_UNIT);
                            getDeviceIds(context);
                            break;
                        case RenderMDIDMSG.MSG_TIME_COUNT: {
                            TIME_COUNT = TIME_COUNT + TIME_COUNT_UNIT;
                            if (TIME_COUNT > TIME_LIMIT) {
                                OnSupport(true, null);
                            } else {
                                MDIDHelper.this.sendMessage(RenderMDIDMSG.MSG_TIME_COUNT, TIME_COUNT_UNIT);
                            }
                        }
                        break;
                    }
                }
            };
            sendMessage(RenderMDIDMSG.MSG_MDID_SEARCH, 0);
        }
    }

    private void sendMessage(@RenderMDIDMSG int type, long delay) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(type, delay);
        }
    }

    /**
     * Nulling the handler after clearing its queue makes later sendMessage calls do nothing and
     * turns a repeated call here into a no-op.
     */
    private void removeMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            quit();
            Log.d("MDIDHelper thread quit");
        }
    }

    /**
     * Constants used as Message.what values; the annotation on sendMessage's parameter marks which
     * ints it expects.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface RenderMDIDMSG {
        int MSG_MDID_SEARCH = 0x101;
        int MSG_TIME_COUNT = 0x100;
    }

    /**
     * 调取接口，获取OAID
     * 异步方法，查询结果通过回调通知
     */
    public void getDeviceIds(Context cxt) {
        Log.d("MDIDHelper getDeviceIds");
        try {
            startTime = System.currentTimeMillis();
            int code = CallFromReflect(cxt); //通过反射调用
            long timeEnd = System.currentTimeMillis();
            long offset = timeEnd - startTime;
            Log.d("MDIDHelper return value: " + code + ", init offset :" + offset);
            //通过返回值判断是否成功获取接口
            if (code == 1008612 || code == 1008613 || code == 1008611 || code == 1008615) {
                // Any of the four tested return codes ends the lookup at once with empty IDs;
                // other codes leave the result to the asynchronous OnSupport or to the timeout.
                OnSupport(false, null);
            }

        } catch (Throwable e) {
            // Catching Throwable means errors, not only exceptions, from the library also end the
            // lookup as a failure.
            e.printStackTrace();
            OnSupport(false, null);
        }
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }


    private int DirectCall(Context cxt) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }

    /**
     * OnSupport结果异步返回
     *
     * @param _supplier ID信息接口
     *                  _supplier = null 表示失败
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        removeMessages();
        // The timeout path passes isSupport true with a null supplier, so it falls into the
        // failure branch just like an explicit failure.
        if (_supplier != null && isSupport) {
            //支持oaid
            String oaid = _supplier.getOAID();
            String vaid = _supplier.getVAID();
            String aaid = _supplier.getAAID();

            StringBuilder sb = new StringBuilder();
            sb.append("support: " + (isSupport ? "true" : "false") + "\n");
            sb.append("p1: " + oaid + "\n");
            sb.append("p2: " + vaid + "\n");
            sb.append("p3: " + aaid + "\n");
            String idstext = sb.toString();
            Log.d("MDIDHelper idstext value: " + idstext);
            BaseInfo.gOAId = oaid;
            if (this.mdidCallBack != null) {
                mdidCallBack.MDIDValid(oaid, vaid, aaid);
                long timeEnd = System.currentTimeMillis();
                long offset = timeEnd - startTime;
                Log.d("MDIDHelper search offset: " + offset);
            }
        } else if (this.mdidCallBack != null) {
            // Dropping the callback after reporting empty IDs stops a later failure call from
            // notifying a second time; the success branch keeps it.
            mdidCallBack.MDIDValid("", "", "");
            mdidCallBack = null;
        }
    }

    /**
     * 需要在主Activity内执行下面操作
     */
    public static class Pre {
        public static void InitEntry(Context context) {
            //证书判定，比较耗时，建议放在后台线程执行
            try {
                JLibrary.InitEntry(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public interface MDIDCallBack {
        public void MDIDValid(String oaid, String vaid, String aaid);
    }
}
