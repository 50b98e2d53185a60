/*
 * Loads and manages the signed-in user's account. loadCurrentUser asks the backend API for the
 * current Firebase user's account and turns failure status codes into the ERROR_ constants. On
 * success, onSuccessfulLoadCurrentHopUpUser stores the user in Room, applies prompts and
 * favorites, installs the user app-wide, re-enables push and reports device info before notifying
 * the listener. The instance methods wrap Firebase Auth email sign-in and sign-up, and read one
 * node under the Realtime Database "users" branch. signOut tears the session down again: auth,
 * local tables, current user, push and preferences.
 */
package com.elrania.android.repository;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.BlockUsersManager;
import com.elrania.android.model.ConsentRequirement;
import com.elrania.android.model.User;
import com.elrania.android.net.LocalStorage.RoomManager;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.GetMyUserAccountListener;
import com.elrania.android.net.api.Listeners.LoadCurrentUserListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.net.entity.SearchUsersResultEntity;
import com.elrania.android.net.entity.UserEntity;
import com.elrania.android.net.entity.mapper.UserMapper;
import com.elrania.android.net.request.LoginRequest;
import com.elrania.android.net.request.SignupRequest;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.CurrentUserUtil;
import com.elrania.android.util.PromptsUtil;
import com.elrania.android.util.SharedPrefUtil;
import com.elrania.android.util.Util;
import com.elrania.android.util.ZendeskUtil;
import com.onesignal.OneSignal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class UserRepository
{
    /**
     * Points at the root-level "users" child; getUser derives per-user references from it.
     */
    private DatabaseReference usersReference;
    private final UserMapper userMapper;

    /**
     * These three codes are the first argument of LoadCurrentUserListener.onFailure and tell the
     * caller which kind of failure occurred.
     */
    public static int ERROR_USER_NOT_FOUND = 2;
    public static int ERROR_BLOCKED_ACCOUNT = 1;
    public static int ERROR_SERVER_ERROR = 0;

    private Func1<SearchUsersResultEntity, User> mapSearchResultToUser = new Func1<SearchUsersResultEntity, User>()
    {
        @Override public User call(SearchUsersResultEntity searchResult)
        {
            // A null search result maps to a null User rather than throwing.
            if (searchResult == null) {
                return null;
            }
            Log.d("mapSearchResultToUser", "searchResult: " + searchResult.getData());
            // Only the uid is carried over; the resulting User holds no other profile data from
            // the search result.
            return new User(searchResult.getData().getUid());
        }
    };

    private Func1<ArrayList<SearchUsersResultEntity>, Observable<SearchUsersResultEntity>> mapSearchResultsListToItems = new Func1<ArrayList<SearchUsersResultEntity>, Observable<SearchUsersResultEntity>>()
    {
        @Override public Observable<SearchUsersResultEntity> call(ArrayList<SearchUsersResultEntity> searchResults)
        {
            // Flattens one emitted list into a stream that emits each search result separately,
            // for use in a flatMap.
            return Observable.from(searchResults);
        }
    };

    public UserRepository(Context context)
    {
        // Resolves the reference once, so later lookups only append the user id.
        usersReference = FirebaseDatabase.getInstance().getReference().child("users");

        userMapper = new UserMapper();
    }

    public static ArrayList<User> getUsersFromJson(JSONArray usersJSONArray)
    {
        ArrayList<User> users = new ArrayList<User>();

        Gson gson = new Gson();
        // An entry that is not a JSON object is logged and skipped, so the returned list can be
        // shorter than the input array.
        for (int i = 0; i < usersJSONArray.length(); i++) {
            try {
                User user = gson.fromJson(usersJSONArray.getJSONObject(i).toString(), User.class);
                users.add(user);
                Log.d("getUsersFromJson", "user from gson parse: " + user.toString());
            }
            catch (JSONException e) {
                Log.d("getUsersFromJson", "error: " + e.toString());
            }
        }

        return  users;
    }


    public static void loadCurrentUser(final LoadCurrentUserListener listener)
    {
        // The support identity is set before the network call, so it is in place even if loading
        // fails.
        ZendeskUtil.setIdentity(HopUp.getCurrentFirebaseUserId());
        API.getMyUserAccount(HopUp.getCurrentFirebaseUserId(), new GetMyUserAccountListener()
        {
            @Override public void onSuccess(APIResponse APIResponse)
            {
                onSuccessfulLoadCurrentHopUpUser(APIResponse, listener);
            }


            @Override public void onFailure(APIResponse APIResponse)
            {
                // Status 2 maps to user-not-found, 50 to blocked account, and any other status
                // falls back to a server error.
                if (APIResponse.statusCodeAPI == 2) {
                    listener.onFailure(ERROR_USER_NOT_FOUND, APIResponse);
                }
                else if (APIResponse.statusCodeAPI == 50) {
                    listener.onFailure(ERROR_BLOCKED_ACCOUNT, APIResponse);
                }
                else {
                    listener.onFailure(ERROR_SERVER_ERROR, APIResponse);
                }
            }
        });
    }

    private static void onSuccessfulLoadCurrentHopUpUser(APIResponse APIResponse, LoadCurrentUserListener listener)
    {
        JSONObject response = APIResponse.dataObject;

        User user = User.getUser(response);

        // A successful API call whose payload cannot be parsed into a User is still reported as
        // user-not-found.
        if (user == null) {
            listener.onFailure(ERROR_USER_NOT_FOUND, APIResponse);
            return;
        }

        Log.d("User", "postAbility: " + user.postAbility);
        try {
            Log.d("User", "postAbility parsed: " + response.getInt("post_ability"));
        }
        catch (JSONException e) {
            Log.d("User", "error parsing postAbility: " + e.getLocalizedMessage());
        }
        // The user is cached locally before the optional fields below are read, so the cache is
        // written even when they are absent.
        RoomManager.insertUser(user, null);

        try {
            JSONArray prompts = response.getJSONArray("prompts");
            PromptsUtil.updatePrompts(prompts);
        }
        catch (JSONException e) {
            // A missing or malformed "prompts" array clears previously saved prompts instead of
            // keeping stale ones.
            PromptsUtil.clearPromptsSaved();
        }

        ConsentRequirement consentRequirement = null;
        try {
            JSONObject consentRequirementObject = response.getJSONObject("consent_requirement");
            // If "consent_requirement" is absent, consentRequirement stays null and the listener
            // receives null.
            consentRequirement = ConsentRequirement.getConsentRequirement(consentRequirementObject);
        }
        catch (JSONException e) {
        }

        int onboardingStatus = 0;
        try {
            // Defaults to 0 when "device_verification_status" is missing.
            onboardingStatus = response.getInt("device_verification_status");
        }
        catch (JSONException e) {
        }

        // Load favorite posts
        try {
            JSONArray favItems = response.getJSONArray("favorite_posts_ids");
            // The favorites list is reset before the ids are re-added. If "favorite_posts_ids" is
            // missing, the exception skips this block and the earlier favorites remain.
            HopUp.getCurrentUserRepository().setFavoritePosts(new ArrayList<>());
            if (favItems != null) {
                for (int i = 0; i < favItems.length(); i++) {
                    HopUp.getCurrentUserRepository().addPostToFavorites(favItems.get(i).toString());
                }
            }
        }
        catch (JSONException e) {

        }

        Boolean needsPhoneVerification = false;
        try {
            needsPhoneVerification = response.getBoolean("needs_phone_verification");
        }
        catch (JSONException e) {
        }

        // The flag is only ever set to true here, never cleared, so a value from an earlier load
        // persists.
        if (user.isLinkedToOtherBlockedAccount()) {
            HopUp.getCurrentUserRepository().hasOtherLinkedBlockedAccounts = true;
        }

        // The user becomes the app-wide current user before push is enabled and device info is
        // sent.
        setupApplicationForUser(user);

        // Now enable push
        OneSignal.disablePush(false);

        // Device info is reported fire-and-forget; both callbacks ignore the result, and the
        // listener below is called without waiting.
        API.updateUser(user.getId(), Util.getDeviceInfo(), new GenericResponseListener()
        {
            @Override public void onSuccess(APIResponse APIResponse)
            {
            }


            @Override public void onFailure(APIResponse APIResponse)
            {

            }
        });

        // Clean up the temp cache
        CurrentUserUtil.setCurrentUser(null);


        // Reports success with the three optional values parsed above, each falling back to null,
        // false or 0 when its key was absent.
        listener.onSuccess(consentRequirement, needsPhoneVerification, onboardingStatus);
    }

    public static void setupApplicationForUser(User user)
    {
        // Analytics is identified first; the block-list observers are refreshed last, after the
        // user has been stored as current.
        AnalyticsUtils.identifyUser(user);
        HopUp.setCurrentHopUpUser(user);
        BlockUsersManager.instance().refreshObserversForCurrentUser();
    }

    /**
     * Signs in the firebase user with email and password.
     */
    public void logIn(String email, String password, final LoginRequest.FirebaseLoginCallback callback)
    {
        // The AuthResult is dropped; the callback only learns whether sign-in succeeded or which
        // exception it failed with.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnSuccessListener(new OnSuccessListener<AuthResult>()
        {
            @Override public void onSuccess(AuthResult authResult)
            {
                callback.onSuccess();
            }
        }).addOnFailureListener(new OnFailureListener()
        {
            @Override public void onFailure(Exception e)
            {
                callback.onError(e);
            }
        });
    }

    /**
     * Signs out the current firebase user, and deletes auth token.
     */
    public static void signOut()
    {
        // The account-notification listener is removed before Firebase sign-out, while the old
        // session is still active.
        HopUp.removeListenerForAccountNotifs();

        FirebaseAuth.getInstance().signOut();

        // Locally cached users and conversations are wiped so the next account starts with empty
        // tables.
        RoomManager.deleteAllUsers();
        RoomManager.deleteAllConversations(null);
        HopUp.getCurrentUserRepository().signOut();
        HopUp.setCurrentHopUpUser(null);
        SharedPrefUtil.setStoredFirebaseAuthToken(null);
        OneSignal.disablePush(true);

        // Clears all stored preferences after the token has been nulled, then resets analytics so
        // later events are not tied to the old user.
        SharedPrefUtil.clearAllPreferences();
        AnalyticsUtils.mixpanelInstance.reset();
    }

    /**
     * Creates a firebase user with email and password.
     */
    public void signUp(final String email, final String password, final SignupRequest.FirebaseSignupCallback callback)
    {
        // As with logIn, only success or the failure exception reaches the callback.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password).addOnSuccessListener(new OnSuccessListener<AuthResult>()
        {
            @Override public void onSuccess(AuthResult authResult)
            {
                callback.onSuccess();
            }
        }).addOnFailureListener(new OnFailureListener()
        {
            @Override public void onFailure(Exception e)
            {
                callback.onError(e);
            }
        });
    }

    /**
     * Loads the user with specified id from firebase, or calls back with error.
     *
     * @param userId
     * @param listener receives the user if successful, otherwise the error.
     */
    public void loadUser(final String userId, final GetUserListener listener)
    {

        // A single-value listener reads the node once and then detaches, so later changes to the
        // user are not delivered.
        getUser(userId).addListenerForSingleValueEvent(new ValueEventListener()
        {

            @Override public void onDataChange(DataSnapshot dataSnapshot)
            {

                // getValue returns null when no node exists at this id, which becomes a failure
                // naming the id.
                UserEntity userEntity = dataSnapshot.getValue(UserEntity.class);

                if (userEntity == null) {
                    listener.onFailedGetUser(new Exception("User came down null: " + userId));
                    return;
                }
                // The node's key is not part of its stored value, so the id is set explicitly
                // before mapping.
                userEntity.setId(userId);

                User user = userMapper.mapToDomainModel(userEntity);

                listener.onSuccessfulGetUser(user);
            }


            @Override public void onCancelled(DatabaseError databaseError)
            {

                // Uses the database's own exception when available, otherwise a generic one that
                // includes the user id.
                if (databaseError != null && databaseError.toException() != null) {
                    listener.onFailedGetUser(databaseError.toException());
                }
                else {
                    listener.onFailedGetUser(new Exception("Failed to get user: " + userId));
                }
            }
        });
    }

    /**
     * Reference to the user's node under "users".
     */
    public DatabaseReference getUser(String userId)
    {
        // Builds a reference only; nothing is read from the network until a listener is attached.
        return usersReference.child(userId);
    }

    /**
     * Each loadUser call results in exactly one of these two methods being called.
     */
    public interface GetUserListener
    {

        void onSuccessfulGetUser(User user);


        void onFailedGetUser(Throwable throwable);
    }
}
