/*
 * Opens the remaining screens one by one under Robolectric with the intents their callers build,
 * checking that none finishes itself and that a chosen view is shown. setUp registers a listener
 * on the app's Volley RequestQueue that counts requests up when queued and down when finished, and
 * open waits for that count to return to zero instead of timing a quiet API log. The single test
 * opens SignupActivity before anyone signs in, then signs in, sets a fixed location and loads the
 * config before opening the screens that need them. It ends by checking the help-centre screen's
 * text and that the crop screen copies the picked file byte for byte.
 */
package com.elrania.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.model.BalancePayout;
import com.elrania.android.model.ConsentRequirement;
import com.elrania.android.model.InfoRequest.InfoRequest;
import com.elrania.android.model.Post;
import com.elrania.android.model.PromotedPostRequest;
import com.elrania.android.model.ShippingLabel;
import com.elrania.android.model.User;
import com.elrania.android.net.api.Listeners.LoadCurrentUserListener;
import com.elrania.android.net.api.Network;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.UserRepository;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.view.activity.*;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.model.Address;
import com.stripe.android.model.ShippingInformation;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import zendesk.support.SupportScreenActivity;
import zendesk.support.guide.HelpCenterActivity;

/**
 * Screens of the manifest (second half): each is created, started and resumed with the intent its real caller
 * builds, and shows its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensOpenBTest {
    /**
     * The test's application, used as context for intents, for the shared request queue and for
     * the cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** Requests queued and not yet answered to the app. */
    private final AtomicInteger inFlight = new AtomicInteger();

    /**
     * Runs before the test, so requests from the very first screen are already counted.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The listener sits on the same queue the screens use through Network.getInstance(app), so
        // every request they send passes through it.
        Network.getInstance(app).getRequestQueue().addRequestEventListener((request, event) -> {
            // An AtomicInteger, so updates from whichever thread reports an event are counted
            // exactly.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                inFlight.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                inFlight.decrementAndGet();
            }
        });
    }

    @Test
    public void everyScreenOpensWithItsCallersExtrasAndShowsItsLayout() throws Exception {
        // Login's "Sign up", before anyone is signed in.
        open(SignupActivity.newIntent(app), R.id.container);

        // Signed in as Login does, with the location and config MainActivity sets up.
        String seller = AppHost.account("sam@example.com", "secret1", "Sam", "Seller");
        // Signing in comes after SignupActivity has been opened, because that screen is shown
        // before anyone is signed in.
        User me = signIn("kim@example.com", "secret1");
        // A fixed fix is put straight into the user repository, so no location permission or
        // provider is needed.
        Location here = new Location("fused");
        here.setLatitude(40.7128);
        here.setLongitude(-74.006);
        HopUp.getCurrentUserRepository().setUserLocation(here);
        // The config must be in before ReportUserDetailActivity is opened below, since
        // reportReasons.get(0) throws on an empty list.
        ConfigManager.instance().setup();
        AppHost.idle(ConfigManager.instance()::configAvailable);

        // A for-sale post by the other account, with media entries that ImageViewerActivity and
        // PostDetailsActivity read.
        Post post = Post.getPost(postJson(seller));
        ShippingLabel label = new ShippingLabel(); // TransactionStatusActivity.onBuyShipping
        label.to = new ShippingInformation(new Address("Austin", "US", "1 Main St", null, "78701", "TX"), "Kim Buyer", null);
        label.txnId = "txn-1";
        // Two request items, one per field, rendered as rows of rv_info.
        InfoRequest infoRequest = InfoRequest.getInfoRequest(new JSONObject()
                .put("title", "A Few More Details").put("subtitle", "We need this to pay you out.")
                .put("request_items", new JSONArray()
                        .put(new JSONObject().put("key", "ssn_last_4").put("field_hint", "Last 4 of SSN"))
                        .put(new JSONObject().put("key", "dob").put("field_hint", "Date of birth"))));
        // The payout balance as the API returns it; only availableBalance and externalAccount are
        // handed to TransferMoneyActivity.
        BalancePayout balance = BalancePayout.getBalancePayout(new JSONObject()
                .put("available_balance", 12500).put("pending_balance", 0).put("payouts", new JSONArray())
                .put("external_account", new JSONObject().put("object", "bank_account").put("bank_name", "First Bank")
                        .put("last4", "6789").put("instant_payout_available", true)));
        // Base URL for the storage paths the viewers load, so the label and video screens get full
        // URLs.
        String storage = StorageUtil.getStorageBaseUrl();

        // Starts the viewer at index 0 of the post's original media.
        open(ImageViewerActivity.newIntent(app, 0, post.getOriginalMediaUris()), R.id.vp_photos);
        open(InformationRequestActivity.newIntent(app, infoRequest), R.id.rv_info);
        open(MakeOfferActivity.newIntent(app, post), R.id.tv_post_title);
        open(NewBoxSizeActivity.newIntent(app), R.id.b_save);
        open(NewCommissionPostActivity.newIntent(app, NewCommissionPostActivity.ACTION_SELL, null), R.id.btn_post);
        open(PackageOptionsActivity.newIntent(app, label), R.id.rv_options);
        open(PaywallActivity.newIntent(app), R.id.b_buy);
        open(PostDetailsActivity.newIntent(app, post, null, "search_used", false, false), R.id.tv_description);
        open(PromoPostRequestActivity.newIntent(app, new PromotedPostRequest(post), null), R.id.b_action);
        open(ReportUserActivity.newIntent(seller), R.id.ll_inquiry_container);
        // Opens the detail screen for the first report reason the config gives.
        open(ReportUserDetailActivity.newIntent(seller, ConfigManager.instance().getConfig().reportReasons.get(0)), R.id.tv_detail_title);
        open(SearchPostsActivity.newIntent(app), R.id.et_search_input);
        open(SellActivity.newIntent(app, Post.POST_TYPE_WTS), R.id.container);
        open(SellerAnalyticsActivity.newIntent(), R.id.rv);
        open(SellingPostsActivity.newIntent(me.getId()), R.id.tabs);
        open(SettingsActivity.newIntent(app), R.id.tv_email);
        open(ShippingLabelPurchasedActivity.newIntent(storage + "labels/txn-1.pdf"), R.id.iv_label);
        open(StartSellingActivity.newIntent(), R.id.rv_list);
        open(TransactionStatusActivity.newIntent(app, "txn-1"), R.id.iv_back);
        // The account's display text is passed alongside the account itself, as the caller does.
        open(TransferMoneyActivity.newIntent(balance.availableBalance, balance.externalAccount.getDisplayValue(), balance.externalAccount), R.id.et_amount);
        open(UserDetailsActivity.newIntent(app, seller), R.id.container);
        open(UserReviews.newIntent(app, me), R.id.rv_reviews);
        open(VerifyCodeActivity.newIntent(app), R.id.et_code);
        open(VideoViewerActivity.newIntent(storage + "ChatVideos/clip.mp4"), R.id.ep_video_view);
        open(VouchersActivity.newIntent(app, me), R.id.container);
        open(WriteReviewActivity.newIntent(app, "txn-1", seller, "Sam S."), R.id.rb_rating_bar);

        // The support stand-in's screen, as Settings opens the help centre.
        HelpCenterActivity.builder().withContactUsButtonVisible(true).show(app);
        // show() starts the help centre from the application; the intent it started is taken back
        // and used to build that screen.
        Activity support = Robolectric.buildActivity(SupportScreenActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The screen's content is a single TextView, taken as the first child of the content
        // frame.
        TextView text = (TextView) ((ViewGroup) support.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.isShown());
        assertEquals("Help Center (contact us available)", text.getText().toString());

        // The crop stand-in's screen, as BaseActivity.dispatchUCropIntent starts it: no layout, it copies and returns.
        Activity host = Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.newIntent(app)).setup().get();
        File picked = new File(app.getCacheDir(), "picked.png");
        // A few bytes are enough, since the crop screen's output is only compared byte for byte
        // with its input.
        Files.write(picked.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10});
        File cropped = new File(app.getCacheDir(), "image_cropped.png");
        UCrop.of(Uri.fromFile(picked), Uri.fromFile(cropped)).withAspectRatio(1, 1).withMaxResultSize(800, 800).start(host);
        // The crop screen is built from the intent the host just started, the same intent UCrop
        // handed to it.
        Activity crop = Robolectric.buildActivity(UCropActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The crop screen sets RESULT_OK as soon as setup has run.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The output file must hold exactly the input's bytes.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(cropped.toPath()));
    }

    /** Creates, starts, resumes and shows the screen, lets its calls be answered, and checks a bound view is shown. */
    private void open(Intent intent, int boundViewId) throws Exception {
        // The component's full class name both loads the class and labels the messages.
        String name = intent.getComponent().getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup() runs create, start and resume with the given intent.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Waits until every request the screen queued has finished, so views bound from responses
        // are in place before the checks.
        AppHost.idle(() -> inFlight.get() == 0);
        assertFalse(name + " finished", activity.isFinishing());
        // findViewById returns null when the layout lacks the id, which the next assertion reports
        // separately from being hidden.
        View view = activity.findViewById(boundViewId);
        assertNotNull(name + ": bound view missing", view);
        assertTrue(name + ": bound view not shown", view.isShown());
    }

    /** Signs in through the sign-in service and loads the user as LoginActivity does. */
    private static User signIn(String email, String password) throws Exception {
        // Creates the account with fixed first and last names before signing in with it.
        AppHost.account(email, password, "Kim", "Buyer");
        // The sign-in task is not awaited; the next line polls for the signed-in user.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        AppHost.idle(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        // Set from the listener callback and read by the idle condition.
        AtomicBoolean loaded = new AtomicBoolean();
        UserRepository.loadCurrentUser(new LoadCurrentUserListener() {
            @Override
            public void onFailure(int code, APIResponse response) {
                // A failed load aborts the test with the server's code.
                throw new AssertionError("user not loaded: " + code);
            }

            @Override
            public void onSuccess(ConsentRequirement consentRequirement, Boolean needsPhoneVerification, int deviceVerificationStatus) {
                loaded.set(true);
            }
        });
        // Waits until onSuccess has run, so HopUp holds the loaded user.
        AppHost.idle(loaded::get);
        // Returns the user HopUp keeps after the load, which the caller then passes to screens.
        return HopUp.getCurrentHopUpUser();
    }

    /** A for-sale listing as the feed and search serve it (read with Post.getPost). */
    private static JSONObject postJson(String sellerUid) throws Exception {
        // Media URLs are full storage URLs, so getOriginalMediaUris yields loadable URIs.
        String media = StorageUtil.getStorageBaseUrl() + "PostImages/post-1/";
        // Price text "150" matches 15000 smallest units; post_version is VERSION_2 and the
        // creation date is the current date.
        return new JSONObject()
                .put("key", "post-1").put("title", "Vintage Guitar Amp")
                .put("description", "Works great, light wear on the corners.")
                .put("price", "150").put("price_as_smallest_currency_unit", 15000).put("shipping_cost", 2000)
                .put("creatorName", "Sam S.").put("creatorUID", sellerUid)
                .put("creationDate", DateUtils.getCurrentDateString())
                .put("postCountryCode", "US").put("postType", Post.POST_TYPE_WTS).put("post_version", Post.VERSION_2)
                .put("location", new JSONArray().put(30.2672).put(-97.7431))
                .put("shipping", true).put("trades", false).put("sold", false).put("accepts_offers", 1)
                .put("condition", Post.CONDITION_USED).put("quantity", 1).put("seller_type", "used")
                .put("media", new JSONArray()
                        .put(new JSONObject().put("id", "m1").put("style", "original").put("media_url", media + "1.jpg"))
                        .put(new JSONObject().put("id", "m1t").put("style", "thumbnail").put("media_url", media + "1_thumb.jpg")));
    }
}
