/*
 * Callback for an account balance request: an AccountBalance on success, the APIResponse on
 * failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.AccountBalance;
import com.elrania.android.net.api.response.APIResponse;

public interface AccountBalanceListener {
    void onFailure(APIResponse response);

    void onSuccess(AccountBalance accountBalance);
}
