/*
 * Finds the dial prefix of the SIM's country through CountryToPhonePrefix.
 */
package com.selrerio.safe.Utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {
    /** The dial prefix of the SIM's country, or "" without a SIM country. */
    public static String getCountryZipCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device without telephony gives no manager, and one without a SIM gives an empty code;
        // both cases end as "".
        String countryIso = manager == null ? null : manager.getSimCountryIso();
        return MiscUtils.isEmpty(countryIso) ? "" : new CountryToPhonePrefix().prefixFor(countryIso);
    }
}
