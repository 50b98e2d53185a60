/*
 * Collects a US bank account (holder name, routing number, and the account number typed twice) and
 * registers it as the user's payout destination. Saving runs in a fixed order. savePressed checks
 * the form and asks the backend for a verification code, then starts VerifyCodeActivity with
 * request code 114. onActivityResult uses the returned code to turn the account into a Stripe
 * token and sends the token id and code to API.updateStripeAccountDepositAccount. The bSave
 * loading animation starts in savePressed, and each failure branch along this chain reverts it;
 * success turns it into a check mark and sets RESULT_OK for the caller.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ActivityAddBankBinding;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.KeyboardUtil;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.BankAccountTokenParams;
import com.stripe.android.model.Token;

public class AddBankActivity extends BaseActivity {

    // view
    ActivityAddBankBinding binding;

    /**
     * Builds the explicit intent callers use to open this screen; no extras are needed.
     */
    public static Intent newIntent(Context context){
        return new Intent(context, AddBankActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be inflated before initialize, because initialize wires every listener
        // through it.
        this.binding = ActivityAddBankBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        initialize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty verification result reverts bSave here. Its animation started in
        // savePressed, and no Stripe or API callback will run to revert it.
        if (requestCode == 114 && (resultCode != RESULT_OK || data == null)) {
            this.binding.bSave.revertAnimation();
        }
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 114) {
                String input = data.getStringExtra(VerifyCodeActivity.KEY_INPUT);

                // Country and currency are fixed to "us" and "usd". Only etChecking1 is sent as
                // the account number, since etChecking2 served just for the match check in
                // savePressed. The fields are read now, after verification, so they hold whatever
                // was typed before tapping save.
                BankAccountTokenParams params = new BankAccountTokenParams(
                        "us",
                        "usd",
                        this.binding.etChecking1.getText().toString(),
                        BankAccountTokenParams.Type.Individual,
                        this.binding.etAccountHolder.getText().toString(),
                        this.binding.etRouting.getText().toString()
                );

                // A new Stripe client is built for each save, using the publishable key registered
                // with PaymentConfiguration.
                Stripe stripe = new Stripe(HopUp.getContext(), PaymentConfiguration.getInstance(HopUp.getContext()).getPublishableKey());

                // Tokenizing happens on the device. Only the resulting token id, not the raw
                // routing or account numbers, is passed on to
                // API.updateStripeAccountDepositAccount.
                stripe.createBankAccountToken(params, new ApiResultCallback<Token>() {
                    @Override
                    public void onSuccess(Token token) {
                        GenericResponseListener listener = new GenericResponseListener() {
                            @Override
                            public void onSuccess(APIResponse resp) {
                                // The result is set before the dialog, so the caller receives
                                // RESULT_OK whenever the activity later finishes.
                                setResult(RESULT_OK);
                                // Saving the connect-account flag on the cached user makes
                                // invalidateView hide the legal link the next time this screen
                                // opens.
                                HopUp.getCurrentHopUpUser().updateHasConnectAccountAndSave(true);
                                binding.bSave.doneLoadingAnimation(getResources().getColor(R.color.colorAccent), BitmapFactory.decodeResource(getResources(), R.drawable.white_check));
                                showAlertDialog("Updated!", "Your payouts from HopUp will now be sent to the account you provided.", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(APIResponse response) {
                                binding.bSave.revertAnimation();
                                showAPIResponseMessage(response, null);
                            }
                        };

                        // The null second argument is the payment-method slot that
                        // AddDebitCardActivity fills; a bank account sends only the payout token
                        // and the verification code.
                        API.updateStripeAccountDepositAccount(
                                token.getId(),
                                null,
                                input,
                                listener);
                    }

                    @Override
                    public void onError(Exception e) {
                        // The Stripe exception's localized message becomes the dialog body, and
                        // reverting bSave lets the user correct the fields and tap save again.
                        binding.bSave.revertAnimation();
                        showAlertDialog("Error Saving", e.getLocalizedMessage(), null);
                    }
                });
            }
        }
    }

    private void initialize(){
        invalidateView();

        this.binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
        this.binding.bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePressed();
            }
        });
        this.binding.tvLegal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                legalPressed();
            }
        });
        this.binding.ivStripe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stripePressed();
            }
        });
    }

    private void invalidateView(){
        // The legal link is offered only until the user has a connect account, so the agreements
        // are shown before the first payout account is added.
        if(HopUp.getCurrentHopUpUser().hasConnectAccount){
            this.binding.tvLegal.setVisibility(View.GONE);
        }
        else{
            this.binding.tvLegal.setVisibility(View.VISIBLE);
        }
    }

    public void savePressed(){
        // All four fields must be non-empty. Checking getText() for null first keeps the toString
        // calls from throwing.
        if(this.binding.etAccountHolder.getText() == null || this.binding.etAccountHolder.getText().toString().isEmpty() ||
            this.binding.etRouting.getText() == null || this.binding.etRouting.getText().toString().isEmpty() ||
            this.binding.etChecking1.getText() == null || this.binding.etChecking1.getText().toString().isEmpty() ||
            this.binding.etChecking2.getText() == null || this.binding.etChecking2.getText().toString().isEmpty()){
            showAlertDialog("Missing Fields", "Complete all fields and make sure your bank information is entered correctly.", null);
            return;
        }
        else if(!this.binding.etChecking1.getText().toString().equals(this.binding.etChecking2.getText().toString())){
            showAlertDialog("Account numbers do not match", null, null);
            return;
        }

        // The keyboard is hidden and the animation started only after validation passes, so a
        // failed check leaves the form editable and the button idle.
        KeyboardUtil.hideSoftKeyboard(this);
        this.binding.bSave.startAnimation();

        // The backend sends the verification code. Only on success is VerifyCodeActivity started,
        // and its result arrives in onActivityResult under request code 114.
        API.requestMFAVerification(new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                startActivityForResult(VerifyCodeActivity.newIntent(HopUp.getContext()), 114);
            }

            @Override
            public void onFailure(APIResponse response) {
                binding.bSave.revertAnimation();
                showAPIResponseMessage(response, "Error Requesting Verification");
            }
        });
    }

    public void legalPressed(){
        String[] buttons = {
                "Terms & Conditions",
                "Stripe Connected Account Agreement",};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select One");
        builder.setItems(buttons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Indexes follow the buttons array order. 0 opens the in-app terms; 1 hands the
                // agreement URL to whatever app handles ACTION_VIEW.
                switch (which){
                    case 0:
                        showTermsOfService();
                        break;
                    case 1:
                        String url = Constants.StripeConnectAccountAgreementUrl;
                        Intent clientAgreement = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(clientAgreement);
                        break;
                }
            }
        });
        builder.show();
    }

    public void stripePressed(){
        showStripeSite();
    }

    public void backPressed(){
        finish();
    }
}
