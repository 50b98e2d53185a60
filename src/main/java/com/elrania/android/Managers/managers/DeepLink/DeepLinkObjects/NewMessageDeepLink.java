/*
 * Message link wrapping a Conversation built from the payload's conversationId.
 */
package com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects;

import com.elrania.android.model.Conversation;

import org.json.JSONObject;

public class NewMessageDeepLink extends DeepLink {
    public Conversation conversation;

    public NewMessageDeepLink() {
        super();
    }

    public NewMessageDeepLink(Conversation conversation, Boolean userOpened) {
        super();
        this.conversation = conversation;
        this.userOpened = userOpened;
    }

    /**
     * Returns null for null data or a missing conversationId; userOpened is left unset here and
     * filled in later by the manager.
     */
    public static NewMessageDeepLink getDeepLink(JSONObject data) {
        if (data == null)
            return null;

        NewMessageDeepLink dl = new NewMessageDeepLink();

        try {
            String conversationId = data.getString("conversationId");
            Conversation conversation = new Conversation(conversationId);
            dl.conversation = conversation;
            return dl;
        } catch (Exception e) {
            return null;
        }
    }
}
