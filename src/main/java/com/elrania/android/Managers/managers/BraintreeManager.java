/*
 * Caches a Braintree client token fetched through the app's API. getClientToken answers from the
 * cache unless a refresh is requested. Every successful fetch, whether started by
 * refreshClientToken or getClientToken, overwrites the cached token.
 */
package com.elrania.android.Managers.managers;

import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.StringResponseListener;
import com.elrania.android.net.api.response.APIResponse;

/**
 * Holds the Braintree client token.
 */

public class BraintreeManager {

    private static BraintreeManager sSoleInstance;

    public String clientToken;

    private BraintreeManager() {
        if (sSoleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static synchronized BraintreeManager instance() {
        if (sSoleInstance == null) {
            sSoleInstance = new BraintreeManager();
        }
        return sSoleInstance;
    }

    /**
     * Always forces a network fetch. A failure is ignored and leaves any earlier token in place.
     */
    public void refreshClientToken() {
        StringResponseListener listener = new StringResponseListener() {
            @Override
            public void onSuccess(String val) {
                clientToken = val;
            }

            @Override
            public void onFailure(APIResponse resp) {

            }
        };
        getClientToken(true, listener);
    }

    /**
     * Get the client token, from the cached value unless a refresh is forced.
     */
    public void getClientToken(Boolean forceRefresh, final StringResponseListener listener) {
        // On a cache hit the listener runs synchronously, before this method returns. Otherwise it
        // runs later from the API callback.
        if (clientToken != null && !forceRefresh) {
            listener.onSuccess(clientToken);
            return;
        } else {
            API.getBraintreeClientToken(new StringResponseListener() {
                @Override
                public void onSuccess(String val) {
                    clientToken = val;
                    listener.onSuccess(val);
                }

                @Override
                public void onFailure(APIResponse resp) {
                    listener.onFailure(resp);
                }
            });
        }
    }

}
