/*
 * Shows an InfoRequest as a form in a RecyclerView and returns the entered values to the caller.
 * initialize reads the request from the intent and hands it to InfoRequestAdapter. The adapter's
 * done click calls onDone, which checks that every field is filled and then returns the values as
 * a HashMap under KEY_DATA with RESULT_OK. Back finishes with no result.
 */
package com.elrania.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrania.android.R;
import com.elrania.android.databinding.ActivityInformationRequestBinding;
import com.elrania.android.model.InfoRequest.InfoRequest;
import com.elrania.android.view.adapter.InfoRequestAdapter;

import java.util.HashMap;

public class InformationRequestActivity extends BaseActivity {

    /**
     * Key for the entered-values map in the result intent. Callers read the map back with this
     * key.
     */
    public static String KEY_DATA = "key_data";
    public static String KEY_INFO_REQUEST = "KEY_INFO_REQUEST";

    public static Intent newIntent(Context c, InfoRequest infoRequest) {
        Intent intent = new Intent(c, InformationRequestActivity.class);
        intent.putExtra(KEY_INFO_REQUEST, infoRequest);
        return intent;
    }

    private InfoRequestAdapter adapter;

    ActivityInformationRequestBinding b;
    InfoRequest infoRequest;

    /**
     * The adapter reports its done button through this listener, which initialize attaches before
     * setting the adapter.
     */
    InfoRequestAdapter.InfoRequestOnClickListener adapterOnClickListener = new InfoRequestAdapter.InfoRequestOnClickListener() {
        @Override
        public void onClickDone() {
            onDone();
        }
    };

    @Override
    protected void onCreate(Bundle bu) {
        super.onCreate(bu);

        b = ActivityInformationRequestBinding.inflate(getLayoutInflater());
        View v = b.getRoot();
        setContentView(v);

        initialize();
    }

    private void initialize() {
        infoRequest = getIntent().getParcelableExtra(KEY_INFO_REQUEST);
        // Without a request, only an error dialog is shown and the adapter is never created, so
        // the list stays empty.
        if(infoRequest == null) {
            // Show error
            String title = "Error Loading Info";
            String message = getResources().getString(R.string.generic_error_message);
            showAlertDialog(title, message, null);
            return;
        }

        b.rvInfo.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InfoRequestAdapter(this);
        adapter.onClickListener = adapterOnClickListener;
        b.rvInfo.setAdapter(adapter);
        // The listener is attached before data is added, so the adapter already has it when its
        // rows are shown.
        adapter.addData(infoRequest);

        b.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressed();
            }
        });
    }

    public void backPressed() {
        // Finishing without setResult gives the caller RESULT_CANCELED and no map.
        finish();
    }

    public void onDone() {
        // Nothing is returned until the adapter reports every field filled. Otherwise an alert
        // asks the user to finish, and the screen stays open.
        if(!adapter.validateValuesEntered()) {
            // error, not all fields are completed
            String message = "Please complete all fields to continue.";
            showAlertDialog(message, null, null);
            return;
        }

        HashMap<String, Object> map = adapter.getMapOfEnteredValues();

        Intent dataIntent = new Intent();
        // The map comes straight from the adapter, keyed as the adapter builds it.
        dataIntent.putExtra(KEY_DATA, map); // put result here
        setResult(Activity.RESULT_OK, dataIntent);
        finish();
    }
}
