package com.elrania.android.Billing;

public class BillingConstants {
    private BillingConstants() {
    } // don't allow instantiation

}
