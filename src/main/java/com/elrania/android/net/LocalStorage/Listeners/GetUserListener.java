/*
 * Callback that receives a User read from local storage.
 */
package com.elrania.android.net.LocalStorage.Listeners;

import com.elrania.android.model.User;

public interface GetUserListener {
    void onSuccess(User user);
}
