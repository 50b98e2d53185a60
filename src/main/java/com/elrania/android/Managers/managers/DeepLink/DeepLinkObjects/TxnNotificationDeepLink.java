/*
 * Transaction link holding the transaction_id; the manager adds title and subtitle from the
 * notification.
 */
package com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects;

import org.json.JSONObject;

public class TxnNotificationDeepLink extends DeepLink {

    public String txnId;

    public TxnNotificationDeepLink() {
        super();
    }

    public TxnNotificationDeepLink(String txnId) {
        super();
        this.txnId = txnId;
    }

    /**
     * Null data or a missing transaction_id gives null, which the manager treats as an unparseable
     * payload.
     */
    public static TxnNotificationDeepLink getDeepLink(JSONObject data) {
        if (data == null)
            return null;
        TxnNotificationDeepLink dl = new TxnNotificationDeepLink();
        try {
            dl.txnId = data.getString("transaction_id");
        } catch (Exception e) {
            return null;
        }
        return dl;
    }
}
