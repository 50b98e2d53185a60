/*
 * Lets the user pick a dollar amount and a standard or instant payout, then sends it through
 * API.sendPayout. Field text is turned into cents by getAmountFieldAsPenny. The fee labels and
 * submit text are recomputed from it on each edit or option change, and the shared instantSelected
 * flag decides whether the instant fee is subtracted. Submit checks the amount against
 * availableAmount and the fee and asks for confirmation before posting. Success sets RESULT_OK and
 * finishes once the message is dismissed.
 */
package com.elrania.android.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityTransferMoneyBinding;
import com.elrania.android.model.ExternalAccount;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.CurrencyUtil;

public class TransferMoneyActivity extends BaseActivity {

    /**
     * availableAmount is in cents, since it is formatted with getStringForPriceAsPenny.
     * externalAccount is later read without a null check, so it must be supplied.
     */
    public static Intent newIntent(int availableAmount, String payoutMethodTitle, ExternalAccount externalAccount) {
        Intent intent = new Intent(HopUp.getContext(), TransferMoneyActivity.class);
        intent.putExtra("availableAmount", availableAmount);
        intent.putExtra("payoutMethodTitle", payoutMethodTitle);
        intent.putExtra("external_account", externalAccount);
        return intent;
    }

    ActivityTransferMoneyBinding binding;
    int availableAmount;
    String payoutMethodTitle;
    /**
     * Starts false, so standard payout is selected when the screen opens.
     */
    Boolean instantSelected = false;
    ExternalAccount externalAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTransferMoneyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initialize();
    }

    private void initialize(){
        // Falls back to 0 cents when the extra is missing, which makes every positive amount fail
        // the limit check.
        availableAmount = getIntent().getIntExtra("availableAmount", 0);
        payoutMethodTitle = getIntent().getStringExtra("payoutMethodTitle");
        externalAccount = getIntent().getParcelableExtra("external_account");

        binding.tvMaxAvailable.setText("Max Available: " + CurrencyUtil.getStringForPriceAsPenny(availableAmount, 2));
        // Prefills the full available amount with any "$" removed, so getAmountFieldAsPenny can
        // parse it.
        binding.etAmount.setText(CurrencyUtil.getStringForPriceAsPenny(availableAmount, 2).replace("$", ""));
        //invalid Submit
        invalidateSubmitButton();
        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit recomputes the instant fee label and the submit text from the new
                // amount.
                invalidateEditTextForAmount(binding.etAmount);
            }
        });
        invalidatePayoutOptions(instantSelected);
        invalidateInstantPayoutAvailable();
        invalidateInstantPayoutFee();
        binding.bInstant.setOnClickListener(instantClickedListener);
        binding.bStandard.setOnClickListener(standardClickedListener);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
        binding.bSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPressed();
            }
        });
    }

    private View.OnClickListener instantClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Instant can be chosen only when the account supports it; otherwise the alert is
            // shown and the current choice stays.
            if(externalAccount.instantPayoutAvailable) {
                invalidatePayoutOptions(true);
            }else{
                showAlertDialog("Instant Payouts Not Supported", "The deposit method you have entered does not support instant payouts. Try entering your debit card as a deposit method. Most U.S. bank issued debit cards support instant payouts.", null);
            }
        }
    };

    private View.OnClickListener standardClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            invalidatePayoutOptions(false);
        }
    };

    /**
     * The only writer of instantSelected besides its initial value. It swaps icons and colours,
     * then refreshes the fee and button text so they match the new choice.
     */
    private void invalidatePayoutOptions(Boolean instant){
        instantSelected = instant;
        if (instant == true){
            binding.bInstant.setImageDrawable(getDrawable(R.drawable.instant_filled));
            binding.bStandard.setImageDrawable(getDrawable(R.drawable.standard_unfilled));
            binding.tvInstantFee.setTextColor(getColor(R.color.white));
            binding.tvStandardFee.setTextColor(getColor(R.color.colorAccent));
            binding.tvFeeDescription.setText("1.50% fee ($0.50 minimum)");
        }else {
            binding.bInstant.setImageDrawable(getDrawable(R.drawable.instant_unfilled));
            binding.bStandard.setImageDrawable(getDrawable(R.drawable.standard_filled));
            binding.tvInstantFee.setTextColor(getColor(R.color.colorAccent));
            binding.tvStandardFee.setTextColor(getColor(R.color.white));
            binding.tvFeeDescription.setText("");
        }
        invalidateInstantPayoutFee();
        invalidateSubmitButton();
    }

    private void invalidateInstantPayoutAvailable(){
        if(externalAccount.instantPayoutAvailable){
            binding.bInstant.setAlpha(1.0f);
            binding.tvInstantFee.setAlpha(1.0f);
        }else {
            // Dimmed at 0.4 but still clickable; a tap then shows the unsupported alert.
            binding.bInstant.setAlpha(0.4f);
            binding.tvInstantFee.setAlpha(0.4f);
        }
    }

    private void invalidateSubmitButton(){
        // Shows the net amount. For example, "20.00" is 2000 cents; the instant fee is the 50-cent
        // minimum, so the button reads 1950 cents formatted.
        int submitAmount = getAmountFieldAsPenny() - (instantSelected ? getInstantPayoutFee() : 0);
        binding.bSubmit.setText("Transfer " + CurrencyUtil.getStringForPriceAsPenny(submitAmount, 2) + " to " + payoutMethodTitle);
    }

    private void invalidateEditTextForAmount(EditText edittext){
        invalidateInstantPayoutFee();
        invalidateSubmitButton();
    }

    public void backPressed(){
        finish();
    }

    public void submitPressed(){
        int amount = getAmountFieldAsPenny();
        // Checks run in order: over the available amount, not positive, then for instant the
        // amount must exceed the fee. "0.50" with instant gives 50 ≤ 50 and is rejected.
        if(amount > availableAmount){
            showAlertDialog("Amount cannot be greater than " + CurrencyUtil.getStringForPriceAsPenny(availableAmount, 2), null, null);

        }else if(amount <= 0){
            showAlertDialog("Amount must be greater than $0.00", null, null);

        }else if(instantSelected && amount <= getInstantPayoutFee()){
            showAlertDialog("Amount must be greater than the instant payout fee of " + CurrencyUtil.getStringForPriceAsPenny(getInstantPayoutFee(), 2), null, null);

        }else{
            confirmTransfer(amount);
        }
    }

    public void confirmTransfer(int amount){
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendTransfer(amount);
            }
        };

        // The title shows the amount net of the instant fee, while the amount captured for
        // sendTransfer is the gross field value.
        int submitAmount = getAmountFieldAsPenny() - (instantSelected ? getInstantPayoutFee() : 0);
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("Confirm transfer of " + CurrencyUtil.getStringForPriceAsPenny(submitAmount, 2))
                .setMessage(null)
                .setNegativeButton("Cancel",null)
                .setPositiveButton("Confirm",okListener).create();
        alert.show();

    }

    private String getSuccessDescription(Boolean instantSelected){
        if(instantSelected == true){
            return "You can request Instant Payouts any day or time, including weekends and holidays, and funds typically appear in your bank account within 30 minutes.";
        }else{
            return "Payouts take 2-10 business days to appear on your statement, depending on your bank's processing time.";
        }
    }

    public void sendTransfer(int amount){
        // The button animates while the request runs; it reverts on failure so the user can submit
        // again.
        binding.bSubmit.startAnimation();
        GenericResponseListener listener = new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                // The result is set before the dialog, so it is already in place when OK calls
                // finish.
                setResult(RESULT_OK);
                binding.bSubmit.doneLoadingAnimation(getResources().getColor(R.color.colorAccent), BitmapFactory.decodeResource(getResources(), R.drawable.white_check));
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                };
                showAlertDialog("Earnings inbound!", getSuccessDescription(instantSelected), okListener);
            }

            @Override
            public void onFailure(APIResponse response) {
                binding.bSubmit.revertAnimation();
                showAPIResponseMessage(response, null);
            }
        };

        // The payout type is read from instantSelected at send time.
        String payoutType = instantSelected ? "instant" : "standard";
        API.sendPayout(amount, payoutType, listener);

    }

    public int getAmountFieldAsPenny(){
        // Empty or unparseable text yields 0, which submitPressed rejects as not greater than
        // zero.
        String amountString = binding.etAmount.getText().toString().replace("$", "");

        if(amountString.isEmpty()){
            return 0;
        }

        Double amount;
        try {
            // Example: "12.345" gives 1234.5, which Math.round turns into 1235 cents.
            amount = Double.parseDouble(amountString);
        }catch (NumberFormatException e){
            return 0;
        }

        // Round so that values like 1.15 don't lose a penny to floating point error.
        return (int) Math.round(amount * 100);

    }

    private int getInstantPayoutFee(){
        // The fee is 1.5% of the field amount, truncated to whole cents by the int cast, with a
        // 50-cent minimum. "20.00" gives about 30 cents, so it returns 50; the percentage wins
        // only from about $33.34.
        Double amountDollars = getAmountFieldAsPenny() / 100.0;
        Double instantPayoutFee = amountDollars * 0.015;
        int instantFee = (int) (instantPayoutFee * 100);
        return instantFee >= 50 ? instantFee : 50;
    }

    /**
     * tvInstantFee always shows the instant fee, while tvFee shows it only when instant is
     * selected.
     */
    private void invalidateInstantPayoutFee(){
        String stringPrice = CurrencyUtil.getStringForPriceAsPenny(getInstantPayoutFee(), 2).toString();
        binding.tvInstantFee.setText(stringPrice + " fee");
        if(instantSelected){
            binding.tvFee.setText(stringPrice);
        }else{
            binding.tvFee.setText("No fee");
        }
    }

}
