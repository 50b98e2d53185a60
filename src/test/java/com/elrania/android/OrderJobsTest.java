/*
 * Drives the app's order screens end to end under Robolectric against the in-process ApiServer
 * stub. Each test seeds transactions through order(), logs a user in, opens a screen and steps
 * through it. It then checks both the texts on screen and the stub's stored JSON and request log.
 * setUp runs before each test and makes the buyer and seller accounts whose ids order() writes
 * into every transaction. Child screens are picked up with AppHost.next, and their results are
 * handed back with AppHost.answer, in the same order a user's taps would cause.
 */
package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.model.User;
import com.elrania.android.view.activity.AddTrackingActivity;
import com.elrania.android.view.activity.AddressInputActivity;
import com.elrania.android.view.activity.BuyingPostsActivity;
import com.elrania.android.view.activity.ConversationDetailsActivity;
import com.elrania.android.view.activity.CreateShippingLabelActivity;
import com.elrania.android.view.activity.PackageOptionsActivity;
import com.elrania.android.view.activity.PostDetailsActivity;
import com.elrania.android.view.activity.NewBoxSizeActivity;
import com.elrania.android.view.activity.ShippingLabelPurchasedActivity;
import com.elrania.android.view.activity.TransactionStatusActivity;
import com.elrania.android.view.activity.UserReviews;
import com.elrania.android.view.activity.WriteReviewActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.paymentsheet.PaymentSheet;

import org.json.JSONException;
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
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;
import apistub.OrderRoutes;

