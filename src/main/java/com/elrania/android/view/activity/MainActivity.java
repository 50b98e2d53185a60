/*
 * Hosts the main tabbed screen and wires it to the user session, push deep links, in-app
 * notification banners and the device location. onCreate signs in the current user, builds the
 * pager and bottom navigation, registers listeners on shared managers and starts location.
 * onResume re-registers the deep-link listener and refreshes the location if none is saved.
 * Location attempts form a retry loop driven by startLocationUpdates, a timeout runnable, the
 * LocationCallback and handleLocationFailure. These all share locationRetryCount and the client
 * and callback fields, which stopLocationUpdates clears. Deep links and message pushes either open
 * a screen directly or post a notification whose PendingIntent opens it later.
 */
package com.elrania.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elrania.android.BuildConfig;
import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkListener;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkManager;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkType;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.GenericPostDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.NewMessageDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.PostKeywordNotificationDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.PostNotificationDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.PromotedPostNotificationDeepLink;
import com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects.TxnNotificationDeepLink;
import com.elrania.android.Managers.managers.MessagingManager;
import com.elrania.android.databinding.ActivityMainBinding;
import com.elrania.android.model.ConsentRequirement;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.BooleanResponseListener;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.LoadCurrentUserListener;
import com.elrania.android.net.api.Listeners.NetworkResponseListener;
import com.elrania.android.net.api.Listeners.ShowNotificationListener;
import com.elrania.android.net.api.Network;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.UserRepository;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.BottomNavigationViewHelper;
import com.elrania.android.util.PremiumUtil;
import com.elrania.android.util.PromptsUtil;
import com.elrania.android.util.Rumble;
import com.elrania.android.view.adapter.MainPagerAdapter;

import locationprovider.davidserrano.com.LocationProvider;

import java.util.Objects;

import static com.elrania.android.view.adapter.MainPagerAdapter.POSITION_EXPLORE;
import static com.elrania.android.view.adapter.MainPagerAdapter.POSITION_HOME;
import static com.elrania.android.view.adapter.MainPagerAdapter.POSITION_MESSAGES;
import static com.elrania.android.view.adapter.MainPagerAdapter.POSITION_PROFILE;

public class MainActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, NetworkResponseListener {

    /**
     * Intent extra holding a pager position. onCreate selects that page and its menu item when the
     * value is zero or more. The new-message intents put the messages position into it.
     */
    public static String KEY_TAB = "key_tab";

    ActivityMainBinding binding;

    MainPagerAdapter pagerAdapter;

    private LocationProvider lProvider;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;

    /**
     * Timeout handler and runnable for the current location attempt. startLocationUpdates replaces
     * both on each call. stopLocationUpdates, onDestroy and any LocationCallback result cancel the
     * pending run.
     */
    private Handler locationTimeoutHandler;
    private Runnable locationTimeoutRunnable;
    /**
     * Time each location attempt gets before the timeout runnable retries or gives up.
     */
    private static final long LOCATION_TIMEOUT_MS = 15000; // 15 seconds
    /**
     * Age past which isValidLocation only logs a location as stale; it still accepts it.
     */
    private static final long LOCATION_MAX_AGE_MS = 300000; // 5 minutes - max age for cached location
    /**
     * The count starts at 0 and goes up before each retry, so up to 3 retries follow the first
     * attempt: at most 4 update requests before giving up.
     */
    private static final int MAX_LOCATION_RETRIES = 3;
    /**
     * Set back to 0 on a valid fix, on a permission grant and on return from settings with
     * permission. Besides limiting retries, it chooses the request priority: balanced power at 0,
     * low power after that.
     */
    private int locationRetryCount = 0;

    /**
     * Set while the banned dialog is on screen, so repeated banned responses don't stack more
     * dialogs. The dialog's OK button clears it.
     */
    private boolean isShowingBannedUserAlert = false;

    private Location userLocation;
    /**
     * Request code for the permission prompt; onRequestPermissionsResult only acts on results
     * carrying it.
     */
    private int bothLocationsRequestCode = 1;
    /**
     * Request code for the app settings screen that showExplanation opens; onActivityResult
     * matches it.
     */
    private int SETTINGS_ACTION = 123;

