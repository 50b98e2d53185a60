/*
 * Drives the selling flows end to end under Robolectric against the ApiServer routes:
 * start-selling, choosing a post type, simple want-to-sell and want-to-buy posts, in-app-payment
 * and flat-fee listings, the seller's own listings, analytics and promotions. setUp starts the
 * host with a one-category config and the post-creation subtitles and makes one account. Most
 * tests then log in at a granted, simulated GPS fix, open a screen and fill it with type,
 * pickPhoto and chooseCategory. Screens started for a result hand back their result only through
 * receiveResult. Outcomes are read from dialogs, snackbars or the posts, quotes and promotions the
 * server routes stored. The local idle moves the main looper on 100 ms per poll, so delayed UI
 * work runs while a test waits.
 */
package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.model.Post;
import com.elrania.android.model.PromotedPostRequest;
import com.elrania.android.view.activity.AddPayoutMethodActivity;
import com.elrania.android.view.activity.ChooseItemActivity;
import com.elrania.android.view.activity.ChoosePostTypeActivity;
import com.elrania.android.view.activity.ConversationDetailsActivity;
import com.elrania.android.view.activity.CreateFlatFeePostActivity;
import com.elrania.android.view.activity.InformationRequestActivity;
import com.elrania.android.view.activity.NewCommissionPostActivity;
import com.elrania.android.view.activity.PromoPostRequestActivity;
import com.elrania.android.view.activity.SellActivity;
import com.elrania.android.view.activity.SellerAnalyticsActivity;
import com.elrania.android.view.activity.SellingPostsActivity;
import com.elrania.android.view.activity.StartSellingActivity;
import com.google.android.material.tabs.TabLayout;
import com.stripe.android.paymentsheet.PaymentSheet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import apistub.ApiServer;
import apistub.SellingRoutes;

/** Selling and listings. */
@RunWith(RobolectricTestRunner.class)
public class SellingJobsTest {
    /**
     * Uid of the one account every test logs in as; set in setUp and used to find that account's
     * posts and records on the server.
     */
    private String uid;

