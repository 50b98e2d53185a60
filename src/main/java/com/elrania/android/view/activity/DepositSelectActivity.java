/*
 * Lets the user choose how deposits are paid out, by debit card or by bank account, or open help
 * articles and the Stripe site. Both add screens are launched under request code 106; when either
 * returns RESULT_OK, this screen passes RESULT_OK back to its caller and closes.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elrania.android.Constants;
import com.elrania.android.databinding.ActivityDepositSelectBinding;

public class DepositSelectActivity extends BaseActivity {

    ActivityDepositSelectBinding binding;

    public static Intent newIntent(Context context) {
        return new Intent(context, DepositSelectActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other results, such as the user backing out, leave this screen open to choose again.
        if (requestCode == 106 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDepositSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initialize();
    }

    private void initialize() {

        binding.ivBack.setOnClickListener(v -> backPressed());
        binding.tvSafetyNotice.setOnClickListener(v -> safetyPressed());
        binding.tvDepositTitle.setOnClickListener(v -> depositInfoPressed());
        binding.llDebitContainer.setOnClickListener(v -> debitPressed());
        binding.llBankContainer.setOnClickListener(v -> bankPressed());
        binding.ivStripe.setOnClickListener(v -> stripePressed());

    }

    public void safetyPressed() {
        presentHelpArticle(Constants.HelpArticleIds.HowIsDepositInfoUsed);
    }

    public void depositInfoPressed() {
        presentHelpArticle(Constants.HelpArticleIds.WhenWillIGetPaid);
    }

    /**
     * Shares request code 106 with bankPressed, so onActivityResult handles both the same way.
     */
    public void debitPressed() {
        startActivityForResult(AddDebitCardActivity.newIntent(this), 106);
    }

    public void bankPressed() {
        startActivityForResult(AddBankActivity.newIntent(this), 106);
    }

    public void backPressed() {
        finish();
    }

    public void stripePressed() {
        showStripeSite();
    }
}
