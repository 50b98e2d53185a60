/*
 * Hosts a ProfileFragment for one user. The id comes from the intent extra, or from the last path
 * segment of the intent's data URI, which takes precedence. With no signed-in Firebase user it
 * shows an alert and stops setup; with no id it shows a toast and finishes.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityUserDetailsBinding;
import com.elrania.android.view.fragment.Profile.ProfileFragment;

public class UserDetailsActivity extends BaseActivity {

    private static final String KEY_USER_ID = "USER_ID";

    public static Intent newIntent(Context context, String uid) {
        Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra(KEY_USER_ID, uid);
        return intent;
    }

    private String userId;

    ActivityUserDetailsBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Prevent non-authed users from navigating to a user's profile.
        if (HopUp.getCurrentFirebaseUser() == null) {
            // The early return below leaves the activity open with an empty container behind the
            // alert.
            showAlertDialog("Authentication Required",
                    "Sign in to view this profile.", null);
            return;
        }

        userId = getIntent().getStringExtra(KEY_USER_ID);

        Uri data = getIntent().getData();
        if (data != null) {
            String from = data.toString();
            // A URI with no path segment gives null here, which replaces any extra and leads to
            // the toast-and-finish branch.
            String uid = data.getLastPathSegment();

            Log.d("DeepLink", "uid: " + uid + " from: " + from);
            userId = uid;
        }

        if (userId != null) {
            // Added only on first creation; after recreation the fragment manager restores the
            // existing one.
            if (savedInstanceState == null) {
                addFragment(R.id.container, ProfileFragment.newInstance(userId));
            }
        } else {
            showToast(R.string.something_went_wrong_please_try_again);
            finish();
        }
    }
}
