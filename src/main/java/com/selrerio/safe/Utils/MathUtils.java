/*
 * String helpers for showing coin amounts: they split at the decimal point and group whole
 * numbers.
 */
package com.selrerio.safe.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtils {
    /** Splits "1234.50" into {"1234", "50"}; a number without a point has an empty fraction. */
    public static String[] getCoinSlice(String number) {
        int point = number.indexOf('.');
        if (point < 0)
            return new String[]{number, ""};
        // Only the first point splits: "1.2.3" gives {"1", "2.3"}.
        return new String[]{number.substring(0, point), number.substring(point + 1)};
    }

    /** Groups the digits of a whole number by thousands: "1234567" gives "1,234,567". */
    public static String formatNumber(String number) {
        // Non-numeric text throws NumberFormatException; a fraction is rounded half-even ("1234.5"
        // gives "1,234"), and the separator follows the default locale.
        return new DecimalFormat("#,##0").format(new BigDecimal(number));
    }
}
