/*
 * Mutable holder for one conversation: its id, a conversationsMessagesID reference, a date string,
 * a member map, the last message text, and per-user lists and flags for hiding, reading and
 * favoriting. Fields start null and are filled through the setters or the id constructor.
 */
package com.elrania.android.net.entity;

import java.util.ArrayList;
import java.util.Map;

public class ConversationEntity {
    private String id;
    private String conversationsMessagesID;
    private String date;
    private Map<String,String> members;
    private ArrayList<String> hideForUsers;
    private String lastMessage;
    private ArrayList<String> readByUsers;
    private Map<String,Boolean> favoritedByUsers;

    /**
     * Leaves every field null, including the lists and maps.
     */
    public ConversationEntity() {
    }

    public ConversationEntity(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    /**
     * Getters return the stored lists and maps themselves, so edits a caller makes to them change
     * this entity; any of them may be null.
     */
    public ArrayList<String> getHideForUsers() {
        return hideForUsers;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getConversationsMessagesID() {
        return conversationsMessagesID;
    }

    public ArrayList<String> getReadByUsers() {
        return readByUsers;
    }

    /**
     * Values are boxed Booleans and may be null even for a key that is present.
     */
    public Map<String, Boolean> getFavoritedByUsers() {
        return favoritedByUsers;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setConversationsMessagesID(String conversationsMessagesID) {
        this.conversationsMessagesID = conversationsMessagesID;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHideForUsers(ArrayList<String> hideForUsers) {
        this.hideForUsers = hideForUsers;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setReadByUsers(ArrayList<String> readByUsers) {
        this.readByUsers = readByUsers;
    }

    public void setFavoritedByUsers(Map<String, Boolean> favoritedByUsers) {
        this.favoritedByUsers = favoritedByUsers;
    }

    public Map<String, String> getMembers() {
        return members;
    }

    public void setMembers(Map<String, String> members) {
        this.members = members;
    }
}
