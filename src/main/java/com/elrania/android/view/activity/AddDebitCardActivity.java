/*
 * Registers a debit card both as the user's payout destination and as a payment method, after the
 * same verification-code step the bank flow uses. savePressed checks the name and card widget,
 * requests a code, and starts VerifyCodeActivity with request code 114. onActivityResult then
 * chains two Stripe calls on the same cwCard input, a card token first and then a PaymentMethod.
 * After that, uploadTokens sends both ids with the code to the backend. The payoutMethodTokenId
 * field carries the first call's result into the second callback, so the order is token, then
 * payment method, then upload. The bSave animation runs from savePressed until a failure reverts
 * it or success turns it into a check mark.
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
import com.elrania.android.databinding.ActivityAddDebitCardBinding;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.KeyboardUtil;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.Token;

public class AddDebitCardActivity extends BaseActivity {

    // view
    ActivityAddDebitCardBinding binding;
    /**
     * Holds the card token id between the two Stripe callbacks. It is null until the first call
     * succeeds and is overwritten on every save attempt.
     */
    String payoutMethodTokenId = null;

    public static Intent newIntent(Context context){
        return new Intent(context, AddDebitCardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = ActivityAddDebitCardBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        initialize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // this happens when the user cancels mfa
        if(requestCode == 114 && resultCode == RESULT_CANCELED){
            this.binding.bSave.revertAnimation();
        }

        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 114) {
                // The code the user entered in VerifyCodeActivity. The callbacks below capture it,
                // and it is sent only in the final upload.
                String input = data.getStringExtra(VerifyCodeActivity.KEY_INPUT);

                // Declared before payoutMethodTokenListener because that listener's onSuccess
                // passes it on to start the second Stripe call.
                ApiResultCallback<PaymentMethod> paymentMethodTokenListener = new ApiResultCallback<PaymentMethod>() {
                    @Override
                    public void onSuccess(PaymentMethod paymentMethod) {
                        // upload both tokens
                        uploadTokens(payoutMethodTokenId, paymentMethod.id, input);
                    }

                    @Override
                    public void onError(Exception e) {
                        binding.bSave.revertAnimation();
                        showAlertDialog("Error Saving Payment Method", e.getLocalizedMessage(), null);
                    }
                };

                ApiResultCallback<Token> payoutMethodTokenListener = new ApiResultCallback<Token>() {
                    @Override
                    public void onSuccess(Token token) {
                        // Stored in the field because the payment-method callback receives only a
                        // PaymentMethod but must still upload this id.
                        payoutMethodTokenId = token.getId();
                        getPaymentMethodToken(paymentMethodTokenListener);
                    }

                    @Override
                    public void onError(Exception e) {
                        binding.bSave.revertAnimation();
                        showAlertDialog("Error Saving Payout Method", e.getLocalizedMessage(), null);
                    }
                };

                // Starts the chain: card token, then payment method, then uploadTokens. An error
                // at either Stripe step reverts bSave and shows a dialog titled for that step.
                getPayoutMethodToken(payoutMethodTokenListener);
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
        this.binding.bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePressed();
            }
        });
    }

    private void invalidateView(){
        if(HopUp.getCurrentHopUpUser().hasConnectAccount){
            this.binding.tvLegal.setVisibility(View.GONE);
        }
        else{
            this.binding.tvLegal.setVisibility(View.VISIBLE);
        }
    }

    public void savePressed(){
        // The name must be non-empty, and getPaymentMethodCard returning null is taken as an
        // incomplete or invalid card entry.
        if(this.binding.etName.getText() == null || this.binding.etName.getText().toString().isEmpty() ||
            this.binding.cwCard.getPaymentMethodCard() == null){
            showAlertDialog("Missing Fields", "Complete all fields and make sure your card information is entered correctly.", null);
            return;
        }

        // Validation failures return above, before the keyboard is hidden or the button starts
        // animating.
        KeyboardUtil.hideSoftKeyboard(this);

        this.binding.bSave.startAnimation();

        // Requests the verification code. Success opens VerifyCodeActivity under request code 114,
        // the code onActivityResult checks for.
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

    /**
     * Tokenizes the card entered in cwCard through the Stripe SDK and delivers the Token to
     * listener asynchronously.
     */
    private void getPayoutMethodToken(ApiResultCallback<Token> listener){
        Stripe stripe = new Stripe(HopUp.getContext(), PaymentConfiguration.getInstance(HopUp.getContext()).getPublishableKey());

        CardParams cardParams =  this.binding.cwCard.getCardParams();
        // Tags the card token with USD, the same currency the bank-account flow uses.
        cardParams.setCurrency("usd");

        stripe.createCardToken(cardParams, listener);
    }

    /**
     * Creates a PaymentMethod from the same cwCard input, so a single card entry yields both the
     * payout token and the payment method id.
     */
    private void getPaymentMethodToken(ApiResultCallback<PaymentMethod> listener){
        Stripe stripe = new Stripe(HopUp.getContext(), PaymentConfiguration.getInstance(HopUp.getContext()).getPublishableKey());
        stripe.createPaymentMethod(this.binding.cwCard.getPaymentMethodCreateParams(), listener);
    }

    /**
     * Sends the payout token, payment method id and verification code in one request. On success
     * it sets the result, saves the cached user flag and shows the check mark, and the dialog's
     * button finishes the activity.
     */
    private void uploadTokens(String payoutMethodToken, String paymentMethodToken, String codeInput){
        API.updateStripeAccountDepositAccount(
                payoutMethodToken,
                paymentMethodToken,
                codeInput,
                new GenericResponseListener() {
                    @Override
                    public void onSuccess(APIResponse resp) {
                        setResult(RESULT_OK);
                        // Saving the connect-account flag makes invalidateView hide tvLegal the
                        // next time this screen opens.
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
                        // A backend failure reverts bSave, so tapping it again starts over from
                        // savePressed with a new verification request.
                        binding.bSave.revertAnimation();
                        showAPIResponseMessage(response, null);
                    }
                }
        );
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
                // 0 opens the in-app terms; 1 opens the agreement URL through ACTION_VIEW.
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
