package com.elrania.android.net.api.Listeners;

import com.elrania.android.net.api.response.APIResponse;

public interface TwoStringResponseListener {
    void onSuccess(String  line1, String  line2);
    void onFailure(APIResponse error);
}
