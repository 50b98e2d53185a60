/*
 * Drives the auction screens end to end against the API replacement. Each test starts the host,
 * creates Ann and Bob, and gives Bob's post an end one hour ahead, so it is a live auction. It
 * then seeds or reads server state directly through the ApiServer and AuctionRoutes maps. Ann's
 * screens are driven through their views, and every wait goes through AppHost.idle on a visible
 * text, a dialog title or a logged request, never a fixed delay. A second bidder reaches the
 * server over raw HTTP with a token taken before Ann signs in, so Ann's open screen has to catch
 * that bid without any action of its own.
 */
package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.view.activity.AuctionPreferencesActivity;
import com.elrania.android.view.activity.AuctionsActivity;
import com.elrania.android.view.activity.BiddingActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.paymentsheet.PaymentSheet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import apistub.ApiServer;
import apistub.AuctionRoutes;

@RunWith(RobolectricTestRunner.class)
public class AuctionJobsTest {
    /**
     * Uids returned by AppHost.account; they key the server maps such as preferences, addresses
     * and users.
     */
    private String ann;
    private String bob;
    /**
     * The auction post's key, used in request paths and in preAuthorized entries of the form
     * auction + "/" + uid.
     */
    private String auction;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The host plays no media: every sound (the new-bid chime) is a short clip that plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Each account call signs out again, so nobody is signed in when a test begins.
        ann = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
        bob = AppHost.account("bob@example.com", "secret2", "Bob", "Ray");
        // The post's end is set below; with it an hour away, the tests can expect the auction to
        // be live.
        JSONObject post = ApiServer.addPost(bob, "Signed guitar", 2000, 0);
        auction = post.getString("key");
        post.put("auction_ends_at", endsIn(3_600_000));
    }

    /**
     * Formats an end time ms milliseconds from now, with milliseconds and a numeric zone offset,
     * in the US locale so the digits stay ASCII. A negative ms gives an end in the past: -60_000
     * is one minute ago.
     */
    private static String endsIn(long ms) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + ms));
    }

    /** Ann's auction preferences as a saved address and card leave them. */
    private void annHasPreferences() throws Exception {
        // Holding both an address id and a payment method id is the case in which the tests then
        // wait for the plain "Bid" label instead of "Get Started Bidding".
        AuctionRoutes.preferences.put(ann, new JSONObject().put("auction_shipping_address_id", "addr-9")
                .put("auction_payment_method_id", "pm_visa_4242")
                .put("address", new JSONObject().put("name", "Ann Lee").put("line1", "1 Main St").put("city", "Austin")
                        .put("state", "TX").put("zip", "78701").put("country", "US")));
    }

    /** Ann logged in; the auction's bidding screen as PostDetails' "View auction" opens it. */
    private BiddingActivity annBidding() {
        // Main is used only as the context for BiddingActivity.newIntent; the bidding screen is
        // built straight from that intent.
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        BiddingActivity bidding = Robolectric.buildActivity(BiddingActivity.class,
                BiddingActivity.newIntent(main, auction)).setup().get();
        // The title appearing means the auction itself has been fetched and bound.
        AppHost.idle(() -> text(bidding, R.id.tv_title).equals("Signed guitar"));
        // the preferences are asked for once the auction is shown; the button means nothing until they are answered
        AppHost.idle(() -> ApiServer.log.contains("GET /v1/auctions/preferences")
                && bidding.findViewById(R.id.pb_loading_bid_status).getVisibility() == android.view.View.GONE);
        // Callers can read the bid button's label at once, because the loading spinner is gone and
        // the preferences answer is in.
        return bidding;
    }

    /**
     * Reads a TextView's current text by id. It throws if the id is absent or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for an alert dialog with the given title; returns it. */
    private static AlertDialog dialog(String title) {
        // Matched by title, because a test can show several dialogs. The title is read through the
        // shadow.
        AppHost.idle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // Returns the same latest dialog whose title the wait just matched.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Digits are cents ("3050" is $30.50). One click only turns the label into a confirmation (see
     * the "Confirm $30.50 Bid" check); a second click sends the bid.
     */
    private static void bid(BiddingActivity bidding, String digits) {
        ((EditText) bidding.findViewById(R.id.et_bid)).setText(digits);
        bidding.findViewById(R.id.b_bid).performClick();
    }

    /** Another bidder's device: its own sign-in token, taken before Ann logs in on this one. */
    private static String tokenOf(String email, String password) {
        // Shares the one FirebaseAuth instance with the app, so it must run before Ann logs in;
        // signing out afterwards leaves the app signed out.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // A one-slot array, so the success listener's lambda can store the token.
        String[] token = new String[1];
        auth.signInWithEmailAndPassword(email, password);
        AppHost.idle(() -> auth.getCurrentUser() != null);
        // getIdToken(true) asks for a fresh token; the wait below spins the looper until the
        // listener has set it.
        auth.getCurrentUser().getIdToken(true).addOnSuccessListener(r -> token[0] = r.getToken());
        AppHost.idle(() -> token[0] != null);
        auth.signOut();
        return token[0];
    }

    /** That device's bid of the given cents on the auction; returns the HTTP status. */
    private int bidWith(String token, int cents) throws Exception {
        // Goes to the same base URL the app uses but bypasses the app entirely, as another device
        // would.
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.api_url)
                + "/v2/posts/" + auction + "/auction/bids").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", token);
        c.setDoOutput(true);
        // The body carries the amount in cents and asks for the payment method to be authorized.
        c.getOutputStream().write(("{\"bid_amount\":" + cents + ",\"authorize_payment_method\":true}").getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request; the body is never read.
        return c.getResponseCode();
    }

    @Test
    public void browseLiveAuctionsFromTheHomeFeed() throws Exception {
        // A highest bid of 2500 cents is listed as "Highest Bid: $25".
        ApiServer.posts.get(auction).put("post_version", 2).put("highest_bid", 2500);
        // Ended one minute ago, so the list must leave it out.
        ApiServer.addPost(bob, "Old radio", 1000, 0).put("auction_ends_at", endsIn(-60_000));
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        // The button is null until the home feed has laid out its section, hence the null check
        // before isShown.
        AppHost.idle(() -> main.findViewById(R.id.b_see_all) != null && main.findViewById(R.id.b_see_all).isShown());
        main.findViewById(R.id.b_see_all).performClick();

        AuctionsActivity auctions = AppHost.follow(main);
        RecyclerView list = auctions.findViewById(R.id.rv_posts);
        AppHost.idle(() -> AppHost.texts(list).contains("Signed guitar"));
        assertTrue(AppHost.texts(list).contains("Highest Bid: $25"));
        assertFalse(AppHost.texts(list).contains("Old radio"));
        // Child 0 is the only live auction once the ended one is excluded.
        list.getChildAt(0).performClick();

        BiddingActivity bidding = AppHost.follow(auctions);
        // The highest bid shows whole dollars: 2500 cents becomes "$25", as 3050 becomes "$30"
        // further on.
        AppHost.idle(() -> text(bidding, R.id.tv_title).equals("Signed guitar") && text(bidding, R.id.tv_highest_bid).equals("$25"));
    }

    @Test
    public void bidAndCommentInAnAuction() throws Exception {
        // Cy is the second bidder; the token must be taken now, because annBidding signs Ann in.
        String cy = AppHost.account("cy@example.com", "secret3", "Cy", "Fox");
        String cyToken = tokenOf("cy@example.com", "secret3");
        annHasPreferences();
        // A copy made through toString, so Cy's entry is a separate object from Ann's.
        AuctionRoutes.preferences.put(cy, new JSONObject(AuctionRoutes.preferences.get(ann).toString()));
        BiddingActivity bidding = annBidding();
        // "Bid" rather than "Get Started Bidding" confirms the preferences were found.
        AppHost.idle(() -> text(bidding, R.id.b_bid).equals("Bid"));

        bid(bidding, "3050");
        assertEquals("Confirm $30.50 Bid", text(bidding, R.id.b_bid));
        // Second click: with no pre-authorization on record, the server path goes through this
        // dialog, and its positive button sends the bid.
        bidding.findViewById(R.id.b_bid).performClick();
        dialog("Payment Pre-Auth Required to Bid").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AppHost.idle(() -> text(bidding, R.id.tv_highest_bid).equals("$30"));
        // The server keeps cents, 3050, while the screen rounds to "$30".
        assertEquals(3050, ApiServer.posts.get(auction).getInt("highest_bid"));
        assertEquals(ann, ApiServer.posts.get(auction).getString("auction_winner_id"));
        assertTrue(AuctionRoutes.preAuthorized.contains(auction + "/" + ann));
        assertTrue(AppHost.texts(bidding.findViewById(R.id.rv_table)).contains("Bid $30.50"));

        ((EditText) bidding.findViewById(R.id.et_comment)).setText("Is it still in tune?");
        bidding.findViewById(R.id.b_post_comment).performClick();
        AppHost.idle(() -> AppHost.texts(bidding.findViewById(R.id.rv_table)).contains("Is it still in tune?"));
        assertEquals("Comment posted.", ShadowToast.getTextOfLatestToast());
        assertEquals("comment", AuctionRoutes.comments.get(auction).get(1).getString("type"));

        // Another bidder outbids Ann: her open screen follows through the auction's Pusher channel.
        assertEquals(200, bidWith(cyToken, 4500));
        // Nothing is clicked here: the 4500-cent bid from the raw request has to reach the open
        // screen by itself, shown as "$45".
        AppHost.idle(() -> text(bidding, R.id.tv_highest_bid).equals("$45"));
        assertTrue(AppHost.texts(bidding.findViewById(R.id.rv_table)).contains("Bid $45.00"));
    }

    @Test
    public void biddingChecks() throws Exception {
        annHasPreferences();
        // Already pre-authorized and holding preferences, so a bid goes straight to the server's
        // amount check with no pre-auth dialog.
        AuctionRoutes.preAuthorized.add(auction + "/" + ann);
        ApiServer.posts.get(auction).put("highest_bid", 5000);
        BiddingActivity bidding = annBidding();
        AppHost.idle(() -> text(bidding, R.id.b_bid).equals("Bid"));

        // An empty comment is refused on the device with a toast, before any request.
        bidding.findViewById(R.id.b_post_comment).performClick();
        assertEquals("Comment cannot be empty", ShadowToast.getTextOfLatestToast());

        bid(bidding, "4000");
        AppHost.idle(() -> true);
        // The first click only asks for confirmation, so no bid request is logged yet.
        assertFalse(ApiServer.log.toString().contains("/auction/bids"));
        bidding.findViewById(R.id.b_bid).performClick();
        // 4000 cents is below the standing 5000, so the bid is refused and the highest bid stays
        // unchanged.
        dialog("Bid Too Low");
        assertEquals(5000, ApiServer.posts.get(auction).getInt("highest_bid"));
        // getOrDefault, because a refused bid and a refused comment may leave no list for the
        // auction at all.
        assertTrue(AuctionRoutes.comments.getOrDefault(auction, java.util.List.of()).isEmpty());
    }

    @Test
    public void setAuctionPreferencesFromTheBiddingScreen() throws Exception {
        // A stored address but no auction preferences, so the button reads "Get Started Bidding".
        ApiServer.addresses.put(ann, new JSONObject().put("name", "Ann Lee").put("line1", "1 Main St").put("line2", "")
                .put("city", "Austin").put("state", "TX").put("zip", "78701").put("country", "US"));
        BiddingActivity bidding = annBidding();
        AppHost.idle(() -> text(bidding, R.id.b_bid).equals("Get Started Bidding"));
        bidding.findViewById(R.id.b_bid).performClick();
        AuctionPreferencesActivity prefs = AppHost.follow(bidding);
        // The preferences screen shows the address line in capitals.
        AppHost.idle(() -> text(prefs, R.id.tv_ship_address).contains("1 MAIN ST"));

        PaymentSheet.setTestOutcomePaid(true);
        prefs.findViewById(R.id.ll_payment).performClick();
        AppHost.idle(() -> text(prefs, R.id.tv_payment).equals("Visa •••• 4242"));
        prefs.findViewById(R.id.b_save).performClick();
        AppHost.idle(prefs::isFinishing);

        JSONObject saved = AuctionRoutes.preferences.get(ann);
        assertEquals("1 Main St", saved.getJSONObject("address").getString("line1"));
        assertEquals("pm_visa_4242_cus_" + ann, saved.getString("auction_payment_method_id"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(prefs).getResultCode());
        // The result is handed back by hand through the recorded startActivityForResult intent;
        // Robolectric does not deliver it between separately built activities.
        Shadows.shadowOf(bidding).receiveResult(Shadows.shadowOf(bidding).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        AppHost.idle(() -> text(bidding, R.id.b_bid).equals("Bid"));
    }

    @Test
    public void preferencesWithoutAnAddressAreNotSaved() throws Exception {
        BiddingActivity bidding = annBidding();
        AppHost.idle(() -> text(bidding, R.id.b_bid).equals("Get Started Bidding"));
        // Tapping the amount field also opens the preferences screen while none are saved.
        bidding.findViewById(R.id.et_bid).performClick();
        AuctionPreferencesActivity prefs = AppHost.follow(bidding);
        // With no address on the server, this dialog appears right away and the address row keeps
        // its placeholder text.
        dialog("No Address");
        assertEquals("Enter a Shipping Address", text(prefs, R.id.tv_ship_address));

        PaymentSheet.setTestOutcomePaid(true);
        prefs.findViewById(R.id.ll_payment).performClick();
        AppHost.idle(() -> text(prefs, R.id.tv_payment).equals("Visa •••• 4242"));
        prefs.findViewById(R.id.b_save).performClick();
        // Save refuses without an address: the screen stays open and nothing is stored for Ann.
        dialog("Shipping Address Required");
        assertFalse(prefs.isFinishing());
        assertFalse(AuctionRoutes.preferences.containsKey(ann));
    }
}
