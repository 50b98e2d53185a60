/*
 * Robolectric tests that drive Settings, the paywall, the promo checkout and the main screen
 * against an in-process API server whose static state (ApiServer.config, users, media, log and
 * SettingsRoutes.preferences) the tests both seed and inspect. setUp runs before every test: it
 * starts AppHost, creates Ann's account and installs a monetization config. Most tests then log in
 * through settings(), click a view, hand AppHost.idle a condition on server or UI state, and
 * assert on stored users, the request log, toasts, dialogs or started intents. The private helpers
 * at the end read screen texts and pop started intents, so each test must call them in the order
 * its clicks happened.
 */
package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrania.android.model.Post;
import com.elrania.android.model.PromotedPostRequest;
import com.elrania.android.view.activity.ChoosePostTypeActivity;
import com.elrania.android.view.activity.MainActivity;
import com.elrania.android.view.activity.PaywallActivity;
import com.elrania.android.view.activity.PromoPostRequestActivity;
import com.elrania.android.view.activity.SettingsActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apistub.ApiServer;
import apistub.SettingsRoutes;

/** Country, used-only feed, password reset, support screens, legal links, the paywall and its promo. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Server-side id of Ann's account, used as the key into ApiServer.users and
     * SettingsRoutes.preferences.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        uid = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
        // Monetization is on, with a trial subscription, a button text and one other subscription;
        // the paywall test expects b_buy to read exactly this cta_button_text, and the
        // monetization-off test replaces this config with an empty object.
        ApiServer.config = new JSONObject().put("monetization", new JSONObject().put("enabled", true)
                .put("main_trial_subscription_id", "premium_monthly_trial").put("cta_button_text", "Start Free Month")
                .put("other_subscriptions", new JSONArray().put("premium_monthly")));
    }

    @Test
    public void changeCountryUpdatesTheUserAndTheScreen() throws Exception {
        SettingsActivity settings = settings();
        assertEquals("Country: United States", text(settings, R.id.tv_country));
        settings.findViewById(R.id.b_country).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = picker.getListView();
        // Holds the index of the adapter item whose string is "Canada"; it stays -1 if no item
        // matches.
        int canada = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            canada = "Canada".equals(String.valueOf(list.getAdapter().getItem(i))) ? i : canada;
        }
        list.performItemClick(null, canada, canada);

        // The label changes at once, while the server update and the local user are checked
        // afterwards through idle conditions.
        assertEquals("Country: Canada", text(settings, R.id.tv_country));
        assertTrue(dialogTexts().contains("Please force quit Elrania and launch again to see the change."));
        AppHost.idle(() -> "CA".equals(ApiServer.users.get(uid).optString("country_code")));
        assertEquals("CA", HopUp.getCurrentHopUpUser().countryCode);

        // A fresh main screen must send the new country code in its home search request, which
        // shows the change reaches later listings.
        Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(settings)).setup();
        AppHost.idle(() -> ApiServer.log.contains("GET /v1/search?postType=0&countryCode=CA")); // the next home listing
    }

    @Test
    public void usedOnlyFeedToggleIsSaved() {
        SettingsActivity settings = settings();
        View toggle = settings.findViewById(R.id.sw_home_feed);
        toggle.performClick();

        // One click must persist the flag on the server, in the current user and in the switch's
        // own checked state.
        AppHost.idle(() -> ApiServer.users.get(uid).optBoolean("prefers_used_only_feed"));
        assertTrue(HopUp.getCurrentHopUpUser().prefersUsedOnlyFeed);
        assertTrue(((android.widget.CompoundButton) toggle).isChecked());
    }

    @Test
    public void userUpdatesKeepOnlyTheFieldsTheAppSends() throws Exception {
        settings();
        java.util.HashMap<String, Object> update = new java.util.HashMap<>();
        update.put("bio", "Collector");
        update.put("subscriptionState", 1);
        update.put("isBanned", true);
        update.put("available_balance", 100000);
        // Collects the response from either callback, so the idle condition ends whether the
        // update succeeds or fails; the assertions below judge the stored user, not the response.
        List<Object> answered = new java.util.ArrayList<>();
        com.elrania.android.net.api.API.updateUser(uid, update, new com.elrania.android.net.api.Listeners.GenericResponseListener() {
            public void onFailure(com.elrania.android.net.api.response.APIResponse response) {
                answered.add(response);
            }

            public void onSuccess(com.elrania.android.net.api.response.APIResponse response) {
                answered.add(response);
            }
        });

        AppHost.idle(() -> !answered.isEmpty());
        assertEquals("Collector", ApiServer.users.get(uid).getString("bio"));
        // subscriptionState must stay at 0 even though the update asked for 1, and the two other
        // protected fields must not be stored at all.
        assertEquals(0, ApiServer.users.get(uid).getInt("subscriptionState"));
        assertFalse(ApiServer.users.get(uid).has("isBanned"));
        assertFalse(ApiServer.users.get(uid).has("available_balance"));
    }

    @Test
    public void resetPasswordWhileSignedIn() {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.container_reset_password).performClick();

        AppHost.idle(() -> ShadowToast.getTextOfLatestToast() != null);
        // Exactly one reset email is recorded, and it goes to the signed-in address, so the screen
        // does not ask the user for an email.
        assertEquals(List.of("ann@example.com"), FirebaseAuth.getPasswordResetEmails());
        assertEquals(settings.getString(R.string.password_reset_instructions_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportScreensNameWhatWasAsked() {
        SettingsActivity settings = settings();
        // The feedback screen's first text carries the user's uid, so support can tell who wrote.
        assertEquals("Contact us: Elrania Android Feedback (from " + uid + ")",
                supportScreen(settings, R.id.container_send_feedback));
        assertEquals("Help Center (contact us available)", supportScreen(settings, R.id.container_help_center));
        assertEquals("Support requests", supportScreen(settings, R.id.container_tickets));

        // Help from the post-type chooser must open the article for that question, not the general
        // Help Center.
        ChoosePostTypeActivity choose = Robolectric.buildActivity(ChoosePostTypeActivity.class,
                ChoosePostTypeActivity.newIntent(settings)).setup().get();
        assertEquals("Help Center article " + Constants.HelpArticleIds.HowDoIPostAnItem, supportScreen(choose, R.id.iv_help));
    }

    @Test
    public void termsPrivacyAndAdAgreementOpenTheBrowser() throws Exception {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.container_terms_of_service).performClick();
        // Each click's intent is popped right away by assertView, so the privacy check reads the
        // second intent, not the first.
        assertView(settings, "https://elrania.example.com/terms");
        settings.findViewById(R.id.container_privacy_policy).performClick();
        assertView(settings, "https://elrania.example.com/privacy");

        Post post = Post.getPost(ApiServer.addPost(uid, "Field radio", 4500, Post.POST_TYPE_WTS));
        PromotedPostRequest approved = new PromotedPostRequest(post);
        approved.approvalStatus = 2; // approved and unpaid: the checkout shows the agreement
        // 86,400,000 ms is one day, so the promo start lies in the future.
        approved.setPromoStartDate(new java.util.Date(System.currentTimeMillis() + 86_400_000L));
        approved.price = 5.0;
        PromoPostRequestActivity promo = Robolectric.buildActivity(PromoPostRequestActivity.class,
                PromoPostRequestActivity.newIntent(settings, approved, null)).setup().get();
        assertTrue(promo.findViewById(R.id.tv_agreement).isShown());
        promo.findViewById(R.id.tv_agreement).performClick();
        assertView(promo, "https://elrania.example.com/advertising-agreement");
    }

    @Test
    public void paywallFromSettingsShowsTheServersTextsAndStaysUnpaid() throws Exception {
        // A second account marked premium with a profile image gives the paywall its one premium
        // member for the social proof line.
        String other = AppHost.account("cy@example.com", "secret3", "Cy", "Dee");
        ApiServer.users.get(other).put("subscriptionState", 1);
        ApiServer.media.put("media-9", new JSONObject().put("id", "media-9").put("media_type", "profile_image")
                .put("creator", other).put("media_url", "http://127.0.0.1/media-files/media-9"));
        SettingsActivity settings = settings();
        // Ann is not premium (her state is 0), so the premium row is shown.
        assertTrue(settings.findViewById(R.id.container_premium).isShown());
        settings.findViewById(R.id.container_premium).performClick();
        PaywallActivity paywall = AppHost.follow(settings);

        AppHost.idle(() -> ApiServer.log.contains("GET /v1/views/paywall"));
        AppHost.idle(() -> text(paywall, R.id.tv_title).equals("Upgrade Your\nExperience and\nSell Faster")
                && text(paywall, R.id.tv_social_proof).equals("1 member is Premium"));
        assertEquals("Start Free Month", text(paywall, R.id.b_buy));
        // Keeps the latest dialog from before the click, so that a dialog opened by the click
        // would fail the equality check below.
        Dialog before = ShadowDialog.getLatestDialog();
        paywall.findViewById(R.id.b_buy).performClick();
        AppHost.idle(() -> true);

        assertFalse(paywall.isFinishing());
        assertEquals("no purchase, no dialog", before, ShadowDialog.getLatestDialog());
        // No request may touch upgrade_premium, and both the local user and the server copy must
        // stay at subscription state 0.
        assertFalse(ApiServer.log.toString(), ApiServer.log.stream().anyMatch(line -> line.contains("upgrade_premium")));
        assertEquals(0, HopUp.getCurrentHopUpUser().getSubscriptionState());
        assertEquals(0, ApiServer.users.get(uid).getInt("subscriptionState"));
    }

    @Test
    public void paywallWithMonetizationOffIsUnavailable() throws Exception {
        // An empty config has no monetization object, which the paywall shows as an unavailable
        // service.
        ApiServer.config = new JSONObject();
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class, PaywallActivity.newIntent(main)).setup().get();
        assertEquals("Service Unavailable", text(paywall, R.id.b_buy));
        paywall.findViewById(R.id.b_buy).performClick();
        // Even when unavailable, the buy button answers with an explanatory dialog instead of
        // doing nothing.
        assertTrue(dialogTexts().contains("Please check back later for access to this service."));
    }

    @Test
    public void premiumPromoOpensOnTheThirdMainScreenOnce() {
        // logIn returns the first main screen, so second and third below are the second and third.
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        MainActivity second = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(main)).setup().get();
        assertNull(paywallStarted(second));
        MainActivity third = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(main)).setup().get();

        // The promo must also record has_seen_premium_intro as true on the server, and it must
        // read that key before deciding.
        AppHost.idle(() -> SettingsRoutes.preferences.containsKey(uid));
        assertTrue(SettingsRoutes.preferences.get(uid).get(Constants.UserPreferencesKeys.HAS_SEEN_PREMIUM_INTRO));
        // "Once" rests on that stored preference: the third screen starts the paywall and the flag
        // marks it as seen.
        assertEquals(PaywallActivity.class.getName(), paywallStarted(third));
        assertTrue(ApiServer.log.contains("GET /v1/user_preferences?key=has_seen_premium_intro"));
    }

    @Test
    public void premiumMemberSeesNoPremiumRowAndNoPromo() throws Exception {
        ApiServer.users.get(uid).put("subscriptionState", 1);
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.newIntent(main)).setup().get();
        // For a premium member the premium row is GONE, not merely hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.container_premium).getVisibility());

        Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(main)).setup();
        MainActivity third = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(main)).setup().get();
        AppHost.idle(() -> true);
        assertNull(paywallStarted(third));
        // A premium member never reaches the preference lookup, so no /v1/user_preferences request
        // appears in the log.
        assertFalse(ApiServer.log.stream().anyMatch(line -> line.contains("/v1/user_preferences")));
    }

    /** Logs in and opens Settings as the profile's settings button does. */
    private SettingsActivity settings() {
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        return Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.newIntent(main)).setup().get();
    }

    /** Clicks the view and returns the text of the support screen it opened. */
    private static String supportScreen(Activity from, int id) {
        from.findViewById(id).performClick();
        Activity screen = AppHost.follow(from);
        return AppHost.texts(screen.getWindow().getDecorView()).get(0);
    }

    /** The class name of the first app screen the activity started, skipping the permission request. */
    private static String paywallStarted(Activity main) {
        // Drains the started-activity queue in order, skipping intents with no component (such as
        // the permission request), so the first explicit screen wins; null means no app screen was
        // started.
        AppHost.idle(() -> true);
        for (Intent next; (next = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    /**
     * Pops the next started intent and expects ACTION_VIEW with exactly this URL; it throws if
     * nothing was started, so it must follow the click that opens the link.
     */
    private static void assertView(Activity from, String url) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(url, next.getDataString());
    }

    /**
     * The view must be a TextView, or the cast fails; returns its text as shown.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns an empty list when no dialog was ever shown, so contains() checks simply fail
     * instead of throwing.
     */
    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? List.of() : AppHost.texts(dialog.getWindow().getDecorView());
    }
}
