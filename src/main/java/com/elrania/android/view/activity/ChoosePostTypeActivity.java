/*
 * Menu for choosing how to create a post: sell with in-app payments, sell handling payment
 * yourself, or a buy path. initialize fills titles and subtitles from resources and from the
 * postCreation section of ConfigManager's config. It hides the denied-creation panel and the
 * spinner, then attaches click handlers. Which option block is shown, US or non-US, follows the
 * current user's isInUSA value and is re-evaluated on each toggleLoading call. Each handler starts
 * another activity and leaves this one open, except Back, which finishes it.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityChoosePostTypeBinding;

public class ChoosePostTypeActivity extends BaseActivity {

    ActivityChoosePostTypeBinding binding;

    public static Intent newIntent(Context context){
        Intent intent = new Intent(context, ChoosePostTypeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting this activity from a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChoosePostTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initialize();
    }

    private void initialize(){
        binding.tvErrorTitle.setText(R.string.denied_create_post_title);
        binding.tvErrorSubtitle.setText(R.string.denied_create_post_subtitle);

        // Both calls set rlContentContainer visible. The second also hides the spinner and runs
        // invalidateView, which picks the US or non-US block, so this order leaves content shown
        // and the denied panel hidden.
        toggleDeniedCreateView(false);
        toggleLoading(false);

        binding.tvPaymentsTitle.setText(getResources().getString(R.string.payment_system_name));
        binding.tvPaymentsSubtitle.setText(ConfigManager.instance().getConfig().postCreation.inAppPaymentsSubtitle);
        binding.tvExtPaymentsTitle.setText("hopup".equalsIgnoreCase("hopup") ? "On your own" : "On your own (Free)");
        binding.tvExtPaymentsSubtitle.setText(ConfigManager.instance().getConfig().postCreation.externalPaymentsSubtitle);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressed();
            }
        });

        // One listener serves both the sell button and the in-app payments row, so both open the
        // same commission sell flow.
        View.OnClickListener sellListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWtsPressed();
            }
        };

        binding.bWts.setOnClickListener(sellListener);
        binding.llPayments.setOnClickListener(sellListener);

        binding.llExtPayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExtPaymentsPressed();
            }
        });

        binding.ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpPressed();
            }
        });

        binding.bWtb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWtbPressed();
            }
        });
    }

    /**
     * Shares rlContentContainer with toggleLoading, so whichever toggle runs last decides that
     * container's visibility.
     */
    private void toggleDeniedCreateView(Boolean show){
        binding.llDeniedPostCreation.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.rlContentContainer.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void toggleLoading(Boolean show){
        binding.rlContentContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.pbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        invalidateView();
    }

    /**
     * Exactly one of the two option blocks is visible, read fresh from the current user each time.
     */
    private void invalidateView(){
        Boolean inUsa = HopUp.getCurrentHopUpUser().isInUSA();
        binding.llUsOptions.setVisibility(inUsa ? View.VISIBLE : View.GONE);
        binding.llNonUsOptions.setVisibility(inUsa ? View.GONE : View.VISIBLE);
    }

    public void onWtsPressed() {
        startActivity(NewCommissionPostActivity.newIntent(HopUp.getContext(), NewCommissionPostActivity.ACTION_SELL, null));
    }

    public void onWtbPressed() {
        startActivity(SellActivity.newIntent(this, 1));
    }

    public void onExtPaymentsPressed(){
        // The external-payments row uses the flat-fee post screen with the same sell action and a
        // null second argument.
        startActivity(CreateFlatFeePostActivity.newIntent(NewCommissionPostActivity.ACTION_SELL, null));
    }

    public void backPressed() {
        finish();
    }
    public void helpPressed() {
        presentHelpArticle(Constants.HelpArticleIds.HowDoIPostAnItem);
    }
}
