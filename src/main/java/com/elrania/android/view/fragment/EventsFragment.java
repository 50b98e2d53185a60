/*
 * Shows a pull-to-refresh list of events fetched from the API. onCreateView inflates the binding
 * and calls initialize, which sets the toolbar title, builds the list and starts the first fetch.
 * Building the list means attaching the adapter, layout manager, divider, click listeners and
 * swipe listener. Every fetch, from startup or a swipe, goes through refreshData, whose callback
 * hands the response to the adapter and then stops the swipe spinner. Tapping an event opens its
 * detail screen, and a header action from the adapter opens an external web page.
 */
package com.elrania.android.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.FragmentEventsBinding;
import com.elrania.android.model.Event;
import com.elrania.android.model.GenericActionListener;
import com.elrania.android.model.GetEventsResponse;
import com.elrania.android.model.Sorter;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GetEventsResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.view.LinearLayoutManagerWrapper;
import com.elrania.android.view.activity.EventDetailActivity;
import com.elrania.android.view.adapter.EventsAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

import java.util.ArrayList;

public class EventsFragment extends BaseFragment {

    public FragmentEventsBinding b;
    public EventsAdapter adapter;
    public DividerItemDecoration dividerItemDecoration;
    public ArrayList<Event> data;
    /**
     * Sort option sent with every event request; refreshData reads it at call time, so changing it
     * before a refresh changes what is requested.
     */
    public Sorter sorter = new Sorter("Nearest Me", "nearest");
    /**
     * Last successful response; replaced on each success and kept when a request fails.
     */
    public GetEventsResponse dataResponse;

    public EventsFragment() {

    }

    public static EventsFragment newInstance() {
        EventsFragment fragment = new EventsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = FragmentEventsBinding.inflate(inflater, container, false);
        initialize();
        return b.getRoot();
    }

    public void initialize(){
        b.toolbar.setTitle("Airsoft Events");
        setupTableView();
        refreshData();
    }

    /**
     * Must run after the binding is inflated, since it wires the adapter into b.rvList and the
     * swipe layout b.srlTable. The adapter also gets the RecyclerView reference and both
     * listeners, so row clicks reach this fragment.
     */
    public void setupTableView() {
        adapter = new EventsAdapter();
        adapter.mRecyclerView = b.rvList;
        LinearLayoutManagerWrapper llm = new LinearLayoutManagerWrapper(getContext());
        b.rvList.setLayoutManager(llm);
        b.rvList.setAdapter(adapter);

        // Drops the previous divider before adding a new one, so calling this method again does
        // not stack dividers.
        b.rvList.removeItemDecoration(dividerItemDecoration);
        dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
        b.rvList.addItemDecoration(dividerItemDecoration);

        adapter.genericActionListener=genericActionListener;
        adapter.eventClickListener=eventClickListener;
        initializeSwipeToRefresh();
    }


    /// /// /// /// ///
    // Swipe to refresh
    /// /// /// /// ///

    private void didPullToRefresh() {
        refreshData();
    }

    private void initializeSwipeToRefresh() {
        b.srlTable.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                didPullToRefresh();
            }
        });

        // Configure the refreshing colors
        b.srlTable.setColorSchemeResources(R.color.colorPrimary, R.color.white);
    }


    /**
     * Asynchronous: on success the adapter is given the whole response; on failure the current
     * rows stay and only the spinner is stopped.
     */
    public void refreshData() {
        GetEventsResponseListener callback = new GetEventsResponseListener() {
            @Override
            public void onSuccess(GetEventsResponse getEventsResponse) {
                dataResponse = getEventsResponse;
                Log.d("events","got response");
                adapter.invalidateData(dataResponse);
                hideLoading();
            }

            @Override
            public void onFailure(APIResponse statusResponse) {
                hideLoading();
            }
        };
        API.getPublicEvents(sorter,callback);
    }

    public void hideLoading(){
        // Acts only while the swipe spinner is showing; the change is posted to the view's queue
        // rather than applied inside the callback.
        if(b.srlTable.isRefreshing()){
            b.srlTable.post(new Runnable() {
                @Override
                public void run() {
                    b.srlTable.setRefreshing(false);
                }
            });
        }
    }


    EventsAdapter.EventClickListener eventClickListener = new EventsAdapter.EventClickListener() {
        @Override
        public void onEventClicked(Event event) {
            Log.d("events","onEventClicked "+event.organization);
            startActivity(EventDetailActivity.newIntent(HopUp.getContext(), event));
        }
    };

    GenericActionListener genericActionListener = new GenericActionListener() {
        @Override
        public void onAction(String action) {
            // Matched case-insensitively; any other action string is ignored.
            if (action.equalsIgnoreCase("header_action_clicked")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tickets.shop.example/"));
                startActivity(intent);
            }
        }
    };


}
