/*
 * Drives the post details screen end to end under Robolectric, against the in-process ApiServer
 * and a Storage test double. The tests sign in as one of two accounts, open the screen either by
 * post id or with a parcelled post, and act through its buttons, popup menus and dialogs. They
 * then check both the screen and the server's stored JSON. Posts returned by ApiServer.addPost are
 * mutated in place, and the assertions read them back, so a change made by the app shows up in the
 * same object. The helpers below wait on AppHost.idle conditions, so each step sees the result of
 * the one before it.
 */
package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.storage.FirebaseStorage;

import com.elrania.android.model.Post;
import com.elrania.android.view.activity.ConversationDetailsActivity;
import com.elrania.android.view.activity.CreateFlatFeePostActivity;
import com.elrania.android.view.activity.EditCommissionPostActivity;
import com.elrania.android.view.activity.EditPostActivity;
import com.elrania.android.view.activity.ImageViewerActivity;
import com.elrania.android.view.activity.NewCommissionPostActivity;
import com.elrania.android.view.activity.PostDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

/** A post's details and the owner's actions. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailsJobsTest {
    /**
     * Uid of the account that owns every post created here; the edit, sold, delete and bump flows
     * sign in as this account.
     */
    private String sellerUid;
    /**
     * Uid of the second account, which views other people's posts; the report test expects it as
     * the reporter.
     */
    private String buyerUid;

    /**
     * Each test starts a fresh host and registers both accounts with the same password, which the
     * login helpers hard-code.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        sellerUid = AppHost.account("sam@example.com", "secret1", "Sam", "Kim");
        buyerUid = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
    }

    // ---- helpers ----

    /** A live post of the seller with the given photos in the new media model (stored bytes served back). */
    private JSONObject postWithPhotos(String title, int cents, int photos) throws Exception {
        // The returned object is the server's own record, so putting media_group_id on it links
        // the media rows below to the post.
        JSONObject post = ApiServer.addPost(sellerUid, title, cents, 0);
        // The group id is built from the post key, so each post gets its own group and
        // mediaOfGroup never mixes posts.
        String group = "group-" + post.getString("key");
        post.put("media_group_id", group);
        for (int i = 0; i < photos; i++) {
            // Photo 0 gets an original and a thumbnail, and every later photo only an original, so
            // photos = 2 yields three media rows. Both rows of photo 0 share order_index 0.
            for (String style : i == 0 ? new String[]{"original", "thumbnail"} : new String[]{"original"}) {
                String id = ApiServer.newId("media");
                // The row's media_url points back at the API server's /media-files route, which
                // serves the bytes stored under the same id on the next line.
                ApiServer.media.put(id, new JSONObject().put("id", id).put("media_group_id", group)
                        .put("media_type", "listing_image").put("order_index", i).put("style", style)
                        .put("filename", id + ".JPG").put("creator", sellerUid)
                        .put("media_url", apiBase() + "/media-files/" + id));
                // Each row gets its own real JPEG, so image loading decodes actual data instead of
                // failing on empty bytes.
                ApiServer.mediaBytes.put(id, jpeg());
            }
        }
        // With photos = 0 the post still gets a media_group_id, but the group has no rows.
        return post;
    }

    /**
     * Media URLs are built from the same api_url resource the app calls, so the app's image
     * requests reach the stub and show up in ApiServer.log.
     */
    private static String apiBase() {
        return RuntimeEnvironment.getApplication().getString(R.string.api_url);
    }

    /**
     * Produces a small but valid JPEG (an 8x8 bitmap at quality 90). A new array is returned on
     * each call, so callers can store it without sharing.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Logs in from the launcher (the device knows where it is), then opens the post by id as a conversation's post link does. */
    private PostDetailsActivity openAs(String email, String postId) {
        // Signs in first, because the screen refuses to load a post while signed out; see
        // viewPostChecksSignInAndThatThereIsAPost.
        logInAt(email);
        // The post argument is null and only the id is given, so the screen has to fetch the post
        // from the server.
        Intent intent = PostDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), null, postId, "messaging", false, false);
        PostDetailsActivity details = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup().get();
        // The container only becomes visible once the fetched post has been bound, so callers can
        // read its fields right away.
        AppHost.idle(() -> details.findViewById(R.id.sv_container).isShown());
        return details;
    }

    /** Logs in with the device's location known, as the sell and edit screens need it. */
    private static void logInAt(String email) {
        // Location is granted and seeded before logging in, so the app can read it while signing
        // in.
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(40.73);
        here.setLongitude(-73.99);
        // The fix is stamped with the current time, so it reads as a present position rather than
        // an old one.
        here.setTime(System.currentTimeMillis());
        android.location.LocationManager lm = app.getSystemService(android.location.LocationManager.class);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        // AppHost.logIn only receives the email; every account created in setUp uses the password
        // "secret1".
        AppHost.logIn(email, "secret1");
        // Blocks until the user repository holds a location; tests that check distance or open the
        // sell screens rely on it.
        AppHost.idle(() -> HopUp.getCurrentUserRepository().getUserLocation() != null);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is absent from the layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the toolbar button that opens a popup menu, then the given item of it. */
    private static void pickFromMenu(Activity a, int buttonId, int itemId) {
        // The click must open a popup first, because getLatestPopupMenu returns the most recent
        // one. If the click shows none, the next lines fail or act on an old popup.
        a.findViewById(buttonId).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener directly with the chosen item, which is the same path a
        // real tap on the item would take.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        // The condition is already true, so idle has no state to wait for; it only returns after
        // its own processing.
        AppHost.idle(() -> true);
    }

    /** Taps the positive button of the dialog on top (the MaterialDialog stand-in is an AppCompat AlertDialog). */
    private static void confirmLatestDialog() {
        // The latest dialog can be either the AppCompat AlertDialog or the framework one. Each
        // type exposes getButton on its own class, hence the two casts.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppHost.idle(() -> true);
    }

    private static String latestAlertTitle() {
        // The shadow's title is a CharSequence; String.valueOf turns it into a String for
        // assertEquals, or "null" if no title was set.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    // ---- view a post ----

    @Test
    public void viewPostByIdShowsItsDetailsPhotoPagerAndFullScreenViewer() throws Exception {
        // Two photos give three media rows: the first photo's original and thumbnail, and the
        // second photo's original.
        JSONObject post = postWithPhotos("Road bike", 12500, 2);

        PostDetailsActivity details = openAs("ann@example.com", post.getString("key"));

        assertEquals("Road bike", text(details, R.id.tv_title));
        // 12500 cents is shown as "$125.00".
        assertEquals("$125.00", text(details, R.id.tv_price));
        // The account named Sam Kim is shown as first name plus the initial of the last name.
        assertEquals("Listed by Sam K.", text(details, R.id.tv_seller_name));
        assertEquals("1 of 2", text(details, R.id.tv_photo_number));
        // The pattern only fixes the whole-mile digit, because the exact figure depends on the
        // post's stored location relative to the seeded fix.
        assertTrue(text(details, R.id.tv_distance), text(details, R.id.tv_distance).matches("1\\.\\d+ miles away"));
        // Ann is not the owner, so she gets the message button and not the edit icon.
        assertTrue(details.findViewById(R.id.b_message_seller).isShown());
        assertFalse(details.findViewById(R.id.iv_edit).isShown());
        // Opening by id issues exactly this fetch, with check_sold on and check_offer off.
        assertTrue(ApiServer.log.contains("GET /v1/posts/" + post.getString("key") + "?check_sold=1&check_offer=0"));
        // Waits until the pager has requested at least one photo from the media route, proving the
        // media rows were resolved to URLs.
        AppHost.idle(() -> ApiServer.log.stream().anyMatch(l -> l.startsWith("GET /media-files/")));

        ViewPager pager = details.findViewById(R.id.vp_photos);
        pager.setCurrentItem(1);
        // Page index 1 is shown as the 1-based label "2 of 2".
        assertEquals("2 of 2", text(details, R.id.tv_photo_number));
        pager.getChildAt(1).performClick();
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer is told to open on the tapped page.
        assertEquals(1, viewer.getIntExtra("startPosition", -1));
        ArrayList<Uri> urls = viewer.getParcelableArrayListExtra("imageUrls");
        // Only two URLs come back for three media rows, so the thumbnail is not passed to the
        // viewer.
        assertEquals(2, urls.size());
        // The second URL is the second photo's original, which postWithPhotos created with the id
        // media-4.
        assertTrue(urls.get(1).toString().endsWith("/media-files/media-4"));
        ImageViewerActivity shown = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        // Building the viewer from that intent confirms that it honours startPosition.
        assertEquals(1, ((ViewPager) shown.findViewById(R.id.vp_photos)).getCurrentItem());
    }

    @Test
    public void viewPostFromFeedRowRendersAtOnceAndFromAppLinkFetchesById() throws Exception {
        // This post has no photos, so the feed path below has none to show.
        JSONObject stored = ApiServer.addPost(sellerUid, "Desk lamp", 1500, 0);
        String id = stored.getString("key");
        AppHost.logIn("ann@example.com", "secret1");

        // A feed row passes the parcelled post: it renders without asking the server.
        Post row = Post.getPost(stored);
        Intent fromFeed = PostDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), row, null, "home_feed", false, false);
        PostDetailsActivity details = Robolectric.buildActivity(PostDetailsActivity.class, fromFeed).setup().get();
        assertEquals("Desk lamp", text(details, R.id.tv_title));
        assertEquals("$15.00", text(details, R.id.tv_price));
        assertEquals("No photos to show", text(details, R.id.tv_photo_number));
        // No fetch is logged, so the screen rendered from the parcelled post alone.
        assertFalse(ApiServer.log.stream().anyMatch(l -> l.startsWith("GET /v1/posts/")));

        // An app link: the manifest routes it here and the id is its last path segment.
        stored.put("title", "Desk lamp (brass)");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://elrania.example.com/posts/" + id));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolves the link through the manifest's intent filters, the same way the system would
        // route a browsable VIEW intent.
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(PostDetailsActivity.class.getName(), target.activityInfo.name);
        // Pins the resolved activity on the intent so that Robolectric can build it; the data URI
        // still carries the post id.
        link.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        PostDetailsActivity linked = Robolectric.buildActivity(PostDetailsActivity.class, link).setup().get();
        AppHost.idle(() -> linked.findViewById(R.id.sv_container).isShown());
        assertEquals("Desk lamp (brass)", text(linked, R.id.tv_title));
    }

    @Test
    public void viewPostChecksSignInAndThatThereIsAPost() throws Exception {
        String id = ApiServer.addPost(sellerUid, "Chair", 2000, 0).getString("key");
        // Built before anyone logs in, with an id but no post and no source.
        Intent byId = PostDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), null, id, null, false, false);

        // Nobody signed in.
        Robolectric.buildActivity(PostDetailsActivity.class, byId).setup();
        assertEquals("Authentication Required", latestAlertTitle());
        assertFalse(ApiServer.log.stream().anyMatch(l -> l.startsWith("GET /v1/posts/")));

        // Signed in, but no post given.
        AppHost.logIn("ann@example.com", "secret1");
        Intent none = PostDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), null, null, null, false, false);
        // With neither a post nor an id, the screen finishes at once and shows a toast instead of
        // a blank page.
        PostDetailsActivity empty = Robolectric.buildActivity(PostDetailsActivity.class, none).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("Something went wrong loading the post. Please try again.", ShadowToast.getTextOfLatestToast());

        // A post the server no longer holds.
        Intent gone = PostDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), null, "post-404", null, false, false);
        // The id post-404 is not in the stub's store, so the fetch fails.
        PostDetailsActivity missing = Robolectric.buildActivity(PostDetailsActivity.class, gone).setup().get();
        AppHost.idle(() -> missing.findViewById(R.id.tv_loading_failure).isShown());
        // The failure text replaces the content container rather than appearing alongside it.
        assertFalse(missing.findViewById(R.id.sv_container).isShown());
        assertEquals("We couldn't find this post. It might have been deleted.", text(missing, R.id.tv_loading_failure));
    }

    // ---- share ----

    @Test
    public void sharePostOffersItsLinkToTheShareSheet() throws Exception {
        String id = ApiServer.addPost(sellerUid, "Guitar", 30000, 0).getString("key");
        PostDetailsActivity details = openAs("ann@example.com", id);

        details.findViewById(R.id.b_share).performClick();

        // Share goes through a chooser, so the SEND intent is nested in its EXTRA_INTENT.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared link is the public post URL with the id, plus a utm_source query naming the
        // Android app.
        assertEquals("https://elrania.example.com/posts/" + id + "?utm_source=android_app",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- report ----

    @Test
    public void reportListingSendsTheReasonPickedFromConfig() throws Exception {
        // The report reasons come from server config, so the dialog lists exactly these two in
        // this order.
        ApiServer.config.put("listing_report_reasons", new JSONArray().put("Counterfeit").put("Spam"));
        String id = ApiServer.addPost(sellerUid, "Watch", 9900, 0).getString("key");
        PostDetailsActivity details = openAs("ann@example.com", id);

        pickFromMenu(details, R.id.iv_more, R.id.action_report_post);
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select a reason for reporting", String.valueOf(shadowOf(reasons).getTitle()));
        assertEquals("Counterfeit", reasons.getListView().getAdapter().getItem(0));
        // Item 1 is "Spam", which the server must record as the report's detail.
        shadowOf(reasons).clickOnItem(1);

        // The confirmation can appear in any view of the window, so the test searches every text
        // in the decor view.
        AppHost.idle(() -> AppHost.texts(details.getWindow().getDecorView()).contains("Listing Reported"));
        // One report with the reason, the post id and the signed-in reporter proves the request
        // was built from the dialog choice and the session.
        List<JSONObject> reports = apistubReports();
        assertEquals(1, reports.size());
        assertEquals("Spam", reports.get(0).getString("detail"));
        assertEquals(id, reports.get(0).getString("content_id"));
        assertEquals(buyerUid, reports.get(0).getString("reporter_uid"));
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> apistubReports() throws Exception {
        // The stub keeps reports in a private static list of apistub.PostRoutes, read here by
        // reflection. get(null) works because the field is static, and the cast is unchecked.
        java.lang.reflect.Field f = Class.forName("apistub.PostRoutes").getDeclaredField("contentReports");
        f.setAccessible(true);
        return (List<JSONObject>) f.get(null);
    }

    // ---- message the seller ----

    @Test
    public void messageSellerOpensTheConversationWithThePost() throws Exception {
        JSONObject post = postWithPhotos("Camera", 45000, 1);
        PostDetailsActivity details = openAs("ann@example.com", post.getString("key"));

        details.findViewById(R.id.b_message_seller).performClick();

        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ConversationDetailsActivity.class.getName(), chat.getComponent().getClassName());
        // The extras are checked through their toString, so these checks only show that each value
        // appears somewhere in the bundle, not under which key.
        assertTrue(chat.getExtras().toString(), chat.getExtras().toString().contains(sellerUid));
        assertTrue(chat.getExtras().toString().contains(post.getString("key")));
        assertTrue(chat.getExtras().toString().contains("Camera"));
        // The post's photo URL from the media route is passed on, so the conversation can show the
        // post's image.
        assertTrue(chat.getExtras().toString().contains("/media-files/media-3"));
        ConversationDetailsActivity screen = Robolectric.buildActivity(ConversationDetailsActivity.class, chat).setup().get();
        // The conversation screen, built from the same intent, loads and shows the seller's short
        // name.
        AppHost.idle(() -> "Sam K.".equals(text(screen, R.id.tv_name)));
    }

    // ---- edit ----

    @Test
    public void editPostVersion1ChangesTextRemovesAPhotoAndAddsOne() throws Exception {
        // Turns on the media-group model, which the edit screen used here works with.
        ApiServer.config.put("use_new_media_model", 1);
        JSONObject post = postWithPhotos("Old sofa", 8000, 2);
        // The group id is kept so the media rows can be checked after the edit.
        String group = post.getString("media_group_id");
        // Only the owner sees the edit menu; compare editByAnotherUserIsRefused.
        PostDetailsActivity details = openAs("sam@example.com", post.getString("key"));

        pickFromMenu(details, R.id.iv_edit, R.id.action_edit_post);
        // AppHost.follow builds the screen that the menu action started, so the test can drive it.
        EditPostActivity edit = AppHost.follow(details);
        AppHost.idle(() -> true);
        assertTrue(edit.findViewById(R.id.sv_main).isShown());
        TextView title = edit.findViewById(R.id.et_title);
        assertEquals("Old sofa", title.getText().toString());
        title.setText("Green sofa");
        ((TextView) edit.findViewById(R.id.et_price)).setText("70.00");
        RecyclerView photos = edit.findViewById(R.id.rv_photos);
        // Position 1 is the second photo; deleting it removes that photo's single original row.
        tapPhotoItem(photos, 1, R.id.iv_delete);
        AppHost.idle(() -> "Photo Deleted".equals(ShadowToast.getTextOfLatestToast()));
        addPhotoThroughPicker(edit, photos);
        edit.findViewById(R.id.btn_post).performClick();

        AppHost.idle(edit::isFinishing);
        assertEquals("Green sofa", post.getString("title"));
        assertEquals("70.00", post.getString("price"));
        // The price string "70.00" is also stored as 7000 smallest currency units.
        assertEquals(7000, post.getInt("price_as_smallest_currency_unit")); // offers, tax and search use it
        JSONArray media = ApiServer.mediaOfGroup(group);
        // Three rows remain: photo 0's original and thumbnail, plus one new row for the picked
        // file.
        assertEquals(3, media.length());  // the first photo (original + thumbnail) and the added one
        // media-2 was created first in postWithPhotos, so it stays at index 0 after the edit.
        assertEquals("media-2", media.getJSONObject(0).getString("id"));
        String added = media.getJSONObject(2).getString("id");
        assertTrue(ApiServer.mediaBytes.get(added).length > 0);
        // media-4, the second photo's original, has been removed from the server.
        assertNull(ApiServer.media.get("media-4"));

        // The details screen only refreshes after it receives the edit screen's result.
        returnResult(details, edit);
        assertEquals("Green sofa", text(details, R.id.tv_title));
        assertEquals("$70.00", text(details, R.id.tv_price));
        // The new photo is not shown yet, so the screen warns that it still has to be processed.
        assertEquals("Uploaded images will appear once they have been processed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editPostVersion2ChangesPriceAndAddsAPhotoToStorage() throws Exception {
        // The post's item_collection_id must match a configured category for the edit form to load
        // it.
        ApiServer.config.put("item_categories", new JSONArray().put(new JSONObject().put("id", "cat-shoes").put("title", "Shoes")));
        // The existing photo is stored in Storage under the same path the post's photosURL lists.
        FirebaseStorage.getInstance().getReference().child("PostImages/p/a.jpg").putBytes(jpeg(), null);
        // Setting post_version 2 moves the post to the commission flow: whole-dollar prices, a
        // shipping line, and EditCommissionPostActivity as its editor.
        JSONObject post = ApiServer.addPost(sellerUid, "Sneakers", 5000, 0).put("post_version", 2)
                .put("shipping_cost", 800).put("item_collection_id", "cat-shoes").put("condition", "used")
                .put("shipping_origin_zip_code", "10001")                .put("photosURL", new JSONArray().put("PostImages/p/a.jpg")).put("thumbnailImageURL", "PostImages/p/a.jpg");
        PostDetailsActivity details = openAs("sam@example.com", post.getString("key"));
        // 5000 cents is shown as "$50", without cents, on this version.
        assertEquals("$50", text(details, R.id.tv_price));
        // 800 cents of shipping is shown as "+ $8 shipping".
        assertEquals("+ $8 shipping", text(details, R.id.tv_shipping_content));

        pickFromMenu(details, R.id.iv_edit, R.id.action_edit_post);
        EditCommissionPostActivity edit = AppHost.follow(details);
        AppHost.idle(() -> true);
        assertEquals("Edit Listing", text(edit, R.id.tv_title));
        assertEquals("Sneakers", text(edit, R.id.et_title));
        ((TextView) edit.findViewById(R.id.et_price)).setText("45");
        addPhotoThroughPicker(edit, edit.findViewById(R.id.rv_photos));
        edit.findViewById(R.id.btn_post).performClick();

        AppHost.idle(edit::isFinishing);
        assertEquals(4500, post.getInt("price_as_smallest_currency_unit"));
        // The old path stays first and the newly uploaded file is appended, so the list grows from
        // one entry to two.
        JSONArray urls = post.getJSONArray("photosURL");
        assertEquals(2, urls.length());
        assertEquals("PostImages/p/a.jpg", urls.getString(0));
        // The second path must point at a blob that was really written to Storage.
        assertTrue(FirebaseStorage.readBlob(urls.getString(1)).length > 0);
        returnResult(details, edit);
        assertEquals("$45", text(details, R.id.tv_price));
    }

    private static void tapPhotoItem(RecyclerView photos, int position, int viewId) {
        // A view holder only exists once the RecyclerView has bound that position, so the test
        // waits for it before tapping.
        AppHost.idle(() -> photos.findViewHolderForAdapterPosition(position) != null);
        photos.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        AppHost.idle(() -> true);
    }

    /** Taps the "add photo" cell and answers the system photo picker with a JPEG file. */
    private static void addPhotoThroughPicker(Activity screen, RecyclerView photos) throws Exception {
        // The add cell is the last adapter position, which is why the item count minus one is
        // used.
        tapPhotoItem(photos, photos.getAdapter().getItemCount() - 1, R.id.iv_photo);
        // Fails if the tap did not start a picker for a result.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        java.io.File file = new java.io.File(screen.getCacheDir(), "picked.jpg");
        // A real file in the app cache lets the screen open the returned file Uri and read JPEG
        // bytes.
        java.nio.file.Files.write(file.toPath(), jpeg());
        // Feeds the picker result back as if the user had chosen the file, with RESULT_OK and the
        // Uri as data.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppHost.idle(() -> true);
    }

    /** Hands the edit screen's result back to the details screen that started it (request 13). */
    private static void returnResult(Activity details, Activity edit) {
        // Pairs the request the details screen made with the result code and data that the edit
        // screen set before finishing.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppHost.idle(() -> true);
    }

    // ---- mark sold, then the in-app review ----

    @Test
    public void markSoldUpdatesThePostThenTheReviewFlowClosesTheScreen() throws Exception {
        String id = ApiServer.addPost(sellerUid, "Kettle", 2500, 0).getString("key");
        PostDetailsActivity details = openAs("sam@example.com", id);

        // Mark as sold sits in the owner's edit menu and asks for confirmation before acting.
        pickFromMenu(details, R.id.iv_edit, R.id.action_mark_as_sold);
        confirmLatestDialog();

        AppHost.idle(details::isFinishing);
        // The server record now carries sold set to true.
        assertTrue(ApiServer.posts.get(id).getBoolean("sold"));
        assertEquals("Marked post as sold", ShadowToast.getTextOfLatestToast());
        // The screen finishes with RESULT_OK, so the screen that opened it can refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    // ---- delete ----

    @Test
    public void deletePostRemovesItAndClosesTheScreen() throws Exception {
        String id = ApiServer.addPost(sellerUid, "Table", 6000, 0).getString("key");
        PostDetailsActivity details = openAs("sam@example.com", id);

        pickFromMenu(details, R.id.iv_edit, R.id.action_delete_post);
        confirmLatestDialog();

        AppHost.idle(details::isFinishing);
        // The post is gone from the server's store, not just flagged.
        assertNull(ApiServer.posts.get(id));
        assertEquals("Post deleted", ShadowToast.getTextOfLatestToast());
    }

    // ---- owner-only check ----

    @Test
    public void editByAnotherUserIsRefused() throws Exception {
        String id = ApiServer.addPost(sellerUid, "Lamp", 1000, 0).getString("key");
        // Ann does not own the post, so the edit icon refuses to act.
        PostDetailsActivity details = openAs("ann@example.com", id);

        details.findViewById(R.id.iv_edit).performClick();

        AppHost.idle(() -> AppHost.texts(details.getWindow().getDecorView()).contains("You don't have the ability to edit this post"));
        // No popup was created, so the owner's actions were never offered.
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
    }

    // ---- sell another ----

    @Test
    public void sellAnotherOpensTheRelistScreenOrSaysItCannotBeRelisted() throws Exception {
        JSONObject plain = ApiServer.addPost(sellerUid, "Old radio", 1000, 0);
        PostDetailsActivity details = openAs("sam@example.com", plain.getString("key"));
        // A post without post_version 2 or the flat_fee_post variation gets the "Cannot be
        // re-listed" alert.
        details.findViewById(R.id.b_sell_another).performClick();
        assertEquals("Cannot be re-listed", latestAlertTitle());

        // No new login happens here; the second and third screens reuse Sam's session from openAs.
        JSONObject v2 = ApiServer.addPost(sellerUid, "Sneakers", 5000, 0).put("post_version", 2).put("shipping_cost", 800);
        Intent byId = PostDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), null, v2.getString("key"), null, false, false);
        PostDetailsActivity v2Details = Robolectric.buildActivity(PostDetailsActivity.class, byId).setup().get();
        AppHost.idle(() -> v2Details.findViewById(R.id.sv_container).isShown());
        v2Details.findViewById(R.id.b_sell_another).performClick();
        Intent relist = shadowOf(v2Details).getNextStartedActivity();
        assertEquals(NewCommissionPostActivity.class.getName(), relist.getComponent().getClassName());
        // The relist screen is told it is a sell-another action, which pre-fills it from the post.
        assertEquals(NewCommissionPostActivity.ACTION_SELL_ANOTHER, relist.getStringExtra("action"));
        NewCommissionPostActivity again = Robolectric.buildActivity(NewCommissionPostActivity.class, relist).setup().get();
        assertEquals("Sneakers", text(again, R.id.et_title));

        // The flat_fee_post variation routes the relist to the flat-fee sell screen, which
        // receives the whole post.
        JSONObject flatFee = ApiServer.addPost(sellerUid, "Bike rack", 2000, 0).put("variation", "flat_fee_post");
        Intent flatById = PostDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), null, flatFee.getString("key"), null, false, false);
        PostDetailsActivity flatDetails = Robolectric.buildActivity(PostDetailsActivity.class, flatById).setup().get();
        AppHost.idle(() -> flatDetails.findViewById(R.id.sv_container).isShown());
        flatDetails.findViewById(R.id.b_sell_another).performClick();
        Intent flatRelist = shadowOf(flatDetails).getNextStartedActivity();
        assertEquals(CreateFlatFeePostActivity.class.getName(), flatRelist.getComponent().getClassName());
        assertEquals(flatFee.getString("key"), ((Post) flatRelist.getParcelableExtra("post")).getId());
    }

    // ---- bump ----

    @Test
    public void bumpPostAsPremiumMovesItsBumpDate() throws Exception {
        // subscriptionState 1 is the premium state that the bump tests rely on.
        ApiServer.users.get(sellerUid).put("subscriptionState", 1);
        JSONObject post = ApiServer.addPost(sellerUid, "Bookshelf", 4000, 0);
        // A last bump 48 hours ago, in an ISO-style format with milliseconds and a zone offset.
        // Locale.US keeps the digits in a form the date parser reads.
        String twoDaysAgo = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() - 48L * 3600 * 1000));
        post.put("lastBumpDate", twoDaysAgo);
        PostDetailsActivity details = openAs("sam@example.com", post.getString("key"));
        // The button is only enabled once the screen has loaded the bump state.
        AppHost.idle(() -> details.findViewById(R.id.b_bump_post).isEnabled());

        details.findViewById(R.id.b_bump_post).performClick();
        confirmLatestDialog();

        // After a confirmed bump, the button reads "Bumped!" and stays disabled, so it cannot be
        // pressed twice.
        AppHost.idle(() -> "Bumped!".equals(text(details, R.id.b_bump_post)));
        assertFalse(details.findViewById(R.id.b_bump_post).isEnabled());
        assertNotEquals(twoDaysAgo, post.getString("lastBumpDate"));
        // The bump is a POST that takes the post id as a query parameter.
        assertTrue(ApiServer.log.contains("POST /posts/bump?post_id=" + post.getString("key")));
    }

    @Test
    public void bumpIsForPremiumOwnersOnceADay() throws Exception {
        // A free user sees no bump button: the premium check stays in force.
        String freeId = ApiServer.addPost(sellerUid, "Mirror", 3000, 0).getString("key");
        PostDetailsActivity free = openAs("sam@example.com", freeId);
        // Without a subscription the button is hidden and the eligibility check is never
        // requested.
        assertFalse(free.findViewById(R.id.b_bump_post).isShown());
        assertFalse(ApiServer.log.stream().anyMatch(l -> l.startsWith("GET /bump_eligibility")));

        // A premium user whose post was bumped just now gets the server's reason instead of a bump.
        ApiServer.users.get(sellerUid).put("subscriptionState", 1);
        JSONObject fresh = ApiServer.addPost(sellerUid, "Rug", 3000, 0);
        PostDetailsActivity premium = openAs("sam@example.com", fresh.getString("key"));
        AppHost.idle(() -> premium.findViewById(R.id.b_bump_post).isEnabled());
        // addPost gives the new post a lastBumpDate, so from the server's side this post has just
        // been bumped.
        String bumpedAt = fresh.getString("lastBumpDate");
        premium.findViewById(R.id.b_bump_post).performClick();
        AppHost.idle(() -> true);
        assertEquals("Not Eligible For Bump", latestAlertTitle());
        // A refused bump leaves the stored bump date unchanged and sends no bump request.
        assertEquals(bumpedAt, fresh.getString("lastBumpDate"));
        assertFalse(ApiServer.log.stream().anyMatch(l -> l.startsWith("POST /posts/bump")));
    }
}
