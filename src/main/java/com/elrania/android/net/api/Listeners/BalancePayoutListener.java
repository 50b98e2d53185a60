/*
 * Callback for a balance payout call: a BalancePayout on success, the APIResponse otherwise.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.BalancePayout;
import com.elrania.android.net.api.response.APIResponse;

public interface BalancePayoutListener {
    void onFailure(APIResponse response);

    void onSuccess(BalancePayout balancePayout);
}
