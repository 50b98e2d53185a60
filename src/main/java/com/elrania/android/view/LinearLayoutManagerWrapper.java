package com.elrania.android.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that survives RecyclerView's "Inconsistency detected" crash, which happens
 * when an adapter's data changes under a layout pass: the failed pass is logged and skipped (the
 * next one lays the list out again), and predictive item animations are turned off.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    private static final String TAG = "LinearLayoutManager";

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren: inconsistent adapter data", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
