/*
 * Works out a seller's fee and net earnings for a price plus shipping, in dollars as doubles. It
 * also formats both amounts for display, with a leading minus sign on the fee.
 */
package com.elrania.android.model;

import com.elrania.android.Constants;
import com.elrania.android.util.CurrencyUtil;

public class CommissionValue {

    public Double earnings;
    public Double fee;
    public Double originalPrice;
    public Double shippingCost;
    public String displayFee;
    public String displayEarnings;

    public CommissionValue(Double origPrice, Double shippingCost) {
        this.originalPrice = origPrice;
        this.shippingCost = shippingCost;
        // Both arguments are unboxed, so neither may be null.
        this.fee = (origPrice + shippingCost) * Constants.CommissionFeePercent;

        Double minFee = new Double(1.99);
        // Any percentage fee below 1.99 is raised to 1.99. On a 5.00 total that leaves 3.01 in
        // earnings, and a total below 1.99 gives negative earnings.
        if (this.fee < minFee) {

            this.fee = minFee;
        }

        this.earnings = origPrice + shippingCost - this.fee;
        this.displayFee = "-"+ CurrencyUtil.getStringForPrice(this.fee, 2);
        this.displayEarnings = CurrencyUtil.getStringForPrice(this.earnings, 2);


    }

}
