/*
 * Sign-up form that checks, in order, that first name, last name, email and password are not
 * empty, then hands all four to the hosting activity through `Container`. `onAttach` records the
 * host only if it implements `Container`. Part of the agreement sentence is made into a tappable
 * link, and both the link and the whole text view open a bottom sheet. That sheet offers the
 * terms, which the activity shows, and the privacy policy, which is opened as a web view intent.
 * The `bottomSheetDialog` field is shared by the opener, the two sheet buttons and the dismiss
 * listener.
 */
package com.elrania.android.view.fragment.signup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elrania.android.R;
import com.elrania.android.databinding.FragmentSignupBinding;
import com.elrania.android.view.activity.BaseActivity;
import com.elrania.android.view.fragment.BaseFragment;

public class SignupFragment extends BaseFragment
{
    public static SignupFragment newInstance()
    {
        return new SignupFragment();
    }

    FragmentSignupBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentSignupBinding.inflate(inflater, container, false);
        ScrollView view = binding.getRoot();

        // Sets the spanned text on the same view that `initialize` then gives a plain click
        // listener.
        initializeTermsAndPrivacyPolicyLink();
        initialize();
        return view;
    }

    /**
     * Stays null when the host does not implement `Container`. Sign-up then validates the fields
     * but sends nothing.
     */
    private Container container;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof Container)
        {
            container = (Container) context;
        }
    }

    private void initialize()
    {
        binding.tvTermsAndPrivacyPolicy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onTermsAndPrivacyPolicyClicked();
            }
        });

        binding.btnSignUp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onSignUpClicked();
            }
        });
    }

    private void initializeTermsAndPrivacyPolicyLink()
    {
        String text = getString(R.string.by_signing_up_you_agree_to_our_terms_and_privacy_policy);
        SpannableString spannableString = new SpannableString(text);

        ClickableSpan clickableSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                onTermsAndPrivacyPolicyClicked();
            }
        };

        // The link covers the first "Terms" up to, but not including, the first "." in the string.
        // For example, with "Terms" at index 31 and "." at 55, characters 31 to 54 become
        // clickable.
        int indexStart = text.indexOf("Terms");
        int indexEnd = text.indexOf(".");

        //only make the text clickable when both markers are present
        if (indexStart != -1 && indexEnd != -1)
        {
            spannableString.setSpan(clickableSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvTermsAndPrivacyPolicy.setText(spannableString);
            // Without `LinkMovementMethod` the text view does not pass taps on to the
            // `ClickableSpan`.
            binding.tvTermsAndPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private BottomSheetDialog bottomSheetDialog;

    void onTermsAndPrivacyPolicyClicked()
    {
        // If a sheet is already open, repeated taps on the link or the text return early and do
        // not stack a second sheet.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
        {
            return;
        }
        // Inflated without a parent because the bottom sheet supplies its own container once
        // `setContentView` is called.
        View view = getLayoutInflater(null).inflate(R.layout.dialog_terms_and_privacy_policy, null);
        TextView tvTerms = view.findViewById(R.id.tv_terms);
        TextView tvPrivacyPolicy = view.findViewById(R.id.tv_privacy_policy);

        tvTerms.setOnClickListener(onTermsClickedListener);
        tvPrivacyPolicy.setOnClickListener(onPrivacyPolicyClickedListener);

        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        // Clearing the field on dismiss lets the next tap build a new sheet instead of returning
        // early.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                bottomSheetDialog = null;
            }
        });
    }

    /**
     * The sheet is dismissed after navigating. The `isShowing` check skips the dismiss when the
     * sheet has already closed, and dismissing fires the listener that clears the field.
     */
    private View.OnClickListener onTermsClickedListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            navigateToTermsAndConditions();
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
            {
                bottomSheetDialog.dismiss();
            }
        }
    };

    private View.OnClickListener onPrivacyPolicyClickedListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            navigateToPrivacyPolicy();
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
            {
                bottomSheetDialog.dismiss();
            }
        }
    };

    private void navigateToTermsAndConditions()
    {
        // Assumes the hosting activity is a `BaseActivity`; any other host would fail this cast.
        BaseActivity activity = ((BaseActivity) getActivity());
        activity.showTermsOfService();
    }

    private void navigateToPrivacyPolicy()
    {
        String url = "https://privacy.example/privacy-policy";
        // `ACTION_VIEW` with the parsed URI hands the address to whichever installed app handles
        // it, usually a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Fields are checked top to bottom and the first empty one stops the flow. For example, with
     * an empty last name and an empty email, only the name message appears. Both name fields share
     * that message.
     */
    void onSignUpClicked()
    {
        boolean firstNameValid = validateNonEmpty(binding.etFirstName);

        if (!firstNameValid)
        {
            showSnackbar(R.string.name_cannot_be_empty);
            return;
        }

        boolean lastNameValid = validateNonEmpty(binding.etLastName);

        if (!lastNameValid)
        {
            showSnackbar(R.string.name_cannot_be_empty);
            return;
        }

        boolean emailValid = validateNonEmpty(binding.etEmail);

        if (!emailValid)
        {
            showSnackbar(R.string.email_cannot_be_empty);
            return;
        }

        boolean passwordValid = validateNonEmpty(binding.etPassword);

        if (!passwordValid)
        {
            showSnackbar(R.string.password_cannot_be_empty);
            return;
        }

        if (container != null)
        {
            // The four values are read again from the inputs here, after every check has passed.
            container.onManualSignupClicked(getText(binding.etFirstName), getText(binding.etLastName), getText(binding.etEmail), getText(binding.etPassword));
        }
    }

    public interface Container
    {
        void onManualSignupClicked(String firstName, String lastName, String email, String password);

        void onFacebookTokenRetrieved(String accessToken);
    }
}
