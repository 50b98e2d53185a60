/*
 * Opens a set of app screens one after another under Robolectric, each with the intent its
 * caller's newIntent builds, and checks that none crashes, finishes itself or leaves its key view
 * hidden. setUp makes a seller and a buyer account, signs the buyer in through FirebaseAuth, waits
 * for UserRepository.loadCurrentUser to succeed, then serves a category config and waits until
 * ConfigManager has categories, so screens that read the current user or the categories find them.
 * The test builds its model objects from JSON and sends every intent through a parcel round trip.
 * It then builds each activity, waits with settle until the API log goes quiet, and checks the
 * view.
 */
package com.elrania.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.model.AuctionPreference;
import com.elrania.android.model.ConsentRequirement;
import com.elrania.android.model.Event;
import com.elrania.android.model.Post;
import com.elrania.android.model.ShippingLabel;
import com.elrania.android.model.Transaction;
import com.elrania.android.net.api.Listeners.LoadCurrentUserListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.UserRepository;
import com.elrania.android.util.AddressUtil;
import com.elrania.android.util.SearchUtil;
import com.elrania.android.view.activity.*;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.model.Address;
import com.stripe.android.model.ShippingInformation;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apistub.ApiServer;

/** Each screen of the first half of the manifest opens with the extras its real caller passes, its layout shown. */
@RunWith(RobolectricTestRunner.class)
public class ScreensOpenATest {
    /**
     * Uid of the signed-in buyer account; used as owner of mineV1 and mineV2 and as the seller in
     * the transaction.
     */
    private String me;
    /**
     * Uid of the second account, used as owner of the post the buyer views and as the purchaser in
     * the transaction.
     */
    private String seller;

