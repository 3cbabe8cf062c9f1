// Stand-in for the country-location library's SimLocationUtil: the SIM card's country, from the telephony service.
package com.obtelio.countrylocation.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class SimLocationUtil {
    /** The SIM's ISO country code, or null without a SIM. */
    public static String getSimCountryIso(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return null;
        }
        String iso = tm.getSimCountryIso();
        return TextUtils.isEmpty(iso) ? null : iso;
    }
}
