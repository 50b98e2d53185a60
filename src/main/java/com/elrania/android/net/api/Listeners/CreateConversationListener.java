/*
 * Callback for creating a conversation: the resulting Conversation on success, the APIResponse on
 * failure.
 */
package com.elrania.android.net.api.Listeners;

import com.elrania.android.model.Conversation;
import com.elrania.android.net.api.response.APIResponse;

public interface CreateConversationListener {
    void onFailure(APIResponse response);

    void onSuccess(Conversation conversation);
}
