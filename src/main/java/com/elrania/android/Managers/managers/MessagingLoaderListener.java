package com.elrania.android.Managers.managers;

import com.elrania.android.model.Conversation;
import com.elrania.android.net.api.response.APIResponse;

import java.util.ArrayList;

/**
 * Listener for responding to the discovery of firebase conversations.
 */

public interface MessagingLoaderListener {
    public void onSuccessfulGetConversations(ArrayList<Conversation> conversations);
    public void onFailedGetConversations(APIResponse resp);
}
