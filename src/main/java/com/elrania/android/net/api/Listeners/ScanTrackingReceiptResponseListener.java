package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;

public interface ScanTrackingReceiptResponseListener {
    void onSuccess(APIResponse details, String location, String address);
    void onFailure(APIResponse error);
}
