package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.Managers.managers.MessagingManager;
import com.elrania.android.net.LocalStorage.Room.AppRoomDatabase;
import com.elrania.android.repository.UserRepository;
import com.elrania.android.view.activity.ConversationDetailsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apistub.ApiServer;
import apistub.MessagingRoutes;

/** Issue 11: the inbox, a conversation, favourite/hide, text, photo and video messages, offers, e-mail verification. */
@RunWith(RobolectricTestRunner.class)
public class MessagingJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // A fresh install: the app's singletons and its Room cache outlive a test in the same JVM.
        MessagingManager.instance().clear();
        MessagingManager.instance().listener = null;
        MessagingManager.instance().conversationUpdateListener = null;
        AppRoomDatabase.getDatabase().clearAllTables();
        ann = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
        bob = AppHost.account("bob@example.com", "secret1", "Bob", "Ray");
    }

    @Test
    public void inboxShowsAnArrivingMessageAndOpensItsConversation() throws Exception {
        Activity main = AppHost.logIn("bob@example.com", "secret1");
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.action_messages);
        AppHost.idle(() -> true);

        MessagingRoutes.addMessage(ann, bob, new JSONObject().put("type", 0).put("text", "Is the bike still for sale?"), true);

        RecyclerView inbox = main.findViewById(R.id.rv_conversations);
        AppHost.idle(() -> AppHost.texts(inbox).contains("Is the bike still for sale?"));
        assertTrue(AppHost.texts(inbox).contains("Ann L."));
        AppHost.idle(() -> nav.getBadge(R.id.action_messages) != null);
        assertEquals(1, nav.getBadge(R.id.action_messages).getNumber());
        List<Notification> banners = Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("Ann L.", banners.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Is the bike still for sale?", banners.get(0).extras.getString(Notification.EXTRA_TEXT));

        inbox.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity chat = AppHost.follow(main);
        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        AppHost.idle(() -> AppHost.texts(messages).contains("Is the bike still for sale?"));
        assertEquals("Ann L.", ((android.widget.TextView) chat.findViewById(R.id.tv_name)).getText().toString());
        String convoId = ApiServer.conversations.keySet().iterator().next();
        AppHost.idle(() -> ApiServer.conversations.get(convoId).optJSONArray("readByUsers").toString().contains(bob));
    }

    @Test
    public void aTextToTheSellerStartsAConversationTheSellerReads() throws Exception {
        JSONObject post = ApiServer.addPost(bob, "Red bike", 12000, 0);
        AppHost.logIn("ann@example.com", "secret1");
        Activity chat = openChatFromPost(post);

        typeAndSend(chat, "Is the bike still for sale?");

        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        AppHost.idle(() -> ApiServer.conversations.size() == 1 && messagesOfOnlyConversation().size() == 2);
        List<JSONObject> sent = messagesOfOnlyConversation();
        assertEquals(post.getString("key"), sent.get(0).getString("postId"));
        assertEquals("Is the bike still for sale?", sent.get(1).getString("text"));
        assertEquals(ann, sent.get(1).getString("senderID"));
        assertTrue(AppHost.texts(messages).containsAll(List.of("Red bike", "Is the bike still for sale?")));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());

        UserRepository.signOut();
        Activity bobsMain = AppHost.logIn("bob@example.com", "secret1");
        ((BottomNavigationView) bobsMain.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_messages);
        RecyclerView inbox = bobsMain.findViewById(R.id.rv_conversations);
        AppHost.idle(() -> AppHost.texts(inbox).containsAll(List.of("Ann L.", "Is the bike still for sale?")));
    }

    @Test
    public void emptyTextIsIgnoredAndBlockedUsersCannotMessage() throws Exception {
        JSONObject post = ApiServer.addPost(bob, "Red bike", 12000, 0);
        AppHost.logIn("ann@example.com", "secret1");
        Activity chat = openChatFromPost(post);

        typeAndSend(chat, "");
        assertTrue(chat.findViewById(R.id.iv_send).isEnabled());

        FirebaseDatabase.getInstance().getReference().child("blocked_users").child(ann).child(bob).setValue(true);
        AppHost.idle(() -> true);
        typeAndSend(chat, "Hello?");
        assertDialog("Unable to Send Message");

        FirebaseDatabase.getInstance().getReference().child("blocked_users").child(ann).removeValue();
        FirebaseDatabase.getInstance().getReference().child("blocked_by_users").child(ann).child(bob).setValue(true);
        AppHost.idle(() -> true);
        ShadowDialog.reset();
        typeAndSend(chat, "Hello?");
        assertDialog("Unable to Send Message");

        assertFalse(ApiServer.log.toString(), ApiServer.log.contains("POST /v2/messages"));
        assertTrue(ApiServer.conversations.isEmpty());
    }

    private Activity openChatFromPost(JSONObject post) throws Exception {
        // What PostDetailsActivity passes when the buyer taps to message the seller
        com.elrania.android.model.Post p = com.elrania.android.model.Post.getPost(post);
        Intent intent = ConversationDetailsActivity.newIntent(context, p.getCreatorUID(), p.getCreatorName(), p.getId(),
                p.getTitle(), String.valueOf(p.getURIForThumbnail()));
        Activity chat = Robolectric.buildActivity(ConversationDetailsActivity.class, intent).setup().get();
        AppHost.idle(() -> ApiServer.log.contains("GET /v1/conversation/recipients/" + p.getCreatorUID()));
        AppHost.idle(() -> true);
        return chat;
    }

    private static void typeAndSend(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.iv_send).performClick();
        AppHost.idle(() -> true);
    }

    private static void assertDialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).toString(),
                AppHost.texts(dialog.getWindow().getDecorView()).contains(title));
    }

    private static List<JSONObject> messagesOfOnlyConversation() {
        return ApiServer.messages.get(ApiServer.conversations.keySet().iterator().next());
    }
}