    /**
     * Runs before each test: the config must be in ApiServer before login loads it.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // A single category, cat-sneakers titled "Sneakers", which chooseCategory selects, plus
        // the two subtitles the post-type screen shows.
        ApiServer.config = new JSONObject()
                .put("item_categories", new JSONArray().put(new JSONObject().put("id", "cat-sneakers")
                        .put("title", "Sneakers").put("type", "category").put("order_index", 0)))
                .put("post_creation", new JSONObject().put("in_app_payments_subtitle", "Paid through the app")
                        .put("external_payments_subtitle", "Paid your own way"));
        // All later logins use this email and password.
        uid = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
    }

    // ---- start selling (commission-only sellers) ----

    @Test
    public void commissionOnlySellerStartsSellingFromHome() throws Exception {
        // Set on the server record before login, so the loaded user carries post_ability 2, the
        // value with which Sell opens StartSellingActivity in this test.
        ApiServer.users.get(uid).put("post_ability", 2);
        Activity main = logInAt(40.7, -74.0);

        // Sell comes from the Home menu, and AppHost.follow returns the screen it started.
        tapSell(main);
        StartSellingActivity start = AppHost.follow(main);
        RecyclerView rows = start.findViewById(R.id.rv_list);
        // The rows are filled after a load, so the test waits for the greeting with the account's
        // first name.
        idle(() -> AppHost.texts(rows).contains("Start selling, Ann"));
        // rowWith throws when no row shows the text, so this line works as an assertion.
        rowWith(rows, "Add a payout method when you create your first listing.");

        rowWith(rows, "Contact Us").performClick();
        // Support opens as a conversation with the fixed id "customer_support".
        Intent support = started(start, ConversationDetailsActivity.class).intent;
        assertEquals("customer_support", support.getStringExtra("OTHER_USER_ID"));

        // The action is the b_done button inside the row, not the row itself.
        rowWith(rows, "List your first item").findViewById(R.id.b_done).performClick();
        started(start, ChoosePostTypeActivity.class);
    }

    // ---- choose a post type ----

    @Test
    public void choosePostTypeShowsTheConfigTextsAndOpensEachCreationScreen() throws Exception {
        // Only the login matters here; the post-type screen is built directly instead of through
        // Home.
        logInAt(40.7, -74.0);
        ChoosePostTypeActivity choose = Robolectric.buildActivity(ChoosePostTypeActivity.class,
                ChoosePostTypeActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();

        // Every text in the window, so the subtitles from the config can be looked for anywhere on
        // the screen.
        List<String> shown = AppHost.texts(choose.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Paid through the app"));
        assertTrue(shown.toString(), shown.contains("Paid your own way"));
        choose.findViewById(R.id.ll_payments).performClick();
        // Both payment options open their own creation screen with the action "sell".
        assertEquals("sell", started(choose, NewCommissionPostActivity.class).intent.getStringExtra("action"));
        choose.findViewById(R.id.ll_ext_payments).performClick();
        assertEquals("sell", started(choose, CreateFlatFeePostActivity.class).intent.getStringExtra("action"));
        choose.findViewById(R.id.b_wtb).performClick();
        // The want-to-buy button opens SellActivity with post type 1; -1 as default makes a
        // missing extra fail the check.
        assertEquals(1, started(choose, SellActivity.class).intent.getIntExtra(SellActivity.KEY_POST_TYPE, -1));
    }

    // ---- a simple WTS/WTB post ----

    @Test
    public void freeUsersWtsPostIsQueuedForReview() throws Exception {
        // A free account, as made in setUp, logs in before posting.
        Activity main = logInAt(40.7, -74.0);
        tapSell(main);
        SellActivity sell = AppHost.follow(main);

        type(sell, R.id.et_title, "Blue bike");
        type(sell, R.id.et_price, "120");
        type(sell, R.id.et_description, "Barely ridden");
        // Without a photo the post is refused, as sellChecksItsInputsAndTheWtbLimit shows.
        pickPhoto(sell);
        sell.findViewById(R.id.btn_post).performClick();

        // Free accounts get the review dialog rather than a live post.
        idle(() -> dialogTexts().contains("Your Post Has Been Submitted For Review!"));
        JSONObject post = onlyPostOf(uid);
        assertEquals("Blue bike", post.getString("title"));
        // postType 0 is the want-to-sell type Home's Sell creates; the want-to-buy tests see 1.
        assertEquals(0, post.getInt("postType"));
        assertTrue(post.getBoolean("pending_review"));
        // The post carries the latitude from logInAt, 40.7, within 0.01.
        assertEquals(40.7, post.getJSONArray("location").getDouble(0), 0.01);
        // The uploaded photo's URL is stored as the first photosURL entry.
        assertFalse(post.getJSONArray("photosURL").isNull(0));
    }

    @Test
    public void premiumUsersWtbPostIsLiveAtOnce() throws Exception {
        // subscriptionState 1 is set before login, so the loaded user has it.
        ApiServer.users.get(uid).put("subscriptionState", 1);
        logInAt(40.7, -74.0);
        // Post type 1 is passed straight to SellActivity, as the want-to-buy button does.
        SellActivity sell = Robolectric.buildActivity(SellActivity.class,
                SellActivity.newIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        type(sell, R.id.et_title, "Wanted: red bike");
        type(sell, R.id.et_price, "80");
        type(sell, R.id.et_description, "Any size");
        pickPhoto(sell);
        sell.findViewById(R.id.btn_post).performClick();

        idle(() -> dialogTexts().contains("Successfully Created Your Post!"));
        JSONObject post = onlyPostOf(uid);
        assertEquals(1, post.getInt("postType"));
        // The post is live on the server without a review step.
        assertTrue(SellingRoutes.isLive(post));
        // No eligibility request is made for this account.
        assertFalse(ApiServer.log.contains("GET /eligibleToCreateAPost"));
    }

    @Test
    public void sellChecksItsInputsAndTheWtbLimit() throws Exception {
        // Two active want-to-buy posts (last argument 1) already exist, the free limit the refusal
        // message names.
        ApiServer.addPost(uid, "Wanted: lamp", 1000, 1);
        ApiServer.addPost(uid, "Wanted: desk", 1000, 1);
        logInAt(40.7, -74.0);
        SellActivity sell = Robolectric.buildActivity(SellActivity.class,
                SellActivity.newIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        // The limit dialog shows as soon as the screen opens, yet the form still takes input
        // below.
        idle(() -> dialogTexts().contains("Post Limit Reached"));

        // With every field empty, the first check reported is the empty title.
        sell.findViewById(R.id.btn_post).performClick();
        idle(() -> snackbars(sell).contains(sell.getString(R.string.post_title_cannot_be_empty)));
        type(sell, R.id.et_title, "Wanted: chair");
        type(sell, R.id.et_price, "30");
        type(sell, R.id.et_description, "Wooden");
        sell.findViewById(R.id.btn_post).performClick();
        // With text filled but no photo, the photo is asked for next.
        idle(() -> snackbars(sell).contains(sell.getString(R.string.please_upload_photo_with_post)));
        pickPhoto(sell);
        sell.findViewById(R.id.btn_post).performClick(); // past the limit the server refuses the post
        // The server's refusal text is shown in a dialog; only its start is compared.
        idle(() -> dialogTexts().stream().anyMatch(t -> t.startsWith("Free members can have 2 active Want To Buy posts")));
        // The store still has just the two seeded posts, none added by the refused submit.
        assertEquals(2, ApiServer.posts.size());
    }

    @Test
    public void sellWithoutALocationShowsTheLocationError() throws Exception {
        // Logs in without logInAt, so no permission is granted and no fix is simulated.
        AppHost.logIn("ann@example.com", "secret1");
        HopUp.getCurrentUserRepository().setUserLocation(null); // none kept from an earlier run in this process
        // Opening the screen is enough; it shows the error dialog when there is no location.
        Robolectric.buildActivity(SellActivity.class, SellActivity.newIntent(RuntimeEnvironment.getApplication(), 0)).setup();
        idle(() -> dialogTexts().contains("Error Getting Location"));
    }

    // ---- an in-app-payment listing ----

    @Test
    public void inAppPaymentListingAsksForSellerDetailsAndAPayoutMethodFirst() throws Exception {
        // The location must be known, since the form submits with it.
        logInAt(40.7, -74.0);
        NewCommissionPostActivity form = Robolectric.buildActivity(NewCommissionPostActivity.class,
                NewCommissionPostActivity.newIntent(RuntimeEnvironment.getApplication(), NewCommissionPostActivity.ACTION_SELL, null))
                .setup().get();
        type(form, R.id.et_title, "Air Max 90");
        chooseCategory(form, "Sneakers");
        type(form, R.id.et_price, "$150.75"); // as typed key by key: "$" comes after the first digit
        type(form, R.id.et_description, "Size 10");
        pickPhoto(form);
        ((RadioButton) form.findViewById(R.id.rb_yes)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.rb_offers_yes)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.rb_condition_used)).setChecked(true);
        // A zip code fills the item location field.
        type(form, R.id.et_item_location, "10001");
        // The post is not created yet; the server first asks for seller details.
        form.findViewById(R.id.btn_post).performClick();

        // No seller account yet: the backend asks for the seller's details.
        ShadowActivity.IntentForResult ask = started(form, InformationRequestActivity.class);
        // The request screen is built from the intent the form started, so it gets the backend's
        // questions.
        InformationRequestActivity info = Robolectric.buildActivity(InformationRequestActivity.class, ask.intent).setup().get();
        RecyclerView rows = info.findViewById(R.id.rv_info);
        // Row labels paired with the answers typed into each row's et_input.
        String[][] answers = {{"Legal first name", "Ann"}, {"Legal last name", "Lee"}, {"Date of birth (MM/DD/YYYY)", "01/02/1990"},
                {"Last 4 digits of SSN", "1234"}};
        for (String[] answer : answers) {
            ((EditText) rowWith(rows, answer[0]).findViewById(R.id.et_input)).setText(answer[1]);
        }
        // Scrolls to position 5 for the four answers, which brings the row with the done button
        // into the layout.
        rows.scrollToPosition(answers.length + 1);
        // The done row may only appear after a layout pass, so the test waits until the last
        // visible child carries b_done.
        idle(() -> rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.b_done) != null);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.b_done).performClick();
        // The two activities are built separately, so the request screen's result code and data
        // reach the form only through receiveResult.
        Shadows.shadowOf(form).receiveResult(ask.intent, Shadows.shadowOf(info).getResultCode(), Shadows.shadowOf(info).getResultIntent());

        // Account made, no payout method yet: the seller is asked to add one.
        ShadowActivity.IntentForResult payout = started(form, AddPayoutMethodActivity.class);
        // The answers made a seller account on the server, holding the SSN's last four digits.
        assertEquals("1234", SellingRoutes.sellerAccounts.get(uid).getString("ssn_last_4"));
        // Still no post: the payout method must come first.
        assertTrue(ApiServer.posts.isEmpty());
        AddPayoutMethodActivity addPayout = Robolectric.buildActivity(AddPayoutMethodActivity.class, payout.intent).setup().get();
        // The payout screen shows the listing's title, taken from the form.
        assertTrue(AppHost.texts(addPayout.getWindow().getDecorView()).contains("Air Max 90"));

        // The payout card (PayoutRoutes): its result on the backend, then the screen's OK.
        apistub.PayoutRoutes.payoutMethods.put(uid, new JSONObject().put("object", "card").put("last4", "4242"));
        // The payout method is put on the server first, then the screen's OK is handed to the
        // form, which goes on to create the post.
        Shadows.shadowOf(form).receiveResult(payout.intent, Activity.RESULT_OK, null);

        idle(() -> dialogTexts().contains("Your Post Has Been Submitted For Review!"));
        JSONObject post = onlyPostOf(uid);
        // In-app-payment listings are stored as post_version 2.
        assertEquals(2, post.getInt("post_version"));
        // "$150.75" becomes 15075 smallest units: 150 dollars × 100 plus 75 cents.
        assertEquals(15075, post.getInt("price_as_smallest_currency_unit"));
        // The chosen category is stored by its id, cat-sneakers.
        assertEquals("cat-sneakers", post.getString("item_collection_id"));
        assertEquals("used", post.getString("condition"));
        assertTrue(post.getBoolean("pending_review"));
    }

    @Test
    public void inAppPaymentListingChecksCategoryAndShipping() throws Exception {
        logInAt(40.7, -74.0);
        NewCommissionPostActivity form = Robolectric.buildActivity(NewCommissionPostActivity.class,
                NewCommissionPostActivity.newIntent(RuntimeEnvironment.getApplication(), NewCommissionPostActivity.ACTION_SELL, null))
                .setup().get();
        type(form, R.id.et_title, "Air Max 90");
        // With only the title filled, the category check fails first.
        form.findViewById(R.id.btn_post).performClick();
        idle(() -> snackbars(form).contains(form.getString(R.string.must_choose_category)));

        chooseCategory(form, "Sneakers");
        type(form, R.id.et_price, "150");
        type(form, R.id.et_description, "Size 10");
        pickPhoto(form);
        // Everything but the shipping choice is filled, so the next complaint is about shipping.
        form.findViewById(R.id.btn_post).performClick();
        idle(() -> snackbars(form).contains(form.getString(R.string.select_a_shipping_option)));
        ((RadioButton) form.findViewById(R.id.rb_no)).setChecked(true);
        // With rb_no checked and no shipping cost typed, the form asks for the cost.
        form.findViewById(R.id.btn_post).performClick();
        idle(() -> snackbars(form).contains(form.getString(R.string.shipping_cost_required)));
        // None of the three checks sent a request to /v4/posts.
        assertFalse(ApiServer.log.toString().contains("/v4/posts"));
    }

    // ---- a classified (flat-fee) listing ----

    @Test
    public void flatFeeListingPaysTheQuotedFee() throws Exception {
        logInAt(40.7, -74.0);
        // Sets the payment sheet's test outcome to paid before the form opens, so choosing a
        // method succeeds.
        PaymentSheet.setTestOutcomePaid(true);
        CreateFlatFeePostActivity form = Robolectric.buildActivity(CreateFlatFeePostActivity.class,
                CreateFlatFeePostActivity.newIntent(NewCommissionPostActivity.ACTION_SELL, null)).setup().get();
        type(form, R.id.et_title, "Couch");
        chooseCategory(form, "Sneakers");
        type(form, R.id.et_price, "250");
        // The fee follows the price: 250 is quoted at $4.99, while 40 is quoted at $2.99 in the
        // next test.
        idle(() -> "$4.99".equals(text(form, R.id.tv_item_price)));
        type(form, R.id.et_description, "Grey, three seats");
        pickPhoto(form);
        ((RadioButton) form.findViewById(R.id.rb_yes)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.rb_condition_used)).setChecked(true);
        type(form, R.id.et_item_location, "10001");
        // Tapping the payment row runs the payment sheet, which with a paid outcome yields the
        // card shown next.
        form.findViewById(R.id.rl_payment_method).performClick();
        idle(() -> "Visa •••• 4242".equals(text(form, R.id.tv_payment_method_title)));
        form.findViewById(R.id.btn_post).performClick();

        idle(() -> dialogTexts().contains("Your Post Has Been Submitted For Review!"));
        JSONObject post = onlyPostOf(uid);
        // Flat-fee listings are stored with this variation.
        assertEquals("flat_fee_post", post.getString("variation"));
        // Of all quotes, the one tied to a post is the one that was paid.
        JSONObject quote = SellingRoutes.quotes.values().stream().filter(q -> q.has("post_id")).findFirst().get();
        // 499 smallest units is the $4.99 shown on the form.
        assertEquals(499, quote.getInt("amount"));
        assertEquals(post.getString("key"), quote.getString("post_id"));
        // The quote is marked paid with an id starting "seti-".
        assertTrue(quote.getString("paid_with").startsWith("seti-"));
    }

    @Test
    public void flatFeeListingNeedsAPaymentMethodAndStaysUnpaidByDefault() throws Exception {
        logInAt(40.7, -74.0);
        CreateFlatFeePostActivity form = Robolectric.buildActivity(CreateFlatFeePostActivity.class,
                CreateFlatFeePostActivity.newIntent(NewCommissionPostActivity.ACTION_SELL, null)).setup().get();
        // Only the price is filled, enough for a fee quote.
        type(form, R.id.et_price, "40");
        idle(() -> "$2.99".equals(text(form, R.id.tv_item_price)));
        // With the test outcome left at its default, the payment sheet doesn't yield a method.
        form.findViewById(R.id.rl_payment_method).performClick();
        form.findViewById(R.id.btn_post).performClick();
        // Submitting without a method is stopped with this snackbar.
        idle(() -> snackbars(form).contains("Please select a payment method to continue"));
        // The payment row still shows its empty-state title.
        assertEquals("+ Add Payment Method", text(form, R.id.tv_payment_method_title));
        assertTrue(ApiServer.posts.isEmpty());
    }

    // ---- my selling posts ----

    @Test
    public void sellingPostsListsActiveSoldAndPendingAndRefreshesOnANewListing() throws Exception {
        // Three posts: one active, one sold, and one that was pending review and then denied.
        ApiServer.addPost(uid, "Lamp", 2500, 0);
        ApiServer.addPost(uid, "Old chair", 1500, 0).put("sold", true);
        JSONObject denied = ApiServer.addPost(uid, "Fake watch", 9900, 0).put("pending_review", true);
        // Denies the third post on the server before the screen loads.
        SellingRoutes.reviewPost(denied.getString("key"), false);
        logInAt(40.7, -74.0);
        // Opened for the logged-in account's own uid.
        SellingPostsActivity selling = Robolectric.buildActivity(SellingPostsActivity.class,
                SellingPostsActivity.newIntent(uid)).setup().get();
        RecyclerView list = selling.findViewById(R.id.rv_posts);
        TabLayout tabs = selling.findViewById(R.id.tabs);

        idle(() -> AppHost.texts(list).contains("Lamp"));
        // The first tab lists active posts only, so the denied one is absent.
        assertFalse(AppHost.texts(list).contains("Fake watch"));
        // The second tab shows the sold post.
        tabs.selectTab(tabs.getTabAt(1));
        idle(() -> AppHost.texts(list).contains("Old chair"));
        // The third tab shows the denied post.
        tabs.selectTab(tabs.getTabAt(2));
        idle(() -> AppHost.texts(list).contains("Fake watch"));

        // A listing created elsewhere in the app shows under Pending once created_listing is told.
        SellActivity sell = Robolectric.buildActivity(SellActivity.class,
                SellActivity.newIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        // A new listing made while the selling screen is still open.
        type(sell, R.id.et_title, "Desk");
        type(sell, R.id.et_price, "60");
        type(sell, R.id.et_description, "Oak");
        pickPhoto(sell);
        sell.findViewById(R.id.btn_post).performClick();
        // The open selling list picks up the new post without reopening.
        idle(() -> AppHost.texts(list).contains("Desk"));
    }

    // ---- seller analytics ----

    @Test
    public void sellerAnalyticsCountsRecordedViewsAndSales() throws Exception {
        // One listing that the views and the sale below refer to.
        JSONObject lamp = ApiServer.addPost(uid, "Lamp", 2500, 0);
        for (int i = 0; i < 2; i++) { // two views of the lamp, as the app's analytics upload leaves them
            apistub.FeedRoutes.analytics.add(new JSONObject().put("kind", "post_view_events").put("post_id", lamp.getString("key"))
                    .put("view_date", ApiServer.now()).put("uid", "someone"));
        }
        // One sale of the lamp at 2500 smallest units, dated now so it falls inside the default
        // range.
        ApiServer.transactions.put("txn-9", new JSONObject().put("id", "txn-9").put("seller_uid", uid)
                .put("product_id", lamp.getString("key")).put("price", 2500).put("purchase_date", ApiServer.now()));
        logInAt(40.7, -74.0);
        SellerAnalyticsActivity analytics = Robolectric.buildActivity(SellerAnalyticsActivity.class,
                SellerAnalyticsActivity.newIntent()).setup().get();

        RecyclerView rows = analytics.findViewById(R.id.rv);
        // The rows come from a request, so the test waits for the first label.
        idle(() -> AppHost.texts(rows).contains("Listing views"));
        List<String> shown = AppHost.texts(rows);
        // Each value follows its label in the text order, hence indexOf + 1; two views give "2".
        assertEquals("2", shown.get(shown.indexOf("Listing views") + 1));
        assertEquals("1", shown.get(shown.indexOf("Items sold") + 1));
        // 2500 smallest units shows as "$25.00".
        assertEquals("$25.00", shown.get(shown.indexOf("Sales") + 1));
        // The screen asks for the last-30 filter when it opens.
        assertTrue(ApiServer.log.toString(), ApiServer.log.contains("GET /v1/sellers/analytics?filter_key=last_30"));
    }

    // ---- promote a post ----

    @Test
    public void promotingAPostSubmitsTheChosenDayForReview() throws Exception {
        JSONObject lamp = ApiServer.addPost(uid, "Lamp", 2500, 0);
        logInAt(40.7, -74.0);
        PaymentSheet.setTestOutcomePaid(true);
        // The post model comes from the same JSON the server stores, so the key matches.
        Post post = Post.getPost(lamp);
        PromoPostRequestActivity promo = Robolectric.buildActivity(PromoPostRequestActivity.class,
                PromoPostRequestActivity.newIntent(RuntimeEnvironment.getApplication(), new PromotedPostRequest(post), null)).setup().get();
        RecyclerView dates = promo.findViewById(R.id.rv_dates);
        // Waits until at least two date rows are laid out and the payment-method spinner is gone.
        idle(() -> dates.getChildCount() > 1 && !promo.findViewById(R.id.pb_payment_method_loading).isShown());

        // Submitting with no date chosen gives the date dialog.
        promo.findViewById(R.id.b_action).performClick();
        idle(() -> dialogTexts().contains("Promotion Start Date Required"));
        // Picks the second date row; the first child is skipped.
        dates.getChildAt(1).performClick();
        promo.findViewById(R.id.b_action).performClick();
        // With a date but no payment method, the method dialog shows.
        idle(() -> dialogTexts().contains("Payment Method Required"));
        promo.findViewById(R.id.rl_payment_method).performClick();
        idle(() -> "Visa •••• 4242".equals(text(promo, R.id.tv_payment_method_title)));
        promo.findViewById(R.id.b_action).performClick();

        // Success is shown in a dialog once the request is stored.
        idle(() -> dialogTexts().contains("Promotion Submitted!"));
        // The first promotion gets id 1.
        JSONObject request = SellingRoutes.promotions.get(1);
        // approval_status is 1 right after submission.
        assertEquals(1, request.getInt("approval_status"));
        assertEquals(lamp.getString("key"), request.getString("post_id"));
        // The post is linked to the promotion at once, but gets no end date before approval.
        assertEquals(1, lamp.getInt("promotion_id"));
        assertFalse(lamp.has("promo_end_date"));

        // Approved by staff: paid with the saved method and running on the post.
        SellingRoutes.reviewPromotion(1, 2, null);
        // After approval the post's end date equals the promotion's.
        assertEquals(request.getString("promo_end_date"), lamp.getString("promo_end_date"));
    }

    @Test
    public void aPendingPromotionOpensByIdAndCanBeCancelled() throws Exception {
        JSONObject lamp = ApiServer.addPost(uid, "Lamp", 2500, 0);
        logInAt(40.7, -74.0);
        PaymentSheet.setTestOutcomePaid(true);
        PromoPostRequestActivity first = Robolectric.buildActivity(PromoPostRequestActivity.class,
                PromoPostRequestActivity.newIntent(RuntimeEnvironment.getApplication(), new PromotedPostRequest(Post.getPost(lamp)), null))
                .setup().get();
        RecyclerView dates = first.findViewById(R.id.rv_dates);
        idle(() -> dates.getChildCount() > 1 && !first.findViewById(R.id.pb_payment_method_loading).isShown());
        // Picks the third date row.
        dates.getChildAt(2).performClick();
        first.findViewById(R.id.rl_payment_method).performClick();
        idle(() -> "Visa •••• 4242".equals(text(first, R.id.tv_payment_method_title)));
        first.findViewById(R.id.b_action).performClick();
        // Waits until the server stores promotion 1.
        idle(() -> SellingRoutes.promotions.containsKey(1));

        // A second screen opened by promotion id 1 with no request object, as a link to a pending
        // promotion would open it.
        PromoPostRequestActivity promo = Robolectric.buildActivity(PromoPostRequestActivity.class,
                PromoPostRequestActivity.newIntent(RuntimeEnvironment.getApplication(), null, 1)).setup().get();
        // A pending promotion shows a disabled "Pending Approval" button.
        idle(() -> "Pending Approval".equals(text(promo, R.id.b_action)));
        assertFalse(promo.findViewById(R.id.b_action).isEnabled());
        promo.findViewById(R.id.iv_cancel).performClick();
        // The cancel is only sent once the confirm button is tapped.
        clickDialogButton("Confirm");
        idle(() -> dialogTexts().contains("Promotion Cancelled"));
        // Cancelling sets approval_status to 5 and unlinks the post by setting promotion_id to -1.
        assertEquals(5, SellingRoutes.promotions.get(1).getInt("approval_status"));
        assertEquals(-1, lamp.getInt("promotion_id"));
    }

    // ---- helpers ----

    /** Logs in from the launcher on a device that allows and reports the given location; waits until the app has it. */
    private static Activity logInAt(double lat, double lng) {
        // Location access is granted and a GPS fix simulated before login, so the app finds a
        // location while logging in.
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = Shadows.shadowOf(app.getSystemService(LocationManager.class));
        // The GPS provider is enabled before the fix is simulated.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        locations.simulateLocation(here);
        // Logs in the account made in setUp and returns the Home screen.
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        // Waits until the user repository holds a location.
        idle(() -> HopUp.getCurrentUserRepository().getUserLocation() != null);
        return main;
    }

