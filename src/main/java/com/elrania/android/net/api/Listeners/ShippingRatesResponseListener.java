/*
 * Callback receiving ShippingRate values with the shipment id they belong to, or an APIResponse on
 * failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.ShippingRate;
import com.elrania.android.net.api.response.APIResponse;

import java.util.ArrayList;

public interface ShippingRatesResponseListener {
    void onSuccess(ArrayList<ShippingRate> rates, String shipmentId);
    void onFailure(APIResponse error);
}
