/*
 * Drives the profile screens in Robolectric against a stubbed backend: the user's own profile tab,
 * another user's profile opened in-app or from a link, profile editing, sharing, post
 * notifications, vouchers, blocking, hiding listings and reporting. Each test starts the app host
 * and creates two accounts in setUp, seeds backend state through ApiServer, ProfileRoutes or
 * Firebase, drives the UI, and then checks both what is shown and what reached the backend or
 * Firebase. Private helpers hide the UI plumbing: listTexts waits for a RecyclerView to show a
 * text, tap finds a text and clicks its clickable ancestor, pickFromMore uses the overflow menu,
 * and answer taps a dialog button. Most of them wait through AppHost.idle, so they work with
 * asynchronous loads.
 */
package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.json.JSONObject;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import com.elrania.android.view.activity.EditProfileActivity;
import com.elrania.android.view.activity.ReportUserActivity;
import com.elrania.android.view.activity.ReportUserDetailActivity;
import com.elrania.android.view.activity.SellingPostsActivity;
import com.elrania.android.view.activity.UserDetailsActivity;
import com.elrania.android.view.activity.VouchersActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;
import apistub.ProfileRoutes;

/** Profiles and community safety. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Uid of the signed-in user, Ann, returned by AppHost.account in setUp.
     */
    private String me;
    /**
     * Uid of the other account, Bob, whose profile most tests open.
     */
    private String seller;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        me = AppHost.account("ann@example.com", "secret1", "Ann", "Lee");
        seller = AppHost.account("bob@example.com", "secret2", "Bob", "Stone");
    }

    /** Every text of the list under the given screen, scrolled through to its end, once it holds the given text. */
    private static List<String> listTexts(Activity activity, int listId, String expected) {
        // Rows are only readable while bound, so every position is scrolled into view in turn.
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        try {
            AppHost.idle(() -> {
                // The lambda may run more than once, so each attempt starts empty and keeps no
                // texts from an earlier load.
                texts.clear();
                // Texts are collected in first-seen order with duplicates dropped, because rows
                // near each other appear in several scroll positions.
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    scrollTo(list, i);
                    for (String text : AppHost.texts(list)) {
                        if (!texts.contains(text)) {
                            texts.add(text);
                        }
                    }
                }
                // Scrolling back to the top leaves the list where later taps expect to start.
                scrollTo(list, 0);
                return texts.contains(expected);
            });
        } catch (AssertionError e) {
            // An AssertionError from idle means the text never appeared; it is rethrown with the
            // texts last seen and the backend request log so a failure shows what loaded.
            throw new AssertionError(expected + " not in " + texts + " after " + ApiServer.log, e);
        }
        return texts;
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Measuring and laying out at the list's current size applies the pending scroll at once
        // and binds the rows at that position before their texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** The profile of the seller, opened as its callers open it (post seller, bids, user search) once logged in. */
    private UserDetailsActivity sellerProfile() {
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        // Starting the activity with the intent from UserDetailsActivity.newIntent matches how
        // in-app callers open it; the helper returns only after Bob's name has loaded.
        UserDetailsActivity profile = Robolectric.buildActivity(UserDetailsActivity.class,
                UserDetailsActivity.newIntent(main, seller)).setup().get();
        listTexts(profile, R.id.rv_profile, "Bob S.");
        return profile;
    }

    /** Taps the profile's "more" button and picks the menu entry with the given title. */
    private static void pickFromMore(Activity profile, String title) {
        profile.findViewById(R.id.iv_more).performClick();
        // Robolectric records the last popup shown, which is the menu the click on iv_more opened.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(String.valueOf(menu.getItem(i).getTitle()));
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                // performIdentifierAction runs the item's click handling as a real tap would; the
                // idle afterwards lets its work settle.
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                AppHost.idle(() -> true);
                return;
            }
        }
        // Listing every title makes a failed lookup show what the menu offered.
        throw new AssertionError(title + " not in " + titles);
    }

    /** The shown dialog once it holds the given text. */
    private static Dialog dialogWith(String text) {
        AppHost.idle(() -> {
            // Only a dialog that is still showing counts, so an older dismissed dialog holding the
            // same text cannot match.
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppHost.texts(d.getWindow().getDecorView()).contains(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view showing the given text under the given view, scrolled to it (the touch goes to its nearest clickable view). */
    private static void tap(View root, String text) {
        View view = withText(root, text);
        // When the text is not bound yet in a RecyclerView root, positions are scrolled one by one
        // until it appears or the list ends.
        for (int i = 0; view == null && root instanceof RecyclerView && i < ((RecyclerView) root).getAdapter().getItemCount(); i++) {
            scrollTo((RecyclerView) root, i);
            view = withText(root, text);
        }
        if (view == null) {
            throw new AssertionError(text + " not in " + AppHost.texts(root));
        }
        // The match is usually a TextView inside a row, so the search climbs to the first
        // clickable ancestor, which is where a real touch would land.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.idle(() -> true);
    }

    private static View withText(View view, String text) {
        // Views that are not VISIBLE are skipped together with all their children, so hidden
        // copies of a label are never tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares against any CharSequence, including spanned text, without
        // converting it first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows in the dialog holding the given text, and taps its button with the given label. */
    private static void answer(String text, String button) {
        // The dialog's decor view is searched for the button, so its label must match the shown
        // text exactly.
        tap(dialogWith(text).getWindow().getDecorView(), button);
    }

    private static int drawableOf(View imageView) {
        // Returns the resource id the ImageView's drawable was created from, so bell_on and
        // bell_off can be compared by id.
        return Shadows.shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void myProfileTabShowsTheBackendsProfile() throws Exception {
        // The seeded bio and one voucher from Bob exist only on the backend, so seeing them proves
        // the backend profile replaced the cached user.
        ApiServer.users.get(me).put("bio", "Vintage cameras and lenses");
        ProfileRoutes.vouchers.put(me, new LinkedHashMap<>(Map.of(seller,
                new JSONObject().put("key", seller).put("displayName", "Bob S.").put("date", ApiServer.now()))));

        Activity main = AppHost.logIn("ann@example.com", "secret1");
        main.findViewById(R.id.action_profile).performClick();

        // The cached user shows first, the backend's profile (with its vouchers) when its answer comes
        List<String> texts = listTexts(main, R.id.rv_profile, "1 Voucher");
        assertTrue(texts.toString(), texts.containsAll(List.of("Ann L.", "Vintage cameras and lenses", "Edit Profile",
                "1 Voucher", "Selling", "Buying", "Sell", "Share My Seller Profile")));
        assertTrue(ApiServer.log.toString(), ApiServer.log.contains("GET /v1/profiles/" + me));
        assertEquals("no report, block or hide of oneself", View.GONE, main.findViewById(R.id.iv_more).getVisibility());

        tap(main.findViewById(R.id.rv_profile), "Selling");
        // getNextStartedActivity removes the intent from the queue, so it is the one the Selling
        // tap started.
        Intent selling = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SellingPostsActivity.class.getName(), selling.getComponent().getClassName());
        assertEquals(me, selling.getStringExtra("uid"));
    }

    @Test
    public void anotherUsersProfileShowsTheirPublicProfile() throws Exception {
        ApiServer.users.get(seller).put("bio", "Bikes, parts and repairs");
        UserDetailsActivity profile = sellerProfile();

        List<String> texts = listTexts(profile, R.id.rv_profile, "Bikes, parts and repairs");
        assertTrue(texts.toString(), texts.containsAll(List.of("Bob S.", "Message", "0 Vouchers")));
        assertEquals("Bob", String.valueOf(((Toolbar) profile.findViewById(R.id.toolbar)).getTitle()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_more).getVisibility());
        assertTrue(ApiServer.log.contains("GET /v1/profiles/" + seller));
    }

    @Test
    public void profileLinkOpensThatProfileAndAsksForSignInWhenSignedOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The link is built from the site_url_base resource plus "/p/" and the uid, and resolving
        // it checks that the manifest sends it to UserDetailsActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.site_url_base) + "/p/" + seller));
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(UserDetailsActivity.class.getName(), target.activityInfo.name);
        // Robolectric builds only explicit intents, so the resolved class is set on the link.
        link.setClassName(app, target.activityInfo.name);

        UserDetailsActivity signedOut = Robolectric.buildActivity(UserDetailsActivity.class, link).setup().get();
        dialogWith("Authentication Required");
        // While signed out, the sign-in dialog appears and the profile list is never inflated, so
        // the lookup returns null.
        assertEquals(null, signedOut.findViewById(R.id.rv_profile));

        AppHost.logIn("ann@example.com", "secret1");
        UserDetailsActivity profile = Robolectric.buildActivity(UserDetailsActivity.class, link).setup().get();
        assertTrue(listTexts(profile, R.id.rv_profile, "Bob S.").contains("Message"));
    }

    @Test
    public void editProfileChangesBioAndPhoto() throws Exception {
        ApiServer.users.get(me).put("bio", "Old bio");
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        main.findViewById(R.id.action_profile).performClick();
        listTexts(main, R.id.rv_profile, "Old bio");
        tap(main.findViewById(R.id.rv_profile), "Edit Profile");
        // Peeking leaves the intent queued for AppHost.follow and keeps a copy so the edit
        // screen's result can be delivered back to main later.
        Intent editIntent = Shadows.shadowOf(main).peekNextStartedActivity();
        EditProfileActivity edit = AppHost.follow(main);

        EditText bio = edit.findViewById(R.id.et_bio);
        assertEquals("Old bio", bio.getText().toString());
        bio.setText("Film cameras,\nfixed and tested");
        // The field drops the newline: "Film cameras,fixed and tested" has 29 characters, which
        // gives the 29/150 counter.
        assertEquals("Film cameras,fixed and tested", bio.getText().toString());
        assertEquals("29/150", ((TextView) edit.findViewById(R.id.tv_char_count)).getText().toString());

        File photo = new File(edit.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 400x300 PNG in the cache dir acts as the photo the picker returns.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.b_edit_profile_pic).performClick();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        // Returning RESULT_OK with the file Uri acts as the picker's answer; the upload is done
        // once a blob exists under ProfileImages/ plus the uid.
        Shadows.shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.idle(() -> FirebaseStorage.readBlob("ProfileImages/" + me) != null);

        edit.findViewById(R.id.b_done).performClick();
        // Done saves the bio and then finishes, so the backend value is checked only after
        // isFinishing.
        AppHost.idle(edit::isFinishing);
        assertEquals("Film cameras,fixed and tested", ApiServer.users.get(me).getString("bio"));
        // The edit screen's result code and data are handed back to main as the system would, and
        // main then shows the new bio.
        Shadows.shadowOf(main).receiveResult(editIntent, Shadows.shadowOf(edit).getResultCode(),
                Shadows.shadowOf(edit).getResultIntent());
        assertTrue(listTexts(main, R.id.rv_profile, "Film cameras,fixed and tested").contains("Ann L."));
    }

    @Test
    public void shareProfileOffersTheProfileLink() throws Exception {
        UserDetailsActivity profile = sellerProfile();
        pickFromMore(profile, "Share profile");

        Intent chooser = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT; its text is the profile link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://elrania.example.com/p/" + seller, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bellTurnsTheSellersPostNotificationsOnAndOff() throws Exception {
        UserDetailsActivity profile = sellerProfile();
        View bell = profile.findViewById(R.id.ib_bell);
        assertEquals(R.drawable.bell_off, drawableOf(bell));

        bell.performClick();
        // Turning the bell on asks for confirmation first; OK sends the subscription.
        answer("Post Notifications!", "OK");
        // getOrDefault covers the case where Ann has no subscription set yet.
        AppHost.idle(() -> ProfileRoutes.subscriptions.getOrDefault(me, Set.of()).contains(seller));
        assertEquals(R.drawable.bell_on, drawableOf(profile.findViewById(R.id.ib_bell)));

        // Turning it off needs no dialog, and by now Ann's set exists, so get(me) is not null.
        profile.findViewById(R.id.ib_bell).performClick();
        AppHost.idle(() -> !ProfileRoutes.subscriptions.get(me).contains(seller));
        assertEquals(R.drawable.bell_off, drawableOf(profile.findViewById(R.id.ib_bell)));
    }

    @Test
    public void bellIsDisabledForAUserWhoBlockedMe() throws Exception {
        // The block is recorded both on the backend (Bob blocks Ann) and under
        // blocked_by_users/Ann/Bob in Firebase, which the profile reads.
        ProfileRoutes.blocks.put(seller, new HashSet<>(Set.of(me)));
        FirebaseDatabase.getInstance().getReference().child("blocked_by_users").child(me).child(seller).setValue(true);
        UserDetailsActivity profile = sellerProfile();

        profile.findViewById(R.id.ib_bell).performClick();
        dialogWith("Action Disabled");
        assertEquals(R.drawable.bell_off, drawableOf(profile.findViewById(R.id.ib_bell)));
        // No request to user_subscriptions may be sent while blocked.
        assertFalse(ApiServer.log.toString(), ApiServer.log.toString().contains("/v1/user_subscriptions"));
    }

    @Test
    public void vouchForAUserAndTakeItBack() throws Exception {
        UserDetailsActivity profile = sellerProfile();
        tap(profile.findViewById(R.id.rv_profile), "0 Vouchers");
        Intent vouchersIntent = Shadows.shadowOf(profile).peekNextStartedActivity();
        VouchersActivity vouchers = AppHost.follow(profile);
        listTexts(vouchers, R.id.rv, "Showing you 0 vouchers for Bob S..");

        tap(vouchers.findViewById(R.id.rv), "+ Vouch for this person");
        answer("Vouch for this person?", "Yes");
        List<String> texts = listTexts(vouchers, R.id.rv, "Showing you 1 voucher for Bob S..");
        assertTrue(texts.toString(), texts.containsAll(List.of("Ann L.", "- Remove your voucher")));
        assertEquals("Ann L.", ProfileRoutes.vouchers.get(seller).get(me).getString("displayName"));
        // A vouch is written both to the backend map and to the user_vouchers path in Firebase.
        assertTrue(firebaseHas("user_vouchers/" + seller + "/vouchers/" + me));

        vouchers.findViewById(R.id.iv_back).performClick();
        assertTrue(vouchers.isFinishing());
        // The vouchers screen returns no data, only a result code, which makes the profile reload
        // its count to "1 Voucher".
        Shadows.shadowOf(profile).receiveResult(vouchersIntent, Shadows.shadowOf(vouchers).getResultCode(), null);
        listTexts(profile, R.id.rv_profile, "1 Voucher");

        tap(profile.findViewById(R.id.rv_profile), "1 Voucher");
        VouchersActivity again = AppHost.follow(profile);
        listTexts(again, R.id.rv, "- Remove your voucher");
        tap(again.findViewById(R.id.rv), "- Remove your voucher");
        answer("Remove your voucher for this person?", "Yes");
        assertTrue(listTexts(again, R.id.rv, "Showing you 0 vouchers for Bob S..").contains("+ Vouch for this person"));
        // Removing the only voucher leaves Bob's voucher map empty, not absent, so isEmpty is safe
        // here.
        assertTrue(ProfileRoutes.vouchers.get(seller).isEmpty());
        assertFalse(firebaseHas("user_vouchers/" + seller + "/vouchers/" + me));
    }

    @Test
    public void myOwnVouchersOfferNoVouchButton() throws Exception {
        // Bob vouches for Ann, so her own vouchers list holds one entry.
        ProfileRoutes.vouchers.put(me, new LinkedHashMap<>(Map.of(seller,
                new JSONObject().put("key", seller).put("displayName", "Bob S.").put("date", ApiServer.now()))));
        Activity main = AppHost.logIn("ann@example.com", "secret1");
        main.findViewById(R.id.action_profile).performClick();
        listTexts(main, R.id.rv_profile, "1 Voucher");
        tap(main.findViewById(R.id.rv_profile), "1 Voucher");
        VouchersActivity vouchers = AppHost.follow(main);

        List<String> texts = listTexts(vouchers, R.id.rv, "You have 1 voucher.");
        assertTrue(texts.toString(), texts.contains("Bob S."));
        // A user's own voucher list must not offer to vouch for themselves.
        assertFalse(texts.toString(), texts.contains("+ Vouch for this person"));
    }

    @Test
    public void blockAndUnblockAUser() throws Exception {
        UserDetailsActivity profile = sellerProfile();
        pickFromMore(profile, "Block");
        answer("Block Bob S.?", "Block");
        answer("Bob S. Blocked", "OK");
        // Blocking is mirrored to Firebase under both blocked_users for the blocker and
        // blocked_by_users for the blocked user.
        assertTrue(ProfileRoutes.blockedEitherWay(me, seller));
        assertTrue(firebaseHas("blocked_users/" + me + "/" + seller));
        assertTrue(firebaseHas("blocked_by_users/" + seller + "/" + me));

        pickFromMore(profile, "Unblock");
        answer("Unblock Bob S.?", "Unblock");
        answer("Bob S. Unblocked", "OK");
        assertFalse(ProfileRoutes.blockedEitherWay(me, seller));
        assertFalse(firebaseHas("blocked_users/" + me + "/" + seller));
        // pickFromMore throws unless the title is in the menu, so this checks that "Block" is
        // offered again after unblocking.
        pickFromMore(profile, "Block");
    }

    @Test
    public void hideAndUnhideASellersListings() throws Exception {
        UserDetailsActivity profile = sellerProfile();
        pickFromMore(profile, "Hide Seller's Listings");
        answer("Hide Listings From This Seller?", "Confirm");
        // The hide is confirmed by the dialog and saved asynchronously, so the backend is polled
        // until it holds.
        AppHost.idle(() -> ProfileRoutes.hidesListingsOf(me, seller));

        pickFromMore(profile, "Unhide Seller's Listings");
        AppHost.idle(() -> !ProfileRoutes.hidesListingsOf(me, seller));
        // Again used as a check that the menu has switched back to "Hide Seller's Listings".
        pickFromMore(profile, "Hide Seller's Listings");
    }

    @Test
    public void reportAUserThenBlockThem() throws Exception {
        UserDetailsActivity profile = sellerProfile();
        pickFromMore(profile, "Report User");
        ReportUserActivity reasons = AppHost.follow(profile);
        // Choosing a reason in the container opens the detail screen that asks for text.
        tap(reasons.findViewById(R.id.ll_inquiry_container), "I think this user is a scam or fraud");
        ReportUserDetailActivity detail = AppHost.follow(reasons);
        assertEquals("Tell us more", ((TextView) detail.findViewById(R.id.tv_detail_title)).getText().toString());

        ((EditText) detail.findViewById(R.id.et_input)).setText("Took payment, never shipped");
        detail.findViewById(R.id.b_save).performClick();
        // After the report is received, the confirmation offers to block the reported account,
        // which takes two further dialogs.
        answer("We Received Your Report", "Block Account");
        answer("Block Account?", "Confirm");
        answer("Account Blocked Successfully", "OK");
        assertTrue(detail.isFinishing());

        JSONObject report = ProfileRoutes.reports.get(0);
        assertEquals(me, report.getString("reporter_uid"));
        assertEquals(seller, report.getString("reporting_uid"));
        // The chosen scam or fraud reason is sent as the id scam_fraud, with the typed text as
        // input.
        assertEquals("scam_fraud", report.getString("report_reason_id"));
        assertEquals("Took payment, never shipped", report.getString("input"));
        assertTrue(ProfileRoutes.blockedEitherWay(me, seller));
    }

    @Test
    public void reportWithoutTheRequiredTextAsksForMore() throws Exception {
        UserDetailsActivity profile = sellerProfile();
        pickFromMore(profile, "Report User");
        ReportUserActivity reasons = AppHost.follow(profile);
        tap(reasons.findViewById(R.id.ll_inquiry_container), "This user is being rude or offensive");
        ReportUserDetailActivity detail = AppHost.follow(reasons);

        // Save is pressed with the input left empty; this reason requires text.
        detail.findViewById(R.id.b_save).performClick();
        dialogWith("Please Tell Us More");
        assertTrue(ProfileRoutes.reports.isEmpty());
        // The report is refused on the device, so no POST to user_reports is sent.
        assertFalse(ApiServer.log.contains("POST /v1/user_reports"));
    }

    private static boolean firebaseHas(String path) {
        // Index 0 holds whether a value exists and index 1 whether the answer arrived; an array
        // lets the anonymous listener write to it.
        boolean[] has = new boolean[2];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                has[0] = snapshot.getValue() != null;
                has[1] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The read answers asynchronously, so this waits until onDataChange has run before
        // returning the result.
        AppHost.idle(() -> has[1]);
        return has[0];
    }
}
