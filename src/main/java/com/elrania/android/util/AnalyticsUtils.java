/*
 * Sends app usage events to two analytics services at once, Firebase Analytics and Mixpanel, and
 * tells Mixpanel and Bugsnag who the signed-in user is. Each public tracking method picks an event
 * name, sometimes fills a Bundle of parameters, and passes both to dispatchEvent. dispatchEvent
 * logs the event to Firebase through a Context, then converts the Bundle to a JSON object for
 * Mixpanel. One static Mixpanel client, created when the class is first loaded, serves every
 * method. Events tracked after identifyUser carry that user's id in Mixpanel.
 */
package com.elrania.android.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bugsnag.android.Bugsnag;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.model.User;
import com.elrania.android.model.ViewModel.InboxQuery;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;

/**
 * Has only static members, so callers use the tracking methods directly on the class and need no
 * instance.
 */
public class AnalyticsUtils {

    /**
     * These private names are reachable only through the matching tracking methods below. The same
     * string goes to both services, so renaming one starts a new event name in each dashboard.
     */
    private static final String EVENT_LISTING_VIEWED = "listing_viewed";
    private static final String EVENT_LISTING_FAVORITED = "listing_favorited";
    private static final String EVENT_LISTING_MARKED_AS_DELETED = "listing_marked_as_deleted";
    private static final String EVENT_LISTING_MARKED_AS_SOLD = "listing_marked_as_sold";
    private static final String EVENT_MESSAGE_SENT = "message_sent";
    private static final String EVENT_NEW_CONVERSATION = "new_conversation";
    private static final String EVENT_REPORTED_LISTING = "reported_listing";
    private static final String EVENT_REPORTED_USER = "reported_user";
    private static final String EVENT_SENT_IMAGE_IN_MESSAGES = "sent_image_in_messages";
    private static final String EVENT_SENT_VIDEO_IN_MESSAGES = "sent_video_in_messages";
    private static final String EVENT_LISTING_CREATED = "listing_created";
    private static final String EVENT_UPDATED_LISTING = "updated_listing";
    private static final String EVENT_OPENED_CREATE_LISTING = "opened_create_listing";
    private static final String EVENT_FILTERED_POST_BY_INFINITE_MILES = "filtered_post_by_infinite_miles";
    private static final String EVENT_FILTERED_POST_BY_MILES = "filtered_post_by_miles";
    private static final String EVENT_BEGAN_CREATING_LISTING = "began_creating_listing";
    private static final String EVENT_VIEWED_PROFILE_FROM_MESSAGES = "viewed_profile_from_messages";
    private static final String EVENT_VIEWED_PROFILE_FROM_POST_DETAIL = "viewed_profile_from_post_detail";
    private static final String EVENT_VIEWED_OTHER_USER_SELLING = "viewed_other_user_selling";
    private static final String EVENT_VIEWED_OTHER_USER_VERIFICATION_STATUS = "viewed_other_user_verification_status";
    /**
     * Event names mix camelCase and snake_case. They are sent exactly as written, so keep the
     * existing spelling when adding a method for an old event.
     */
    private static final String EVENT_PHONE_NUMBER_ALREADY_USED = "phoneNumberAlreadyUsed";
    /**
     * These constants are public so other classes can read the event names. Only this class can
     * dispatch events, because dispatchEvent is private.
     */
    public static final String EVENT_FILTERED_CONVERSATIONS = "filteredConversations";
    public static final String EVENT_FAVORITED_CONVERSATION = "favoritedConversation";
    public static final String EVENT_UNFAVORITED_CONVERSATION = "unFavoritedConversation";
    public static final String EVENT_DL_OPEN_POST_KEYWORD = "deeplink_open_post_keyword";
    public static final String EVENT_DL_OPEN_MSG = "deeplink_open_new_message";
    public static final String EVENT_DL_POST_NOTIF = "deeplink_open_post_notification";
    public static final String EVENT_DL_OPEN_PROMO_POST = "deeplink_open_promo_post";
    public static final String EVENT_VIEWED_PROMO_POSTS_HELP = "viewed_promo_section_help";
    public static final String EVENT_PRESSED_POST_PROMO_CONTACT_US = "post_promo_pressed_contact_us";
    public static final String EVENT_VIEWED_EXISTING_PROMO = "viewed_existing_promotion";
    public static final String EVENT_SUBMITTED_PROMO_FOR_REVIEW = "submitted_promo_post_for_review";
    public static final String EVENT_PURCHASED_PREMIUM = "purchasedPremium";
    public static final String EVENT_VIEWED_CREATE_PROMOTION = "viewed_create_promotion";
    public static final String EVENT_CLICKED_SHARE_POST = "clickedSharedPost";
    public static final String EVENT_TAPPED_BUY_BUTTON = "didTapBuyButton";
    public static final String EVENT_SAW_PAYWALL = "didSeePaywall";
    private static final String EVENT_SHARED_POST = "shared_post";
    public static final String EVENT_SEARCHED_CONVERSATIONS = "searchedConversations";
    private static final String EVENT_SEARCHED_BY_RECENT_SEARCH = "searched_posts_from_recents";

