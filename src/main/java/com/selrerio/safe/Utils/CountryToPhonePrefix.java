/*
 * Maps a region code to its international dial prefix through libphonenumber.
 */
package com.selrerio.safe.Utils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public class CountryToPhonePrefix {
    /** The dial prefix of a country ("KR" gives "+82"), or "" for an unknown country. */
    public String prefixFor(String countryIso) {
        // Upper-cased because SIMs report codes like "kr"; the library gives 0 for a region it
        // does not know.
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryIso.toUpperCase(Locale.ROOT));
        return code == 0 ? "" : "+" + code;
    }
}
