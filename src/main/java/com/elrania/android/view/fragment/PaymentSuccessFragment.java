/*
 * Shows a fixed "Order confirmed" screen in the checkout flow, with the title and subtitle drawn
 * in the primary color, and sends both the close icon and the close button to one handler that
 * finishes the hosting activity.
 */
package com.elrania.android.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrania.android.R;
import com.elrania.android.databinding.FragmentPaymentSuccessBinding;
import com.elrania.android.view.activity.CheckoutActivity;

public class PaymentSuccessFragment extends BaseFragment {

    public static PaymentSuccessFragment newInstance() {
        return new PaymentSuccessFragment();
    }

    FragmentPaymentSuccessBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPaymentSuccessBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        initialize();

        return view;
    }

    protected void initialize() {

        binding.tvTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        binding.tvSubtitle.setTextColor(getResources().getColor(R.color.colorPrimary));

        binding.tvTitle.setText("Order confirmed");
        binding.tvSubtitle.setText("We’ll notify you when the item ships.\n\nReceipt of this transaction will be emailed to you.");

        // A single listener is shared by both close controls, so they always behave the same way.
        View.OnClickListener onCloseClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        };

        binding.ibClose.setOnClickListener(onCloseClicked);
        binding.bClose.setOnClickListener(onCloseClicked);
    }

    /**
     * The host must be a CheckoutActivity, because any other host makes the cast throw
     * ClassCastException.
     */
    public void onClose() {
        ((CheckoutActivity) getActivity()).finish();
    }
}