    private static final String EVENT_LOCATION_ERROR_ON_CREATE_POST = "locationErrorOnCreatePost";
    private static final String EVENT_UPDATED_BLOCK_STATUS = "updatedBlockUserStatus";
    private static final String EVENT_CHANGED_POST_NOTIFICATIONS_STATUS = "updatedPostNotifications";
    private static final String EVENT_VIEWED_SELF_VOUCHERS = "viewedSelfVouchers";
    private static final String EVENT_VIEWED_OTHER_USER_VOUCHERS = "viewedOtherUsersVouchers";
    private static final String EVENT_CHANGED_PROFILE_PIC = "didChangeProfilePic";
    private static final String EVENT_CHANGED_BIO = "didChangeBio";
    private static final String EVENT_VIEWED_OTHER_USER_PROFILE = "viewedOtherUserProfile";
    private static final String EVENT_DID_TAP_TO_LEARN_ABOUT_VOUCHERS = "did_tap_to_learn_about_vouchers";
    private static final String EVENT_DID_VIEW_SELF_SELLING_POSTS = "did_view_self_selling_posts";
    private static final String EVENT_DID_VOUCH_FOR_A_USER = "did_vouch_for_a_user";

    private static final String EVENT_VIEWED_SELF_VERIFICATION_STATUS = "viewed_self_verification_status";
    private static final String EVENT_ACCOUNT_CREATED = "account_created";
    private static final String EVENT_DID_VIEW_HOPUP_SHOP = "did_view_hopup_shop";

    private static final String EVENT_DID_NAVIGATE_TO_RATE_APP = "navigated_to_rate_app";

    /**
     * Created once, when the class is first used, with the Mixpanel token from string resources.
     * HopUp.getContext() must already return a usable Context at that point, or class loading
     * fails. dispatchEvent and identifyUser both use this one shared instance.
     */
    public static MixpanelAPI mixpanelInstance = MixpanelAPI.getInstance(HopUp.getContext(),
            HopUp.getContext().getResources().getString(R.string.mixpanel_token));


    /**
     * u must be non-null, since every step reads its id. The id links Bugsnag error reports,
     * Mixpanel events and the Mixpanel people profile to the same user.
     */
    public static void identifyUser(User u) {

        // Only the id goes to Bugsnag. The name and email slots are passed as null, so error
        // reports hold no personal fields from here.
        Bugsnag.setUser(u.getId(), null, null);

        // Sets the id that later track calls in dispatchEvent are recorded under.
        mixpanelInstance.identify(u.getId());

        // The people profile is identified on its own, so the profile properties set below land on
        // the same user as the events.
        mixpanelInstance.getPeople().identify(u.getId());

        mixpanelInstance.getPeople().set("$first_name", u.getFirstName());

        mixpanelInstance.getPeople().set("$last_name", u.getLastName());

        mixpanelInstance.getPeople().set("$email", u.getEmail());

        // The avatar URL is built from the user id. For id "abc" it becomes
        // Constants.CloudFrontDomain + "/profile_pics/abc". The image is not checked to exist.
        mixpanelInstance.getPeople().set("$avatar", Constants.CloudFrontDomain + "/profile_pics/" + u.getId());

    }


