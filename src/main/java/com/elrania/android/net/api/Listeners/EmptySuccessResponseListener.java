/*
 * Callback with a single argument-free success method and no failure path.
 */
package com.elrania.android.net.api.Listeners;

public interface EmptySuccessResponseListener {
    void onSuccess();
}
