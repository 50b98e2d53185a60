/*
 * Hosts the sell flow: it reads a post type from the launch intent and, when one is present, adds
 * a SellFragment carrying that type to the container. Without it, an error dialog is shown and no
 * fragment is added.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrania.android.R;
import com.elrania.android.databinding.ActivitySellBinding;
import com.elrania.android.view.fragment.SellFragment;

public class SellActivity extends BaseActivity {

    ActivitySellBinding b;
    public static String KEY_POST_TYPE = "KEY_POST_TYPE";

    public static Intent newIntent(Context ctx, int postType) {
        Intent intent = new Intent(ctx, SellActivity.class);
        intent.putExtra(KEY_POST_TYPE, postType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivitySellBinding.inflate(getLayoutInflater());
        View view = b.getRoot();
        setContentView(view);

        // -1 marks a missing extra, which is what a launch without newIntent would give.
        int postType = getIntent().getIntExtra(KEY_POST_TYPE, -1);

        if (postType == -1) {
            showAlertDialog("Error Loading", getResources().getText(R.string.generic_error_message).toString(), null);
            return;
        }

        SellFragment fragment = SellFragment.newInstance();
        fragment.postType = postType;

        addFragment(R.id.container, fragment);
    }

}