/** My purchases, order status, cancel / dispute / resolve, tracking, shipping labels, reviews. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Account id returned by AppHost.account for Ann; order() stores it as purchaser_uid.
     */
    private String buyer;
    /**
     * Account id for Bob; order() stores it as seller_uid and as the owner of the post it sells.
     */
    private String seller;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Both accounts use the password that every logIn call in this class passes.
        buyer = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
        seller = AppHost.account("bob@example.com", "secret1", "Bob", "Ray");
    }

    /** An order as checkout leaves it: the seller's post sold to the buyer, shipping to the buyer's address. */
    private String order(String title, int cents, int status, int shippingStatus) throws JSONException {
        // The seller's post is marked sold at the stub, as a finished checkout would leave it, and
        // its key becomes product_id and part of the thumbnail path.
        JSONObject post = ApiServer.addPost(seller, title, cents, 1).put("sold", true);
        String id = ApiServer.newId("txn");
        // public_id counts up from 1000 by the number of stored transactions, read before this put
        // runs: 1000 when none is stored, 1001 for the next. Prices are in cents, so 25000 price +
        // 800 shipping + 120 tax is the $259.20 total one test checks.
        ApiServer.transactions.put(id, new JSONObject().put("id", id).put("public_id", 1000 + ApiServer.transactions.size())
                .put("product_id", post.getString("key")).put("product_title", title)
                .put("product_thumbnail_path", "posts/" + post.getString("key") + "/0.jpg")
                .put("status", status).put("shipping_status", shippingStatus)
                .put("purchaser_uid", buyer).put("seller_uid", seller).put("purchase_date", ApiServer.now())
                .put("price", cents).put("shipping_cost", 800).put("sales_tax_amount", 120)
                .put("shipment_to_name", "Ann Lee").put("address_one", "12 Oak St").put("city", "Austin")
                .put("state", "TX").put("zip_code", "78701")
                .put("seller_display_name", "Bob R.").put("purchaser_display_name", "Ann L."));
        // Returns the stub's transaction id, which tests use both to open the status screen and to
        // read the stored JSON back.
        return id;
    }

    /**
     * Opens the status screen through its newIntent and waits until the stub has logged the GET
     * for this transaction and "Road bike" is on screen. Because of that title check it only
     * returns for orders titled "Road bike", which every caller here uses.
     */
    private static TransactionStatusActivity status(String txnId) {
        TransactionStatusActivity status = Robolectric.buildActivity(TransactionStatusActivity.class,
                TransactionStatusActivity.newIntent(RuntimeEnvironment.getApplication(), txnId)).setup().get();
        AppHost.idle(() -> ApiServer.log.contains("GET /v1/transactions/" + txnId) && shown(status).contains("Road bike"));
        return status;
    }

    /** The seller, logged in, on the order's status screen once it offers to add tracking. */
    private TransactionStatusActivity sellersStatus(String txnId) {
        // The seller is logged in before the screen is built, so the screen loads as the seller
        // sees it.
        AppHost.logIn("bob@example.com", "secret1");
        TransactionStatusActivity status = status(txnId);
        // The add-tracking button gets its own wait because the tracking tests click it straight
        // after this returns.
        AppHost.idle(() -> status.findViewById(R.id.bt_add_tracking).isShown());
        return status;
    }

    /**
     * Clicks add tracking and returns the AddTrackingActivity that the status screen started,
     * found through AppHost.next.
     */
    private static Activity addTracking(TransactionStatusActivity status) {
        status.findViewById(R.id.bt_add_tracking).performClick();
        return AppHost.next(status, AddTrackingActivity.class);
    }

    /**
     * Gathers the texts AppHost.texts finds in the activity's window after an idle step. Tests
     * search the list with contains, both inside wait conditions and in final asserts.
     */
    private static List<String> shown(Activity activity) {
        AppHost.idle(() -> true);
        return AppHost.texts(activity.getWindow().getDecorView());
    }







    /**
     * Writes through the TextInputLayout's inner EditText, so layoutId must name a
     * TextInputLayout; PayoutJobsTest's helper of the same name takes plain EditText ids instead.
     */
    private static void type(Activity activity, int layoutId, String text) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(text);
    }


    @Test
    public void myPurchasesListTheOrdersTheUserBought() throws Exception {
        // Status 2 with shipping status 3 is the order the list below shows as "Not shipped".
        order("Road bike", 25000, 2, 3);
        // The second order is flipped so Bob bought from Ann; Ann's purchases must then leave
        // "Desk lamp" out.
        JSONObject other = ApiServer.transactions.get(order("Desk lamp", 3000, 2, 3));
        other.put("purchaser_uid", seller).put("seller_uid", buyer);
        AppHost.logIn("ann@example.com", "secret1");

        BuyingPostsActivity buying = Robolectric.buildActivity(BuyingPostsActivity.class, BuyingPostsActivity.newIntent(buyer)).setup().get();
        AppHost.idle(() -> shown(buying).contains("Road bike"));

        List<String> texts = shown(buying);
        assertTrue(texts.toString(), texts.contains("Not shipped"));
        assertFalse(texts.toString(), texts.contains("Desk lamp"));
        // The stub's log shows that the list came through GET /v1/transactions.
        assertTrue(ApiServer.log.contains("GET /v1/transactions"));
    }

    @Test
    public void orderStatusShowsTheOrderOpenedFromMyPurchases() throws Exception {
        // Shipping status 2 plus a tracking number and carrier give the "9400111 via USPS" line
        // waited for on the status screen.
        String txnId = order("Road bike", 25000, 2, 2);
        ApiServer.transactions.get(txnId).put("tracking_number", "9400111").put("shipment_carrier", "USPS")
                .put("shipped_date", ApiServer.now());
        AppHost.logIn("ann@example.com", "secret1");
        BuyingPostsActivity buying = Robolectric.buildActivity(BuyingPostsActivity.class, BuyingPostsActivity.newIntent(buyer)).setup().get();
        AppHost.idle(() -> shown(buying).contains("Road bike"));

        // Tapping the list row starts the status screen, which AppHost.next then picks up from the
        // list activity.
        AppHost.tapRow(buying.findViewById(R.id.rv_posts), "Road bike");
        TransactionStatusActivity status = AppHost.next(buying, TransactionStatusActivity.class);
        AppHost.idle(() -> shown(status).contains("9400111 via USPS"));

        List<String> texts = shown(status);
        assertTrue(texts.toString(), texts.contains("Road bike"));
        // $259.20 is the order total: 25000 + 800 + 120 = 25920 cents.
        assertTrue(texts.toString(), texts.contains("$259.20"));
        // The address shows as one three-line text: shipment_to_name, address_one, then "city,
        // state zip".
        assertTrue(texts.toString(), texts.contains("Ann Lee\n12 Oak St\nAustin, TX 78701"));
        AppHost.idle(() -> ApiServer.log.contains("GET /v1/transactions/" + txnId));

        // Tapping the post card opens its details; the status screen's menu is still used
        // afterwards.
        status.findViewById(R.id.ll_post_container).performClick();
        PostDetailsActivity post = AppHost.next(status, PostDetailsActivity.class);
        AppHost.idle(() -> shown(post).contains("Road bike"));
        status.findViewById(R.id.iv_more).performClick();
        // Menu item id 1 is "Contact seller". Clicking it through the shadow's stored listener
        // opens the chat with the seller's id as OTHER_USER_ID.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Contact seller", menu.getMenu().findItem(1).getTitle().toString());
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        ConversationDetailsActivity chat = AppHost.next(status, ConversationDetailsActivity.class);
        assertEquals(seller, chat.getIntent().getStringExtra("OTHER_USER_ID"));
    }

    @Test
    public void theSellerCancelsAnOrderNotYetShipped() throws Exception {
        // Shipping status 3, not yet shipped, is the state this cancel test starts from.
        String txnId = order("Road bike", 25000, 2, 3);
        AppHost.logIn("bob@example.com", "secret1");
        TransactionStatusActivity status = status(txnId);
        status.findViewById(R.id.iv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item id 2 is the cancel entry; the confirm dialog's positive button sends the
        // cancel.
        assertEquals("Cancel Transaction", menu.getMenu().findItem(2).getTitle().toString());
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);

        // A cancelled order ends with status 3 and a cancel_date at the stub, and the seller sees
        // the refund text.
        AppHost.idle(() -> ApiServer.transactions.get(txnId).optInt("status") == 3);
        assertTrue(ApiServer.transactions.get(txnId).has("cancel_date"));
        AppHost.idle(() -> shown(status).contains("This sale was cancelled and the buyer has been refunded."));
    }

    @Test
    public void theBuyerReportsAProblemAndMarksItResolved() throws Exception {
        String txnId = order("Road bike", 25000, 2, 1);
        AppHost.logIn("ann@example.com", "secret1");
        TransactionStatusActivity status = status(txnId);

        // "Report problem" opens a list dialog of reasons, waited for by its "Item not received."
        // row.
        status.findViewById(R.id.b_report_problem).performClick();
        AppHost.idle(() -> AppHost.dialogTexts().contains("Item not received."));
        androidx.appcompat.app.AlertDialog reasons = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking list row 1 is recorded at the stub as dispute_type 2 with dispute_status 2.
        reasons.getListView().performItemClick(reasons.getListView().getChildAt(1), 1, 1);
        AppHost.idle(() -> ApiServer.transactions.get(txnId).optInt("dispute_status") == 2);
        assertEquals(2, ApiServer.transactions.get(txnId).getInt("dispute_type"));
        // A second GET of the same transaction in the log shows the screen reloaded after the
        // dispute was filed.
        AppHost.idle(() -> java.util.Collections.frequency(ApiServer.log, "GET /v1/transactions/" + txnId) == 2);
        // Another 300 ms of wall-clock time passes before the texts are read, so the reloaded
        // state is on screen.
        long settled = System.currentTimeMillis() + 300;
        AppHost.idle(() -> System.currentTimeMillis() > settled);
        List<String> texts = shown(status);
        assertTrue(texts.toString(), texts.contains("Item not received.") && texts.contains("Contact the seller to resolve the issue."));

        // Resolving asks twice, first "Resolve And Pay Seller?" and then "Resolve Dispute and Pay
        // Seller?". Both need the positive button before dispute_status becomes 1 and "Dispute
        // resolved." shows.
        status.findViewById(R.id.b_problem_resolved).performClick();
        assertTrue(AppHost.dialogTexts().contains("Resolve And Pay Seller?"));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.dialogTexts().contains("Resolve Dispute and Pay Seller?"));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);

        AppHost.idle(() -> ApiServer.transactions.get(txnId).optInt("dispute_status") == 1);
        AppHost.idle(() -> shown(status).contains("Dispute resolved."));
    }

    @Test
    public void theSellerScansTheReceiptAndSavesTracking() throws Exception {
        String txnId = order("Road bike", 25000, 2, 3);
        TransactionStatusActivity status = sellersStatus(txnId);
        Activity tracking = addTracking(status);
        // Scan starts an ACTION_GET_CONTENT picker, which the test answers itself with a file Uri.
        tracking.findViewById(R.id.b_scan).performClick();
        Intent pick = Shadows.shadowOf(tracking).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The receipt is a temp PNG from OrderRoutes.barcodeImage holding the number. The scan
        // reads it back into et_tracking, and et_carrier is filled with USPS at the same time.
        File receipt = File.createTempFile("receipt", ".png");
        Files.write(receipt.toPath(), OrderRoutes.barcodeImage("9400110200881234567890"));
        Shadows.shadowOf(tracking).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        AppHost.idle(() -> ((EditText) tracking.findViewById(R.id.et_tracking)).getText().length() > 0);
        assertEquals("9400110200881234567890", ((EditText) tracking.findViewById(R.id.et_tracking)).getText().toString());
        assertEquals("USPS", ((EditText) tracking.findViewById(R.id.et_carrier)).getText().toString());

        ((Spinner) tracking.findViewById(R.id.sp_carrier)).setSelection(1);
        // The spinner change gets an idle step before save, and the carrier stored afterwards is
        // still USPS.
        AppHost.idle(() -> true);
        // Save finishes the screen, and the stub then holds the number, the carrier and shipping
        // status 2.
        tracking.findViewById(R.id.b_save).performClick();
        AppHost.idle(tracking::isFinishing);
        JSONObject txn = ApiServer.transactions.get(txnId);
        assertEquals("9400110200881234567890", txn.getString("tracking_number"));
        assertEquals("USPS", txn.getString("shipment_carrier"));
        assertEquals(2, txn.getInt("shipping_status"));
        // AppHost.answer hands the finished tracking screen's result to the status screen, which
        // then shows "number via USPS".
        AppHost.answer(status, tracking);
        AppHost.idle(() -> shown(status).contains("9400110200881234567890 via USPS"));
    }

    @Test
    public void trackingWithoutANumberIsRefused() throws Exception {
        String txnId = order("Road bike", 25000, 2, 3);
        Activity tracking = addTracking(sellersStatus(txnId));

        // Saving with no number shows "Missing Fields", keeps the screen open and stores no
        // tracking_number.
        tracking.findViewById(R.id.b_save).performClick();

        AppHost.idle(() -> AppHost.dialogTexts().contains("Missing Fields"));
        assertFalse(tracking.isFinishing());
        assertFalse(ApiServer.transactions.get(txnId).has("tracking_number"));
    }

    @Test
    public void theSellerBuysAShippingLabelForACustomBox() throws Exception {
        // The payment sheet is set to a paid outcome, so tapping the payment row later shows the
        // Visa card ending 4242.
        PaymentSheet.setTestOutcomePaid(true);
        String txnId = order("Road bike", 25000, 2, 3);
        AppHost.logIn("bob@example.com", "secret1");
        TransactionStatusActivity status = status(txnId);
        AppHost.idle(() -> status.findViewById(R.id.bt_buy_shipping).isShown());
        status.findViewById(R.id.bt_buy_shipping).performClick();
        Activity create = AppHost.next(status, CreateShippingLabelActivity.class);
        RecyclerView table = create.findViewById(R.id.rv_table);
        // With no seller address stored, the label form offers "+ From address".
        AppHost.idle(() -> AppHost.listed(table).contains("+ From address"));

        // tapView clicks and then idles, so the address screen has started before AppHost.next
        // looks for it.
        tapView(AppHost.inRow(table, R.id.b_edit_from));
        Activity from = AppHost.next(create, AddressInputActivity.class);
        // Each type call fills a TextInputLayout on the address form; after save, answer hands the
        // address back to the label form.
        type(from, R.id.tv_name, "Bob Ray");
        type(from, R.id.tv_line1, "5 Elm Rd");
        type(from, R.id.tv_city, "Boston");
        type(from, R.id.tv_state, "MA");
        type(from, R.id.tv_zip, "02108");
        from.findViewById(R.id.b_save).performClick();
        AppHost.answer(create, from);

        AppHost.tapRow(table, "Enter Package Dimensions");
        Activity packages = AppHost.next(create, PackageOptionsActivity.class);
        AppHost.idle(() -> AppHost.listed(packages.findViewById(R.id.rv_options)).contains("Custom size"));
        // "Custom size" opens the box form. 20 x 10 x 8 in and 6 lb 8 oz feed the billable-weight
        // sum noted below.
        AppHost.tapRow(packages.findViewById(R.id.rv_options), "Custom size");
        Activity box = AppHost.next(packages, NewBoxSizeActivity.class);
        type(box, R.id.tv_length, "20");
        type(box, R.id.tv_width, "10");
        type(box, R.id.tv_height, "8");
        type(box, R.id.tv_lbs, "6");
        type(box, R.id.tv_oz, "8");
        ((CheckBox) box.findViewById(R.id.cb_agree)).setChecked(true);
        tapView(box.findViewById(R.id.sw_save));
        // Save finishes the box form. Its result goes to the package list first, then the package
        // list's result goes to the label form.
        box.findViewById(R.id.b_save).performClick();
        AppHost.idle(box::isFinishing);
        AppHost.answer(packages, box);
        AppHost.answer(create, packages);

        // 6.5 lb, dimensional 20*10*8/166 = 9.6 -> 10 lb billable; ZIPs 0.. and 7.. -> zone 8: 550 + 900 + 320 cents
        AppHost.idle(() -> AppHost.listed(table).contains("Choose a Rate"));
        // Choosing the GroundAdvantage row picks the rate priced 550 + 900 + 320 = 1770 cents,
        // shown as $17.70.
        AppHost.tapRow(table, "USPS GroundAdvantage");
        // Tapping the payment row runs the payment sheet, which was set to paid, so the card label
        // appears in the table.
        tapView(AppHost.inRow(table, R.id.ll_payment));
        AppHost.idle(() -> AppHost.listed(table).contains("Visa •••• 4242"));
        assertTrue(AppHost.listed(table).contains("$17.70"));
        ((CheckBox) AppHost.inRow(table, R.id.cb_agree)).setChecked(true);
        tapView(AppHost.inRow(table, R.id.b_buy));

        // Buying opens the purchased screen. The first stored label in OrderRoutes.labels is taken
        // as the one just bought, and its amount is "17.70".
        ShippingLabelPurchasedActivity purchased = AppHost.next(create, ShippingLabelPurchasedActivity.class);
        JSONObject label = OrderRoutes.labels.values().iterator().next();
        assertEquals("17.70", label.getString("amount"));
        JSONObject txn = ApiServer.transactions.get(txnId);
        // The label's tracking code and image URL are copied onto the transaction and into the
        // purchased screen's label_url extra.
        assertEquals(label.getString("tracking_code"), txn.getString("tracking_number"));
        assertEquals(label.getString("label_image_url"), txn.getString("shipping_label_url"));
        assertEquals(label.getString("label_image_url"), purchased.getIntent().getStringExtra("label_url"));
        // The label image is fetched from the stub as GET /labels/<id>.png before the ImageView
        // has a drawable.
        AppHost.idle(() -> ((ImageView) purchased.findViewById(R.id.iv_label)).getDrawable() != null);
        assertTrue(ApiServer.log.toString(), ApiServer.log.contains("GET /labels/" + label.getString("id") + ".png"));
        assertTrue(ApiServer.log.contains("POST /v1/shipping/package_options"));

        // Storage, camera and media permissions are granted first, so saving the label is not held
        // at a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        purchased.findViewById(R.id.b_save).performClick();
        // The purchased screen's own texts are read until "Saved!" appears.
        AppHost.idle(() -> AppHost.texts(purchased.getWindow().getDecorView()).contains("Saved!"));
        // Done finishes the purchased screen. Its result goes to the label form, then the label
        // form's result goes to the status screen, which then shows print label and the new
        // tracking line.
        purchased.findViewById(R.id.b_done).performClick();
        AppHost.answer(create, purchased);
        AppHost.answer(status, create);
        AppHost.idle(() -> status.findViewById(R.id.bt_print_label).isShown());
        assertTrue(shown(status).contains(label.getString("tracking_code") + " via USPS"));
        // Print label can start other activities first, so started intents are drained until the
        // chooser. The chooser's wrapped intent must point at the label image URL.
        status.findViewById(R.id.bt_print_label).performClick();
        Intent chooser = Shadows.shadowOf(status).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = Shadows.shadowOf(status).getNextStartedActivity();
        }
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(label.getString("label_image_url"), view.getDataString());
    }

    private static void tapView(View view) {
        view.performClick();
        AppHost.idle(() -> true);
    }

    @Test
    public void unpaidTheLabelCannotBeBought() throws Exception {
        String txnId = order("Road bike", 25000, 2, 3);
        // The seller's address is seeded at the stub, so the label form opens with it filled and
        // shows "BOSTON, MA 02108".
        ApiServer.addresses.put(seller, new JSONObject().put("name", "Bob Ray").put("line1", "5 Elm Rd").put("line2", "")
                .put("city", "Boston").put("state", "MA").put("zip", "02108").put("country", "US"));
        AppHost.logIn("bob@example.com", "secret1");
        TransactionStatusActivity status = status(txnId);
        AppHost.idle(() -> status.findViewById(R.id.bt_buy_shipping).isShown());
        status.findViewById(R.id.bt_buy_shipping).performClick();
        Activity create = AppHost.next(status, CreateShippingLabelActivity.class);
        RecyclerView table = create.findViewById(R.id.rv_table);
        AppHost.idle(() -> AppHost.listed(table).contains("Enter Package Dimensions"));
        // The listed texts are joined so the city line is found wherever it sits within a row.
        assertTrue(AppHost.listed(table).toString(), String.join("\n", AppHost.listed(table)).contains("BOSTON, MA 02108"));
        // a flat-rate box, picked after a custom box's rates have loaded
        AppHost.tapRow(table, "Enter Package Dimensions");
        Activity packages = AppHost.next(create, PackageOptionsActivity.class);
        AppHost.idle(() -> AppHost.listed(packages.findViewById(R.id.rv_options)).contains("Custom size"));
        AppHost.tapRow(packages.findViewById(R.id.rv_options), "Custom size");
        Activity box = AppHost.next(packages, NewBoxSizeActivity.class);
        // A 4 x 4 x 4 in, 1 lb box loads custom rates, after which the flat-rate box option shows
        // in the table.
        type(box, R.id.tv_length, "4");
        type(box, R.id.tv_width, "4");
        type(box, R.id.tv_height, "4");
        type(box, R.id.tv_lbs, "1");
        type(box, R.id.tv_oz, "0");
        ((CheckBox) box.findViewById(R.id.cb_agree)).setChecked(true);
        box.findViewById(R.id.b_save).performClick();
        AppHost.answer(packages, box);
        AppHost.answer(create, packages);
        AppHost.idle(() -> AppHost.listed(table).contains("Medium Flat Rate Box"));
        // Choosing the flat-rate box asks for confirmation; the positive button brings up the
        // Priority flat-rate rate picked next.
        AppHost.tapRow(table, "Medium Flat Rate Box");
        AppHost.press(DialogInterface.BUTTON_POSITIVE);
        AppHost.idle(() -> AppHost.listed(table).contains("USPS Priority Medium Flat Rate Box"));
        AppHost.tapRow(table, "USPS Priority Medium Flat Rate Box");

        // This test does not set the payment sheet to paid. After the payment row is tapped it
        // still reads "Select payment", buy stays disabled, and no label or label URL is stored.
        tapView(AppHost.inRow(table, R.id.ll_payment));
        assertTrue(AppHost.listed(table).contains("Select payment"));
        assertFalse(AppHost.inRow(table, R.id.b_buy).isEnabled());
        assertTrue(OrderRoutes.labels.isEmpty());
        assertFalse(ApiServer.transactions.get(txnId).has("shipping_label_url"));
    }

    @Test
    public void boxSizesMustBeWholeNumbersAndTheTermsAgreed() throws Exception {
        AppHost.logIn("bob@example.com", "secret1");
        // The box form is opened on its own, outside any label flow.
        NewBoxSizeActivity box = Robolectric.buildActivity(NewBoxSizeActivity.class,
                NewBoxSizeActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // 10.5 is not a whole number, so the whole-number dialog comes first.
        type(box, R.id.tv_length, "10.5");
        type(box, R.id.tv_width, "8");
        type(box, R.id.tv_height, "4");
        type(box, R.id.tv_lbs, "2");
        type(box, R.id.tv_oz, "0");
        box.findViewById(R.id.b_save).performClick();
        assertTrue(AppHost.dialogTexts().contains("All values must be filled and whole numbers (e.g. 4)"));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);

        // With every value whole but cb_agree unchecked, the terms dialog shows and the form stays
        // open.
        type(box, R.id.tv_length, "10");
        box.findViewById(R.id.b_save).performClick();
        assertTrue(AppHost.dialogTexts().contains("You Must Agree to Terms"));
        assertFalse(box.isFinishing());
    }

    @Test
    public void theBuyerReviewsTheSellerWhoseReviewsThenShowIt() throws Exception {
        String txnId = order("Road bike", 25000, 2, 1);
        AppHost.logIn("ann@example.com", "secret1");
        TransactionStatusActivity status = status(txnId);
        AppHost.idle(() -> status.findViewById(R.id.b_review).isShown());

        // Review first shows a "Warning!" dialog. Only its positive button leads to
        // WriteReviewActivity, which names the seller by seller_display_name "Bob R.".
        status.findViewById(R.id.b_review).performClick();
        assertTrue(AppHost.dialogTexts().contains("Warning!"));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);
        WriteReviewActivity write = AppHost.next(status, WriteReviewActivity.class);
        assertTrue(shown(write).contains("How would you rate your experience with Bob R.?"));
        ((RatingBar) write.findViewById(R.id.rb_rating_bar)).setRating(5);
        ((EditText) write.findViewById(R.id.et_input)).setText("Quick to ship, as described.");
        // Saving writes review_from_buyer_id onto the transaction at the stub.
        write.findViewById(R.id.b_save).performClick();
        AppHost.idle(() -> ApiServer.transactions.get(txnId).has("review_from_buyer_id"));
        // Each check advances the main looper by 1500 ms, so a delayed finish can happen; the wait
        // ends once the review screen is finishing.
        AppHost.idle(() -> {
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            return write.isFinishing();
        });
        // After the review the stub's transaction status is 1.
        assertEquals(1, ApiServer.transactions.get(txnId).getInt("status"));

        // The reviews screen is built for the seller from the stub's stored user JSON. It lists
        // the review under "Ann L." with a count of one, and reviews_count on the user becomes 1.
        User sellerUser = User.getUser(ApiServer.users.get(seller));
        UserReviews reviews = Robolectric.buildActivity(UserReviews.class,
                UserReviews.newIntent(RuntimeEnvironment.getApplication(), sellerUser)).setup().get();
        AppHost.idle(() -> shown(reviews).contains("Quick to ship, as described."));
        List<String> texts = shown(reviews);
        assertTrue(texts.toString(), texts.contains("1 Review"));
        assertTrue(texts.toString(), texts.contains("Ann L."));
        assertEquals(1, ApiServer.users.get(seller).getInt("reviews_count"));
    }

    @Test
    public void aReviewNeedsStarsAndTextOfAtMost500Characters() throws Exception {
        String txnId = order("Road bike", 25000, 2, 1);
        AppHost.logIn("ann@example.com", "secret1");
        // The review form is opened directly with the transaction id, the seller id and the
        // seller's display name.
        WriteReviewActivity write = Robolectric.buildActivity(WriteReviewActivity.class,
                WriteReviewActivity.newIntent(RuntimeEnvironment.getApplication(), txnId, seller, "Bob R.")).setup().get();
        ((EditText) write.findViewById(R.id.et_input)).setText("Fine.");
        // Text but no stars: the stars dialog shows.
        write.findViewById(R.id.b_save).performClick();
        assertTrue(AppHost.dialogTexts().contains("Select 1-5 stars to continue."));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);

        ((RatingBar) write.findViewById(R.id.rb_rating_bar)).setRating(4);
        ((EditText) write.findViewById(R.id.et_input)).setText("");
        // Stars but empty text shows "Review Input Required".
        write.findViewById(R.id.b_save).performClick();
        assertTrue(AppHost.dialogTexts().contains("Review Input Required"));
        AppHost.press(DialogInterface.BUTTON_POSITIVE);

        ((EditText) write.findViewById(R.id.et_input)).setText("a".repeat(501));
        // 501 characters, one past the 500 limit, gets the same "Review Input Required" dialog.
        write.findViewById(R.id.b_save).performClick();
        assertTrue(AppHost.dialogTexts().contains("Review Input Required"));
        AppHost.idle(() -> true);
        // None of the three tries sends a request with "/reviews" in its path or marks the
        // transaction reviewed.
        assertFalse(ApiServer.log.toString().contains("/reviews"));
        assertFalse(ApiServer.transactions.get(txnId).has("review_from_buyer_id"));
    }
}
