/* Stand-in for the Stripe Android SDK: the bank account details to tokenize. Not the real SDK. */
package com.stripe.android.model;

public class BankAccountTokenParams {
    public enum Type {
        Individual,
        Company
    }

    /**
     * Stripe's SDK sends currency, holder type and holder name in the token request, while this
     * stub gives no way to read them back.
     */
    private final String country;
    private final String currency;
    private final String accountNumber;
    private final Type accountHolderType;
    private final String accountHolderName;
    private final String routingNumber;

    public BankAccountTokenParams(String country, String currency, String accountNumber, Type accountHolderType,
                                  String accountHolderName, String routingNumber) {
        this.country = country;
        this.currency = currency;
        this.accountNumber = accountNumber;
        this.accountHolderType = accountHolderType;
        this.accountHolderName = accountHolderName;
        this.routingNumber = routingNumber;
    }

    public String getCountry() {
        return country;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }
}
