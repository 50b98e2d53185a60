/*
 * Hosts VouchersFragment inside the container and installs the layout's toolbar as the action bar.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.elrania.android.R;
import com.elrania.android.databinding.ActivityVouchersBinding;
import com.elrania.android.model.User;
import com.elrania.android.view.fragment.Vouchers.VouchersFragment;

public class VouchersActivity extends BaseActivity {
    ActivityVouchersBinding b;
    User user;

    public static Intent newIntent(Context context, User user) {
        Intent intent = new Intent(context, VouchersActivity.class);
        intent.putExtra("user", user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityVouchersBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(R.id.container, VouchersFragment.newInstance());
        }
    }
}