    /**
     * Runs before the test, so every screen opens with a signed-in, loaded user and a loaded
     * config.
     */
    @Before
    public void setUp() throws Exception {
        // The host is started first; account creation and sign-in below go through it.
        AppHost.start();
        // The seller's account is created before the buyer's, and the buyer is the one who signs
        // in.
        seller = AppHost.account("seller@example.com", "secret1", "Sam", "Seller");
        me = AppHost.account("buyer@example.com", "secret1", "Bea", "Buyer");
        // The returned sign-in task is not awaited here; the next line polls for its effect
        // instead.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("buyer@example.com", "secret1");
        // Sign-in completes asynchronously, so AppHost.idle keeps polling until FirebaseAuth
        // reports a current user.
        AppHost.idle(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        // A one-element array, so the anonymous listener can set a flag that the idle lambda
        // reads; a plain local would have to be effectively final.
        boolean[] loaded = {false};
        UserRepository.loadCurrentUser(new LoadCurrentUserListener() {
            @Override
            public void onFailure(int code, APIResponse response) {
                // Any load failure aborts setUp at once, with the code in the message.
                throw new AssertionError("user not loaded: " + code);
            }

            @Override
            public void onSuccess(ConsentRequirement consentRequirement, Boolean flag, int value) {
                loaded[0] = true;
            }
        });
        // Waits until onSuccess has run, so HopUp's current user is set before any screen opens.
        AppHost.idle(() -> loaded[0]);
        // The config the server gives at GET /v2/config, loaded as MainActivity does.
        ApiServer.config = new JSONObject()
                .put("item_categories", new org.json.JSONArray()
                        .put(collection("c1", "Cards", "category", 0)
                                .put("item_collections", new org.json.JSONArray().put(collection("c11", "Singles", "category", 0))))
                        .put(collection("c2", "Sealed", "category", 1))
                        .put(collection("e1", "Show Weekend", "collection", 2)));
        // Starts the config load, which answers asynchronously from ApiServer.config.
        ConfigManager.instance().setup();
        // Waits for a non-empty category list; ChooseItemActivity and CollectionDetailActivity
        // below read these categories, and c1 must be findable.
        AppHost.idle(() -> !ConfigManager.getItemCategories(true).isEmpty());
    }

    /**
     * Builds one category or collection entry in the config's shape; public_id is the id plus
     * "-pub" ("c1" gives "c1-pub"), item_count is the string "12", and item_collections starts
     * empty. A caller can replace that list with a second put, as c1 does to nest c11.
     */
    private static JSONObject collection(String id, String title, String type, int order) throws Exception {
        return new JSONObject().put("id", id).put("public_id", id + "-pub").put("title", title).put("type", type)
                .put("order_index", order).put("style", "grid").put("item_count", "12").put("item_collections", new org.json.JSONArray());
    }

    /**
     * Builds a for-sale listing with a fixed title and price; 12000 smallest units matches the
     * "$120.00" text. The key goes into the image paths, so "post-2" gives
     * "PostImages/post-2/photo_0.jpg". The version argument sets post_version, which decides which
     * edit screen gets the post (VERSION_1 for EditPostActivity, VERSION_2 for
     * EditCommissionPostActivity and AddPayoutMethodActivity).
     */
    private JSONObject post(String key, String creator, String creatorName, int version) throws Exception {
        return new JSONObject().put("key", key).put("title", "Holo Charizard").put("description", "Near mint, sleeved.")
                .put("price", "$120.00").put("price_as_smallest_currency_unit", 12000).put("creatorUID", creator)
                .put("creatorName", creatorName).put("postCountryCode", "US").put("postType", Post.POST_TYPE_WTS)
                .put("post_version", version).put("shipping", true).put("shipping_cost", 500).put("trades", false)
                .put("condition", Post.CONDITION_USED).put("accepts_offers", 1).put("creationDate", "2024-05-01T12:00:00.000+0000")
                .put("thumbnailImageURL", "PostImages/" + key + "/thumbnail_1714564800000.jpg")
                .put("photosURL", new org.json.JSONArray().put("PostImages/" + key + "/photo_0.jpg"))
                .put("location", new org.json.JSONArray().put(37.77).put(-122.42)).put("item_collection_id", "c11");
    }

    /** Idles until the screen's calls to the API replacement have been answered: none new for 300 ms. */
    private static void settle() {
        // last[0] holds the log size seen at the last change and last[1] when it changed; starting
        // at -1 makes the first poll count as a change and start the 300 ms window.
        long[] last = {-1, 0};
        AppHost.idle(() -> {
            int n;
            // The size is read while holding the log's own monitor.
            synchronized (ApiServer.log) {
                n = ApiServer.log.size();
            }
            long now = System.currentTimeMillis();
            // Any new log entry restarts the quiet window.
            if (n != last[0]) {
                last[0] = n;
                last[1] = now;
            }
            // Finishes only after 300 ms with no new entries: if the size is 4 at 1000 ms and
            // still 4 at 1301 ms, the wait ends.
            return now - last[1] > 300;
        });
    }

    /** The intent as the started screen gets it on a device: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            // The whole intent, extras included, is flattened as it would be when passed between
            // processes.
            intent.writeToParcel(parcel, 0);
            // Rewinds the parcel so reading starts from the first byte written.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // Parcelable and Serializable app models in the extras (Post, Transaction,
            // ShippingLabel and others) are only read back once a class loader that sees them is
            // set.
            copy.setExtrasClassLoader(ScreensOpenATest.class.getClassLoader());
            return copy;
        } finally {
            // The parcel is returned to the pool in finally, so a read that throws still releases
            // it.
            parcel.recycle();
        }
    }

    @Test
    public void eachScreenOpensWithItsCallersExtras() throws Exception {
        Context c = HopUp.getContext();
        // The only post owned by the other account, used wherever the buyer views or buys someone
        // else's listing.
        Post theirs = Post.getPost(post("post-1", seller, "Sam S.", Post.VERSION_1));
        Post mineV1 = Post.getPost(post("post-2", me, "Bea B.", Post.VERSION_1));
        Post mineV2 = Post.getPost(post("post-3", me, "Bea B.", Post.VERSION_2));
        // A pending, not-yet-shipped sale of the buyer's own post-2, with the roles swapped: the
        // signed-in user is seller_uid, which is the side AddTrackingActivity is opened for.
        Transaction txn = Transaction.getTxn(new JSONObject().put("id", "txn-1").put("public_id", 1001)
                .put("product_id", "post-2").put("product_title", "Holo Charizard").put("status", Transaction.STATUS_PENDING)
                .put("shipping_status", Transaction.SHIPPING_STATUS_NOT_SHIPPED).put("purchaser_uid", seller).put("seller_uid", me)
                .put("purchase_date", "2024-05-02T12:00:00.000+0000").put("shipment_to_name", "Sam Seller")
                .put("address_one", "1 Market St").put("zip_code", "94105").put("city", "San Francisco").put("state", "CA")
                .put("price", 12000).put("shipping_cost", 500));
        // The label is addressed from the transaction's own shipping fields, with the country
        // fixed to "US", and tied to the transaction by txnId.
        ShippingLabel label = new ShippingLabel();
        label.to = new ShippingInformation(new Address(txn.city, "US", txn.addressOne, txn.addressTwo, txn.zipCode, txn.state), txn.shipmentToName, null);
        label.txnId = txn.id;
        JSONObject address = new JSONObject().put("name", "Bea Buyer").put("line1", "2 Main St").put("city", "Austin")
                .put("state", "TX").put("zip", "73301").put("country", "US");
        // The same address JSON feeds AddressInputActivity here and AuctionPreference below.
        ShippingInformation shipTo = AddressUtil.getShippingInfoFromData(address);
        AuctionPreference prefs = AuctionPreference.getData(new JSONObject().put("auction_shipping_address_id", "addr-1")
                .put("address", address).put("auction_payment_method_id", "pm_1"));
        ConsentRequirement consent = ConsentRequirement.getConsentRequirement(new JSONObject().put("consent_form_id", 3).put("consent_form_version", 2));
        Event event = Event.getData(new JSONObject().put("id", "ev-1").put("name", "Card Show").put("handle", "card-show")
                .put("organization", new JSONObject().put("name", "Bay Collectors")).put("start_date", "2024-06-01T16:00:00.000+0000")
                .put("end_date", "2024-06-01T23:00:00.000+0000").put("location_name", "Expo Hall").put("address_one", "3 Expo Way")
                .put("city", "Oakland").put("state", "CA").put("zip_code", "94607").put("country", "us").put("timezone", "America/Los_Angeles")
                .put("share_url", "https://example.com/e/card-show").put("description_html", "<p>Trade and buy.</p>"));
        // FilterActivity's intent gets the current search object as an extra after newIntent, so
        // it is kept as a local and goes into the table as is.
        Intent filter = FilterActivity.newIntent(c);
        filter.putExtra("searchObject", SearchUtil.getSearchObject(c));

        // Each row pairs an intent with the id of a view that must be shown once that screen is
        // open; the cast in the loop relies on this two-element order.
        Object[][] screens = {
                {AddBankActivity.newIntent(c), R.id.et_routing},
                {AddDebitCardActivity.newIntent(c), R.id.cw_card},
                {AddPayoutMethodActivity.newIntent(mineV2), R.id.tv_post_title},
                {AddTrackingActivity.newIntent(c, txn), R.id.et_tracking},
                {AddressInputActivity.newIntent(c, shipTo), R.id.tv_line1},
                {AgreeToTermsActivity.newIntent(consent), R.id.b_done},
                {AppIntroActivity.newIntent(), R.id.cb_1},
                {AuctionPreferencesActivity.newIntent(c, prefs), R.id.tv_ship_address},
                {AuctionsActivity.newIntent(c), R.id.rv_posts},
                {BalancesActivity.newIntent(c), R.id.rv_balances},
                {BestPracticesActivity.newIntent(true), R.id.tv_content},
                {BiddingActivity.newIntent(c, "post-1"), R.id.rv_table},
                {BuyingPostsActivity.newIntent(me), R.id.tv_title},
                {CheckoutActivity.newIntent(c, theirs, "home_feed"), R.id.tv_title},
                {ChooseItemActivity.newIntent(ConfigManager.getItemCategories(false)), R.id.rv_list},
                {ChoosePostTypeActivity.newIntent(c), R.id.tv_title},
                {CollectionDetailActivity.newIntent(ConfigManager.getCollection("c1")), R.id.rv_posts},
                {ConversationDetailsActivity.newIntent(c, seller, "Sam S.", theirs.getId(), theirs.getTitle(),
                        theirs.getURIForThumbnail().toString()), R.id.et_message},
                {CreateFlatFeePostActivity.newIntent(NewCommissionPostActivity.ACTION_SELL, null), R.id.et_title},
                {CreateShippingLabelActivity.newIntent(c, label), R.id.rv_table},
                {DepositSelectActivity.newIntent(c), R.id.ll_debit_container},
                {DeviceVerificationActivity.newIntent(), R.id.et_code},
                {EarlyAccessActivity.newIntent(), R.id.tv_empty},
                {EditCommissionPostActivity.newIntent(c, mineV2), R.id.et_title},
                {EditPostActivity.newIntent(c, mineV1), R.id.et_title},
                {EditProfileActivity.newIntent(c, HopUp.getCurrentHopUpUser()), R.id.et_bio},
                {EventDetailActivity.newIntent(c, event), R.id.tv_name},
                {ExploreActivity.newIntent(c), R.id.search_input},
                {filter, R.id.distance_spinner},
        };
        for (Object[] screen : screens) {
            // Every screen gets the parcelled copy, never the intent object built above.
            Intent intent = parcelled((Intent) screen[0]);
            // The short class name labels each failure message.
            String name = intent.getComponent().getShortClassName();
            Activity activity;
            try {
                // The activity class comes from the intent's component, so each row needs no
                // separate class entry; setup() runs create, start and resume.
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                settle();
            } catch (RuntimeException e) {
                throw new AssertionError(name + " crashed", e);
            }
            View view = activity.findViewById((int) screen[1]);
            // A screen that closes itself on bad or missing extras fails here.
            assertFalse(name + " finished", activity.isFinishing());
            // The view must exist and be shown, which also requires every ancestor to be visible.
            assertTrue(name + " shows no layout", view != null && view.isShown());
        }
    }
}
