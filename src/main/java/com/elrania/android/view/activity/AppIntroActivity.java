/*
 * Welcome screen that greets the current user by display name and member number, and shows a
 * caption chosen by how low that number is. Closing requires all four checkboxes. Once they are
 * ticked, the welcome prompt is marked seen both locally and on the server, and the screen
 * finishes without waiting for the server's reply.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.databinding.ActivityAppIntroBinding;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.PromptsUtil;

public class AppIntroActivity extends BaseActivity {
    ActivityAppIntroBinding binding;

    public static Intent newIntent() {
        Intent intent = new Intent(HopUp.getContext(), AppIntroActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityAppIntroBinding.inflate(this.getLayoutInflater());

        this.setContentView(
                this.binding.getRoot()
        );
        this.initialize();
    }


    private void initialize() {

        // Expects a signed-in user, because HopUp.getCurrentHopUpUser() is read for both the title
        // and the tier check below.
        binding.tvTitle.setText("Welcome, " + HopUp.getCurrentHopUpUser().getDisplayName() + ", you are member #" + HopUp.getCurrentHopUpUser().memberNumber + "!");
        String caption = "";

        int n = HopUp.getCurrentHopUpUser().memberNumber;

        // Bounds are inclusive and checked from the smallest up. For example, 100 gets the
        // first-100 caption, 101 gets the first-1000 caption, and anything above 5000 hides the
        // caption view.
        if (n <= 10) caption = "You're one of the first 10 members on Marker. We're stoked to have you! \uD83D\uDE0E";
        else if (n <= 100) caption = "You're one of the first 100 members on Marker \uD83D\uDCAF\uD83D\uDE0E";
        else if (n <= 1000) caption = "You're one of the first 1000 members on Marker! The party is just getting started. \uD83D\uDE0E";
        else if (n <= 5000) caption = "You're in the first 5000 members on Marker! We're stoked to have you!";
        else {
            caption = "";
            binding.tvNumber.setVisibility(View.GONE);
        }


        binding.tvNumber.setText(caption);

        binding.bClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (binding.cb1.isChecked() && binding.cb2.isChecked() && binding.cb3.isChecked() && binding.cb4.isChecked()) {
                    // Stored with the value "1" before the request is sent, so the local flag is
                    // set even if the server call fails.
                    PromptsUtil.setPromptSeen(Constants.SharedPrefs.KEY_APP_WELCOME_FULL_SCREEN, "1");

                    // Both outcomes are ignored, because the activity finishes right after the
                    // request is sent.
                    GenericResponseListener responseListener = new GenericResponseListener() {
                        @Override
                        public void onSuccess(APIResponse response) {

                        }

                        @Override
                        public void onFailure(APIResponse response) {

                        }
                    };
                    API.seenPrompt(Constants.SharedPrefs.KEY_APP_WELCOME_FULL_SCREEN, responseListener);
                    AppIntroActivity.this.finish();
                    return;
                }
                // Shown when any box is unticked; the screen stays open until all four are
                // checked.
                showAlertDialog("Please check all boxes to continue", null, null);
            }
        });
    }
}
