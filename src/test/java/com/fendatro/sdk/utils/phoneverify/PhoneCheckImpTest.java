/*
 * Tests phone number verification through PhoneCheckImp's static entry points, which report to the
 * callback given to init; the test collects the responses in ok and failed lists. The SIM state
 * and line number are set on the TelephonyManager shadow. The main looper is idled so that posted
 * callbacks arrive before the assertions.
 */
package com.fendatro.sdk.utils.phoneverify;

import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneCheckImpTest {
    private final List<PhoneVerifyResp> ok = new ArrayList<>();
    private final List<PhoneVerifyResp> failed = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init must run before autoLogin or login, since both report through the callback
        // registered here.
        PhoneCheckImp.init(activity, "app1", "key1", new PhoneCheckUtil.VerifyAPICallback() {
            @Override
            public void onSuccess(PhoneVerifyResp resp) {
                ok.add(resp);
            }

            @Override
            public void onFail(PhoneVerifyResp resp) {
                failed.add(resp);
            }
        });
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
    }

    @Test
    public void autoLoginAndLoginVerifyTheSimNumber() throws Exception {
        shadowOf(telephony()).setLine1Number("13800138000");
        PhoneCheckImp.autoLogin();
        PhoneCheckImp.login();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, failed.size());
        assertEquals(2, ok.size());
        // Both calls for the same SIM number yield the same token.
        assertNotNull(ok.get(0).getToken());
        assertEquals(ok.get(0).getToken(), ok.get(1).getToken());
    }

    @Test
    public void noSimFailsWithTheToastFlag() {
        // With the SIM absent both calls fail without a token. Calling login and then autoLogin
        // shows that login asks for a toast and autoLogin does not.
        shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        PhoneCheckImp.login();
        PhoneCheckImp.autoLogin();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ok.size());
        assertEquals(2, failed.size());
        assertNull(failed.get(0).getToken());
        assertTrue(failed.get(0).isShowToast());
        assertFalse(failed.get(1).isShowToast());
    }
}