    /**
     * Every tracking method funnels through here. key is the event name and bundle may be null.
     * Firebase gets the Bundle as it is, and Mixpanel gets a JSONObject copy of its entries.
     * context is used only to get the Firebase instance, because Mixpanel always uses the static
     * client.
     */
    private static void dispatchEvent(Context context, String key, Bundle bundle) {

        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            // Spaces become underscores only in the name sent to Firebase. For example, "View all
            // auctions" is logged as "View_all_auctions".
            firebaseAnalytics.logEvent(key.replace(' ', '_'), bundle);
        } catch (Exception e) {
            // A Firebase failure is only printed, so the Mixpanel step below still runs.
            e.printStackTrace();
        }

        // With a null bundle this stays empty, so Mixpanel gets the event with no properties.
        JSONObject mixpanelBundle = new JSONObject();
        if (bundle != null) {
            for (String mixPanelKey : bundle.keySet()) {
                try {
                    // Values are copied under their original keys. If one key fails it is logged
                    // and skipped, and the other keys are still copied.
                    mixpanelBundle.put(mixPanelKey, bundle.get(mixPanelKey));
                } catch (Exception e) {
                    Log.e("AnalyticsUtils", "Error adding parameter to JSON object", e);
                }
            }
        }

        // Mixpanel gets the key unchanged, spaces included, so the same event can have different
        // names in the two services. This call is outside any try, so an exception here reaches
        // the caller.
        mixpanelInstance.track(key, mixpanelBundle);

    }

    /**
     * Besides tracking, this writes the full URL to the debug log.
     */
    public static void openedURL(String url) {
        Log.d("AnalyticsUtils", "Opened URL: " + url);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Sent as "Opened_URL" in both services, since the name has no spaces to replace.
        dispatchEvent(HopUp.getContext(), "Opened_URL", bundle);
    }

    public static void eventViewed(String eventHandle) {
        Bundle bundle = new Bundle();
        bundle.putString("event_handle", eventHandle);
        dispatchEvent(HopUp.getContext(), "event_viewed", bundle);
    }

    public static void changedSellerTypeOnSearch(String changedTo) {
        Bundle bundle = new Bundle();
        bundle.putString("value", changedTo);
        dispatchEvent(HopUp.getContext(), "changed_seller_type_filter_on_search", bundle);
    }

    /**
     * Methods that take no argument send a null Bundle: Firebase gets no parameters and Mixpanel
     * an empty property object. They use the application Context from HopUp.
     */
    public static void viewSellerAnalytics() {
        dispatchEvent(HopUp.getContext(), "view_sell_analytics", null);
    }

    public static void changedDateOnSellerAnalytics() {
        dispatchEvent(HopUp.getContext(), "changed_filter_date_sell_analytics", null);
    }

    public static void didTapCommunityTab() {
        dispatchEvent(HopUp.getContext(), "did_tap_community_tab", null);
    }
    public static void didTapMessagesTab() {
        dispatchEvent(HopUp.getContext(), "did_tap_messages_tab", null);
    }
    public static void didTapProfileTab() {
        dispatchEvent(HopUp.getContext(), "did_tap_profile_tab", null);
    }

    public static void didTapHomeTab() {
        dispatchEvent(HopUp.getContext(), "did_tap_home_tab", null);
    }
    public static void viewShipLabel() {
        dispatchEvent(HopUp.getContext(), "view_buy_ship_label", null);
    }

    public static void printedShipLabel() {
        dispatchEvent(HopUp.getContext(), "printed_ship_label_from_device", null);
    }

    public static void savedShipLabel() {
        dispatchEvent(HopUp.getContext(), "saved_ship_label_to_device", null);
    }

    public static void choseOutAppPayments() {
        dispatchEvent(HopUp.getContext(), "chose_out_app_payments", null);
    }

    public static void choseInAppPayments() {
        dispatchEvent(HopUp.getContext(), "chose_in_app_payments", null);
    }

    public static void viewTrackingNumberOnTxn() {
        dispatchEvent(HopUp.getContext(), "view_tracking_number_on_txn", null);
    }

    public static void submittedReview() {
        dispatchEvent(HopUp.getContext(), "submitted_review", null);
    }

    public static void viewOtherReviews() {
        dispatchEvent(HopUp.getContext(), "view_other_reviews", null);
    }

    public static void viewMyReviews() {
        dispatchEvent(HopUp.getContext(), "view_my_reviews", null);
    }

    public static void openCheckoutFromOffer() {
        dispatchEvent(HopUp.getContext(), "open_checkout_from_offer", null);
    }

    public static void declinedOffer() {
        dispatchEvent(HopUp.getContext(), "declined_offer", null);
    }

    public static void acceptedOffer() {
        dispatchEvent(HopUp.getContext(), "accepted_offer", null);
    }

    public static void madeOffer() {
        dispatchEvent(HopUp.getContext(), "made_offer", null);
    }

    public static void scannedShipReceipt() {
        dispatchEvent(HopUp.getContext(), "scanned_ship_receipt", null);
    }

    public static void viewSellerBalance() {
        dispatchEvent(HopUp.getContext(), "view_seller_balance", null);
    }

    public static void openTxnNotif() {
        dispatchEvent(HopUp.getContext(), "open_txn_notif", null);
    }

    public static void viewTxnDetail() {
        dispatchEvent(HopUp.getContext(), "view_txn_detail", null);
    }
    
    public static void viewAllAuctions() {
        // This literal name has spaces, so it differs between the services: "View all auctions" in
        // Mixpanel, "View_all_auctions" in Firebase.
        dispatchEvent(HopUp.getContext(), "View all auctions", null);
    }

    /**
     * The post key goes out as the "post_key" parameter. The event name becomes "View_an_Auction"
     * in Firebase and stays "View an Auction" in Mixpanel.
     */
    public static void viewAnAuction(String postKey) {
        Bundle bundle = new Bundle();
        bundle.putString("post_key", postKey);

        dispatchEvent(HopUp.getContext(), "View an Auction", bundle);
    }

    public static void viewCheckout() {
        dispatchEvent(HopUp.getContext(), "view_checkout", null);
    }

    public static void searchedPostsFromRecentSearches() {
        dispatchEvent(HopUp.getContext(), EVENT_SEARCHED_BY_RECENT_SEARCH, null);
    }

    public static void deepLinkOpenedNewMessage() {
        dispatchEvent(HopUp.getContext(), EVENT_DL_OPEN_MSG, null);
    }

    public static void deepLinkOpenedPostNotif() {
        dispatchEvent(HopUp.getContext(), EVENT_DL_POST_NOTIF, null);
    }

    public static void deepLinkOpenedPromotedPost() {
        dispatchEvent(HopUp.getContext(), EVENT_DL_OPEN_PROMO_POST, null);
    }

    public static void deepLinkOpenedPostKeywordNotif() {
        dispatchEvent(HopUp.getContext(), EVENT_DL_OPEN_POST_KEYWORD, null);
    }

    public static void didViewPromoPostsHelp() {
        dispatchEvent(HopUp.getContext(), EVENT_VIEWED_PROMO_POSTS_HELP, null);
    }

    public static void viewedCreatePromotion() {
        dispatchEvent(HopUp.getContext(), EVENT_VIEWED_CREATE_PROMOTION, null);
    }

    public static void pressedPostPromoContactUs() {
        dispatchEvent(HopUp.getContext(), EVENT_PRESSED_POST_PROMO_CONTACT_US, null);
    }

    public static void viewedExistingPromo() {
        dispatchEvent(HopUp.getContext(), EVENT_VIEWED_EXISTING_PROMO, null);
    }

    public static void submittedPromoForReview() {
        dispatchEvent(HopUp.getContext(), EVENT_SUBMITTED_PROMO_FOR_REVIEW, null);
    }

    public static void didTapBuyButton() {
        dispatchEvent(HopUp.getContext(), EVENT_TAPPED_BUY_BUTTON, null);
    }
    public static void didSeePaywall() {
        dispatchEvent(HopUp.getContext(), EVENT_SAW_PAYWALL, null);
    }
    public static void purchasedPremium() {
        dispatchEvent(HopUp.getContext(), EVENT_PURCHASED_PREMIUM, null);
    }
    public static void clickedSharePost() {
        dispatchEvent(HopUp.getContext(), EVENT_CLICKED_SHARE_POST, null);
    }
    public static void clickedShareProfile() {
        // Literal names like this are not among the constants above, so search for the string
        // itself to find where the event is sent.
        dispatchEvent(HopUp.getContext(), "shareProfile", null);
    }

    public static void clickedSharedMyProfile() {
        // Also has spaces: Firebase records "Shared_My_Profile".
        dispatchEvent(HopUp.getContext(), "Shared My Profile", null);
    }

    /**
     * Turns the inbox filter type into a readable label. q must be non-null, because its
     * filterType is read straight away.
     */
    public static void filteredConversations(InboxQuery q) {

        Bundle bundle = new Bundle();

        String filterTypeString = null;

        // Only the favorites and unread types get a label. Any other filterType leaves
        // filterTypeString as null.
        if (q.filterType == InboxQuery.TYPE_FAVORITES) {
            filterTypeString = "favorites";
        } else if (q.filterType == InboxQuery.TYPE_UNREAD) {
            filterTypeString = "unread";
        }

        // When the label is null, Firebase gets a null "filterType" value. On the Mixpanel side,
        // JSONObject.put with a null value removes the key, so the event has no filterType
        // property.
        bundle.putString("filterType", filterTypeString);

        dispatchEvent(HopUp.getContext(), EVENT_FILTERED_CONVERSATIONS, bundle);
    }

    public static void searchedConversations() {
        dispatchEvent(HopUp.getContext(), EVENT_SEARCHED_CONVERSATIONS, null);
    }

    /**
     * favorited is auto-unboxed, so a null Boolean throws NullPointerException before any event is
     * sent. The two outcomes are logged as separate events, not as one event with a parameter.
     */
    public static void updatedFavoriteStatusOnConversation(Context context, Boolean favorited) {
        if (favorited) {
            dispatchEvent(context, EVENT_FAVORITED_CONVERSATION, null);
        } else {
            dispatchEvent(context, EVENT_UNFAVORITED_CONVERSATION, null);
        }
    }

    /**
     * From here on, methods take the caller's Context, which is used only for the Firebase
     * instance. Mixpanel still uses the static client.
     */
    public static void locationErrorOnCreatePost(Context context) {
        dispatchEvent(context, EVENT_LOCATION_ERROR_ON_CREATE_POST, null);
    }

    public static void updatedBlockUserStatus(Context context, Boolean blocked) {
        Bundle bundle = new Bundle();
        // The Boolean is unboxed for putBoolean, so blocked must not be null.
        bundle.putBoolean("blocked", blocked);
        dispatchEvent(context, EVENT_UPDATED_BLOCK_STATUS, bundle);
    }

    public static void changedPostNotificationsStatus(Context context, Boolean enabled) {
        Bundle bundle = new Bundle();
        // Same unboxing rule as above: enabled must not be null.
        bundle.putBoolean("enabled", enabled);
        dispatchEvent(context, EVENT_CHANGED_POST_NOTIFICATIONS_STATUS, bundle);
    }

    public static void viewedSelfVouchers(Context context) {
        dispatchEvent(context, EVENT_VIEWED_SELF_VOUCHERS, null);
    }

    public static void viewedOtherUserVouchers(Context context) {
        dispatchEvent(context, EVENT_VIEWED_OTHER_USER_VOUCHERS, null);
    }

    public static void changedProfilePic(Context context) {
        dispatchEvent(context, EVENT_CHANGED_PROFILE_PIC, null);
    }

    public static void changedBio(Context context) {
        dispatchEvent(context, EVENT_CHANGED_BIO, null);
    }

    public static void viewedOtherUserProfile(Context context) {
        dispatchEvent(context, EVENT_VIEWED_OTHER_USER_PROFILE, null);
    }

    public static void tappedLearnMoreAboutVouchers(Context context) {
        dispatchEvent(context, EVENT_DID_TAP_TO_LEARN_ABOUT_VOUCHERS, null);
    }

    public static void viewedSelfSellingPosts(Context context) {
        dispatchEvent(context, EVENT_DID_VIEW_SELF_SELLING_POSTS, null);
    }

    public static void vouchedForUser(Context context) {
        dispatchEvent(context, EVENT_DID_VOUCH_FOR_A_USER, null);
    }

    public static void openedCreateListing(Context context) {
        dispatchEvent(context, EVENT_OPENED_CREATE_LISTING, null);
    }

    /**
     * Sends two parameters. For example, postVersion 2 with premium true gives post_version=2 and
     * is_premium=true in both services. premium must not be null, because it is unboxed.
     */
    public static void createdListing(Context context, int postVersion, Boolean premium) {
        Bundle bundle = new Bundle();
        bundle.putInt("post_version", postVersion);
        bundle.putBoolean("is_premium", premium);
        dispatchEvent(context, EVENT_LISTING_CREATED, bundle);
    }

    public static void favoritedListing(Context context) {
        dispatchEvent(context, EVENT_LISTING_FAVORITED, null);
    }

    public static void markedListingAsDeleted(Context context) {
        dispatchEvent(context, EVENT_LISTING_MARKED_AS_DELETED, null);
    }

    public static void markedListingAsSold(Context context) {
        dispatchEvent(context, EVENT_LISTING_MARKED_AS_SOLD, null);
    }

    public static void navigatedToRateApp(Context context) {
        dispatchEvent(context, EVENT_DID_NAVIGATE_TO_RATE_APP, null);
    }

    public static void viewedListing(Context context) {
        dispatchEvent(context, EVENT_LISTING_VIEWED, null);
    }

    public static void sentMessage(Context context) {
        dispatchEvent(context, EVENT_MESSAGE_SENT, null);
    }

    public static void newConversation(Context context) {
        dispatchEvent(context, EVENT_NEW_CONVERSATION, null);
    }

    public static void reportedListing(Context context) {
        dispatchEvent(context, EVENT_REPORTED_LISTING, null);
    }

    public static void reportedUser(Context context) {
        dispatchEvent(context, EVENT_REPORTED_USER, null);
    }

    public static void sentImageInMessages(Context context) {
        dispatchEvent(context, EVENT_SENT_IMAGE_IN_MESSAGES, null);
    }

    public static void sentVideoInMessages(Context context) {
        dispatchEvent(context, EVENT_SENT_VIDEO_IN_MESSAGES, null);
    }

    public static void updatedListing(Context context) {
        dispatchEvent(context, EVENT_UPDATED_LISTING, null);
    }

    public static void viewedOtherUserSelling(Context context) {
        dispatchEvent(context, EVENT_VIEWED_OTHER_USER_SELLING, null);
    }

    public static void viewedOtherUserVerificationStatus(Context context) {
        dispatchEvent(context, EVENT_VIEWED_OTHER_USER_VERIFICATION_STATUS, null);
    }

    public static void viewedProfileFromMessages(Context context) {
        dispatchEvent(context, EVENT_VIEWED_PROFILE_FROM_MESSAGES, null);
    }

    public static void viewedProfileFromPostDetail(Context context) {
        dispatchEvent(context, EVENT_VIEWED_PROFILE_FROM_POST_DETAIL, null);
    }

    public static void viewedSelfVerificationStatus(Context context) {
        dispatchEvent(context, EVENT_VIEWED_SELF_VERIFICATION_STATUS, null);
    }

    public static void accountCreated(Context context) {
        dispatchEvent(context, EVENT_ACCOUNT_CREATED, null);
    }


}
