/*
 * Computes checkout amounts for one post in integer cents, while sales tax is held in dollars. The
 * buyer can split the payment between account balance and card. calcTotal is the single place
 * where price, shipping and tax are combined. The split methods and the request map all derive
 * from calcCheckoutTotal, so post must be set before any calculation runs.
 */
package com.elrania.android.model;

import java.util.HashMap;
import java.util.Map;

public class CheckoutDataModel {
    public String idempotencyKey;
    public int accountBalance = 0;
    public Post post;
    public Map<String, Object> shipToObj;
    public Boolean hasLoadedAccountBalance = false;
    public Boolean useAccountBalanceForPayment = false;
    public Double salesTaxToCollect = 0.0;

    public int calcShippingCostTotal() {
        int total = post.getV2ShippingCost();
        return total;
    }


    public int calcItemsTotal() {
        int total = post.getV2Price();
        return total;
    }

    /**
     * Compares the raw balance with the total whether or not useAccountBalanceForPayment is set.
     */
    public Boolean doesNeedToChargeCard() {
        return accountBalance < calcCheckoutTotal();
    }

    public int calcCheckoutSubtotal() {
        // Subtotal is the item price alone, with zero shipping and zero tax.
        return calcTotal(post.getV2Price(), 0, 0.0);
    }

    public int calcCheckoutTotal() {
        return calcTotal(post.getV2Price(), post.getV2ShippingCost(), salesTaxToCollect);
    }

    /**
     * Example: price 2000, shipping 500 and tax 1.375 dollars. Math.round(137.5) gives 138, so the
     * total is 2638 cents. Null tax is treated as no tax.
     */
    private int calcTotal(int itemsTotal, int shippingCostTotal, Double salesTaxAmount) {
        int total = itemsTotal + shippingCostTotal;
        if (salesTaxAmount != null) {
            // sales tax is given in dollars, totals are in cents
            total = (int)(total + Math.round(salesTaxAmount*100.00));
        }
        return total;
    }


    /**
     * Card pays whatever the account does not cover. With a 2638 total and a 1000 balance the card
     * pays 1638. With a 3000 balance the card pays 0.
     */
    public int calcCheckoutTotalChargedToCard() {

        if (useAccountBalanceForPayment) {
            int checkoutTotal = calcCheckoutTotal();
            int checkoutTotalChargedToAccount = calcCheckoutTotalChargedToAccount();
            if (checkoutTotal > checkoutTotalChargedToAccount) {
                return checkoutTotal - checkoutTotalChargedToAccount;
            } else {
                return 0;
            }
        } else {
            return calcCheckoutTotal();
        }
    }

    /**
     * The account covers the smaller of the total and the balance, and nothing when balance
     * payment is off.
     */
    public int calcCheckoutTotalChargedToAccount() {
        if (useAccountBalanceForPayment) {
            int checkoutTotal = calcCheckoutTotal();
            if (checkoutTotal > accountBalance) {
                return accountBalance;
            } else if (checkoutTotal <= accountBalance){
                return checkoutTotal;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }


    /**
     * Every amount in the map is in cents except sales_tax_amount, which is sent in dollars as
     * stored.
     */
    public Map<String, Object> getRawDataForCheckoutRequest() {
        Map requestParams = new HashMap();

        requestParams.put("subtotal", calcCheckoutSubtotal());
        requestParams.put("amount_to_charge_card", calcCheckoutTotalChargedToCard());
        requestParams.put("amount_to_charge_account", calcCheckoutTotalChargedToAccount());
        requestParams.put("total_shipping_cost", calcShippingCostTotal());
        requestParams.put("sales_tax_amount", salesTaxToCollect);

        return requestParams;
    }

    /**
     * Allowed only when no balance is used and the card amount is at least 5000 cents.
     */
    public Boolean canUseBNPL() {
        return !useAccountBalanceForPayment && calcCheckoutTotalChargedToCard() >= 5000;
    }


}
