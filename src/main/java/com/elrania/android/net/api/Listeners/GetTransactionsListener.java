/*
 * Callback delivering an ArrayList of Transaction objects on success, or the APIResponse when the
 * call fails.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.Transaction;
import com.elrania.android.net.api.response.APIResponse;

import java.util.ArrayList;

public interface GetTransactionsListener {
    void onFailure(APIResponse response);

    void onSuccess(ArrayList<Transaction> transactions);
}
