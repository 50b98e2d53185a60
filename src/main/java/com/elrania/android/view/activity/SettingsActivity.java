/*
 * Builds the account settings screen. It shows the signed-in user's name, email and country, wires
 * each settings row to its action, and keeps the used-only home feed switch in step with both
 * local storage and the server. initialize runs once from onCreate after the view binding is
 * inflated, so every handler relies on the binding field b already being set. The country picker
 * and the feed switch each save locally first and then call API.updateUser. The switch rolls its
 * change back if the server call fails, while a failed country update only shows an error.
 * Sign-out and account deletion go through confirmation dialogs before reaching
 * UserRepository.signOut and the login screen.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivitySettingsBinding;
import com.elrania.android.model.User;
import com.elrania.android.net.LocalStorage.RoomManager;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.UserRepository;
import com.elrania.android.util.CountryUtil;
import com.elrania.android.util.PremiumUtil;
import com.elrania.android.util.ZendeskUtil;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.OnCountryPickerListener;

import java.util.HashMap;
import java.util.Map;

import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.requestlist.RequestListActivity;

public class SettingsActivity extends BaseActivity {

    ActivitySettingsBinding b;
    /**
     * Read once when the activity object is constructed, before onCreate runs; the on-screen label
     * is filled separately by invalidateCountry.
     */
    String country = CountryUtil.getUserCountryName(HopUp.getContext());
    /**
     * Public and never assigned in this class, so it stays null unless it is set from outside.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener sharedPrefChangeListener;
    /**
     * Built in initialize; countryClicked depends on it, so it must not be used before initialize
     * has run.
     */
    CountryPicker countryPicker;

    /**
     * Only a context is needed; the screen reads everything else from the current user when it
     * starts.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        initialize();
    }

    /**
     * Called once from onCreate; it reads the current user's fields without a null check, so
     * HopUp.getCurrentHopUpUser() must return a user here.
     */
    private void initialize() {
        User user = HopUp.getCurrentHopUpUser();
        // Shown for every user here; onResetPasswordClicked is the one that quietly does nothing
        // when there is no email.
        showResetPasswordView(true);
        b.tvName.setText(user.getDisplayName());
        String email = user.getEmail();
        // An empty or missing email is treated as a Facebook-linked account, so the label shows
        // that text instead of a blank.
        if (email != null && !email.isEmpty()) {
            b.tvEmail.setText(email);
        }else{
        b.tvEmail.setText("Connected with Facebook");}
        // The premium row and its separator line are toggled together so a hidden row never leaves
        // a stray divider behind.
        if (PremiumUtil.isPremium(user) || "hopup".equalsIgnoreCase("marker")) {
            b.containerPremium.setVisibility(View.GONE);
            b.vPremiumSeparatorLine.setVisibility(View.GONE);
        } else {
            b.containerPremium.setVisibility(View.VISIBLE);
            b.vPremiumSeparatorLine.setVisibility(View.VISIBLE);
        }

        this.countryPicker = new CountryPicker.Builder().with(this)
                .listener(new OnCountryPickerListener() {
                    @Override
                    public void onSelectCountry(Country country) {
                        // The choice is stored locally before the server call, so
                        // invalidateCountry shows the new country straight away even if the update
                        // below later fails.
                        CountryUtil.setUserCountryCode(HopUp.getContext(), country.getCode());
                        invalidateCountry();
                        Map<String, Object> params = new HashMap<>();
                        params.put("country_code", country.getCode());
                        // Success needs no handling because the label was already refreshed from
                        // local storage; only a failure surfaces, as an error message.
                        API.updateUser(HopUp.getCurrentHopUpUser().getId(), params, new GenericResponseListener() {
                            @Override
                            public void onSuccess(APIResponse response) {
                            }

                            @Override
                            public void onFailure(APIResponse response) {
                                showAPIResponseMessage(response, "Error Updating Country");
                            }
                        });
                        // Shown whatever the server update's outcome, telling the user the new
                        // country only fully applies after the app is restarted.
                        showAlertDialog("Please force quit " + getResources().getString(R.string.user_facing_app_name) + " and launch again to see the change.", null, null);
                    }
                })
                .build();
        // Fills the country label for the first time from stored data, before any picker
        // selection.
        invalidateCountry();
        setupUserCountryChangeListener();


        b.ivBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        backPressed();
                    }
                });

        b.bCountry.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        countryClicked();
                    }
                });

        b.containerPremium.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onPremiumClicked();
                    }
                });

        b.containerSendFeedback.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSendFeedbackClicked();
                    }
                });

        b.containerTermsOfService.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onTermsOfServiceClicked();
                    }
                });

        b.containerPrivacyPolicy.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onPrivacyPolicyClicked();
                    }
                });

        b.containerHelpCenter.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onHelpCenterClicked();
                    }
                });

        b.containerTickets.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSupportTicketsClicked();
                    }
                });

        b.containerResetPassword.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onResetPasswordClicked();
                    }
                });

        b.containerSignOut.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSignOutClicked();
                    }
                });

        b.containerBestPractices.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBestPracticesClicked();
                    }
                });

        b.containerDeleteAccount.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDeleteAccountClicked();
                    }
                });

        // The switch starts from the cached user's value, and the listener is attached afterwards
        // so this initial setChecked does not trigger an update.
        b.swHomeFeed.setChecked(HopUp.getCurrentHopUpUser().prefersUsedOnlyFeed);
        b.swHomeFeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The anonymous listener keeps a reference to itself so the failure callback can
                // reattach it after the rollback.
                final CompoundButton.OnCheckedChangeListener listener = this;
                // Optimistic update: the in-memory user and the Room copy change before the server
                // answers.
                HopUp.getCurrentHopUpUser().prefersUsedOnlyFeed = isChecked;
                RoomManager.updateUser(HopUp.getCurrentHopUpUser());
                Map<String, Object> params = new HashMap<>();
                params.put("prefers_used_only_feed", isChecked);
                API.updateUser(HopUp.getCurrentHopUpUser().getId(), params, new GenericResponseListener() {
                    @Override
                    public void onFailure(APIResponse response) {
                        // The listener is detached while the switch is flipped back, otherwise
                        // setChecked would fire onCheckedChanged and send the reverted value to
                        // the server as a new update. For example, turning the switch on and
                        // getting a failure leaves it off, with prefersUsedOnlyFeed false both in
                        // memory and in Room.
                        b.swHomeFeed.setOnCheckedChangeListener(null);
                        b.swHomeFeed.setChecked(!isChecked);
                        b.swHomeFeed.setOnCheckedChangeListener(listener);
                        HopUp.getCurrentHopUpUser().prefersUsedOnlyFeed = !isChecked;
                        RoomManager.updateUser(HopUp.getCurrentHopUpUser());
                    }

                    @Override
                    public void onSuccess(APIResponse response) {
                    }
                });
            }
        });

    }

    /**
     * Empty here; initialize calls it once, after the picker is built, so a subclass can hook in
     * at that point.
     */
    protected void setupUserCountryChangeListener() {
    }

    /**
     * Re-reads the stored country on every call rather than using the country field, so it
     * reflects the latest picker choice.
     */
    private void invalidateCountry() {
        b.tvCountry.setText("Country: " + CountryUtil.getUserCountryName(HopUp.getContext()));
    }

    /**
     * The row and its divider always share one visibility value: View.VISIBLE for true and
     * View.GONE for false.
     */
    private void showResetPasswordView(boolean isShown) {
        int visibility = View.GONE;
        if (isShown) {
            visibility = View.VISIBLE;
        }

        b.containerResetPassword.setVisibility(visibility);
        b.dividerResetPassword.setVisibility(visibility);
    }


    /**
     * Relies on initialize having built countryPicker; the picker's own listener handles the
     * selection.
     */
    public void countryClicked() {
        countryPicker.showDialog(getSupportFragmentManager());
    }

    void onPremiumClicked() {
        // The paywall intent is built from the application context but started from this activity.
        Intent intent = PaywallActivity.newIntent(HopUp.getContext());
        startActivity(intent);
    }

    void onSendFeedbackClicked() {
        ZendeskUtil.contactUsConfig().show(this);
    }

    void onTermsOfServiceClicked() {
        showTermsOfService();
    }

    void onPrivacyPolicyClicked() {
        String url = getResources().getString(R.string.privacy_policy_url);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    void onHelpCenterClicked() {
        HelpCenterActivity.builder()
                .withContactUsButtonVisible(true)
                .show(this);
    }

    void onSupportTicketsClicked() {
        RequestListActivity.builder().show(this);
    }

    /**
     * Does nothing when the user has no email, as in the Facebook-linked case set up in
     * initialize; the result of the Firebase request is reported only through a toast.
     */
    void onResetPasswordClicked() {
        String email = HopUp.getCurrentHopUpUser().getEmail();
        if (email == null || email.isEmpty()) {
            return;
        }
        FirebaseAuth.getInstance().sendPasswordResetEmail(email)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        showToast(R.string.password_reset_instructions_sent);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showToast(R.string.something_went_wrong_check_connection_try_again);
                    }
                });
    }

    void onSignOutClicked() {
        new MaterialDialog.Builder(this)
                .title("Are you sure you want to sign out?")
                .positiveText("Sign Out")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Dismissed first; then the local session is cleared and the app is sent
                        // to the login screen.
                        dialog.dismiss();
                        UserRepository.signOut();
                        ((HopUp) getApplication()).navigateToLoginActivity();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    void onBestPracticesClicked() {
        Intent intent = BestPracticesActivity.newIntent(true);
        startActivity(intent);
    }

    /**
     * First of two confirmations; this one only opens the second dialog and never calls the server
     * itself.
     */
    void onDeleteAccountClicked() {
        new MaterialDialog.Builder(this)
                .title("Delete your account?")
                .content("This action cannot be reversed. All your account data will be permanently deleted.")
                .positiveText("Yes, Delete")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        confirmAgainAccountDelete();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Second confirmation; only its positive button deletes the account, through API.deleteMe.
     */
    void confirmAgainAccountDelete() {
        new MaterialDialog.Builder(this)
                .title("Just to be sure, you want to delete your account?")
                .content("This action cannot be reversed. All your account data will be permanently deleted.")
                .positiveText("Yes, delete my account")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        GenericResponseListener listener = new GenericResponseListener() {
                            @Override
                            public void onSuccess(APIResponse response) {
                                // Sign-out and navigation wait for the server to confirm the
                                // deletion; on failure the user stays signed in and sees the
                                // error.
                                UserRepository.signOut();
                                ((HopUp) getApplication()).navigateToLoginActivity();
                            }

                            @Override
                            public void onFailure(APIResponse response) {
                                showAPIResponseMessage(response, "Error Deleting Account");
                            }
                        };

                        dialog.dismiss();
                        API.deleteMe(listener);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Routes the on-screen back arrow through the standard back handling so it behaves like the
     * system back button.
     */
    void backPressed() {
        onBackPressed();
    }
}
