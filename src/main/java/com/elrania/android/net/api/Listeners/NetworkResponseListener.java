/*
 * Single-method callback that Network invokes when a request reports a banned user.
 */
package com.elrania.android.net.api.Listeners;

public interface NetworkResponseListener {
    void onUserIsBannedResponse();
}
