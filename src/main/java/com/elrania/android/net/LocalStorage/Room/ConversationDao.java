/*
 * Lists the Conversation operations handed out by conversationDao(): insert and update of one
 * record, lookups returning a Conversation by a String id or uid, several list queries, two int
 * counts, and a bulk delete.
 */
package com.elrania.android.net.LocalStorage.Room;

import com.elrania.android.model.Conversation;

import java.util.List;

public interface ConversationDao {
    void insert(Conversation conversation);

    void updateConversation(Conversation conversation);

    List<Conversation> getAllConversations();

    List<Conversation> getAllUnhiddenConversationsSortedByDateDesc();

    List<Conversation> getUnreadConversations();

    int getConversationsCount();

    void deleteAllConversations();

    Conversation getConversation(String id);

    List<Conversation> getConversationsWithId(String id);

    Conversation getConversationWithUser(String uid);

    int getUnreadCount();
}
