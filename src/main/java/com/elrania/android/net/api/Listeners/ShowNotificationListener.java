/*
 * Single callback that shows a notification for a new conversation message.
 */
package com.elrania.android.net.api.Listeners;

public interface ShowNotificationListener {
    void showNotificationForNewMessage(String senderName, String message, String conversationId);
}
