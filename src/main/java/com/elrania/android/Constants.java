package com.elrania.android;

/**
 * App-wide constants: fees, links, consent ids, and the keys and codes the app shares between its
 * screens, its local preferences and the API.
 */
public final class Constants {

    private Constants() {
    }

    // Fraction of (price + shipping) kept as the selling fee on in-app payment posts.
    public static final double CommissionFeePercent = 0.10;

    // Public CDN that serves the app's media (profile pictures live under /profile_pics/<uid>).
    public static final String CloudFrontDomain = "https://media.example.com";

    public static final String StripeConnectAccountAgreementUrl = "https://stripe.com/connect-account/legal";

    // Consent form the user accepts on the selling best practices screen.
    public static final int BestPracticesConsentFormId = 2;
    public static final int BestPracticesConsentVersionId = 1;

    /**
     * Keys of values kept in the app's shared preferences (and prompt keys stored through PromptsUtil).
     */
    public static final class SharedPrefs {
        public static final String KEY_CONFIG_DATA = "config_data";
        public static final String KEY_CONFIG_CACHE = "config_cache";
        public static final String KEY_LAST_ANALYTIC_DATE_FILTER_KEY_USED = "last_analytic_date_filter_key_used";
        public static final String KEY_SEEN_MAIN_ACTIVITY_COUNT = "seen_main_activity_count";
        public static final String KEY_LAST_PROMOTED_POSTS_REFRESH_DATE = "last_promoted_posts_refresh_date";
        // Prompt keys: stored locally by PromptsUtil and reported to the API as seen (/v1/prompts)
        public static final String KEY_APP_WELCOME_FULL_SCREEN = "app_welcome_full_screen";
        public static final String KEY_APP_WELCOME_INTRO = "app_welcome_intro";
    }

    /**
     * Server-side user preference keys (/v1/user_preferences).
     */
    public static final class UserPreferencesKeys {
        public static final String HAS_SEEN_PREMIUM_INTRO = "has_seen_premium_intro";
    }

    /**
     * Help Center article ids shown with BaseActivity.presentHelpArticle(long).
     */
    public static final class HelpArticleIds {
        public static final long CancellationFees = 360001001001L;
        public static final long WhatIsMySellerAccount = 360001001002L;
        public static final long HowDoIBuySomething = 360001001003L;
        public static final long SalesTax = 360001001004L;
        public static final long PaymentProtection = 360001001005L;
        public static final long HowDoIPostAnItem = 360001001006L;
        public static final long ShippingLabels = 360001001007L;
        public static final long HowIsDepositInfoUsed = 360001001008L;
        public static final long WhenWillIGetPaid = 360001001009L;
        public static final long SellingFees = 360001001010L;
        public static final long SellingGuidelines = 360001001011L;
        public static final long Auto5StarReveiws = 360001001012L;
    }

    /**
     * Values of the API's status_code (1 is success, 50 a banned account; see APIResponse and Network).
     */
    public static final class APIStatusCodes {
        public static final int ResourceNotFound = 2;
        public static final int ValuesDoNotMatch = 4;
        public static final int AdditionalDataRequired = 6;
    }

    /**
     * Input and media limits.
     */
    public static final class Limits {
        // Characters allowed in a profile bio
        public static final int BIO_LENGTH_LIMIT = 150;
        // Characters allowed in a review
        public static final int MAX_REVIEW_INPUT_LENGTH = 500;
        // Days a video sent in messages stays viewable
        public static final int MESSAGE_VIDEO_EXPIRATION_DAYS = 7;
        // Seconds of video that can be recorded for a message (MediaStore.EXTRA_DURATION_LIMIT)
        public static final int MAX_SEND_VIDEO_DURATION = 30;
    }

    /**
     * Event names posted through NotificationManager.postNotification. Listeners compare them by
     * reference, so they must stay compile-time constants.
     */
    public static final class NotificationKeys {
        public static final String CompletedAPurchase = "CompletedAPurchase";
        public static final String RefreshTransactions = "RefreshTransactions";
        public static final String DidPayForAPromotedPost = "DidPayForAPromotedPost";
    }

    /**
     * startActivityForResult request codes shared between screens.
     */
    public static final class RequestCodes {
        public static final int CREATE_PROMOTED_POST = 201;
        public static final int EDIT_PROFILE = 202;
    }
}