    /**
     * Rebuilt and handed to DeepLinkManager on every onResume, so the manager always calls back
     * into this instance.
     */
    private DeepLinkListener deepLinkListener;

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }


    /**
     * Runs on return from the settings screen. It restarts location with a fresh retry budget only
     * if fine location is now granted. Otherwise nothing happens until the next resume or
     * permission prompt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS_ACTION
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationRetryCount = 0;
            startLocationUpdates();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Rumble.init(getApplicationContext());
        ConfigManager.instance().setup();

        // Starts loading the user; the success callback may open verification, intro, terms or
        // phone screens on top of this one.
        signInCurrentUser();
        initializeViewPager();

        setupBottomNavListener();
        BottomNavigationViewHelper.disableShiftMode(binding.bottomNavigation);

        // Static hook through which the network layer reports a banned user to
        // onUserIsBannedResponse; onDestroy clears it.
        Network.networkResponseListener = this;

        // Keeps the messages badge in step with the unread conversation count that
        // MessagingManager reports.
        setupUnreadConvoCountListener();

        // -1 means no tab was requested. For example, tab 2 selects page 2 and menu item 2, which
        // relies on menu indexes matching page positions.
        int tab = getIntent().getIntExtra(KEY_TAB, -1);

        if (tab >= 0) {
            binding.viewPager.setCurrentItem(tab);
            binding.bottomNavigation.getMenu().getItem(tab).setChecked(true);
        }

        // May start a permission prompt instead of updates; the grant then arrives in
        // onRequestPermissionsResult.
        initializeUserLocation();
        checkShowPremiumIntro();

        PremiumUtil.incrementSeenMainActivity();

        initializeMessagingManagerShowNotificationListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Shows the unread count on the messages menu item. A count of 3 shows a badge reading 3; a
     * count of 0 creates the badge and then removes it, so no badge is left.
     */
    private void setupUnreadConvoCountListener() {
        MessagingManager.UpdateUnreadConvoTabCountListener countListener = new MessagingManager.UpdateUnreadConvoTabCountListener() {
            @Override
            public void updateUnreadConvoCount(int count) {
                BadgeDrawable badge = binding.bottomNavigation.getOrCreateBadge(R.id.action_messages);
                badge.setVisible(true);
                badge.setNumber(count);

                if (count == 0) {
                    binding.bottomNavigation.removeBadge(R.id.action_messages);
                }
            }
        };
        // The manager holds one listener field, so the latest MainActivity to run this receives
        // the updates.
        MessagingManager.instance().updateUnreadConvoTabCountListener = countListener;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any active location callback and cancels the pending timeout before the activity
        // goes away.
        stopLocationUpdates();

        // Clears the static hook only if it still points here, so a newer instance that registered
        // since keeps its hook.
        if (Network.networkResponseListener == this) {
            Network.networkResponseListener = null;
        }

        if (locationTimeoutHandler != null && locationTimeoutRunnable != null) {
            locationTimeoutHandler.removeCallbacks(locationTimeoutRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered before the check below, so a pending post-notification deep link is broadcast
        // to this instance's listener.
        initializeDeepLinkManager();

        // Only the post-notification type is broadcast on resume; other pending types are not
        // triggered from here.
        if (DeepLinkManager.instance().deepLinkType == DeepLinkType.TYPE_POST_NOTIFICATION) {
            DeepLinkManager.instance().broadcastDeepLink();
        }

        // Refresh the location if none has been saved yet
        checkAndRefreshLocationIfNeeded();
    }

    /**
     * Called by the network layer for a banned account. The dialog can't be cancelled, so OK is
     * the only way out; it signs the user out and goes to login.
     */
    @Override
    public void onUserIsBannedResponse() {
        if (isShowingBannedUserAlert) {
            return;
        }
        isShowingBannedUserAlert = true;

        new MaterialDialog.Builder(this)
                .title("Account Blocked")
                .content("Your account has been blocked from accessing HopUp. If you think this is a mistake, please email " + getResources().getString(R.string.support_email))
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .positiveText("OK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        isShowingBannedUserAlert = false;
                        dialog.dismiss();
                        UserRepository.signOut();
                        navigateToLogin();
                    }
                })
                .show();
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int result) {
    }

    /**
     * Hooks account notifications and sets up messaging with the current user's id before loading
     * the user. On success at most one follow-up screen opens, chosen in the order of the branches
     * below. On failure the error code picks a dialog.
     */
    private void signInCurrentUser() {
        HopUp.setListenerForAccountNotifs();
        String uid = HopUp.getCurrentHopUpUser().getId();
        MessagingManager.instance().setupWithUid(uid);

        UserRepository.loadCurrentUser(new LoadCurrentUserListener() {
            @Override
            public void onSuccess(ConsentRequirement consentRequirement, Boolean needsPhoneVerification, int didDeviceVerify) {
                Log.d("cw", "loadUser() - onSuccess()");

                // Refreshes the home tab's early-access state now that the user has loaded.
                pagerAdapter.homeFrag.invalidateEarlyAccessShow();

                // The branches are checked in order. For example, didDeviceVerify 0 opens device
                // verification even when terms consent is also required; the consent screen waits
                // for a later load.
                if (didDeviceVerify == 0) {
                    startActivity(DeviceVerificationActivity.newIntent());
                } else if (BuildConfig.FLAVOR.equalsIgnoreCase("marker")
                        && PromptsUtil.shouldShowPrompt(Constants.SharedPrefs.KEY_APP_WELCOME_FULL_SCREEN)) {
                    startActivity(AppIntroActivity.newIntent());
                } else if (consentRequirement != null) {
                    startActivity(AgreeToTermsActivity.newIntent(consentRequirement));
                } else if (needsPhoneVerification) {
                    showVerifyPhone(true);
                }
            }

            @Override
            public void onFailure(int errorResult, APIResponse response) {
                // Skips the dialogs when the activity no longer has a window to show them in.
                if (getWindow() == null) {
                    return;
                }

                // A missing account and a blocked account both end in sign-out and login. Server
                // errors get an "Error Signing In" title, and any other error shows the response
                // message with no title.
                if (errorResult == UserRepository.ERROR_USER_NOT_FOUND) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("Account Not Found")
                            .setMessage(getString(R.string.generic_error_message))
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    UserRepository.signOut();
                                    navigateToLogin();
                                }
                            })
                            .create().show();
                } else if (errorResult == UserRepository.ERROR_BLOCKED_ACCOUNT) {

                    new MaterialDialog.Builder(MainActivity.this)
                            .title("Account Blocked")
                            .content("Your account has been blocked from accessing HopUp. If you think this is a mistake, please email " + getResources().getString(R.string.support_email))
                            .canceledOnTouchOutside(false)
                            .cancelable(false)
                            .positiveText("OK")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    UserRepository.signOut();
                                    navigateToLogin();
                                }
                            })
                            .show();
                } else if (errorResult == UserRepository.ERROR_SERVER_ERROR) {
                    showAPIResponseMessage(response, "Error Signing In");
                } else {
                    showAPIResponseMessage(response, null);
                }
            }
        });
    }

    /**
     * Finishes this activity, so Back from login does not return to the signed-out main screen.
     */
    private void navigateToLogin() {
        startActivity(LoginActivity.newIntent(this));
        finish();
    }

    /**
     * Maps each menu id to its pager position. Returning true lets the tapped item show as
     * selected; returning false for an unknown id leaves the selection as it was.
     */
    private void setupBottomNavListener() {
        final BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_home) {
                    binding.viewPager.setCurrentItem(POSITION_HOME);
                    return true;
                } else if (id == R.id.action_explore) {
                    binding.viewPager.setCurrentItem(POSITION_EXPLORE);
                    return true;
                } else if (id == R.id.action_messages) {
                    binding.viewPager.setCurrentItem(POSITION_MESSAGES);
                    return true;
                } else if (id == R.id.action_profile) {
                    binding.viewPager.setCurrentItem(POSITION_PROFILE);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * MessagingManager calls this listener for an incoming message. It posts a banner whose tap
     * opens that conversation, with the text trimmed to 40 characters and the normal duration.
     */
    private void initializeMessagingManagerShowNotificationListener() {
        ShowNotificationListener showNotificationListener = new ShowNotificationListener() {
            @Override
            public void showNotificationForNewMessage(String senderName, String message, String id) {
                View.OnClickListener onClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendPendingIntentForNewMessage(id);
                    }
                };

                PendingIntent notificationIntent = getPendingIntentForNewMessage(id);
                showNotificationBanner(senderName, message, false, true, notificationIntent);
            }
        };
        MessagingManager.instance().showNotificationListener = showNotificationListener;
    }

    /**
     * Routes each deep-link type. Most types open a screen directly when the user tapped the push.
     * Promoted-post and transaction links that arrived while the app was open become a local
     * banner instead.
     */
    private void initializeDeepLinkManager() {
        deepLinkListener = new DeepLinkListener() {
            @Override
            public void receivedPostKeywordNotificationDeepLink(PostKeywordNotificationDeepLink postKeywordNotificationDeepLink) {
                // Does nothing unless the user opened the notification.
                if (postKeywordNotificationDeepLink.userOpened) {
                    startActivity(PostDetailsActivity.newIntent(HopUp.getContext(), null, postKeywordNotificationDeepLink.postId, null, false, false));
                }
            }

            @Override
            public void openedNewMessagePushNotification(NewMessageDeepLink newMessageDeepLink) {

                Log.d("MainActivity", "openedNewMessagePushNotification() - userOpened: " + newMessageDeepLink.userOpened);

                if (newMessageDeepLink.userOpened) {
                    // Reuses the same back-stack PendingIntent as a banner tap, so Back from the
                    // conversation lands on the messages tab.
                    sendPendingIntentForNewMessage(newMessageDeepLink.conversation.getId());
                }
            }

            @Override
            public void openedPostNotificationPushNotification(PostNotificationDeepLink postNotificationDeepLink) {
                // Switches to the home tab first, so the post details screen opens on top of home.
                if (postNotificationDeepLink.userOpened) {
                    binding.viewPager.setCurrentItem(POSITION_HOME);
                    binding.bottomNavigation.getMenu().getItem(POSITION_HOME).setChecked(true);
                    didReceivePostNotificationDeepLink(postNotificationDeepLink);
                }
            }

            @Override
            public void receivedPromotedPostNotificationDeepLink(PromotedPostNotificationDeepLink promotedPostNotificationDeepLink) {
                Log.d("MainActivity", "receivedPromotedPostNotificationDeepLink - userOpened: " + promotedPostNotificationDeepLink.userOpened);

                if (promotedPostNotificationDeepLink.userOpened) {
                    sendPendingIntentForPromotedPost(promotedPostNotificationDeepLink.promotionId);
                } else {
                    Log.d("MainActivity", "user didn't open, showing banner");
                    PendingIntent notificationIntent = getPendingIntentForPromotedPost(promotedPostNotificationDeepLink.promotionId);
                    // Promoted-post banners pass infiniteDuration true and keep the full subtitle.
                    showNotificationBanner(promotedPostNotificationDeepLink.title, promotedPostNotificationDeepLink.subtitle, true, false, notificationIntent);
                }
            }

            @Override
            public void receivedTransactionNotification(TxnNotificationDeepLink txnNotificationDeepLink) {
                if (txnNotificationDeepLink.userOpened) {
                    sendPendingIntentForTransaction(txnNotificationDeepLink.txnId);
                } else {
                    Log.d("MainActivity", "user didn't open, showing banner");
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendPendingIntentForTransaction(txnNotificationDeepLink.txnId);
                        }
                    };

                    PendingIntent pendingIntent = getPendingIntentForTransaction(txnNotificationDeepLink.txnId);
                    // Transaction banners keep the full subtitle.
                    showNotificationBanner(txnNotificationDeepLink.title, txnNotificationDeepLink.subtitle, false, false, pendingIntent);
                }
            }

            @Override
            public void openedGenericPostDeepLink(GenericPostDeepLink genericPostDeepLink) {
                Intent intent;

                // The referrer passed on is "special_offer_push_notification" when the link has an
                // offer, else "deep_link_direct".
                String referrer = "deep_link_direct";
                referrer = genericPostDeepLink.hasOffer ? "special_offer_push_notification" : referrer;

                intent = PostDetailsActivity.newIntent(HopUp.getContext(), null, genericPostDeepLink.postId, referrer, genericPostDeepLink.hasOffer, false);
                startActivity(intent);
            }
        };

        DeepLinkManager.instance().setDeepLinkListener(deepLinkListener);
    }

    /**
     * The request code is the transaction id's hash (0 for a null id), so different transactions
     * get separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of one that already
     * exists for the same id. Android 12 and later require a mutability flag such as
     * FLAG_IMMUTABLE.
     */
    private PendingIntent getPendingIntentForTransaction(String txnId) {
        Intent txnStatusActIntent = TransactionStatusActivity.newIntent(HopUp.getContext(), txnId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(HopUp.getContext());
        stackBuilder.addNextIntentWithParentStack(txnStatusActIntent);
        PendingIntent notificationIntent = stackBuilder.getPendingIntent(
                Objects.hashCode(txnId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return notificationIntent;
    }

    private void sendPendingIntentForTransaction(String txnId) {
        // Opens the status screen directly, without the synthesized parent back stack the banner
        // version builds.
        startActivity(TransactionStatusActivity.newIntent(this, txnId));
    }

    private void sendPendingIntentForPromotedPost(int promotionId) {
        // Opens the promotion request screen directly; the banner path wraps the same intent in a
        // back stack instead.
        startActivity(PromoPostRequestActivity.newIntent(HopUp.getContext(), null, promotionId));
    }

    /**
     * The promotion id is used as the request code, so each promotion keeps its own PendingIntent.
     */
    private PendingIntent getPendingIntentForPromotedPost(int promotionId) {
        Intent promoPostRequestIntent = PromoPostRequestActivity.newIntent(HopUp.getContext(), null, promotionId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(HopUp.getContext());
        stackBuilder.addNextIntentWithParentStack(promoPostRequestIntent);
        PendingIntent notificationIntent = stackBuilder.getPendingIntent(
                promotionId,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return notificationIntent;
    }

    /**
     * Builds the same back stack as getPendingIntentForNewMessage and sends it at once. It uses
     * the fixed request code 1, so repeated calls update one shared PendingIntent.
     */
    private void sendPendingIntentForNewMessage(String conversationId) {
        Intent intent = ConversationDetailsActivity.newIntent(HopUp.getContext(), conversationId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(HopUp.getContext());
        stackBuilder.addNextIntentWithParentStack(intent);
        // Index 0 is the root of the synthesized parent stack. Putting KEY_TAB there means that,
        // when the root is this activity, onCreate opens the messages tab.
        Intent resultIntent = stackBuilder.editIntentAt(0);
        resultIntent.putExtra(MainActivity.KEY_TAB, POSITION_MESSAGES);
        PendingIntent notificationIntent = stackBuilder.getPendingIntent(
                1,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // send throws if the PendingIntent was cancelled; the error is only logged, and no screen
        // opens.
        try {
            notificationIntent.send();
        } catch (Exception e){
            Log.d("MainActivity", "sendPendingIntentForNewMessage() - error: " + e.getLocalizedMessage());
        }
    }

    private PendingIntent getPendingIntentForNewMessage(String conversationId) {
        Intent intent = ConversationDetailsActivity.newIntent(HopUp.getContext(), conversationId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(HopUp.getContext());
        stackBuilder.addNextIntentWithParentStack(intent);
        Intent resultIntent = stackBuilder.editIntentAt(0);
        resultIntent.putExtra(MainActivity.KEY_TAB, POSITION_MESSAGES);
        // The request code comes from the conversation id's hash, so banners for different
        // conversations don't overwrite each other's targets.
        PendingIntent notificationIntent = stackBuilder.getPendingIntent(
                Objects.hashCode(conversationId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return notificationIntent;
    }

    /**
     * Posts a high-priority local notification that opens pendingIntent and clears itself when
     * tapped.
     */
    private void showNotificationBanner(String title, String subtitle, Boolean infiniteDuration, Boolean trimSubtitle, PendingIntent pendingIntent) {
        Log.d("MainActivity", "showNotificationBanner() - this: " + this + " - title: " + title + " - subtitle: " + subtitle);

        // When trimSubtitle is true, subtitle must be non-null. For example, a 55-character
        // subtitle is cut to its first 40 characters.
        if (trimSubtitle && subtitle.length() > 40) {
            subtitle = subtitle.substring(0, 40);
        }

        String channelID = "hopup_channel_id_high_importance";

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating an existing channel id again does
        // not change its importance, so calling this on every banner is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(
                    channelID,
                    "HopUp Channel",
                    importance);

            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(this, channelID)
                // add notification icon, title, text
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(subtitle)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                // to hide notification banner from the notification center after clicking
                .setAutoCancel(true);

        // The id comes from the clock truncated to an int, so banners posted at different times
        // get different ids and don't replace one another.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    private void didReceivePostNotificationDeepLink(PostNotificationDeepLink deepLink) {
        // Opens the post without a referrer or offer flag.
        Intent intent = PostDetailsActivity.newIntent(HopUp.getContext(), null, deepLink.postId, null, false, false);
        startActivity(intent);
    }

    /**
     * If PremiumUtil says the promo applies, opens the paywall and stores HAS_SEEN_PREMIUM_INTRO
     * as true. Failures of both calls are ignored.
     */
    private void checkShowPremiumIntro() {
        PremiumUtil.shouldShowPremiumPromo(HopUp.getCurrentHopUpUser(), new BooleanResponseListener() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    startActivity(PaywallActivity.newIntent(HopUp.getContext()));

                    API.setUserPreference(Constants.UserPreferencesKeys.HAS_SEEN_PREMIUM_INTRO, true, new GenericResponseListener() {
                        @Override
                        public void onFailure(APIResponse messageResponse) {

                        }

                        @Override
                        public void onSuccess(APIResponse messageResponse) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(APIResponse messageResponse) {

            }
        });


    }

    /**
     * Starts updates only when fine location is already granted. Otherwise checkLocationPermission
     * starts the prompt or rationale, and their callbacks start updates later.
     */
    private void initializeUserLocation() {
        if (checkLocationPermission()) {
            Log.d("Location", "startLocationUpdates() from initializeUserLocation");
            startLocationUpdates();
        }
    }

    /**
     * Both fields are non-null only between startLocationUpdates assigning them and
     * stopLocationUpdates clearing them. That lets a resume during a running request skip starting
     * a second one.
     */
    private void checkAndRefreshLocationIfNeeded() {
        Location savedLocation = HopUp.getCurrentUserRepository().getUserLocation();
        if (savedLocation == null) {
            Log.d("Location", "No saved location found, refreshing location");
            // If we're already getting location updates, don't start a new request
            if (mFusedLocationClient != null && mLocationCallback != null) {
                Log.d("Location", "Location updates already in progress, skipping refresh");
                return;
            }
            initializeUserLocation();
        } else {
            Log.d("Location", "Saved location exists: " + savedLocation.getLatitude() + ", " + savedLocation.getLongitude());
        }
    }
    
    /**
     * Check if location services are enabled on the device.
     */
    private boolean isLocationServicesEnabled() {
        android.location.LocationManager locationManager = 
            (android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // No location service counts as location being off.
        if (locationManager == null) {
            return false;
        }
        
        boolean gpsEnabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        
        // Either provider is enough; only both being off makes startLocationUpdates skip the
        // request.
        return gpsEnabled || networkEnabled;
    }
    
    /**
     * Stop all ongoing location updates.
     */
    private void stopLocationUpdates() {
        // Setting both fields to null marks that no request is active, which
        // checkAndRefreshLocationIfNeeded relies on.
        if (mFusedLocationClient != null && mLocationCallback != null) {
            try {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                Log.d("Location", "Stopped location updates");
            } catch (SecurityException e) {
                Log.e("Location", "SecurityException removing location updates: " + e.getMessage());
            }
            mFusedLocationClient = null;
            mLocationCallback = null;
        }
        
        // Cancel timeout handler
        if (locationTimeoutHandler != null && locationTimeoutRunnable != null) {
            locationTimeoutHandler.removeCallbacks(locationTimeoutRunnable);
        }
    }

    /**
     * Returns true only if fine location is granted. Otherwise it shows the settings explanation,
     * when Android says a rationale is due, or the system prompt, and returns false.
     */
    private Boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                showExplanation();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        bothLocationsRequestCode);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs one location attempt. It stops any previous request, reads the last known fix, then
     * registers a single-update request guarded by a 15 s timeout. Every failure path goes back
     * into this method until locationRetryCount reaches MAX_LOCATION_RETRIES.
     */
    private void startLocationUpdates() {
        Log.d("Location", "startLocationUpdates() - retry count: " + locationRetryCount);
        
        // Check if location services are enabled
        if (!isLocationServicesEnabled()) {
            Log.w("Location", "Location services are disabled");
            // Still try last known location as fallback
            if (locationRetryCount < MAX_LOCATION_RETRIES) {
                getLastKnownLocation();
            }
            return;
        }
        
        // Stop any existing location updates
        stopLocationUpdates();
        
        // First try to get last known location as a fallback
        getLastKnownLocation();
        
        // Create location request
        locationRequest = new LocationRequest();
        // With a single update, the client delivers one fix and then ends the request.
        locationRequest.setInterval(5000); // 5 seconds
        locationRequest.setNumUpdates(1); // Single update for faster response
        locationRequest.setFastestInterval(1000); // 1 second minimum
        // Use balanced power first, low power on retries
        locationRequest.setPriority(locationRetryCount == 0 
            ? LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY 
            : LocationRequest.PRIORITY_LOW_POWER);

        // Set up timeout handler
        locationTimeoutHandler = new Handler(Looper.getMainLooper());
        // For example, timeouts at counts 0, 1 and 2 raise the count to 1, 2 and 3 and restart. A
        // timeout at count 3 stops, so four timed-out requests end the loop after about 60 s.
        locationTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                Log.w("Location", "Location request timed out after " + LOCATION_TIMEOUT_MS + "ms");
                
                if (locationRetryCount < MAX_LOCATION_RETRIES) {
                    locationRetryCount++;
                    Log.d("Location", "Retrying location request (attempt " + locationRetryCount + ")");
                    // Try last known location first, then retry
                    getLastKnownLocation();
                    startLocationUpdates();
                } else {
                    Log.e("Location", "Failed to get location after " + MAX_LOCATION_RETRIES + " attempts");
                    // Final fallback: stop trying
                    stopLocationUpdates();
                }
            }
        };
        locationTimeoutHandler.postDelayed(locationTimeoutRunnable, LOCATION_TIMEOUT_MS);

        // Handles the single requested update: a valid fix is stored and ends the loop, and a null
        // or invalid one goes to handleLocationFailure.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Log.d("Location", "onLocationResult: " + locationResult);
                
                // Cancel timeout since we got a result
                if (locationTimeoutHandler != null && locationTimeoutRunnable != null) {
                    locationTimeoutHandler.removeCallbacks(locationTimeoutRunnable);
                }
                
                if (locationResult == null) {
                    handleLocationFailure();
                    return;
                }
                
                Location location = locationResult.getLastLocation();
                if (location == null || !isValidLocation(location)) {
                    Log.w("Location", "Location result is null or invalid");
                    handleLocationFailure();
                    return;
                }
                
                Log.d("Location", "Successfully retrieved location: " + location.getLatitude() + ", " + location.getLongitude());
                // Saves the fix in the user repository, where checkAndRefreshLocationIfNeeded
                // looks for it on later resumes.
                HopUp.getCurrentUserRepository().setUserLocation(location);
                
                // Reset retry count on success
                locationRetryCount = 0;
                
                // Stop location updates since we have a valid location
                stopLocationUpdates();
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                Log.d("Location", "onLocationAvailability() - isLocationAvailable: " + locationAvailability.isLocationAvailable());
                
                // Only reads the last known fix. The request keeps running and the timeout stays
                // armed.
                if (!locationAvailability.isLocationAvailable()) {
                    Log.w("Location", "Location became unavailable, trying last known location");
                    getLastKnownLocation();
                }
            }
        };

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        
        // Check permissions before requesting location updates
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.w("Location", "Location permission not granted, cannot start location updates");
            return;
        }
        
        try {
            Log.d("Location", "Requesting location updates with priority: " + locationRequest.getPriority());
            // Callbacks run on the main looper, the same thread the timeout handler uses.
            mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.getMainLooper());
        } catch (SecurityException e) {
            Log.e("Location", "SecurityException requesting location updates: " + e.getMessage());
            stopLocationUpdates();
        } catch (Exception e) {
            Log.e("Location", "Exception requesting location updates: " + e.getMessage());
            handleLocationFailure();
        }
    }
    
    /**
     * Get the last known location as a quick fallback.
     */
    private void getLastKnownLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        
        try {
            FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);
            client.getLastLocation()
                    .addOnSuccessListener(this, location -> {
                        if (location != null && isValidLocation(location)) {
                            Log.d("Location", "Got last known location: " + location.getLatitude() + ", " + location.getLongitude());
                            HopUp.getCurrentUserRepository().setUserLocation(location);
                        } else {
                            Log.d("Location", "Last known location is null or invalid");
                        }
                    })
                    .addOnFailureListener(this, e -> {
                        Log.w("Location", "Failed to get last known location: " + e.getMessage());
                    });
        } catch (SecurityException e) {
            Log.e("Location", "SecurityException getting last known location: " + e.getMessage());
        }
    }
    
    /**
     * Check if a location has usable coordinates; stale locations are only logged.
     */
    private boolean isValidLocation(Location location) {
        if (location == null) {
            return false;
        }
        
        // Check if location has valid coordinates
        if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
            return false;
        }
        
        // Check if location is not too old
        long locationAge = System.currentTimeMillis() - location.getTime();
        if (locationAge > LOCATION_MAX_AGE_MS) {
            Log.d("Location", "Location is stale (age: " + locationAge + "ms)");
            // Still usable but prefer fresh location
        }
        
        return true;
    }
    
    /**
     * Handle location failure by retrying until the retry limit is reached.
     */
    private void handleLocationFailure() {
        if (locationRetryCount < MAX_LOCATION_RETRIES) {
            locationRetryCount++;
            Log.d("Location", "Retrying location request (attempt " + locationRetryCount + ")");
            
            // Wait a bit then retry
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLocationUpdates();
                }
            }, 2000); // Wait 2 seconds before retry
        } else {
            Log.e("Location", "Failed to get location after " + MAX_LOCATION_RETRIES + " attempts");
            stopLocationUpdates();
        }
    }

    /**
     * The positive button opens this app's system settings page, and the result returns to
     * onActivityResult. The negative button only closes the dialog, so location stays off until a
     * later resume or permission grant.
     */
    private void showExplanation() {
        Log.d("Location", "showExplanation()");
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.location_alert_title))
                .setMessage(getString(R.string.location_alert_message))
                .setPositiveButton(R.string.location_alert_positive_action,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, SETTINGS_ACTION);
                            }
                        })
                .setNegativeButton(R.string.location_alert_negative_action,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("Location", "onRequestPermissionsResult");

        if (requestCode == bothLocationsRequestCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("Location", "onRequestPermissionsResult - Permission Granted for location request");
                // Reset retry count and start location updates with fresh attempts
                locationRetryCount = 0;
                // Double-check permission is actually granted
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Log.d("Location", "startLocationUpdates() from onRequestPermissionsResult");
                    startLocationUpdates();
                } else {
                    Log.w("Location", "Permission was granted but checkSelfPermission returned false - this should not happen");
                }
            } else {
                Log.w("Location", "Location permission denied by user");
                // Permission was denied, show explanation and allow user to open settings
                showExplanation();
            }
        }
    }

    /**
     * Builds the pager and keeps the bottom menu and the selected page in step both ways. Every
     * page change also logs a tab analytics event.
     */
    private void initializeViewPager() {
        pagerAdapter = new MainPagerAdapter(MainActivity.this.getSupportFragmentManager());
        if (BuildConfig.FLAVOR.equalsIgnoreCase("marker")) {

            // The marker flavor rewrites these static positions for the whole process and swaps in
            // its own menu. Explore gets 9999, which matches no page, so its analytics branch
            // never fires.
            MainPagerAdapter.POSITION_MESSAGES = 1;
            MainPagerAdapter.POSITION_PROFILE = 2;
            MainPagerAdapter.POSITION_EXPLORE = 9999;// no explore tab for marker

            binding.bottomNavigation.getMenu().clear();
            binding.bottomNavigation.inflateMenu(R.menu.bottom_nav_marker);
        }
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive off-screen; for example, 4 pages give a limit of 3.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Assumes menu item indexes equal page positions, like the KEY_TAB handling in
                // onCreate.
                binding.bottomNavigation.getMenu().getItem(position).setChecked(true);

                // The profile fragment may not exist yet, so it is checked before being told its
                // tab was selected.
                if (position == POSITION_PROFILE && pagerAdapter.profileFrag != null) {
                    pagerAdapter.profileFrag.selectedInTabBar();
                }

                if (position == POSITION_EXPLORE) {
                    AnalyticsUtils.didTapCommunityTab();
                } else if (position == POSITION_MESSAGES) {
                    AnalyticsUtils.didTapMessagesTab();
                } else if (position == POSITION_PROFILE) {
                    AnalyticsUtils.didTapProfileTab();
                } else if (position == POSITION_HOME) {
                    AnalyticsUtils.didTapHomeTab();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logs the failure; this activity takes no other action.
        Log.e("MainActivity", "GoogleAPIClient connection failed: " + connectionResult.getErrorMessage());
    }

    /**
     * Same blocked-account dialog as onUserIsBannedResponse, except OK uses finishAffinity. That
     * closes every activity in this task's affinity, not just this one, before login shows.
     */
    private void showBannedDialog() {
        new MaterialDialog.Builder(this)
                .title("Account Blocked")
                .content("Your account has been blocked from accessing HopUp. If you think this is a mistake, please email " + getResources().getString(R.string.support_email))
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .positiveText("Okay")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        UserRepository.signOut();
                        startActivity(LoginActivity.newIntent(MainActivity.this));
                        finishAffinity();
                    }
                })
                .show();
    }

    private void showLocationPermissionRationale() {
    }
}
