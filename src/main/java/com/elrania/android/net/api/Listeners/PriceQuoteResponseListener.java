/*
 * Callback delivering a PriceQuote on success and the APIResponse when the request fails.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.PriceQuote;
import com.elrania.android.net.api.response.APIResponse;

public interface PriceQuoteResponseListener {
    void onFailure(APIResponse response);

    void onSuccess(PriceQuote priceQuote);
}
