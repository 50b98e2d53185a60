/*
 * Callback delivering a single Transaction on success and the APIResponse on failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.Transaction;
import com.elrania.android.net.api.response.APIResponse;

public interface GetTransactionListener {
    void onFailure(APIResponse response);

    void onSuccess(Transaction transaction);
}
