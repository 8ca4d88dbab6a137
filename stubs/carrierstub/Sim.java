/*
 * Shared by the carrier SDK stand-ins (China Mobile, China Telecom, China Unicom): the device's
 * SIM as a carrier network would see it, read from TelephonyManager (Robolectric's telephony
 * shadows set it), and the check of an app id/key against the keys the config server stand-in
 * hands out.
 */
package carrierstub;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;

import stubserver.OneKeyLoginService;

public final class Sim {
    private Sim() {
    }

    /** "cm", "cu" or "ct" for a ready SIM of that carrier (by its PLMN), else null. */
    public static String carrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY || tm.getSimOperator() == null) {
            return null;
        }
        String plmn = tm.getSimOperator();
        if (Arrays.asList("46000", "46002", "46004", "46007", "46008", "46013").contains(plmn)) {
            return "cm";
        } else if (Arrays.asList("46001", "46006", "46009", "46010").contains(plmn)) {
            return "cu";
        } else if (Arrays.asList("46003", "46005", "46011", "46012").contains(plmn)) {
            return "ct";
        }
        return null;
    }

    /** The SIM's number masked as 138****5678, or null when the SIM has none. */
    public static String maskedNumber(Context context) {
        String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        if (number == null || number.length() < 11) {
            return null;
        }
        number = number.substring(number.length() - 11);
        return number.substring(0, 3) + "****" + number.substring(7);
    }

    /**
     * Why a carrier refuses a pre-login by this app on this device, or null when it accepts: the
     * key must be the one issued for the id, and the SIM must be the carrier's and have a number.
     */
    public static String refusal(Context context, String carrier, String appId, String appKey) {
        if (context == null || appId == null || appId.isEmpty()
                || !OneKeyLoginService.carrierKey(carrier, appId).equals(appKey)) {
            return "invalid appId/appKey";
        } else if (!carrier.equals(carrier(context))) {
            return "not a " + carrier + " SIM";
        } else if (maskedNumber(context) == null) {
            return "number unavailable";
        }
        return null;
    }

    /** An access code for this pre-login, computed from its input. */
    public static String accessCode(String appId, Context context) {
        return OneKeyLoginService.md5(appId + maskedNumber(context) + System.nanoTime());
    }
}
