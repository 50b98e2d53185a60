/*
 * Drives the buyer's side of a sale through Robolectric. Ann makes offers on Bob's posts from
 * MakeOfferActivity and checks out through CheckoutActivity, whose shipping row opens
 * AddressInputActivity. Each test opens screens with open, waits on AppHost.idle conditions for
 * asynchronous answers, and then checks both the views and what ApiServer recorded in its maps and
 * request log. Addresses travel back to the checkout by hand: the address screen must finish, and
 * returnAddress hands its result to the checkout. ApiServer holds amounts in cents while the
 * screens show dollars, so 12000 appears as $120.00.
 */
package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrania.android.model.Post;
import com.elrania.android.view.activity.AddressInputActivity;
import com.elrania.android.view.activity.CheckoutActivity;
import com.elrania.android.view.activity.MakeOfferActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.paymentsheet.PaymentSheet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import apistub.ApiServer;

/** Making an offer (MakeOfferActivity) and checking out (CheckoutActivity with AddressInputActivity). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {
    /**
     * The Robolectric application, used to build the intents that open each screen and to read
     * string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Account ids returned by AppHost.account. Ann is the buyer who logs in, and Bob owns the
     * posts she buys.
     */
    private String ann;
    private String bob;
    /**
     * Bob's $120.00 post as ApiServer holds it, with a shipping cost of 1000 cents ($10.00) added.
     * The checkout totals below are derived from these two amounts.
     */
    private JSONObject bike;

    @Before
    public void setUp() throws Exception {
        // AppHost.start runs before the accounts and the post are created. Ann logs in last, which
        // makes her the signed-in user every test acts as.
        AppHost.start();
        ann = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
        bob = AppHost.account("bob@example.com", "secret1", "Bob", "Ray");
        bike = ApiServer.addPost(bob, "Red bike", 12000, 0).put("shipping_cost", 1000);
        AppHost.logIn("ann@example.com", "secret1");
    }

    @Test
    public void anOfferFromTheSliderGoesToTheSeller() throws Exception {
        // For the 12000-cent bike the screen shows half the price as the floor and the full price
        // as the ceiling, and it starts at their midpoint, $90.00.
        Activity offer = open(MakeOfferActivity.newIntent(context, Post.getPost(bike)));
        assertEquals("$60.00", text(offer, R.id.tv_min));
        assertEquals("$120.00", text(offer, R.id.tv_max));
        assertEquals("$90.00", text(offer, R.id.tv_adjusted_price));

        ((SeekBar) offer.findViewById(R.id.seekBar)).setProgress(25);
        // The expected values fit the floor plus the progress as a percent of the span: 25 gives
        // 60 + 0.25 × 60 = $75.00.
        assertEquals("$75.00", text(offer, R.id.tv_adjusted_price));
        // Submitting first asks for confirmation in a "Heads up" dialog, and this test presses its
        // positive button.
        offer.findViewById(R.id.b_submit).performClick();
        clickDialogButton("Heads up", DialogInterface.BUTTON_POSITIVE);

        // The app has the server's answer when the check mark shows; 2 s later the screen closes
        AppHost.idle(() -> ((TextView) offer.findViewById(R.id.b_submit)).getText() instanceof android.text.Spanned done
                && done.getSpans(0, 1, android.text.style.ImageSpan.class).length == 1);
        // Exactly one offer and one conversation are expected. The offer is sent in cents (7500
        // for $75.00) with Bob as seller, and the conversation's first message carries the same
        // offer_id.
        assertEquals(1, ApiServer.offers.size());
        assertEquals(1, ApiServer.conversations.size());
        JSONObject sent = ApiServer.offers.values().iterator().next();
        assertEquals(7500, sent.getInt("offer_amount"));
        assertEquals(3, sent.getInt("offer_status"));
        assertEquals(bob, sent.getString("sellerUid"));
        String convoId = ApiServer.conversations.keySet().iterator().next();
        assertEquals(sent.getString("offer_id"), ApiServer.messages.get(convoId).get(0).getString("offer_id"));
        // Advancing the main looper two seconds lets the delayed close run, after which the
        // activity is finishing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(offer.isFinishing());
    }

    @Test
    public void offerRangeAndConfirmStepAndAnUnpricedPost() throws Exception {
        // The desk lamp costs 800 cents, so half would be $4.00, yet the floor shown is $5.00.
        JSONObject lamp = ApiServer.addPost(bob, "Desk lamp", 800, 0);
        Activity offer = open(MakeOfferActivity.newIntent(context, Post.getPost(lamp)));
        assertEquals("$5.00", text(offer, R.id.tv_min));
        ((SeekBar) offer.findViewById(R.id.seekBar)).setProgress(0);
        assertEquals("$5.00", text(offer, R.id.tv_adjusted_price));
        // A 300-cent pencil at progress 0 shows $3.00, its own price, so the $5.00 floor does not
        // rise above the price.
        Activity pencil = open(MakeOfferActivity.newIntent(context, Post.getPost(ApiServer.addPost(bob, "Pencil", 300, 0))));
        ((SeekBar) pencil.findViewById(R.id.seekBar)).setProgress(0);
        assertEquals("$3.00", text(pencil, R.id.tv_adjusted_price));

        // Declining the confirmation must leave the server untouched: no offer request appears in
        // the log.
        offer.findViewById(R.id.b_submit).performClick();
        clickDialogButton("Heads up", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ApiServer.log.contains("POST /v1/offers"));

        // A price of -1 makes the screen close at once with the loading-error toast instead of
        // showing a slider.
        Activity unpriced = open(MakeOfferActivity.newIntent(context, Post.getPost(lamp.put("price_as_smallest_currency_unit", -1))));
        assertTrue(unpriced.isFinishing());
        assertEquals(context.getString(R.string.something_went_wrong_loading_post_try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyNowWithANewAddressAndACardMakesTheOrder() throws Exception {
        PaymentSheet.setTestOutcomePaid(true); // only the test says the card pays
        Activity checkout = open(CheckoutActivity.newIntent(context, Post.getPost(bike), "post_details"));
        AppHost.idle(() -> text(checkout, R.id.tv_ship_address).equals("Select address")); // Ann has none yet

        // Tapping the payment row opens the payment sheet. With a paid outcome set, the row then
        // shows the card.
        checkout.findViewById(R.id.ll_payment).performClick();
        AppHost.idle(() -> text(checkout, R.id.tv_payment).equals("Visa •••• 4242"));
        enterAddress(checkout, "Ann Lee", "1 Main St", "Los Angeles", "CA", "90001");
        // The total is price plus shipping plus tax: 120.00 + 10.00 + 8.70 = $138.70. Here 8.70 is
        // 7.25 % of the $120.00 price alone, not of the shipping.
        AppHost.idle(() -> text(checkout, R.id.tv_total_value).equals("$138.70"));
        assertEquals("$8.70", text(checkout, R.id.tv_sales_tax));

        // Buying creates the order, and the success container appearing shows that the server has
        // answered.
        checkout.findViewById(R.id.b_buy).performClick();
        AppHost.idle(() -> checkout.findViewById(R.id.ll_success_container).isShown());
        assertTrue(AppHost.texts(checkout.findViewById(R.id.ll_success_container)).contains("Purchase Complete!"));
        // The order stores cents: 12000 + 1000 + 870 = 13870 charged. Ann is the purchaser, the
        // post is marked sold, and the address entered earlier is saved for Ann.
        JSONObject order = ApiServer.transactions.values().iterator().next();
        assertEquals(ann, order.getString("purchaser_uid"));
        assertEquals(12000, order.getInt("price"));
        assertEquals(1000, order.getInt("shipping_cost"));
        assertEquals(870, order.getInt("sales_tax_amount"));
        assertEquals(13870, order.getInt("amount_charged_to_card"));
        assertTrue(ApiServer.posts.get(bike.getString("key")).getBoolean("sold"));
        assertEquals("1 Main St", ApiServer.addresses.get(ann).getString("line1"));
        // The checkout hands RESULT_OK back to the screen that started it.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(checkout).getResultCode());
    }

    @Test
    public void anAcceptedOfferIsCheckedOutAtItsPriceFromThePreferredAddress() throws Exception {
        PaymentSheet.setTestOutcomePaid(true);
        // newOffer records a $90.00 offer from Ann on the bike. Status 1 is set both on the
        // returned object and on the entry stored in ApiServer.offers.
        JSONObject offer = apistub.CheckoutRoutes.newOffer(ann, bike.getString("key"), 9000).put("offer_status", 1);
        ApiServer.offers.get(offer.getString("offer_id")).put("offer_status", 1); // Bob accepted it
        // Ann already has a saved Texas address, so the checkout is expected to preselect it
        // rather than show "Select address".
        ApiServer.addresses.put(ann, new JSONObject().put("name", "Ann Lee").put("line1", "5 Elm St").put("city", "Austin")
                .put("state", "TX").put("zip", "73301").put("country", "US"));
        // What the offer message's Checkout button passes
        Activity checkout = open(CheckoutActivity.newIntent(context, new Post(bike.getString("key")), "offer_in_messages"));
        // Only the post key is passed, so the checkout must load the post itself. The price row
        // shows the accepted offer's $90.00, not the listed $120.00.
        AppHost.idle(() -> text(checkout, R.id.tv_ship_address).contains("5 Elm St"));
        AppHost.idle(() -> text(checkout, R.id.tv_price).startsWith("$90.00"));

        checkout.findViewById(R.id.ll_payment).performClick();
        AppHost.idle(() -> text(checkout, R.id.tv_payment).equals("Visa •••• 4242"));
        // On a saved address the address screen opens prefilled, and saving it unchanged still
        // finishes the screen with a result.
        Activity address = addressScreen(checkout); // the preferred address, saved as it is
        assertEquals("5 Elm St", ((TextInputLayout) address.findViewById(R.id.tv_line1)).getEditText().getText().toString());
        address.findViewById(R.id.b_save).performClick();
        returnAddress(checkout, address);
        AppHost.idle(() -> text(checkout, R.id.tv_total_value).equals("$105.63")); // 90 + 10 shipping + 6.25 % tax on 90
        checkout.findViewById(R.id.b_buy).performClick();
        AppHost.idle(() -> checkout.findViewById(R.id.ll_success_container).isShown());
        // The order keeps the offer price. The 10563 cents charged are 9000 + 1000 + 562.5 rounded
        // up, matching the $105.63 shown.
        assertEquals(9000, ApiServer.transactions.values().iterator().next().getInt("price"));
        assertEquals(10563, ApiServer.transactions.values().iterator().next().getInt("amount_charged_to_card"));
        // Checking out moves the offer on from status 1 to status 4.
        assertEquals(4, ApiServer.offers.get(offer.getString("offer_id")).getInt("offer_status"));
    }

    @Test
    public void anUnpaidKlarnaCheckoutMakesNoOrder() throws Exception {
        // No paid outcome is set in this test, so the payment sheet reports no payment.
        Activity checkout = open(CheckoutActivity.newIntent(context, Post.getPost(bike), "post_details"));
        AppHost.idle(() -> text(checkout, R.id.tv_ship_address).equals("Select address"));
        enterAddress(checkout, "Ann Lee", "1 Main St", "Los Angeles", "CA", "90001");
        // Once the totals block shows, the Klarna button can be tapped.
        AppHost.idle(() -> checkout.findViewById(R.id.ll_totals).isShown()); // the post, address and payment sheet loaded

        checkout.findViewById(R.id.ib_klarna).performClick(); // the payment stand-in answers canceled
        // Waits until the app has asked for the payment intent and order, and has shown the Klarna
        // button again after the unpaid answer.
        AppHost.idle(() -> ApiServer.log.contains("POST /v2/create_payment_intent_and_order")
                && checkout.findViewById(R.id.ib_klarna).isShown());
        // The order request was made, yet nothing is recorded: no transaction, the post stays
        // unsold, no success screen shows, and the entered address is not saved for Ann.
        assertTrue(ApiServer.transactions.isEmpty());
        assertFalse(ApiServer.posts.get(bike.getString("key")).getBoolean("sold"));
        assertFalse(checkout.findViewById(R.id.ll_success_container).isShown());
        assertFalse(ApiServer.addresses.containsKey(ann));
    }

    @Test
    public void checkoutNeedsAnAddressAndAPaymentMethod() throws Exception {
        Activity checkout = open(CheckoutActivity.newIntent(context, Post.getPost(bike), "post_details"));
        AppHost.idle(() -> text(checkout, R.id.tv_ship_address).equals("Select address"));
        // With no address, Buy shows a blocking dialog instead of starting a purchase.
        checkout.findViewById(R.id.b_buy).performClick();
        assertDialog("Shipping address required");

        Activity address = addressScreen(checkout);
        fill(address, R.id.tv_name, "Ann Lee");
        fill(address, R.id.tv_line1, "1 Main St");
        fill(address, R.id.tv_state, "CA");
        fill(address, R.id.tv_zip, "90001");
        address.findViewById(R.id.b_save).performClick();
        // Saving with an empty city keeps the address screen open, so the other four fields alone
        // are not enough.
        assertFalse(address.isFinishing()); // the city is empty
        fill(address, R.id.tv_city, "Los Angeles");
        address.findViewById(R.id.b_save).performClick();
        // Once the city is filled, saving finishes the screen, and its result is handed to the
        // checkout.
        returnAddress(checkout, address);

        checkout.findViewById(R.id.ll_payment).performClick(); // the payment stand-in answers unpaid: no card
        // Lets the payment sheet's answer arrive before the payment row is read.
        AppHost.idle(() -> true);
        assertEquals("Select payment", text(checkout, R.id.tv_payment));
        // Clearing the latest dialog means the assertion below can only pass on a dialog shown by
        // the next click, not on the earlier address dialog.
        ShadowDialog.reset();
        checkout.findViewById(R.id.b_buy).performClick();
        // With an address but no payment method, Buy stops at the payment dialog and no
        // transaction reaches the server.
        assertDialog("Payment method required");
        assertTrue(ApiServer.transactions.isEmpty());
    }

    /**
     * Fills all five fields that the address screen checks, saves, and hands the result back to
     * the checkout.
     */
    private void enterAddress(Activity checkout, String name, String line1, String city, String state, String zip) {
        Activity address = addressScreen(checkout);
        fill(address, R.id.tv_name, name);
        fill(address, R.id.tv_line1, line1);
        fill(address, R.id.tv_city, city);
        fill(address, R.id.tv_state, state);
        fill(address, R.id.tv_zip, zip);
        address.findViewById(R.id.b_save).performClick();
        returnAddress(checkout, address);
    }

    /**
     * The checkout's shipping row starts the address screen. AppHost.follow returns the activity
     * that was started, which must be an AddressInputActivity.
     */
    private static Activity addressScreen(Activity checkout) {
        checkout.findViewById(R.id.ll_shipping).performClick();
        Activity address = AppHost.follow(checkout);
        assertTrue(address instanceof AddressInputActivity);
        return address;
    }

    /**
     * Robolectric does not pass activity results between screens by itself. So the intent the
     * checkout started for a result is fed back to it, with the address screen's result code and
     * data. The screen must already be finishing, meaning its save succeeded.
     */
    private static void returnAddress(Activity checkout, Activity address) {
        assertTrue(address.isFinishing());
        Shadows.shadowOf(checkout).receiveResult(Shadows.shadowOf(checkout).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(address).getResultCode(), Shadows.shadowOf(address).getResultIntent());
        // Lets the checkout process the returned address before the caller reads the screen.
        AppHost.idle(() -> true);
    }

    /**
     * The ids name TextInputLayout containers, so the text goes into their inner EditText.
     */
    private static void fill(Activity activity, int layoutId, String value) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(value);
    }

    /**
     * Builds whichever activity the intent names, taking the class from the intent's component.
     * setup runs it through create, start and resume, and then AppHost.idle waits once.
     */
    private static Activity open(android.content.Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            AppHost.idle(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is checked and open declares no exceptions, so it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Text of a TextView by id. It throws if the id is not on the screen or the view is not a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the latest dialog has the title, presses the given AlertDialog button such as
     * BUTTON_POSITIVE, and then waits for the click's effects.
     */
    private static void clickDialogButton(String title, int button) {
        assertDialog(title);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppHost.idle(() -> true);
    }

    /**
     * Looks for the title among all texts in the latest dialog's window, so only a whole text
     * matches. If no dialog was shown, the assertion fails rather than throwing.
     */
    private static void assertDialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && AppHost.texts(dialog.getWindow().getDecorView()).contains(title));
    }
}
