/*
 * Holds the signed-in user's device location and favorite post ids behind a process-wide
 * singleton, which initialize() must create before getInstance() is called. The location is
 * persisted as two floats in shared preferences and, when both a user and a location are present,
 * also sent to the server as relative_location. The favorites list lives only in memory and is
 * changed under the instance lock. signOut clears both by signing out of messaging, dropping the
 * list and storing a null location.
 */
package com.elrania.android.repository;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.MessagingManager;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * CurrentUserRepository is used to access the {@link HopUpUser}.
 */

public class CurrentUserRepository {

    private final Context context;
    private ArrayList<String> favoritePosts;
    public Boolean hasOtherLinkedBlockedAccounts = false;
    /**
     * Set once by initialize(); later calls keep the first instance and its Context.
     */
    private static CurrentUserRepository currentUserRepository;

    private CurrentUserRepository(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (currentUserRepository == null){
            currentUserRepository = new CurrentUserRepository(context);
        }
    }

    public static synchronized CurrentUserRepository getInstance() {
        if (currentUserRepository == null){
            // Reached whenever getInstance() runs before initialize(), so initialize() has to be
            // called during startup.
            throw new IllegalStateException("CurrentUserRepository not initialized, call initialize(..) first");
        }

        return currentUserRepository;
    }

    public Location getUserLocation() {
        Location userLoc = new Location("");
        Float latF = SharedPrefUtil.getSharedPreferenceFloat(context, "user_location_lat", 0F);
        Float longF = SharedPrefUtil.getSharedPreferenceFloat(context, "user_location_long", 0F);
        Log.d("Location", "getUserLocation() - from shared pref: " + latF + " - " + longF);
        // A value of 0 in either coordinate means no location, which is what setUserLocation(null)
        // stores; a real coordinate of exactly 0 therefore also reads back as null.
        if (latF != 0 && longF != 0) {
            userLoc.setLatitude(latF);
            userLoc.setLongitude(longF);
        } else {
            userLoc = null;
        }
        Log.d("Location", "getUserLocation() returning location: " + userLoc);
        return userLoc;
    }

    public void setUserLocation(Location location) {
        Log.d("Location", "setUserLocation: " + location);
        float lat = 0;
        float lng = 0;
        if (location != null) {
            // Casting to float keeps about 7 significant digits, so the stored coordinates are
            // slightly rounded.
            lat = (float) location.getLatitude();
            lng = (float) location.getLongitude();
        }
        SharedPrefUtil.setSharedPreferenceFloat(context, "user_location_lat", lat);
        SharedPrefUtil.setSharedPreferenceFloat(context, "user_location_long", lng);
        // Send update to the server.
        if (HopUp.getCurrentHopUpUser() == null) {
            return;
        }

        Map userLocation = new HashMap();
        userLocation.put("latitude", lat);
        userLocation.put("longitude", lng);
        Map data = new HashMap();
        data.put("relative_location", userLocation);
        String userId = HopUp.getCurrentHopUpUser().getId();
        // A null location clears the stored coordinates but is not sent, so the server keeps its
        // last value; the server's response is ignored either way.
        if (location != null && userId != null) {
            API.updateUser(userId, data, new GenericResponseListener() {
                @Override
                public void onSuccess(APIResponse resp) {
                    // nothing needs to be done
                }

                @Override
                public void onFailure(APIResponse response) {
                    // nothing needs to be done
                }
            });
        }
    }

    /**
     * Stores the given list itself, and getFavoritePosts() returns that same list without taking
     * the lock.
     */
    public synchronized void setFavoritePosts(ArrayList<String> favoritePosts) {
        this.favoritePosts = favoritePosts;
    }

    public ArrayList<String> getFavoritePosts() {
        return favoritePosts;
    }

    public synchronized void addPostToFavorites(String postId) {
        if (favoritePosts == null) {
            favoritePosts = new ArrayList<>();
        }
        // Ids are not checked for duplicates, so adding the same id twice stores it twice, and
        // removePostFromFavorites removes only the first occurrence.
        favoritePosts.add(postId);
    }

    public synchronized void removePostFromFavorites(String postId) {
        if (favoritePosts == null || favoritePosts.isEmpty()) {
            return;
        }
        int index = favoritePosts.indexOf(postId);
        if (index != -1) {
            favoritePosts.remove(index);
        }
    }

    public void signOut() {
        MessagingManager.instance().signOut();
        favoritePosts = null;
        setUserLocation(null);
    }

    public DatabaseReference getCurrentHopupUserReference(){
        // Requires a signed-in Firebase user; with none, getCurrentUser() returns null and this
        // call throws.
        final String currentUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        return FirebaseDatabase.getInstance().getReference().child("users").child(currentUserId);
    }

}
