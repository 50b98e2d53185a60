package com.elrania.android.Managers.managers;

import com.elrania.android.model.Conversation;

/**
 * A basic interface which will notify of updates to conversations.
 */

public interface ConversationUpdateListener {
    void receivedUpdateForConvo(Conversation convo);
    Conversation currentConversationViewing();
}
