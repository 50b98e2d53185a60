/*
 * Exercises the messaging features end to end under Robolectric against a stub backend. Each test
 * seeds data through AppHost.account, MessagingRoutes, ApiServer.addPost or CheckoutRoutes, logs
 * in through AppHost and opens the inbox or a ConversationDetailsActivity. It then drives the
 * views by clicks and checks two things: what the views show, and what the stub recorded in its
 * log, conversations, messages, offers and media maps. Waits go through AppHost.idle with a
 * condition, because server answers and database listeners land after the click that caused them.
 * Private helpers open a conversation by id or from a post, type and send text, feed a file to the
 * attach flow through GalleryProvider, and check the newest dialog's text.
 */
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

/** The inbox, a conversation, favourite/hide, text, photo and video messages, offers, e-mail verification. */
@RunWith(RobolectricTestRunner.class)
public class MessagingJobsTest {
    /**
     * Application context used to build intents, reach the cache folder that GalleryProvider
     * serves from, and get system services such as the notification manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Uid returned by AppHost.account for the ann account; it is reset in setUp before every test,
     * as is bob below.
     */
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Two accounts exist in every test: in the post and offer tests ann is the buyer and bob
        // owns the posts.
        ann = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
        bob = AppHost.account("bob@example.com", "secret1", "Bob", "Ray");
    }

    @Test
    public void inboxShowsAnArrivingMessageAndOpensItsConversation() throws Exception {
        // The messages tab is opened before the message is added, so the inbox has to pick the
        // message up while it is already showing.
        Activity main = AppHost.logIn("bob@example.com", "secret1");
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.action_messages);
        AppHost.idle(() -> true);

        // The last argument is true here, while every other seeding call passes false; this is the
        // only test that expects a notification banner.
        MessagingRoutes.addMessage(ann, bob, new JSONObject().put("type", 0).put("text", "Is the bike still for sale?"), true);

        RecyclerView inbox = main.findViewById(R.id.rv_conversations);
        AppHost.idle(() -> AppHost.texts(inbox).contains("Is the bike still for sale?"));
        // The sender is shown as first name plus last initial, so Ann and Lee display as "Ann L."
        // in the row, the banner title and the chat header.
        assertTrue(AppHost.texts(inbox).contains("Ann L."));
        AppHost.idle(() -> nav.getBadge(R.id.action_messages) != null);
        assertEquals(1, nav.getBadge(R.id.action_messages).getNumber());
        List<Notification> banners = Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("Ann L.", banners.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Is the bike still for sale?", banners.get(0).extras.getString(Notification.EXTRA_TEXT));

        // This test and the favourite test each have a single conversation and both reach its row
        // at adapter position 1, so position 0 does not hold the conversation row.
        inbox.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity chat = AppHost.follow(main);
        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        AppHost.idle(() -> AppHost.texts(messages).contains("Is the bike still for sale?"));
        assertEquals("Ann L.", ((android.widget.TextView) chat.findViewById(R.id.tv_name)).getText().toString());
        // Only one conversation exists, so the first key of the map is its id.
        String convoId = ApiServer.conversations.keySet().iterator().next();
        // Opening the conversation is expected to mark it read on the server, which shows as bob's
        // uid inside its readByUsers array.
        AppHost.idle(() -> ApiServer.conversations.get(convoId).optJSONArray("readByUsers").toString().contains(bob));
    }

    @Test
    public void aTextToTheSellerStartsAConversationTheSellerReads() throws Exception {
        JSONObject post = ApiServer.addPost(bob, "Red bike", 12000, 0);
        AppHost.logIn("ann@example.com", "secret1");
        Activity chat = openChatFromPost(post);

        typeAndSend(chat, "Is the bike still for sale?");

        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        // A first message from a post produces two stored entries: the first carries the postId,
        // and the second carries the typed text and the senderID.
        AppHost.idle(() -> ApiServer.conversations.size() == 1 && messagesOfOnlyConversation().size() == 2);
        List<JSONObject> sent = messagesOfOnlyConversation();
        assertEquals(post.getString("key"), sent.get(0).getString("postId"));
        assertEquals("Is the bike still for sale?", sent.get(1).getString("text"));
        assertEquals(ann, sent.get(1).getString("senderID"));
        AppHost.idle(() -> AppHost.texts(messages).containsAll(List.of("Red bike", "Is the bike still for sale?")));
        // After a successful send the input field is cleared.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());

        // Signing out first lets the same app process log in as bob and check that the new
        // conversation reaches the other side's inbox.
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

        // Sending empty text is expected to do nothing visible: the send button stays enabled, and
        // the final checks show no message request was made.
        typeAndSend(chat, "");
        assertTrue(chat.findViewById(R.id.iv_send).isEnabled());

        // The block is written straight into the database under ann's uid with bob's uid as child,
        // the path the chat screen is expected to read before sending.
        FirebaseDatabase.getInstance().getReference().child("blocked_users").child(ann).child(bob).setValue(true);
        AppHost.idle(() -> true);
        typeAndSend(chat, "Hello?");
        assertDialog("Unable to Send Message");

        // The first entry is removed before the second is written, so the second refusal can come
        // only from blocked_by_users.
        FirebaseDatabase.getInstance().getReference().child("blocked_users").child(ann).removeValue();
        FirebaseDatabase.getInstance().getReference().child("blocked_by_users").child(ann).child(bob).setValue(true);
        AppHost.idle(() -> true);
        // Clearing the recorded dialogs stops assertDialog from passing on the dialog left over
        // from the first refusal.
        ShadowDialog.reset();
        typeAndSend(chat, "Hello?");
        assertDialog("Unable to Send Message");

        // Across all three attempts no message request reached the server and no conversation was
        // created.
        assertFalse(ApiServer.log.toString(), ApiServer.log.contains("POST /v2/messages"));
        assertTrue(ApiServer.conversations.isEmpty());
    }

    @Test
    public void favouriteAndHideAConversationInTheInbox() throws Exception {
        // The returned object is the one the stub keeps for the conversation, so the waits below
        // can poll it directly for changes the app makes.
        JSONObject convo = MessagingRoutes.addMessage(ann, bob, new JSONObject().put("type", 0).put("text", "Hi Bob"), false);
        Activity main = AppHost.logIn("bob@example.com", "secret1");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_messages);
        RecyclerView inbox = main.findViewById(R.id.rv_conversations);
        AppHost.idle(() -> AppHost.texts(inbox).contains("Hi Bob"));

        inbox.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ib_favorite).performClick();
        AppHost.idle(() -> convo.optJSONObject("favoritedByUsers").has(bob));
        // The icon is checked through the resource id its drawable was created from, which
        // confirms the switch to the favourite-on image without comparing pixels.
        AppHost.idle(() -> R.drawable.favorite_on == Shadows.shadowOf(((android.widget.ImageButton) inbox
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ib_favorite)).getDrawable()).getCreatedFromResId());

        // A long press: the system builds the row's context menu, and Delete is picked
        android.view.ContextMenu menu = (android.view.ContextMenu) Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
                .getConstructor(Context.class).newInstance(main);
        // The row's own context-menu listener fills the menu; its first item must be Delete.
        inbox.findViewHolderForAdapterPosition(1).itemView.createContextMenu(menu);
        assertEquals("Delete", menu.getItem(0).getTitle().toString());
        // This picks the item by its id, as if the user had chosen it, which sends the selection
        // back through the app's menu handling.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        // Hiding records bob in hideForUsers, and the row then has to leave the inbox list.
        AppHost.idle(() -> convo.optJSONArray("hideForUsers").toString().contains(bob));
        AppHost.idle(() -> !AppHost.texts(inbox).contains("Hi Bob"));
    }

    @Test
    public void aPhotoIsSentThroughStorageAndShowsInTheConversation() throws Exception {
        // bob writes first, so the conversation already exists and ann can open it by id.
        String convoId = MessagingRoutes.addMessage(bob, ann, new JSONObject().put("type", 0).put("text", "Want a picture?"), false).getString("key");
        AppHost.logIn("ann@example.com", "secret1");
        Activity chat = openChat(convoId);

        // Picking a PNG from the gallery starts a crop screen. The crop's result intent is then
        // delivered to the chat as the answer to its for-result request.
        pickMedia(chat, "image_1.png", pngBytes());
        Activity crop = AppHost.follow(chat);
        Shadows.shadowOf(chat).receiveResult(Shadows.shadowOf(chat).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, Shadows.shadowOf(crop).getResultIntent());

        // Two messages are expected: the seeded text plus the photo.
        AppHost.idle(() -> ApiServer.messages.get(convoId).size() == 2);
        JSONObject photo = ApiServer.messages.get(convoId).get(1);
        // Photos are stored as type 1 with mediaURL set to a Storage path under MessagesImages/,
        // and the upload must exist at that path.
        assertEquals(1, photo.getInt("type"));
        assertTrue(photo.getString("mediaURL").startsWith("MessagesImages/"));
        assertNotNull(com.google.firebase.storage.FirebaseStorage.readBlob(photo.getString("mediaURL")));
        // For a photo, the conversation's lastMessage becomes the word Image rather than any text.
        assertEquals("Image", ApiServer.conversations.get(convoId).getString("lastMessage"));

        // Opened again, the photo comes from the message's Storage path only (through the app's Glide module)
        Activity again = openChat(convoId);
        RecyclerView messages = again.findViewById(R.id.rv_messages);
        // The photo counts as shown once the row's ImageView holds a drawable.
        AppHost.idle(() -> messages.findViewHolderForAdapterPosition(1) != null && ((android.widget.ImageView)
                messages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_photo)).getDrawable() != null);
    }

    @Test
    public void aVideoIsUploadedAndPlaysFromItsSignedUrl() throws Exception {
        // The config flag is set before login so the app takes the media path the assertions
        // expect: a media_id, bytes in ApiServer.mediaBytes and an expirationDate.
        ApiServer.config.put("use_new_media_model", 1);
        String convoId = MessagingRoutes.addMessage(bob, ann, new JSONObject().put("type", 0).put("text", "Show me it running"), false).getString("key");
        AppHost.logIn("ann@example.com", "secret1");
        Activity chat = openChat(convoId);
        // The mapping lets the mp4 extension resolve to video/mp4 when the app inspects the picked
        // file.
        Shadows.shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");

        // Eight bytes are written, and the length check below confirms that all eight reached the
        // server.
        pickMedia(chat, "video_1.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});

        AppHost.idle(() -> ApiServer.messages.get(convoId).size() == 2);
        JSONObject video = ApiServer.messages.get(convoId).get(1);
        // Videos are stored as type 4 and refer to the upload by media_id.
        assertEquals(4, video.getInt("type"));
        String mediaId = video.getString("media_id");
        assertEquals(8, ApiServer.mediaBytes.get(mediaId).length);
        assertTrue(video.has("expirationDate"));

        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        // The first wait makes sure the video row exists before its play button is clicked.
        AppHost.idle(() -> messages.findViewHolderForAdapterPosition(1) != null); // the list shows what the server holds
        messages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ib_video).performClick();
        // Tapping play asks the server for the media's URL first, and only then starts the player.
        AppHost.idle(() -> ApiServer.log.contains("GET /v1/media/" + mediaId + "/url"));
        AppHost.idle(() -> Shadows.shadowOf(chat).peekNextStartedActivity() != null);
        Activity player = AppHost.follow(chat);
        // The player receives exactly the media_url the stub holds for that media id.
        assertEquals(ApiServer.media.get(mediaId).getString("media_url"),
                player.getIntent().getStringExtra(com.elrania.android.view.activity.VideoViewerActivity.KEY_MEDIA_URI_STRING));
        assertNotNull(((androidx.media3.ui.PlayerView) player.findViewById(R.id.ep_video_view)).getPlayer());
    }

    @Test
    public void aVideoOfUnknownTypeIsRefused() throws Exception {
        String convoId = MessagingRoutes.addMessage(bob, ann, new JSONObject().put("type", 0).put("text", "Send it"), false).getString("key");
        AppHost.logIn("ann@example.com", "secret1");
        Activity chat = openChat(convoId);

        // GalleryProvider.getType returns null for any name other than .png or .mp4, so this file
        // has no type and the upload must be refused.
        pickMedia(chat, "video_1.qqq", new byte[]{1, 2, 3});

        assertDialog("Error Uploading Video");
        // The refusal leaves only the seeded message on the server.
        assertEquals(1, ApiServer.messages.get(convoId).size());
    }

    @Test
    public void theSellerAcceptsOneOfferAndDeclinesAnother() throws Exception {
        JSONObject bike = ApiServer.addPost(bob, "Red bike", 12000, 0);
        JSONObject lamp = ApiServer.addPost(bob, "Desk lamp", 3000, 0);
        // Two offers from ann on two of bob's posts; each newOffer result carries offer_id and
        // conversation_id.
        String bikeOffer = apistub.CheckoutRoutes.newOffer(ann, bike.getString("key"), 9000).getString("offer_id");
        JSONObject lampOffer = apistub.CheckoutRoutes.newOffer(ann, lamp.getString("key"), 2000);
        AppHost.logIn("bob@example.com", "secret1");
        // The conversation is opened by the lamp offer's id, yet the bike offer's text appears in
        // it, so both offers land in one conversation between the two users.
        Activity chat = openChat(lampOffer.getString("conversation_id"));
        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        // Amounts are kept in cents and shown in dollars: 9000 is shown as $90, and 2000 as $20
        // further down.
        AppHost.idle(() -> AppHost.texts(messages).contains("You received an offer of $90 for Red bike (excludes shipping cost)"));

        // Row 0 holds the bike offer; accepting asks for confirmation first, and the positive
        // button confirms.
        messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.b_accept).performClick();
        assertDialog("Confirm Accept Offer");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(() -> AppHost.texts(messages).contains("You accepted an offer of $90 for Red bike. Waiting for the buyer to complete checkout."));
        // The server's offer_status becomes 1 after an accept and 2 after a decline.
        assertEquals(1, ApiServer.offers.get(bikeOffer).getInt("offer_status"));

        // Row 1 holds the lamp offer, which is declined without a confirmation step.
        messages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.b_deny).performClick();
        AppHost.idle(() -> AppHost.texts(messages).contains("You rejected an offer. $20 for Desk lamp"));
        assertEquals(2, ApiServer.offers.get(lampOffer.getString("offer_id")).getInt("offer_status"));
    }

    @Test
    public void theConversationBannerResendsTheVerificationEmail() throws Exception {
        String convoId = MessagingRoutes.addMessage(bob, ann, new JSONObject().put("type", 0).put("text", "Hi Ann"), false).getString("key");
        AppHost.logIn("ann@example.com", "secret1");
        // The controller is kept so the activity can later be paused and resumed through its
        // lifecycle.
        org.robolectric.android.controller.ActivityController<ConversationDetailsActivity> controller =
                Robolectric.buildActivity(ConversationDetailsActivity.class, ConversationDetailsActivity.newIntent(context, convoId)).setup();
        Activity chat = controller.get();
        AppHost.idle(() -> true);
        // The banner shows while ann's email is unverified, and it names her address.
        assertTrue(chat.findViewById(R.id.rl_email_verify).isShown());
        assertTrue(AppHost.texts(chat.findViewById(R.id.rl_email_verify)).contains("ann@example.com"));

        chat.findViewById(R.id.b_resend_email).performClick();
        // Resending records the address in the stub's list of sent verification emails.
        AppHost.idle(() -> MessagingRoutes.verificationEmails.contains("ann@example.com"));

        com.google.firebase.auth.FirebaseAuth.verifyEmail(ann); // Ann follows the e-mail's link
        // Pausing and resuming makes the screen check the verification state again, after which
        // the banner must hide.
        controller.pause().resume();
        AppHost.idle(() -> !chat.findViewById(R.id.rl_email_verify).isShown());
    }

    /**
     * Opens a conversation by id and returns only after two things: the messages request for that
     * id is logged, and the list holds as many rows as the server has messages.
     */
    private Activity openChat(String conversationId) {
        Activity chat = Robolectric.buildActivity(ConversationDetailsActivity.class,
                ConversationDetailsActivity.newIntent(context, conversationId)).setup().get();
        AppHost.idle(() -> {
            // The log is scanned with a stream while the app may still be adding requests to it,
            // so the scan holds the log's lock.
            synchronized (ApiServer.log) {
                return ApiServer.log.stream().anyMatch(l -> l.startsWith("GET /v1/conversations/" + conversationId + "/messages/"));
            }
        });
        // The answer has reached the list (it replaces the list: a message sent before would vanish from it)
        RecyclerView list = chat.findViewById(R.id.rv_messages);
        // For a conversation seeded with one message this waits for an item count of 1, so a later
        // size of 2 means only the new message was added.
        AppHost.idle(() -> list.getAdapter().getItemCount() == ApiServer.messages.get(conversationId).size());
        return chat;
    }

    /** Attach → the photo options → pick from the gallery: the gallery app answers with a medium of the given name. */
    private void pickMedia(Activity chat, String fileName, byte[] bytes) throws Exception {
        // The file goes into the cache folder, where GalleryProvider looks it up by its name.
        java.nio.file.Files.write(new java.io.File(context.getCacheDir(), fileName).toPath(), bytes);
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        // Names starting with image go under images and all others under video; the provider uses
        // only the last segment, the file name.
        android.net.Uri uri = android.net.Uri.parse("content://media/external/" + (fileName.startsWith("image") ? "images" : "video")
                + "/media/" + fileName);
        // The permissions the attach flow asks for are granted up front, so no permission prompt
        // interrupts the pick.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.elrania.android.view.fragment.PhotoIntentsFragment.getRequiredPermissionsForMedia());
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/* video/*");
        android.content.pm.ResolveInfo picker = new android.content.pm.ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "com.android.gallery";
        picker.activityInfo.name = "com.android.gallery.PickActivity";
        // A gallery activity is registered for this GET_CONTENT intent, so the app finds something
        // to handle its pick request.
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(galleryIntent, picker);

        chat.findViewById(R.id.iv_attach).performClick();
        AppHost.idle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.container_pick_from_gallery).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // If the same request also sits in the plain started-activity queue, it is removed there,
        // so a later follow or peek sees the next screen rather than the gallery request.
        if (request.intent.equals(Shadows.shadowOf(chat).peekNextStartedActivity())) {
            Shadows.shadowOf(chat).getNextStartedActivity();
        }
        // The gallery's answer is delivered with the file's uri as its data.
        Shadows.shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        AppHost.idle(() -> true);
    }

    /** The gallery app's media provider: serves files of the cache folder by name, typed by their extension. */
    public static class GalleryProvider extends android.content.ContentProvider {
        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            // The file is opened read-only by name; a missing file raises FileNotFoundException.
            return android.os.ParcelFileDescriptor.open(new java.io.File(getContext().getCacheDir(), uri.getLastPathSegment()),
                    android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(android.net.Uri uri) {
            String name = uri.getLastPathSegment();
            // Only .png and .mp4 get a type; any other name yields null, which the unknown-type
            // test relies on.
            return name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * An 8 by 8 red bitmap compressed to PNG gives real image data for the crop and display steps
     * in the photo test.
     */
    private static byte[] pngBytes() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.RED);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private Activity openChatFromPost(JSONObject post) throws Exception {
        // What PostDetailsActivity passes when the buyer taps to message the seller
        com.elrania.android.model.Post p = com.elrania.android.model.Post.getPost(post);
        // Builds the intent from the seller's uid and name and the post's id, title and thumbnail,
        // with no conversation id.
        Intent intent = ConversationDetailsActivity.newIntent(context, p.getCreatorUID(), p.getCreatorName(), p.getId(),
                p.getTitle(), String.valueOf(p.getURIForThumbnail()));
        Activity chat = Robolectric.buildActivity(ConversationDetailsActivity.class, intent).setup().get();
        // The chat first looks up the seller as a recipient; the second wait then lets that answer
        // take effect.
        AppHost.idle(() -> ApiServer.log.contains("GET /v1/conversation/recipients/" + p.getCreatorUID()));
        AppHost.idle(() -> true);
        return chat;
    }

    private static void typeAndSend(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.iv_send).performClick();
        // Lets the work started by the click run before callers make their checks.
        AppHost.idle(() -> true);
    }

    private static void assertDialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog's whole text is the failure message, so a mismatch shows what the dialog
        // actually said; only the latest dialog is checked.
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).toString(),
                AppHost.texts(dialog.getWindow().getDecorView()).contains(title));
    }

    private static List<JSONObject> messagesOfOnlyConversation() {
        // Valid only when exactly one conversation exists, since it takes the first key of the
        // map.
        return ApiServer.messages.get(ApiServer.conversations.keySet().iterator().next());
    }
}
