/*
 * Collects a shipping address in a form and returns it to the caller as a Stripe
 * ShippingInformation. An optional ShippingInformation in the launching intent's "address" extra
 * prefills the fields; without one, the country defaults to the United States. The country is
 * tracked twice: as the visible dropdown text and as selectedCountryCode, which is set while
 * prefilling and again whenever a dropdown suggestion is picked. Saving validates the fields,
 * builds a new ShippingInformation from the current text plus selectedCountryCode, and returns it
 * under the same "address" key with RESULT_OK.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.elrania.android.R;
import com.elrania.android.databinding.ActivityAddressInputBinding;
import com.elrania.android.util.AddressUtil;
import com.stripe.android.model.Address;
import com.stripe.android.model.ShippingInformation;

import java.util.ArrayList;

public class AddressInputActivity extends BaseActivity {
    ActivityAddressInputBinding binding;
    /**
     * Country code written into the saved Address. validateInputs refuses to save while it is
     * null, and typing in the country field without picking a suggestion does not change it.
     */
    String selectedCountryCode;

    ShippingInformation address;

    /**
     * address may be null, in which case the form opens empty apart from the default country.
     */
    public static Intent newIntent(Context context, ShippingInformation address) {
        Intent intent = new Intent(context, AddressInputActivity.class);
        intent.putExtra("address", address);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityAddressInputBinding.inflate(this.getLayoutInflater());

        this.setContentView(
                this.binding.getRoot()
        );
        initialize();
    }

    private void initialize() {
        address = getIntent().getParcelableExtra("address");
        setupWithAddress();
        setupCountrySelector();

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });

        binding.bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });

    }


    private void setupCountrySelector() {
        ArrayList<String> countryList = AddressUtil.getCountryNames();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item_country, countryList);

        AutoCompleteTextView editTextFilledExposedDropdown = (AutoCompleteTextView) binding.tvCountry.getEditText();

        editTextFilledExposedDropdown.setAdapter(adapter);
        // Maps the picked display name back to a code, so the stored code follows only dropdown
        // picks, not free typing.
        editTextFilledExposedDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                Log.d("Address", "onItemClick() " + position + " - " + tv.getText().toString());
                selectedCountryCode = AddressUtil.getCountryCode(tv.getText().toString());
            }
        });
    }


    private void setupWithAddress() {
        if (address == null) {
            setDefaultCountry();
            return;
        }

        binding.tvName.getEditText().setText(address.getName());
        binding.tvLine1.getEditText().setText(address.getAddress().getLine1());

        if (address.getAddress().getLine2() != null) {
            Log.d("AddressInput", "getLine2: " + (address.getAddress().getLine2() == null));
            binding.tvLine2.getEditText().setText(address.getAddress().getLine2());
        }

        binding.tvCity.getEditText().setText(address.getAddress().getCity());
        binding.tvState.getEditText().setText(address.getAddress().getState());
        binding.tvZip.getEditText().setText(address.getAddress().getPostalCode());

        // Name and street fields are already filled at this point; only the country falls back to
        // the default.
        if (address.getAddress().getCountry() == null) {
            setDefaultCountry();
            return;
        }

        // A two-character value is taken as a code and shown as its name: "CA" keeps the code "CA"
        // and the field shows AddressUtil.getCountry("CA"). Any other value is taken as a name,
        // shown as given, and looked up for its code.
        if (address.getAddress().getCountry().length() == 2) {
            selectedCountryCode = address.getAddress().getCountry();
            String country = AddressUtil.getCountry(address.getAddress().getCountry());
            binding.tvCountry.getEditText().setText(country);
        } else {
            selectedCountryCode = AddressUtil.getCountryCode((address.getAddress().getCountry()));
            binding.tvCountry.getEditText().setText(address.getAddress().getCountry());
        }
    }


    private void setDefaultCountry() {
        selectedCountryCode = "US";
        binding.tvCountry.getEditText().setText("United States");
    }


    public Boolean validateInputs() {
        String city = binding.tvCity.getEditText().getText().toString();
        String name = binding.tvName.getEditText().getText().toString();
        String line1 = binding.tvLine1.getEditText().getText().toString();
        String line2 = binding.tvLine2.getEditText().getText().toString();
        String state = binding.tvState.getEditText().getText().toString();
        String zip = binding.tvZip.getEditText().getText().toString();

        if (city.isEmpty() || name.isEmpty() || line1.isEmpty() || state.isEmpty() || zip.isEmpty()) return Boolean.FALSE;

        if (selectedCountryCode == null) return Boolean.FALSE;

        return Boolean.TRUE;
    }


    /**
     * Does nothing when validation fails, so the screen stays open with its current input.
     */
    public void onSave() {
        if (validateInputs() == Boolean.FALSE) return;
        String city = binding.tvCity.getEditText().getText().toString();
        String name = binding.tvName.getEditText().getText().toString();
        String line1 = binding.tvLine1.getEditText().getText().toString();
        String line2 = binding.tvLine2.getEditText().getText().toString();
        String state = binding.tvState.getEditText().getText().toString();
        String zip = binding.tvZip.getEditText().getText().toString();


        Address a = new Address(city, selectedCountryCode, line1, line2, zip, state);
        // Phone is left null; only the address and the name are carried.
        ShippingInformation shippingInformation = new ShippingInformation(a, name, null);

        Intent intent = new Intent();
        intent.putExtra("address", shippingInformation);

        // The caller reads the result from the "address" extra, as AuctionPreferencesActivity does
        // in handleAddressChange.
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED and keeps its
     * previous address.
     */
    public void backPressed() {
        finish();
    }
}
