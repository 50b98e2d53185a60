package com.elrania.android.net.api.Listeners;

public interface ShowNotificationListener {
    void showNotificationForNewMessage(String messageId, String message, String data);
}
