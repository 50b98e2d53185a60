/*
 * Checks how the app reacts to incoming pushes, app links, a banned account, config refreshes,
 * device location and going to the background, all run in Robolectric against a stubbed backend.
 * setUp creates Ann and Bob and a post by Bob, whose key the pushes and links refer to. push hands
 * a payload to the OneSignal opened or foreground handler, toFront pauses and resumes the main
 * screen, started takes the next activity the application launched and checks its class, and
 * banner finds a posted notification by title. Tests then check started intents, notifications,
 * FirebaseAuth state, shared preferences or the ApiServer and FeedRoutes records.
 */
package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.view.activity.CheckoutActivity;
import com.elrania.android.view.activity.ConversationDetailsActivity;
import com.elrania.android.view.activity.LoginActivity;
import com.elrania.android.view.activity.PostDetailsActivity;
import com.elrania.android.view.activity.PromoPostRequestActivity;
import com.elrania.android.view.activity.TransactionStatusActivity;
import com.elrania.android.view.activity.UserDetailsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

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
import apistub.FeedRoutes;

@RunWith(RobolectricTestRunner.class)
public class PushDeepLinkTest {
    private Application app;
    private String ann;
    private String bob;
    /**
     * Key of Bob's "Vintage lamp" post, returned by ApiServer.addPost.
     */
    private String post;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        ann = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
        bob = AppHost.account("bob@example.com", "secret2", "Bob", "Ray");
        post = ApiServer.addPost(bob, "Vintage lamp", 4500, 0).getString("key");
    }

    /** A push as the push service hands it to the app's handler: opened by the user, or shown in the foreground. */
    private static void push(boolean opened, String title, JSONObject data) throws Exception {
        // The payload sits under "data" in the notification's additional JSON; the body is the
        // title plus " body".
        OSNotification notification = new OSNotification(title, title + " body", new JSONObject().put("data", data));
        if (opened) {
            OneSignal.getNotificationOpenedHandler().notificationOpened(new OSNotificationOpenedResult(notification));
        } else {
            OneSignal.getNotificationWillShowInForegroundHandler()
                    .notificationWillShowInForeground(new OSNotificationReceivedEvent(notification));
        }
    }

    /** The user brings the app back to the front (as tapping a notification does): the main screen resumes. */
    private static void toFront(Activity main) {
        // Pausing and then resuming the main activity brings it back to the front, and the idle
        // lets any work it does on resume finish.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppHost.idle(() -> true);
    }

    /** The next activity the app started (from any context), which must be of the given class; it opens. */
    private Intent started(Class<? extends Activity> type) {
        // Activities are read from the application's queue, so launches from any context are
        // caught; building the activity lets its own follow-up start, such as checkout.
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(type, next).setup();
        AppHost.idle(() -> true);
        return next;
    }

    private Notification banner(String title) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
            // Posted notifications are matched by their EXTRA_TITLE, the title given to push.
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        throw new AssertionError("no banner " + title);
    }

    @Test
    public void pushesOpenTheirScreenByType() throws Exception {
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        // Clearing the queue leaves only the activities the pushes start.
        Shadows.shadowOf(app).clearNextStartedActivities();

        // Type 1 with post_id is a new post push; shown in the foreground it starts nothing.
        push(false, "New post", new JSONObject().put("type", 1).put("uid", "u-9").put("post_id", post));
        toFront(main);
        assertNull("a post push seen in the foreground opens nothing", Shadows.shadowOf(app).getNextStartedActivity());
        // Post, offer, message and link pushes are checked after toFront; promotion and
        // transaction pushes below are checked without it.
        push(true, "New post", new JSONObject().put("type", 1).put("uid", "u-9").put("post_id", post));
        toFront(main);
        assertEquals(post, started(PostDetailsActivity.class).getStringExtra("POST_ID"));
        push(true, "New post for your keyword", new JSONObject().put("type", 2).put("post_id", post));
        toFront(main);
        assertEquals(post, started(PostDetailsActivity.class).getStringExtra("POST_ID"));

        // The offer push carries a site URL whose path holds the post key and whose has_offer=1
        // query becomes the HAS_OFFER extra.
        push(true, "Special offer", new JSONObject().put("type", 8)
                .put("url", app.getString(R.string.site_url_base) + "/posts/" + post + "?has_offer=1"));
        toFront(main);
        Intent offer = started(PostDetailsActivity.class);
        assertEquals(post, offer.getStringExtra("POST_ID"));
        assertTrue(offer.getBooleanExtra("HAS_OFFER", false));
        AppHost.idle(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null); // the offer's checkout opens once the post loads
        assertEquals(CheckoutActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        push(true, "New message", new JSONObject().put("type", 3).put("conversationId", "conv-7"));
        toFront(main);
        assertEquals("conv-7", started(ConversationDetailsActivity.class).getStringExtra(ConversationDetailsActivity.KEY_CONVERSATION_ID));

        // An opened promotion push starts PromoPostRequestActivity with the numeric promotion_id
        // as an int extra.
        push(true, "Promotion approved", new JSONObject().put("type", 4).put("promotion_id", 12));
        assertEquals(12, started(PromoPostRequestActivity.class).getIntExtra("KEY_PROMOTED_POST_REQUEST_ID", -1));
        // Seen in the foreground, a promotion push posts a banner whose content intent opens the
        // same screen with that id.
        push(false, "Promotion live", new JSONObject().put("type", 4).put("promotion_id", 13));
        Intent promoBanner = Shadows.shadowOf(banner("Promotion live").contentIntent).getSavedIntent();
        assertEquals(PromoPostRequestActivity.class.getName(), promoBanner.getComponent().getClassName());
        assertEquals(13, promoBanner.getIntExtra("KEY_PROMOTED_POST_REQUEST_ID", -1));

        push(true, "Order shipped", new JSONObject().put("type", 5).put("transaction_id", "txn-5"));
        assertEquals("txn-5", started(TransactionStatusActivity.class).getStringExtra("KEY_TRANSACTION_ID"));
        // A transaction push in the foreground likewise posts a banner whose content intent
        // carries the transaction id.
        push(false, "Order delivered", new JSONObject().put("type", 5).put("transaction_id", "txn-6"));
        Intent txnBanner = Shadows.shadowOf(banner("Order delivered").contentIntent).getSavedIntent();
        assertEquals(TransactionStatusActivity.class.getName(), txnBanner.getComponent().getClassName());
        assertEquals("txn-6", txnBanner.getStringExtra("KEY_TRANSACTION_ID"));

        // A type 7 push with a url starts a plain ACTION_VIEW intent for that url.
        push(true, "Read more", new JSONObject().put("type", 7).put("url", "https://example.org/news"));
        toFront(main);
        Intent view = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/news", view.getDataString());
    }

    @Test
    public void appLinksOpenThePostAndTheProfile() throws Exception {
        AppHost.logIn("ann@example.com", "secret1");
        String base = app.getString(R.string.site_url_base);

        Intent postLink = new Intent(Intent.ACTION_VIEW, Uri.parse(base + "/posts/" + post));
        // The manifest must send /posts/ links to PostDetailsActivity and /p/ links to
        // UserDetailsActivity.
        assertEquals(PostDetailsActivity.class.getName(), app.getPackageManager().resolveActivity(postLink, 0).activityInfo.name);
        postLink.setClassName(app, PostDetailsActivity.class.getName());
        Activity details = Robolectric.buildActivity(PostDetailsActivity.class, postLink).setup().get();
        AppHost.idle(() -> AppHost.texts(details.getWindow().getDecorView()).contains("Vintage lamp"));

        Intent profileLink = new Intent(Intent.ACTION_VIEW, Uri.parse(base + "/p/" + bob));
        assertEquals(UserDetailsActivity.class.getName(), app.getPackageManager().resolveActivity(profileLink, 0).activityInfo.name);
        profileLink.setClassName(app, UserDetailsActivity.class.getName());
        UserDetailsActivity profile = Robolectric.buildActivity(UserDetailsActivity.class, profileLink).setup().get();
        // The profile screen adds its fragment to the container once ready, with the user id from
        // the link as the USER_ID argument.
        AppHost.idle(() -> profile.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        assertEquals(bob, profile.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getString("USER_ID"));
    }

    @Test
    public void aBlockedAccountIsSignedOutToTheLoginScreen() throws Exception {
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        Shadows.shadowOf(app).clearNextStartedActivities();
        // Ann is flagged as banned on the backend after login, so opening a post is what shows the
        // Account Blocked dialog.
        ApiServer.users.get(ann).put("isBanned", true);

        Intent postLink = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.site_url_base) + "/posts/" + post));
        postLink.setClassName(app, PostDetailsActivity.class.getName());
        Robolectric.buildActivity(PostDetailsActivity.class, postLink).setup();
        AppHost.idle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Account Blocked"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();

        AppHost.idle(main::isFinishing);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configIsCachedAndFetchedAgainOnlyWhenChanged() throws Exception {
        ApiServer.config.put("listing_buyer_protection_text", "Covered by Elrania Protection");
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        AppHost.idle(() -> "Covered by Elrania Protection".equals(ConfigManager.instance().getConfig().listingBuyerProtectionText));
        // The loaded config is stored in the app's shared preferences file, so it is there without
        // a fetch.
        String stored = app.getSharedPreferences("com.elrania.android.prefs", Context.MODE_PRIVATE).getAll().toString();
        assertTrue(stored, stored.contains("Covered by Elrania Protection"));

        // The log is cleared so only the refresh's own requests are seen; the refresh sends a
        // cache_key with its GET.
        ApiServer.log.clear();
        ConfigManager.instance().refreshConfig();
        AppHost.idle(() -> ApiServer.log.stream().anyMatch(l -> l.startsWith("GET /v2/config?cache_key=")));
        // Once the backend value changes, a refresh has to load the new text.
        ApiServer.config.put("listing_buyer_protection_text", "Now with Elrania Protection Plus");
        ConfigManager.instance().refreshConfig();
        AppHost.idle(() -> "Now with Elrania Protection Plus".equals(ConfigManager.instance().getConfig().listingBuyerProtectionText));
    }

    @Test
    public void theDevicesLocationReachesTheUsersRecord() throws Exception {
        // Fine location is granted, GPS enabled and a fix at 30.25, -97.75 simulated before login
        // so the app finds a location.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(-97.75);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(lm).simulateLocation(here);

        AppHost.logIn("ann@example.com", "secret1");
        AppHost.idle(() -> ApiServer.users.get(ann).has("relative_location"));
        JSONObject at = ApiServer.users.get(ann).getJSONObject("relative_location");
        // Coordinates are compared within 1e-4 because they go through JSON as doubles.
        assertEquals(30.25, at.getDouble("latitude"), 1e-4);
        assertEquals(-97.75, at.getDouble("longitude"), 1e-4);
    }

    @Test
    public void viewsAreSentWhenTheAppGoesToTheBackground() throws Exception {
        AppHost.logIn("ann@example.com", "secret1");
        Intent postLink = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.site_url_base) + "/posts/" + post));
        postLink.setClassName(app, PostDetailsActivity.class.getName());
        Activity details = Robolectric.buildActivity(PostDetailsActivity.class, postLink).setup().get();
        AppHost.idle(() -> AppHost.texts(details.getWindow().getDecorView()).contains("Vintage lamp"));
        // Opening the post alone sends no analytics event.
        assertTrue(FeedRoutes.analytics.isEmpty());

        // The system tells the app its screens are hidden (home pressed): the batch goes up.
        app.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // After the UI-hidden trim, a post_view_events entry with this post's key and Ann's uid
        // must reach FeedRoutes.analytics.
        AppHost.idle(() -> FeedRoutes.analytics.stream().anyMatch(e -> e.optString("kind").equals("post_view_events")
                && e.optString("post_id").equals(post) && e.optString("uid").equals(ann)));
    }
}
