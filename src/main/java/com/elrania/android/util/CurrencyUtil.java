/*
 * Formats prices as US-dollar strings with a dollar sign and comma grouping, whatever the device
 * locale is. Prices come in three forms: a Double in dollars, a whole int in dollars, or an int
 * count of cents.
 */
package com.elrania.android.util;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyUtil {

    /*
    * Currency
    * */

    public static String getStringForPrice(Double price, int maxFractionDigits) {
        NumberFormat formatCurrency = NumberFormat.getCurrencyInstance(Locale.US);
        // NumberFormat rounds half-even, so 1234.567 with maxFractionDigits 2 gives "$1,234.57",
        // and 12.5 with 0 gives "$12".
        formatCurrency.setMaximumFractionDigits(maxFractionDigits);
        return formatCurrency.format(price);
    }

    public static String getStringForPrice(int price) {
        NumberFormat formatCurrency = NumberFormat.getCurrencyInstance(Locale.US);
        // The US currency format uses two fraction digits, so 5 gives "$5.00".
        return formatCurrency.format(price);
    }

    public static String getStringForPriceAsPenny(int priceAsPenny, int maxFractionDigits) {
        NumberFormat formatCurrency = NumberFormat.getCurrencyInstance(Locale.US);
        formatCurrency.setMaximumFractionDigits(maxFractionDigits);
        // Zero and negative cent amounts are shown as zero instead of a negative price. With
        // maxFractionDigits 2 the result is "$0.00".
        if (priceAsPenny<=0) {
            return formatCurrency.format(0);
        }
        else {
            // Divides by 100 in double arithmetic to turn cents into dollars, so 1999 gives 19.99,
            // shown as "$19.99".
            return formatCurrency.format(Double.valueOf(priceAsPenny) / 100);
        }
    }

}