    /**
     * AppHost.idle with the host's clock moving on as the wait goes: the photo upload waits on Picasso, which hands its
     * results over in batches 200 ms apart, and a snackbar shows only once the one before it is gone.
     */
    private static void idle(java.util.function.BooleanSupplier condition) {
        // Every poll moves the main looper 100 ms on, so work posted 200 ms ahead runs after two
        // polls.
        AppHost.idle(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The Home screen's Sell action. */
    private static void tapSell(Activity main) {
        // Calls the menu handler directly with the Sell item, as tapping it would.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_sell));
    }

    /** The next started activity of the given type (others started meanwhile are passed over); null type: an outside screen. */
    private static ShadowActivity.IntentForResult started(Activity from, Class<?> type) {
        // One-element array so the lambda can hand back the match.
        ShadowActivity.IntentForResult[] found = {null};
        idle(() -> {
            // Drains the started-activity queue; intents passed over are taken off it and can't be
            // found later.
            for (ShadowActivity.IntentForResult s; (s = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                // An intent with no component, such as the photo picker, counts as a null type.
                String name = s.intent.getComponent() == null ? null : s.intent.getComponent().getClassName();
                // A null type matches only intents with no component; otherwise the full class
                // names must be equal.
                if (type == null ? name == null : type.getName().equals(name)) {
                    found[0] = s;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Sets the text at once, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the empty photo cell and answers the photo picker with a picture from the device. */
    private static void pickPhoto(Activity activity) throws Exception {
        RecyclerView photos = activity.findViewById(R.id.rv_photos);
        idle(() -> photos.getChildCount() > 0);
        // The last photo cell is the empty one that opens the picker.
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.iv_photo).performClick();
        // The picker is started by an intent with no component.
        ShadowActivity.IntentForResult picker = started(activity, null);
        // nanoTime keeps names apart when one test picks several photos.
        File file = new File(activity.getCacheDir(), "picked-" + System.nanoTime() + ".jpg");
        // A 64 by 48 blue bitmap, saved as a JPEG at quality 90, gives the form a real image file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the file's URI back as the picker's OK result.
        Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // One idle pass lets the form take the picked photo.
        idle(() -> true);
    }

    /** Opens the category chooser from the form, picks the named category and hands the choice back. */
    private static void chooseCategory(Activity form, String title) {
        // The category row starts the chooser for a result.
        form.findViewById(R.id.rl_category).performClick();
        ShadowActivity.IntentForResult open = started(form, ChooseItemActivity.class);
        ChooseItemActivity chooser = Robolectric.buildActivity(ChooseItemActivity.class, open.intent).setup().get();
        // Tapping the row sets the chooser's result.
        rowWith(chooser.findViewById(R.id.rv_list), title).performClick();
        // The chooser's result code and data go back to the form by hand, as the two screens are
        // built separately.
        Shadows.shadowOf(form).receiveResult(open.intent, Shadows.shadowOf(chooser).getResultCode(), Shadows.shadowOf(chooser).getResultIntent());
        // The form shows the chosen title in its category field.
        assertEquals(title, text(form, R.id.tv_category));
    }

    /** The row of a list that shows the given text. */
    private static View rowWith(RecyclerView list, String text) {
        // Looks through the visible rows, then scrolls to position p and tries again, up to the
        // item count; with 3 items there are at most 4 looks before it fails.
        for (int p = 0; p <= list.getAdapter().getItemCount(); p++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            list.scrollToPosition(p);
            // One idle pass lays out the rows brought in by the scroll.
            idle(() -> true);
        }
        // The failure lists every text the list shows.
        throw new AssertionError("no row shows " + text + ": " + AppHost.texts(list));
    }

    /** The messages of the snackbars the screen has shown (one leaving may still be in its layout). */
    private static List<String> snackbars(Activity activity) {
        // A depth-first walk of the window's views, with the deque used as a stack.
        List<String> out = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(List.of(activity.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View v = views.pop();
            // Snackbar messages are found by Material's snackbar_text id.
            if (v.getId() == com.google.android.material.R.id.snackbar_text) {
                out.add(((android.widget.TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.push(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return out;
    }

    /** The texts of every dialog on screen. */
    private static List<String> dialogTexts() {
        List<String> out = new java.util.ArrayList<>();
        // Dialogs that were shown but have since been closed are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.addAll(AppHost.texts(dialog.getWindow().getDecorView()));
            }
        }
        return out;
    }

    /**
     * Waits until the label shows, then looks for it among the positive and negative buttons of
     * the latest dialog, for both AlertDialog classes.
     */
    private static void clickDialogButton(String label) {
        idle(() -> dialogTexts().contains(label));
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int which : new int[]{android.content.DialogInterface.BUTTON_POSITIVE, android.content.DialogInterface.BUTTON_NEGATIVE}) {
            android.widget.Button b = dialog instanceof androidx.appcompat.app.AlertDialog
                    ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                    : ((android.app.AlertDialog) dialog).getButton(which);
            // Only a button whose text equals the label is clicked.
            if (b != null && label.contentEquals(b.getText())) {
                b.performClick();
                idle(() -> true);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Goes through every stored post and keeps the one with this creatorUID.
     */
    private static JSONObject onlyPostOf(String uid) {
        JSONObject found = null;
        for (JSONObject p : ApiServer.posts.values()) {
            if (uid.equals(p.optString("creatorUID"))) {
                // A second post by the same creator fails the test.
                assertTrue("more than one post", found == null);
                found = p;
            }
        }
        // No post by this creator fails as well.
        assertNotNull("no post stored", found);
        return found;
    }
}
