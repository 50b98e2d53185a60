package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrania.android.R;
import com.elrania.android.databinding.ActivityExploreBinding;
import com.elrania.android.view.fragment.ExploreFragment;

/**
 * Hosts ExploreFragment in R.id.container as a full screen.
 */
public class ExploreActivity extends BaseActivity {
    public static Intent newIntent(Context c) {
        return new Intent(c, ExploreActivity.class);
    }

    ActivityExploreBinding b;

    @Override
    protected void onCreate(Bundle bu) {
        super.onCreate(bu);

        b = ActivityExploreBinding.inflate(getLayoutInflater());
        View root = b.getRoot();
        setContentView(root);


        // The fragment is added only on a fresh start. On recreation the fragment manager restores
        // the existing one, which avoids a duplicate.
        if (bu == null) {
            addFragment(R.id.container, ExploreFragment.newInstance());
        }
    }
}
