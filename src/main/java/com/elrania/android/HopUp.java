/*
 * Sets up the app-wide services when the process starts and keeps process-wide static state: the
 * Application instance, the signed-in app User, and one Firebase listener on that user's
 * subscription state. onCreate has to run first, because getContext() returns null until it sets
 * the instance and the cached user is only restored there. refreshAuthToken puts the Firebase ID
 * token into the API headers. setListenerForAccountNotifs and removeListenerForAccountNotifs pair
 * up around a single listener held in static fields. navigateToLoginActivity replaces the whole
 * task stack with the login screen.
 */
package com.elrania.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bugsnag.android.Bugsnag;
import com.elrania.android.Managers.managers.AnalyticsEventManager;
import com.elrania.android.Managers.managers.PusherManager;
import com.elrania.android.model.User;
import com.elrania.android.net.LocalStorage.RoomManager;
import com.elrania.android.net.api.Network;
import com.elrania.android.repository.CurrentUserRepository;
import com.elrania.android.util.OneSignalNotificationReceivedHandler;
import com.elrania.android.util.SharedPrefUtil;
import com.elrania.android.view.activity.LoginActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.karumi.dexter.Dexter;
import com.onesignal.OneSignal;
import com.stripe.android.PaymentConfiguration;

/**
 * The application: global access to the app context, the signed-in user and the set-up of the services the app uses.
 */
public class HopUp extends Application {
    private static final String STRIPE_PUBLISHABLE_KEY = "pk_test_elrania";
    private static final String ONESIGNAL_APP_ID = "elrania-onesignal";
    private static final String PUSHER_KEY = "elrania-pusher";

    /**
     * Set in onCreate. Until then it is null, so getContext() returns null to any code that runs
     * earlier.
     */
    private static HopUp instance;
    /**
     * App-side user record, restored from RoomManager on start and replaced through
     * setCurrentHopUpUser. The account listener writes subscription changes into this same object.
     */
    private static User currentHopUpUser;
    /**
     * The reference and the listener are kept together so the listener can be detached from the
     * exact node it was added to. Both are null while no listener is registered.
     */
    private static DatabaseReference accountNotifsReference;
    private static ValueEventListener accountNotifsListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the services below are set up, so getContext() already returns this
        // application to any code that runs after this line.
        instance = this;

        Bugsnag.start(this);
        Network.setup();
        CurrentUserRepository.initialize(this);
        PaymentConfiguration.init(this, STRIPE_PUBLISHABLE_KEY);
        PusherManager.instance().initPusher(PUSHER_KEY);
        Dexter.initialize(this);

        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        OneSignalNotificationReceivedHandler handler = new OneSignalNotificationReceivedHandler();
        OneSignal.setNotificationOpenedHandler(handler);
        OneSignal.setNotificationWillShowInForegroundHandler(handler);

        // Restore the signed-in user from the local cache on a cold start.
        String uid = getCurrentFirebaseUserId();
        // With no Firebase session there is nothing to restore, and currentHopUpUser keeps its
        // value, which is null on a fresh process.
        if (uid != null) {
            currentHopUpUser = RoomManager.getUser(uid);
        }
    }

    /** The app's screens went to the background: the batched analytics events are sent. */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the level sent when all of the app's UI is hidden triggers an upload. Other trim
        // levels only reach the superclass.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            AnalyticsEventManager.instance().uploadEvents();
        }
    }

    public static Context getContext() {
        return instance;
    }

    public static User getCurrentHopUpUser() {
        return currentHopUpUser;
    }

    public static void setCurrentHopUpUser(User user) {
        currentHopUpUser = user;
    }

    public static FirebaseUser getCurrentFirebaseUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public static String getCurrentFirebaseUserId() {
        FirebaseUser user = getCurrentFirebaseUser();
        return user == null ? null : user.getUid();
    }

    public static CurrentUserRepository getCurrentUserRepository() {
        return CurrentUserRepository.getInstance();
    }

    /**
     * Gets the Firebase ID token (refreshed when forced or expired), stores it and puts it in the API headers.
     * Without a signed-in user the request goes on without a token.
     */
    public static void refreshAuthToken(boolean forceRefresh, final OnSuccessListener<GetTokenResult> successListener, final OnFailureListener failureListener) {
        FirebaseUser user = getCurrentFirebaseUser();
        // Without a session the header token is cleared and the success listener is called with
        // null instead of a result. Callers must handle a null GetTokenResult, and the failure
        // listener is never called on this path.
        if (user == null) {
            Network.setAuthTokenInHeader(null);
            successListener.onSuccess(null);
            return;
        }
        // With forceRefresh true, Firebase fetches a new token even if the cached one has not
        // expired.
        user.getIdToken(forceRefresh).addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
            @Override
            public void onSuccess(GetTokenResult result) {
                // The token is stored and put in the header before the caller hears of success. A
                // caller that sends a request from its listener therefore already has the new
                // header.
                SharedPrefUtil.setStoredFirebaseAuthToken(result.getToken());
                Network.setAuthTokenInHeader(result.getToken());
                successListener.onSuccess(result);
            }
        }).addOnFailureListener(failureListener);
    }

    /**
     * Listens to the signed-in user's account node for changes the backend makes, such as the subscription state.
     */
    public static void setListenerForAccountNotifs() {
        // Detaching first keeps at most one listener registered, so calling this again does not
        // stack listeners.
        removeListenerForAccountNotifs();
        // When signed out, the old listener has already been removed and no new one is added.
        if (getCurrentFirebaseUser() == null) {
            return;
        }
        accountNotifsReference = getCurrentUserRepository().getCurrentHopupUserReference().child("subscriptionState");
        accountNotifsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node gives null, which the check below ignores.
                Integer state = dataSnapshot.getValue(Integer.class);
                // Only a real change is written. For example, with a cached state of 1 and a node
                // value of 2, the user is set to 2 and saved through RoomManager; a later value of
                // 1 then writes again, but a repeated 2 writes nothing. Nothing happens at all
                // while currentHopUpUser is null.
                if (state != null && currentHopUpUser != null && currentHopUpUser.getSubscriptionState() != state) {
                    currentHopUpUser.setSubscriptionState(state);
                    RoomManager.updateUser(currentHopUpUser);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        accountNotifsReference.addValueEventListener(accountNotifsListener);
    }

    public static void removeListenerForAccountNotifs() {
        // Both fields are cleared even if only one was set. The method can therefore be called
        // when nothing is registered, as setListenerForAccountNotifs does on every call.
        if (accountNotifsReference != null && accountNotifsListener != null) {
            accountNotifsReference.removeEventListener(accountNotifsListener);
        }
        accountNotifsReference = null;
        accountNotifsListener = null;
    }

    public void navigateToLoginActivity() {
        Intent intent = LoginActivity.newIntent(this);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity. CLEAR_TASK removes the existing screens, so back does not return
        // into the signed-in app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
