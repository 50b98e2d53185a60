/*
 * Callback that delivers Stripe ShippingInformation on success, or the failing APIResponse on
 * failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;
import com.stripe.android.model.ShippingInformation;

public interface AddressResponseListener {
    void onFailure(APIResponse response);

    void onSuccess(ShippingInformation shippingInformation);
}
