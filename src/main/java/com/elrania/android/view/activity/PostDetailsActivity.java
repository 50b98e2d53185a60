/*
 * Shows one marketplace listing and the actions on it, choosing those actions by whether the
 * signed-in user created the post. onCreate inflates the binding and calls initialize. That method
 * picks the post from a deep link, a post-id extra or a parcelled Post, then either fetches it
 * with refreshPost or draws it at once with renderPost. renderPost stores the post in the shared
 * post field, which every click handler reads later. Network requests made here carry the
 * postDetailReqsId tag, so onStop can cancel them together. Child screens opened with request
 * codes 13, 105, 107 and CREATE_PROMOTED_POST report back through onActivityResult, which
 * re-renders the post, refetches it or closes this screen.
 */
package com.elrania.android.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bugsnag.android.Bugsnag;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.AnalyticsEventManager;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.Managers.managers.NotificationManager;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityPostDetailsBinding;
import com.elrania.android.model.ContentReport;
import com.elrania.android.model.Post;
import com.elrania.android.model.PostViewAnalyticEvent;
import com.elrania.android.model.PromotedPostRequest;
import com.elrania.android.model.User;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.GetPostResponseListener;
import com.elrania.android.net.api.Listeners.GetPromotedPostResponseListener;
import com.elrania.android.net.api.Listeners.PostBumpEligibilityListener;
import com.elrania.android.net.api.Listeners.StringResponseListener;
import com.elrania.android.net.api.Network;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.FavoritePostsRepository;
import com.elrania.android.repository.PostRepository;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.DistanceUtils;
import com.elrania.android.util.PremiumUtil;
import com.elrania.android.util.PromotedPostUtil;
import com.elrania.android.util.SharedPrefUtil;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.view.adapter.PostImagesPagerAdapter;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * Helpers such as showToast, showSnackbar, showAlertDialog, shareUrl, presentHelpArticle,
 * getContext and navigateToUserDetails are called without being declared here, so they come from
 * the BaseActivity chain.
 */
public class PostDetailsActivity extends BaseActivity {

    // region Constants

    private static final String KEY_POST = "POST";
    /**
     * When this extra is present and there is no deep link, the post is always fetched from the
     * network, and any parcelled Post under KEY_POST is ignored.
     */
    private static final String KEY_POST_ID = "POST_ID";
    /**
     * Read only on the post-id path. When true, openCheckoutOnRefresh is set, so checkout opens
     * automatically after the first successful fetch.
     */
    private static final String KEY_HAS_OFFER = "HAS_OFFER";
    /**
     * Copied into viewSource, which is passed on to checkout and to the one-time listing-view
     * analytics event.
     */
    private static final String KEY_VIEW_SOURCE = "VIEW_SOURCE";

    /**
     * Filled with the creator's name, so "Sam" becomes "Listed by Sam".
     */
    private static final String FORMAT_SELLER_NAME = "Listed by %s";
    /**
     * Filled with the distance string from DecimalFormat("#.##"). For example, 3.456 gives "3.46
     * miles away" and 12.0 gives "12 miles away".
     */
    private static final String FORMAT_DISTANCE = "%s miles away";
    /**
     * Filled with a 1-based page index and the photo count. Pager position 1 of five photos shows
     * "2 of 5".
     */
    private static final String FORMAT_PHOTO_NUMBER = "%s of %s";
    private static final String FORMAT_PRICE = "$%s";

    // endregion Constants


    // region Properties

    ActivityPostDetailsBinding binding;

    /**
     * Null until renderPost runs the first time, and replaced on every later render. Click
     * handlers read it when they fire, so they expect a post to have been rendered.
     */
    private Post post;
    /**
     * Reset to null by renderPost and by refreshPromotion, and filled only when a promotion fetch
     * succeeds. validateCanPromotePost treats null as "nothing blocks promotion".
     */
    private PromotedPostRequest associatedPromotedPostRequest;

    /**
     * Holds the intent's post-id extra. It is not overwritten by the deep-link id, which lives in
     * a local of the same name.
     */
    private String postId;
    /**
     * Kept in a field so its click listener can be attached after it is installed on the pager.
     */
    private PostImagesPagerAdapter imagesPagerAdapter;

    /**
     * Assigned only when an eligibility check says "not eligible" and carries a message.
     * onBumpClicked then shows that message instead of the bump confirmation.
     */
    APIResponse responseFromBumpEligibilityRefresh;

    public String viewSource;
    /**
     * One-shot flag. The success callback in refreshPost calls onBuy while it is true, then resets
     * it, so later refreshes don't reopen checkout.
     */
    private Boolean openCheckoutOnRefresh = false;

    /**
     * Keeps the listing-view analytics event to one per activity instance, even though renderPost
     * runs again after every refresh.
     */
    private Boolean hasRecordedPostViewEvent = false;


    /**
     * A random tag made once per activity instance. It is passed with the getPost,
     * getBumpEligibility and getPromotedPostRequest calls so onStop can cancel all of them in one
     * cancelAll.
     */
    private String postDetailReqsId = UUID.randomUUID().toString();


    // endregion Properties

    // region Notification Managemet

    NotificationManager.CurrentUsersPostsUpdatedListener currentUsersPostsUpdatedListener = new NotificationManager.CurrentUsersPostsUpdatedListener() {
        // Registered by renderPost only for the current user's own post when it has not been
        // denied. It refetches by the rendered post's id, and falls back to the intent's postId if
        // no post with an id has been rendered yet.
        @Override
        public void currentUsersPostsUpdated() {
            if (post != null && post.getId() != null) {
                refreshPost(post.getId());
            } else if (postId != null) {
                refreshPost(postId);
            }
        }
    };

    // endregion Notification Managemet


    // region New Instance + Lifecycle

