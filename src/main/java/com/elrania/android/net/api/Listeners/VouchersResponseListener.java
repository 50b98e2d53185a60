/*
 * Callback receiving a list of UserVoucher values on success, or an APIResponse describing the
 * failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.UserVoucher;
import com.elrania.android.net.api.response.APIResponse;

import java.util.List;

public interface VouchersResponseListener {
    void onSuccess(List<UserVoucher> vouchers);
    void onFailure(APIResponse error);
}
