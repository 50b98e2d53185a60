/*
 * Converts conversations between the app's domain model and the network data entity, in both
 * directions. The ID travels through the constructor and the other fields are copied one setter at
 * a time. mapToExistingConversation writes entity values into a conversation object that already
 * exists instead of building a new one, so code holding that reference sees the fresh values.
 */
package com.elrania.android.net.entity.mapper;

import com.elrania.android.model.Conversation;
import com.elrania.android.net.entity.ConversationEntity;

public class ConversationMapper extends Mapper<ConversationEntity, Conversation> {

    @Override
    public ConversationEntity mapToDataEntity(Conversation conversation) {
        // A null input yields null, which the base class list methods leave out of their results.
        if (conversation == null) {
            return null;
        }
        ConversationEntity entity = new ConversationEntity(conversation.getId());
        entity.setConversationsMessagesID(conversation.getMessagesId());
        // The date is carried as a string on both sides and copied unchanged, so no parsing or
        // formatting happens here.
        entity.setDate(conversation.getDateString());
        entity.setHideForUsers(conversation.getHideForUsers());
        entity.setLastMessage(conversation.getLastMessage());
        entity.setReadByUsers(conversation.getReadByUsers());
        entity.setFavoritedByUsers(conversation.getFavoritedByUsers());
        entity.setMembers(conversation.getMembers());
        return entity;
    }

    @Override
    public Conversation mapToDomainModel(ConversationEntity conversationEntity) {
        if (conversationEntity == null) {
            return null;
        }
        Conversation conversation = new Conversation(conversationEntity.getId());
        conversation.setMessagesId(conversationEntity.getConversationsMessagesID());
        conversation.setDateString(conversationEntity.getDate());
        conversation.setHideForUsers(conversationEntity.getHideForUsers());
        conversation.setLastMessage(conversationEntity.getLastMessage());
        conversation.setReadByUsers(conversationEntity.getReadByUsers());
        conversation.setFavoritedByUsers(conversationEntity.getFavoritedByUsers());
        conversation.setMembers(conversationEntity.getMembers());
        return conversation;
    }

    /**
     * Overwrites on the given conversation the same seven fields that mapToDomainModel sets, all
     * except the ID, and returns that same object. A null entity returns null and leaves the
     * conversation untouched. When the entity is present, the conversation must not be null.
     */
    public static Conversation mapToExistingConversation(Conversation conversation,
                                                         ConversationEntity conversationEntity) {
        if (conversationEntity == null) {
            return null;
        }
        conversation.setMessagesId(conversationEntity.getConversationsMessagesID());
        conversation.setDateString(conversationEntity.getDate());
        conversation.setHideForUsers(conversationEntity.getHideForUsers());
        conversation.setLastMessage(conversationEntity.getLastMessage());
        conversation.setReadByUsers(conversationEntity.getReadByUsers());
        conversation.setFavoritedByUsers(conversationEntity.getFavoritedByUsers());
        conversation.setMembers(conversationEntity.getMembers());
        return conversation;
    }

}