    public static Intent newIntent(Context context, Post post, String postId, String viewSource, Boolean hasOffer, Boolean newListing) {
        // The post may be null when only an id is given; initialize prefers the id. viewSource and
        // newListing are written only when non-null, so readers get their defaults, null and
        // false.
        Intent i = new Intent(context, PostDetailsActivity.class);
        i.putExtra(KEY_POST, post);
        i.putExtra(KEY_POST_ID, postId);
        if (viewSource != null) i.putExtra(KEY_VIEW_SOURCE, viewSource);
        i.putExtra(KEY_HAS_OFFER, hasOffer);
        // initialize reads this flag and, when true, shows a toast saying uploaded images appear
        // once processed.
        if (newListing != null) i.putExtra("new_listing", newListing);
        return i;
    }

    Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as the content view before initialize runs, because
        // initialize and every handler work through binding.
        binding = ActivityPostDetailsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Dispatches on request code. Only the listed code and result pairs are handled here;
        // everything else goes to the superclass.
        Log.d("cw", "requestCode: " + requestCode + " - resultCode: " + resultCode + " - intent: " + intent);
        // Code 13 is the one navigateToEditPost uses. The edited post returned under KEY_POST is
        // rendered straight away, without a network fetch.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            Post post = intent.getParcelableExtra(KEY_POST);
            if (post != null) {
                renderPost(post);
                showToast(R.string.uploaded_images_appear_when_processed);
            }
        } else if (requestCode == Constants.RequestCodes.CREATE_PROMOTED_POST && resultCode == RESULT_OK) {
            // After a promotion is created, the post is refetched so renderPost can load and show
            // the new promotion.
            refreshPost(this.post.getId());
        } else if (requestCode == 105 && resultCode == RESULT_OK && intent != null) {
            String postID = intent.getStringExtra("post_id");
            if (postID.equals(this.post.getId())) {
                this.finish();
            }

        } else if (requestCode == 107 && resultCode == RESULT_OK) {
            refreshPost(this.post.getId());
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager.instance().removeCurrentUsersPostsUpdatedLisener(currentUsersPostsUpdatedListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every request in the shared queue that is tagged with this instance's
        // postDetailReqsId, so pending fetches for this screen stop once it is no longer visible.
        Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(postDetailReqsId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The first fetch may have been cancelled by onStop before any post was shown, so it is
        // issued again from the same source initialize used.
        if (this.post == null && HopUp.getCurrentFirebaseUser() != null) {
            Uri deepLinkData = getIntent().getData();
            String id = deepLinkData != null ? deepLinkData.getLastPathSegment() : postId;
            if (id != null) {
                refreshPost(id);
            }
        }
    }

    private void initialize() {

        Log.d("PostDetailsActivity", "intent: " + getIntent().getData());

        // With no signed-in user, the dialog is shown and initialize returns before any content
        // loads or any click listener is attached.
        if (HopUp.getCurrentFirebaseUser() == null) {
            showAlertDialog(
                    "Authentication Required",
                    "Sign in to view this post.",
                    null
            );
            return;
        }
        Boolean isNewListing = getIntent().getBooleanExtra("new_listing", false);
        if (isNewListing) {
            showToast(R.string.uploaded_images_appear_when_processed);
        }

        this.viewSource = getIntent().getStringExtra(KEY_VIEW_SOURCE);


        // The actions spinner stays hidden until refreshPromotion shows it.
        binding.pbActions.setVisibility(View.GONE);

        // parse bundle
        Uri deepLinkData = getIntent().getData();
        // Sources are tried in this order: deep link, post-id extra, parcelled Post. Only the last
        // one renders without a network call.
        postId = getIntent().getStringExtra(KEY_POST_ID);

        if (deepLinkData != null) {

            // A has_offer value of "1" is turned into "true" before parseBoolean, which accepts
            // "true" in any case. So "1" and "TRUE" open checkout, and "yes" or "0" do not.
            String queryHasOffer = deepLinkData.getQueryParameter("has_offer");
            if (queryHasOffer != null) {
                queryHasOffer = queryHasOffer.equalsIgnoreCase("1")
                        ? "true"
                        : queryHasOffer;
                openCheckoutOnRefresh = Boolean.parseBoolean(queryHasOffer);
            }

            String url = deepLinkData.toString();
            // Takes the id from the URI's last path segment, so a path ending "/posts/abc" loads
            // "abc". This local hides the postId field, which keeps the extra's value.
            String postId = deepLinkData.getLastPathSegment();
            refreshPost(postId);
        } else if (postId != null) {
            // The has-offer extra matters only on this post-id path; the deep-link path uses the
            // query parameter instead.
            if (getIntent().getBooleanExtra(KEY_HAS_OFFER, false)) {
                openCheckoutOnRefresh = true;
            }
            refreshPost(postId);
        } else {
            Post post = getIntent().getParcelableExtra(KEY_POST);
            // With no deep link, no id and no parcelled post, nothing can be shown, so the screen
            // shows a toast and closes.
            if (post == null) {
                showToast(R.string.something_went_wrong_loading_post_try_again);
                finish();
                return;
            }
            renderPost(post);
        }

        // Reached on all three loading paths, but not after the sign-in or missing-post early
        // returns.
        AnalyticsUtils.viewedListing(this);
        int primaryColor = getResources().getColor(R.color.colorAccent);
        int contrastColor = getResources().getColor(R.color.white);

        binding.bMakeOffer.setTextColor(primaryColor);
        binding.bBuy.setBackgroundColor(primaryColor);
        binding.bBuy.setTextColor(contrastColor);

        binding.ivBack.setOnClickListener(view -> backPressed());
        binding.bSellAnother.setOnClickListener(view -> sellAnotherPressed());
        binding.llProtectionContainer.setOnClickListener(view -> pressedPaymentProtection());
        binding.llProfileContainer.setOnClickListener(view -> onSellerProfileClicked());
        binding.bShare.setOnClickListener(view -> onShareClicked());
        binding.bMessageSeller.setOnClickListener(view -> onMessageClicked());
        binding.ivEdit.setOnClickListener(view -> onEditClicked());
        binding.ivMore.setOnClickListener(view -> onMoreClicked());
        binding.ivFavorite.setOnClickListener(view -> onFavoriteClicked());
        binding.bPromotePost.setOnClickListener(view -> onPromoteClicked());
        binding.bBumpPost.setOnClickListener(view -> onBumpClicked());
        binding.llPromoStatusContainer.setOnClickListener(view -> onPromoStatusContainerClicked());
        binding.bMakeOffer.setOnClickListener(view -> onMakeOffer());
        binding.bBuy.setOnClickListener(view -> onBuy());
        // Reads this.post when the click happens, so the auction screen gets the id of whatever
        // post was rendered last.
        binding.bViewAuction.setOnClickListener(view -> startActivity(BiddingActivity.newIntent(HopUp.getContext(), PostDetailsActivity.this.post.getId())));

        if (binding.bShare instanceof MaterialButton) {
            binding.bShare.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_send_black_24dp));
            binding.bShare.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        }
        if (binding.bMessageSeller instanceof MaterialButton) {
            binding.bMessageSeller.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_comment_black_24dp));
            binding.bMessageSeller.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        }
    }

    /**
     * The full-screen loader appears only when no post is shown yet. Refreshes of a visible post
     * update it in place without blanking the content.
     */
    private void refreshPost(String postId) {
        if (this.post == null) {
            toggleLoading(true);
        }
        API.getPost(postId, postDetailReqsId, true, false, new GetPostResponseListener() {
            @Override
            public void onSuccess(Post post) {
                renderPost(post);
                // Checkout starts only after renderPost has stored the fetched post, because onBuy
                // passes this.post to CheckoutActivity.
                if (openCheckoutOnRefresh) {
                    onBuy();
                    openCheckoutOnRefresh = false;
                }
            }

            @Override
            public void onError(APIResponse response) {
                // status 1: the post no longer exists
                if (response.statusCodeAPI == 1) {
                    binding.tvLoadingFailure.setText("We couldn't find this post. It might have been deleted.");
                } else {
                    binding.tvLoadingFailure.setText("We encountered an error while loading this post.");
                }
                // Hides the spinner and shows the failure text inside the loading container.
                // toggleLoading is not called, so the content view stays as it was.
                togglePostNotFound(true);
            }
        });
    }

    private void toggleLoading(Boolean loading) {
        // Always makes the spinner visible again, which undoes an earlier
        // togglePostNotFound(true). It then swaps between the loading container and the scrolling
        // content.
        binding.pbLoading.setVisibility(View.VISIBLE);
        binding.llLoadingContainer.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.svContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    private void togglePostNotFound(Boolean visible) {
        // The spinner and the failure text are set to opposite visibility, so only one of them
        // shows at a time.
        binding.pbLoading.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.tvLoadingFailure.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    void onBuy() {
        Intent intent = CheckoutActivity.newIntent(
                this.getContext(),
                this.post,
                viewSource
        );
        // Started for a result with code 105, so onActivityResult can close this screen when
        // checkout returns this post's id.
        startActivityForResult(intent, 105);
    }

    void onMakeOffer() {
        Intent intent = MakeOfferActivity.newIntent(this, post);
        startActivity(intent);
    }

    // endregion New Instance + Lifecycle

    // region Post Actions

    void onPromoStatusContainerClicked() {

        // Opens the existing promotion, with no new request, by the post's promotionId. Code 107
        // makes onActivityResult refetch the post when it returns.
        Intent intent = PromoPostRequestActivity.newIntent(getContext(), null, Integer.valueOf(post.promotionId));
        startActivityForResult(intent, 107);
    }

    void onBumpClicked() {
        // A stored ineligibility message wins over the confirmation dialog. This is why
        // refreshBumpEligibilityStatus enables the button in that case.
        if (responseFromBumpEligibilityRefresh != null && responseFromBumpEligibilityRefresh.hasMessageToShow()) {
            showAPIResponseMessage(responseFromBumpEligibilityRefresh, null);
            return;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label changes only after the user confirms; cancelling the dialog leaves the
                // button untouched.
                binding.bBumpPost.setText("Bumping Post...");
                API.bumpPost(post.getId(), new StringResponseListener() {
                    @Override
                    public void onSuccess(String val) {
                        // The string the bump call returns replaces post.id in place. Later
                        // actions such as share, edit and refetch then use that value.
                        post.id = val;
                        binding.bBumpPost.setText("Bumped!");
                        // Disabled after one successful bump, so the same screen cannot send a
                        // second bump request.
                        binding.bBumpPost.setEnabled(false);
                    }

                    @Override
                    public void onFailure(APIResponse error) {
                        // On failure the label stays "Bumping Post..." and the button stays
                        // enabled, so the user can confirm again.
                        showAlertDialog("Error Bumping Post", getString(R.string.generic_error_message), null);
                    }
                });
            }
        };

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.bump_post_confirm_title))
                .setMessage(getString(R.string.bump_post_confirm_subtitle))
                .setPositiveButton(
                        "Confirm",
                        listener
                )
                .setNegativeButton(
                        "Cancel",
                        null
                )
                .create()
                .show();
    }

    void onPromoteClicked() {
        // Blocked while a loaded promotion is still active; see validateCanPromotePost for the
        // statuses that allow a new one.
        if (!validateCanPromotePost()) {
            showAlertDialog("Promotion Already Active", "You can promote this post once its current promotion has ended.", null);
            return;
        }
        Log.d("onPromoteClicked()", "post id: " + post.getId());

        // Builds a fresh PromotedPostRequest from the current post. It is not started for a
        // result, so this screen does not refresh when it closes.
        Intent intent = PromoPostRequestActivity.newIntent(getContext(), new PromotedPostRequest(post), null);
        startActivity(intent);
    }

    void onFavoriteClicked() {
        // Owners cannot favorite their own posts. renderPost hides the star for owners except on
        // sold posts, where this guard still blocks it.
        if (doesPostBelongToCurrentUser()) {
            showSnackbar(R.string.you_cant_favorite_your_own_post, binding.tvDescription);
            return;
        }

        // Disabled until the repository calls back, so repeated taps cannot send duplicate
        // favorite or unfavorite requests. Every callback path enables it again.
        enableFavoriteButton(false);
        String currentUserId = HopUp.getCurrentFirebaseUser().getUid();

        // A non-null favorite key means the post is already favorited, so a tap toggles it off;
        // otherwise the tap favorites it.
        if (this.post.getFirebaseKeyIfFavoritedByCurrentUser() != null) {
            FavoritePostsRepository.unfavoritePost(post.getId(), new GenericResponseListener() {
                @Override
                public void onSuccess(APIResponse apiResponse) {
                    onSuccessfulUnfavoritePost();
                }

                @Override
                public void onFailure(APIResponse error) {
                    onFailedUnfavoritePost();
                }
            });
        } else {
            FavoritePostsRepository.favoritePost(post.getId(), new GenericResponseListener() {
                @Override
                public void onSuccess(APIResponse apiResponse) {
                    onSuccessfulFavoritePost();
                }

                @Override
                public void onFailure(APIResponse error) {
                    onFailedFavoritePost();
                }
            });
        }


    }

    private void onSuccessfulUnfavoritePost() {
        renderFavoriteButton(false);
        enableFavoriteButton(true);
        // RESULT_OK tells the launching screen that favorites changed and its lists may need
        // reloading.
        setResult(RESULT_OK);
    }

    private void onFailedUnfavoritePost() {
        // On failure the star icon keeps its earlier state; only the button is enabled again and
        // an error is shown.
        enableFavoriteButton(true);
        showSnackbar(R.string.could_not_unfavorite_try_again, binding.tvDescription);
    }

    private void onSuccessfulFavoritePost() {
        renderFavoriteButton(true);
        enableFavoriteButton(true);
        setResult(RESULT_OK);
        AnalyticsUtils.favoritedListing(this);
    }

    private void onFailedFavoritePost() {
        enableFavoriteButton(true);
        showSnackbar(R.string.could_not_favorite_try_again, binding.tvDescription);
    }

    private void enableFavoriteButton(boolean enabled) {
        binding.ivFavorite.setEnabled(enabled);
    }

    void onMoreClicked() {
        // Owners get no "more" menu, since renderPost hides this button for them and the edit menu
        // holds their actions.
        if (doesPostBelongToCurrentUser()) {
            return;
        } else {
            PopupMenu popup = new PopupMenu(this, binding.ivMore);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_more_post_options_nonadmin, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Report is the only item handled; returning false for other items lets the
                    // menu fall back to its default handling.
                    if (menuItem.getItemId() == R.id.action_report_post) {
                        showReportPostDialog();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            popup.show();
        }
    }

    private void showReportPostDialog() {
        // The display name and user id read here are not sent; the report carries only the reason,
        // the post id and the content type.
        User currentUser = HopUp.getCurrentHopUpUser();
        final String postActualId = post.getId();
        final String currentUsername = currentUser.getDisplayName();
        final String currentUserId = HopUp.getCurrentFirebaseUserId();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Select a reason for reporting");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        // The list is filled from config reasons in order, so the clicked index at 486 maps back
        // to the same list.
        arrayAdapter.addAll(ConfigManager.instance().getConfig().listingReportReasons);
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the config list again at click time and picks the clicked index, which
                // assumes the list has not changed since the dialog was built.
                String reason = ConfigManager.instance().getConfig().listingReportReasons.get(which);
                reportPost(postActualId, reason);
            }
        });

        alertDialog.show();
    }

    private void reportPost(final String postActualId, String reason) {
        GenericResponseListener listener = new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse apiResponse) {
                onSuccessfulReportPost();
            }

            @Override
            public void onFailure(APIResponse error) {
                showSnackbar("Failed to report listing", binding.tvDescription);
            }
        };
        // The report carries the chosen reason text, the post id and the post content type.
        // Success shows a snackbar and records analytics; failure shows only a snackbar.
        ContentReport report = new ContentReport(reason, postActualId, ContentReport.CONTENT_TYPE_POST);
        API.createContentReport(report, listener);
    }

    private void onSuccessfulReportPost() {
        showSnackbar("Listing Reported", binding.tvDescription);
        AnalyticsUtils.reportedListing(this);
    }

    void onEditClicked() {
        // The menu only opens for the owner; anyone else gets a snackbar.
        if (!doesPostBelongToCurrentUser()) {
            showSnackbar(R.string.you_dont_have_ability_to_edit_post, binding.tvDescription);
            return;
        }

        PopupMenu popup = new PopupMenu(this, binding.ivEdit);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_edit_post, popup.getMenu());
        // Mark-as-sold stays only for postVersion 1; the menu of every other version loses that
        // item.
        switch (post.postVersion) {
            case 1:
                break;
            default:
                popup.getMenu().removeItem(R.id.action_mark_as_sold);
                break;
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                // Each action needs a non-null post. If the post is null, the handler falls
                // through and returns false, so nothing happens.
                if (itemId == R.id.action_edit_post) {
                    if (post != null) {
                        navigateToEditPost(post);
                        return true;
                    }
                } else if (itemId == R.id.action_mark_as_sold) {
                    if (post != null) {
                        showMarkAsSoldConfirmationDialog();
                        return true;
                    }
                } else if (itemId == R.id.action_delete_post) {
                    if (post != null) {
                        showDeletePostConfirmationDialog();
                        return true;
                    }
                }
                return false;
            }
        });
        popup.show();
    }

    /**
     * True only when a user object is loaded and flags itself as an admin; a missing user counts
     * as not an admin.
     */
    private boolean isCurrentUserAnAdmin() {
        User currentHopUpUser = HopUp.getCurrentHopUpUser();
        return currentHopUpUser != null && currentHopUpUser.isAdmin();
    }

    private void showDeletePostConfirmationDialog() {
        new MaterialDialog.Builder(this)
                .content("Are you sure you want to delete this post?")
                .positiveText("Delete")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the delete runs; the outcome comes
                        // back through onSuccessfulDeletePost or onFailedDeletePost.
                        deletePost();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showMarkAsSoldConfirmationDialog() {
        new MaterialDialog.Builder(this)
                .title("Are you sure?")
                .content("This post cannot be modified once it is marked as sold.")
                .positiveText("Mark as sold")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Confirming starts the mark-as-sold request. On success, the review flow
                        // that follows ends by closing this screen.
                        markPostAsSold();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showReviewAppIfNecessary() {
        // Uses the in-app review flow rather than the custom rate dialog.
        showRateUsIfNecessary();
    }

    private void showRateAppPrompt() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_subtitle)
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elrania.android")));
                        SharedPrefUtil.setHasAgreedToRateApp(getContext(), true);
                        AnalyticsUtils.navigatedToRateApp(getContext());
                        finish();
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create();
        alertDialog.show();
    }

    private void showRateUsIfNecessary() {
        // Every outcome ends in finish(), so after marking a post as sold the screen always closes
        // once the review request settles.
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                Log.d("AppReview", task.isSuccessful() + "");
                if (task.isSuccessful()) {
                    launchReviewFlow(manager, task);
                } else {
                    // There was some problem, log or handle the error code.
                    Log.d("AppReview", task.getException().getLocalizedMessage());
                    finish();
                }
            }
        });
    }

    private void launchReviewFlow(ReviewManager manager, Task<ReviewInfo> request) {
        // The completion listener calls finish() whether or not a review dialog was shown or
        // finished.
        Task<Void> flow = manager.launchReviewFlow(this, request.getResult());
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                finish();
            }
        });
    }

    private void markPostAsSold() {
        // Returns silently when no post is loaded; this can only be reached from the edit menu,
        // which already checks for a post.
        if (post == null) return;
        PostRepository.markPostAsSold(post, new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse apiResponse) {
                onSuccessfulMarkPostAsSold();
            }

            @Override
            public void onFailure(APIResponse error) {
                onFailedMarkPostAsSold();
            }
        });
    }

    private void onSuccessfulMarkPostAsSold() {
        // RESULT_OK is set before the review flow closes the screen, so the caller sees the
        // change.
        setResult(RESULT_OK);
        showToast(R.string.marked_post_as_sold);
        showReviewAppIfNecessary();
    }

    private void onFailedMarkPostAsSold() {
        showSnackbarError(R.string.failed_to_update_post_try_again, binding.tvDescription);
    }

    private void onSuccessfulDeletePost() {
        setResult(RESULT_OK);
        showToast(R.string.post_deleted);
        AnalyticsUtils.markedListingAsDeleted(this);
        // Closing right after deletion stops any further action on a post that no longer exists.
        finish();
    }

    private void onFailedDeletePost() {
        showSnackbarError(R.string.could_not_delete_post_try_again, binding.tvDescription);
    }

    private void deletePost() {
        if (post == null) return;
        API.deletePost(post.getId(), new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse apiResponse) {
                onSuccessfulDeletePost();
            }

            @Override
            public void onFailure(APIResponse error) {
                onFailedDeletePost();
            }
        });
    }

    private void navigateToEditPost(Post post) {
        // RESULT_OK is set before the editor opens, so the caller sees a change even if editing is
        // abandoned.
        setResult(RESULT_OK);
        // Version 1 opens EditPostActivity and version 2 opens EditCommissionPostActivity. Both
        // use code 13 so the returned post is rendered; any other version opens nothing.
        if (post.postVersion == Post.VERSION_1) {
            Intent intent = EditPostActivity.newIntent(this, post);
            startActivityForResult(intent, 13);
        } else if (post.postVersion == Post.VERSION_2) {
            Intent i = EditCommissionPostActivity.newIntent(this, post);
            startActivityForResult(i, 13);
        }
    }

    private boolean doesPostBelongToCurrentUser() {
        // With no post loaded, everything counts as not owned, so the visitor rules apply.
        if (post == null) return false;
        String currentUserId = HopUp.getCurrentFirebaseUser().getUid();
        Log.d("Post", "post.getCreatorUID(): " + post.getCreatorUID());
        // Leaves a crash-report breadcrumb naming the post, because this check runs many times in
        // every render.
        Bugsnag.leaveBreadcrumb("HopUp - doesPostBelongToCurrentUser() - +" + post.getId() + post.getTitle());
        // Ownership means the post's creator UID equals the signed-in user's UID, exactly and
        // case-sensitively.
        return post.getCreatorUID().equals(currentUserId);
    }

    // endregion Post Actions

    // region Seller Actions

    void onMessageClicked() {
        // Opens a conversation with the post's creator, carrying the post's id, title and
        // thumbnail so the chat can show the listing.
        navigateToConversationDetails(post.getCreatorUID(), post.getCreatorName());
    }

    void onShareClicked() {
        AnalyticsUtils.clickedSharePost();
        // Builds the share link as the site base URL, then "/posts/", then the post id, with
        // utm_source appended as a query parameter. For example, id 42 gives a link ending
        // "/posts/42?utm_source=" plus the configured value.
        String shareURL = getResources().getString(R.string.site_url_base) + "/posts/" + post.getId();
        Uri uri = Uri.parse(shareURL);
        String shareURI = uri.buildUpon().appendQueryParameter("utm_source", getResources().getString(R.string.utm_source)).build().toString();
        shareUrl(shareURI, "Share Post");
    }

    private void navigateToConversationDetails(String receiverId, String receiverDisplayName) {
        // The thumbnail URI is turned into a string for the intent; the conversation screen is
        // opened without expecting a result.
        Intent i = ConversationDetailsActivity.newIntent(
                this,
                receiverId,
                receiverDisplayName,
                post.getId(),
                post.getTitle(),
                post.getURIForThumbnail().toString()
        );
        startActivity(i);
    }

    // endregion Seller Actions


    // region Post Content Rendering

    void backPressed() {
        finish();
    }

    void onSellerProfileClicked() {
        // Tapping your own profile block does nothing; other users' profiles open through the
        // override below.
        if (!doesPostBelongToCurrentUser()) {
            navigateToUserDetails(post.getCreatorUID());
        }
    }

    void pressedPaymentProtection() {
        presentHelpArticle(Constants.HelpArticleIds.PaymentProtection);
    }

    @Override
    public void navigateToUserDetails(String uid) {
        AnalyticsUtils.viewedProfileFromPostDetail(this);
        super.navigateToUserDetails(uid);
    }

    void sellAnotherPressed() {
        // Version 2 posts reopen the commission flow with the sell-another action. Version 1 posts
        // relist only with the "flat_fee_post" variation, otherwise a dialog explains. Any other
        // version does nothing.
        if (post.postVersion == Post.VERSION_2) {
            Intent intent = NewCommissionPostActivity.newIntent(HopUp.getContext(), NewCommissionPostActivity.ACTION_SELL_ANOTHER, post);
            startActivity(intent);
        } else if (post.postVersion == Post.VERSION_1) {

            if (post.variation == null || !post.variation.equalsIgnoreCase("flat_fee_post")) {
                showAlertDialog(
                        "Cannot be re-listed",
                        "We apologize for the inconvenience. You'll need to list the item again.",
                        null
                );
                return;
            }

            Intent i = CreateFlatFeePostActivity.newIntent(NewCommissionPostActivity.ACTION_SELL_ANOTHER, post);
            startActivity(i);
        }

    }

    private void renderPost(Post post) {

        Log.d("Post", post.toString());

        binding.rbRatingBar.setRating(post.rating);
        // Negative counts show as 0. The singular form is used only when the count is exactly 1,
        // so 1 gives "1 review", 0 gives "0 reviews" and -3 gives "0 reviews".
        binding.tvRatings.setText(((post.reviewsCount >= 0) ? post.reviewsCount : 0) + " " + ((post.reviewsCount == 1) ? "review" : "reviews"));

        // Only version 2 posts get the accented buyer-protection banner; every other version shows
        // the dimmed warning text from config.
        if (post.postVersion == Post.VERSION_2) {
            binding.tvPaymentProtection.setText(ConfigManager.instance().getConfig().listingBuyerProtectionText);
            binding.tvPaymentProtection.setTextColor(getResources().getColor(R.color.white));
            binding.llProtectionContainer.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            binding.ivProtection.setImageDrawable(getResources().getDrawable(R.drawable.white_shield));
            binding.ivProtection.setVisibility(View.VISIBLE);
            binding.tvPaymentProtection.setAlpha(1);
            binding.tvProtectionSubtitle.setVisibility(View.VISIBLE);
        } else {
            binding.tvPaymentProtection.setText(ConfigManager.instance().getConfig().postDetailUnprotectedWarning);
            binding.tvPaymentProtection.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.llProtectionContainer.setBackgroundColor(getResources().getColor(R.color.white));
            binding.ivProtection.setVisibility(View.GONE);
            binding.tvPaymentProtection.setAlpha(.75f);
            binding.tvProtectionSubtitle.setVisibility(View.GONE);
        }


        // Reveals the content early. The rest of the method fills views that are already visible.
        toggleLoading(false);
        Log.d("PostDetailsActivity", post.toString());

        if (!hasRecordedPostViewEvent) {
            // Recorded with the current time and viewSource, on the first render only; later
            // refreshes skip it.
            PostViewAnalyticEvent analyticEvent = new PostViewAnalyticEvent(post, Calendar.getInstance().getTime(), viewSource);
            AnalyticsEventManager.instance().recordGenericListingViewEvent(analyticEvent);
            hasRecordedPostViewEvent = true;
        }

        // Must be assigned before the doesPostBelongToCurrentUser checks below, since that method
        // reads this.post and not the parameter.
        this.post = post;
        // Cleared because the previous promotion may not belong to this render. It is loaded again
        // below when the post has a promotionId.
        this.associatedPromotedPostRequest = null;

        binding.tvTitle.setText(post.getTitle());

        //Condition
        if (post.condition != null ) {
            binding.llConditionContainer.setVisibility(View.VISIBLE);
            binding.tvCondition.setText(post.getDisplayCondition());
        } else {
            binding.llConditionContainer.setVisibility(View.GONE);
        }

        // The last bump date takes priority over the creation date, and the label prefix follows
        // it ("Bumped " or "Posted ").
        String datePostedOrBumped = "Posted ";
        String dateToDisplay = post.getCreationDate();

        if (post.getLastBumpDate() != null) {
            datePostedOrBumped = "Bumped ";
            dateToDisplay = post.getLastBumpDate();
        }

        Date creationDate = DateUtils.convertToDate(dateToDisplay);

        // The date row is hidden when the chosen date is null, empty or cannot be parsed into a
        // Date.
        if (dateToDisplay != null && !dateToDisplay.isEmpty() && creationDate != null) {
            dateToDisplay = DateUtils.getTimestampWithAgo(creationDate);
            binding.tvDate.setText(datePostedOrBumped + dateToDisplay);
            binding.tvDate.setVisibility(View.VISIBLE);
        } else {
            binding.tvDate.setVisibility(View.GONE);
        }

        //Price
        String strHighestBid = CurrencyUtil.getStringForPriceAsPenny(post.highestBid >= 0
                ? post.highestBid
                : 0, 0);
        // strHighestBid above clamps negative bids to 0 before formatting. Auctions show that bid;
        // other posts show their display price.
        String strPrice = null;
        if (post.isAuction()) {
            strPrice = strHighestBid;
            binding.tvPriceContent.setText(strHighestBid);
        } else {
            strPrice = post.getDisplayPrice();
            binding.tvPriceContent.setText(strPrice);
        }

        //Shipping cost
        if(post.postVersion == Post.VERSION_2) {
            binding.containerShippingSection.setVisibility(View.VISIBLE);
            String strShipping = "+ " + post.getDisplayShippingCost(0) + " shipping";
            if(post.getV2ShippingCost() == 0) {
                strShipping = "+ free shipping";
            }
            if(post.isAuction()) {
                strShipping = "Highest Bid" + "\n" + strShipping;
            }
            binding.tvShippingContent.setText(strShipping);
        } else {
            binding.containerShippingSection.setVisibility(View.GONE);
        }

        // Sold posts replace the headline price with a red "SOLD", whether or not they were
        // auctions.
        if (post.isSold()) {
            binding.tvPrice.setText("SOLD");
            binding.tvPrice.setTextColor(getResources().getColor(R.color.red_A200));
        } else {
            if(post.isAuction()) {
                binding.tvPrice.setText(strHighestBid);
            } else {
                String price = post.getDisplayPrice();
                binding.tvPrice.setText(price);
            }
        }

        binding.tvDescription.setText(post.getDescription());
        binding.tvSellerName.setText(String.format(FORMAT_SELLER_NAME, post.getCreatorName()));

        renderPostImages(post);

        // Hidden by default; refreshPromotion shows it when a promotion loads or its fetch fails.
        binding.llPromoStatusContainer.setVisibility(View.GONE);

        if (doesPostBelongToCurrentUser()) {
            // Owners see Promote only for US posts, and it starts disabled until the promotion
            // check below enables it.
            Boolean currentUserIsUsa = post.getPostCountryCode() != null && post.getPostCountryCode().equalsIgnoreCase("us");
            binding.bPromotePost.setVisibility( doesPostBelongToCurrentUser() && currentUserIsUsa ? View.VISIBLE : View.GONE);
            binding.bPromotePost.setText("Promote");
            binding.bPromotePost.setEnabled(false);
        } else {
            binding.bPromotePost.setVisibility(View.GONE);
        }

        if (doesPostBelongToCurrentUser()) {
            // current user's post
            if (post.deniedAt != null) {
                // Denied listings hide the actions row and relabel the sell-another button so it
                // leads to resubmission.
                binding.llActionsContainer.setVisibility(View.GONE);
                binding.llMoreActionsContainer.setVisibility(View.VISIBLE);
                binding.bSellAnother.setText("Edit & Resubmit for approval");
                binding.llBuyContainer.setVisibility(View.GONE);
            } else {
                // current user's listing & not denied at
                binding.llMoreActionsContainer.setVisibility(View.VISIBLE);
                binding.bSellAnother.setVisibility(View.VISIBLE);
                binding.llBuyContainer.setVisibility(View.GONE);

                // listen for updates
                NotificationManager.instance().addCurrentUsersPostsUpdatedLisener(currentUsersPostsUpdatedListener);

                // hide message seller button
                binding.bMessageSeller.setVisibility(View.GONE);

                // get bump requirements if not sold and premium; hide button otherwise
                if (!post.isSold() && PremiumUtil.isPremium(HopUp.getCurrentHopUpUser())) {
                    binding.bBumpPost.setVisibility(View.VISIBLE);
                    binding.bBumpPost.setEnabled(false);
                    refreshBumpEligibilityStatus(post.getId());

                } else {
                    binding.bBumpPost.setVisibility(View.GONE);
                }

                // current user's listing
                binding.llActionsContainer.setVisibility(View.VISIBLE);
                if (!post.isSold())  {
                    // A promotionId above -1 means a promotion exists and must be fetched before
                    // Promote is enabled. Otherwise Promote is enabled and made visible, which
                    // also overrides the US check above.
                    if (post.promotionId > -1) { refreshPromotion(post.promotionId); } else {binding.bPromotePost.setEnabled(true); binding.bPromotePost.setVisibility(View.VISIBLE);}
                    binding.bShare.setVisibility(View.VISIBLE);
                } else {
                    binding.bShare.setVisibility(View.GONE);
                }
            }

        } else {
            // not current user's post
            binding.llMoreActionsContainer.setVisibility(View.GONE);
            binding.bSellAnother.setVisibility(View.GONE);
            binding.bMessageSeller.setVisibility(View.VISIBLE);
            binding.bBumpPost.setVisibility(View.GONE);


            // Visitors get the buy row only for unsold version 2 posts whose post type is 0.
            if(post.getPostType() == Post.POST_TYPE_WTS && !post.isSold() && post.postVersion == Post.VERSION_2) {
                binding.llBuyContainer.setVisibility(View.VISIBLE);
            } else {
                binding.llBuyContainer.setVisibility(View.GONE);
            }

        }

        StorageUtil.loadProfileImage(
                post.getCreatorUID(),
                binding.civProfilePhoto,
                R.drawable.profile_placeholder_dark,
                false
        );

        // The favorite key decides the filled or outlined star, the same test onFavoriteClicked
        // uses to toggle.
        renderFavoriteButton(post.getFirebaseKeyIfFavoritedByCurrentUser() != null);

        // Icon and text share one color: accent when shipping is offered, deep orange when it is
        // not.
        final boolean shippingAvailable = post.offersShipping();
        final int shippingIconColor = shippingAvailable
                ? R.color.colorAccent
                : R.color.deep_orange_300;
        binding.ivShippingAvailability.setColorFilter(
                getColor(shippingIconColor)
        );
        final int shippingTextColor = shippingAvailable
                ? R.color.colorAccent
                : R.color.deep_orange_300;
        binding.tvShippingAvailability.setTextColor(
                getColor(shippingTextColor)
        );
        final int shippingTextResourceId = shippingAvailable
                ? R.string.shipping_available
                : R.string.shipping_not_available;
        binding.tvShippingAvailability.setText(
                shippingTextResourceId
        );


        final Location userLocation = HopUp.getCurrentUserRepository().getUserLocation();
        final Location postLocation = post.getLocation();
        // Distance is shown only when both the user's and the post's locations are known;
        // otherwise the row is hidden.
        if (userLocation != null && postLocation != null) {

            // "#.##" keeps at most two decimals and drops trailing zeros, so 3.456 gives "3.46"
            // and 12.0 gives "12".
            final String distanceString = new DecimalFormat("#.##").format(
                    DistanceUtils.calculateDistanceBetweenCoordinates(
                            userLocation.getLatitude(),
                            userLocation.getLongitude(),
                            postLocation.getLatitude(),
                            postLocation.getLongitude()
                    )
            );

            Log.d("Location", "calculateDistanceBetweenCoordinates" +
                    " - user loc: " + userLocation.getLatitude() + " / " + userLocation.getLongitude() +
                    " post loc: " + postLocation.getLatitude() + " / " + postLocation.getLongitude() +
                    " - distanceString: " + distanceString
            );
            binding.tvDistance.setText(String.format(FORMAT_DISTANCE, distanceString));
            binding.containerDistance.setVisibility(View.VISIBLE);
        } else {
            binding.containerDistance.setVisibility(View.GONE);
        }

        // Owners see edit; visitors see the more menu and the favorite star.
        if (doesPostBelongToCurrentUser()) {
            // show edit button
            binding.ivEdit.setVisibility(View.VISIBLE);
            binding.ivMore.setVisibility(View.GONE);
            binding.ivFavorite.setVisibility(View.GONE);
        } else {
            // show more button
            binding.ivEdit.setVisibility(View.GONE);
            binding.ivMore.setVisibility(View.VISIBLE);
            binding.ivFavorite.setVisibility(View.VISIBLE);
        }
        Log.d("cw", "post sold: " + post.getId());
        // Sold posts lose edit and more for everyone but keep the star. onFavoriteClicked still
        // rejects owners.
        if (post.isSold()) {
            binding.ivEdit.setVisibility(View.GONE);
            binding.ivMore.setVisibility(View.GONE);
            binding.ivFavorite.setVisibility(View.VISIBLE);
        }

        // Auctions never take offers. Other posts show the offer button only when acceptsOffers is
        // exactly 1.
        if(post.isAuction()) {
            binding.bMakeOffer.setVisibility(View.GONE);
        } else {
            binding.bMakeOffer.setVisibility(post.acceptsOffers == 1 ? View.VISIBLE : View.GONE);
        }
        binding.bBuy.setVisibility(post.isAuction() ? View.GONE : View.VISIBLE);
        binding.bViewAuction.setVisibility(post.isAuction() ? View.VISIBLE : View.GONE);
    }

    private void refreshBumpEligibilityStatus(String postId) {
        PostBumpEligibilityListener listener = new PostBumpEligibilityListener() {
            @Override
            public void onSuccess(boolean eligible, int minutesRemaining, APIResponse response) {
                // An ineligible result with a message enables the button, so a tap can show that
                // message through onBumpClicked. Otherwise enabled simply follows eligibility.
                if(!eligible && response.hasMessageToShow()) {
                    responseFromBumpEligibilityRefresh = response;
                    binding.bBumpPost.setEnabled(true);
                } else {
                    binding.bBumpPost.setEnabled(eligible);
                }
            }

            // A failed check leaves the button disabled as renderPost set it.
            @Override
            public void onFailure(APIResponse error) {

            }
        };
        // Tagged with postDetailReqsId so onStop cancels it along with the other requests.
        API.getBumpEligibility(postId, postDetailReqsId, listener);
    }

    private void refreshPromotion(int promotionId) {
        this.associatedPromotedPostRequest = null;
        // Shows the actions spinner while the promotion loads; both callbacks hide it again.
        this.binding.pbActions.setVisibility(View.VISIBLE);
        this.binding.pbActions.animate();
        GetPromotedPostResponseListener listener = new GetPromotedPostResponseListener() {
            @Override
            public void onSuccess(PromotedPostRequest promotion) {
                binding.pbActions.setVisibility(View.GONE);

                // Approval status 5 hides the status row; any other status shows it.
                if (promotion.approvalStatus != 5) {
                    binding.llPromoStatusContainer.setVisibility(View.VISIBLE);
                } else {
                    binding.llPromoStatusContainer.setVisibility(View.GONE);

                }
                // Stored before invalidatePromoStatusView, which reads the field to choose the
                // status text and color.
                associatedPromotedPostRequest = promotion;
                invalidatePromoStatusView(null);
                binding.bPromotePost.setEnabled(true);
            }

            @Override
            public void onFailure(APIResponse error) {
                binding.pbActions.setVisibility(View.GONE);
                // A not-found response is treated as "no promotion", so Promote is enabled. Any
                // other error shows "Error Getting Promotion" and keeps Promote disabled.
                if (error.statusCodeAPI == Constants.APIStatusCodes.ResourceNotFound) {
                    binding.llPromoStatusContainer.setVisibility(View.GONE);
                    binding.bPromotePost.setEnabled(true);
                } else {
                    binding.llPromoStatusContainer.setVisibility(View.VISIBLE);
                    invalidatePromoStatusView("Error Getting Promotion");
                    binding.bPromotePost.setEnabled(false);
                }
            }
        };
        API.getPromotedPostRequest(promotionId, postDetailReqsId, listener);
    }

    private void renderPostImages(final Post post) {
        // With no media, only the "no photos" text is set and the pager is left as it was.
        if (post.getOriginalMediaUris().isEmpty()) {
            binding.tvPhotoNumber.setText(R.string.no_photos_to_show);
            return;
        }

        String currentIndex = "1";
        int numPhotos = post.getOriginalMediaUris().size();
        // Starts at "1 of N", because the pager opens on position 0.
        binding.tvPhotoNumber.setText(String.format(FORMAT_PHOTO_NUMBER, currentIndex, String.valueOf(numPhotos)));

        imagesPagerAdapter = new PostImagesPagerAdapter(this, post.getOriginalMediaUris());
        binding.vpPhotos.setAdapter(imagesPagerAdapter);
        binding.vpPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions are 0-based, so position 2 of 5 shows "3 of 5".
                String currentIndex = String.valueOf(position + 1);
                String totalIndex = String.valueOf(numPhotos);
                binding.tvPhotoNumber.setText(String.format(FORMAT_PHOTO_NUMBER, currentIndex, totalIndex));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Set after the adapter is attached. A tap opens the full-screen viewer at that index with
        // a fade transition.
        imagesPagerAdapter.listener = new PostImagesPagerAdapter.PostImagesPagerListener() {
            @Override
            public void onItemClicked(int position) {
                Intent intent = ImageViewerActivity.newIntent(
                        getContext(),
                        position,
                        post.getOriginalMediaUris()
                );
                startActivity(intent);
                overridePendingTransition(R.anim.enter_fade, R.anim.exit_fade);
            }
        };
    }

    private void renderFavoriteButton(boolean favorited) {
        // Filled star for favorited, outlined star otherwise.
        binding.ivFavorite.setImageResource(
                favorited
                        ? R.drawable.ic_star_black_24dp
                        : R.drawable.ic_star_border_black_24dp
        );
    }

    private Boolean validateCanPromotePost() {
        // With no promotion loaded, promotion is allowed. Otherwise it needs approval status 5 or
        // 3, or a promotion that was approved, paid and is over.
        if (this.associatedPromotedPostRequest == null) return true;
        return (this.associatedPromotedPostRequest.approvalStatus == 5 ||
                this.associatedPromotedPostRequest.approvalStatus == 3 ||
                this.associatedPromotedPostRequest.isApprovedPaidAndOver());

    }

    private void invalidatePromoStatusView(String strError) {
        // The color is reset first so an error with no promotion loaded is drawn in the primary
        // color.
        binding.tvPromoStatus.setTextColor(
                HopUp.getContext().getResources().getColor(R.color.colorPrimary)
        );
        binding.tvPromoStatusHeader.setText("Promotion | ");
        if (this.associatedPromotedPostRequest != null) {
            HashMap<String, Object> promoUITitle = PromotedPostUtil.getStatusTextAndColor(
                    this.associatedPromotedPostRequest,
                    false
            );
            // The util returns a map whose "text" and "color" entries drive the label and its
            // color; an error replaces the text but keeps the status color.
            String promoStatusTextNonSelected = (String)promoUITitle.get("text");
            int postPromotionColor = (int)promoUITitle.get("color");
            binding.tvPromoStatus.setTextColor(postPromotionColor);
            if (strError != null) {
                binding.tvPromoStatus.setText(strError);
            } else {
                binding.tvPromoStatus.setText(promoStatusTextNonSelected);
            }

        } else {
            // no promotion loaded: show only the given title without the header
            binding.tvPromoStatusHeader.setText(null);
            binding.tvPromoStatus.setText(strError);
        }
    }
    // endregion Post Content Rendering

}
