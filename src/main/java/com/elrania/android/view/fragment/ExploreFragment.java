/*
 * Searches users by text typed into a search box and lists the matches. The screen switches
 * between four states held in the layout: a default panel, a loading panel, an empty panel and the
 * result list. Focus on the box hides the default panel, and the keyboard's done action runs
 * search, which shows loading and calls the API. The success or error handler then hides loading
 * and shows results, the empty panel or an error snackbar. Clearing the box empties the list, and
 * leaving it empty with focus lost brings the default panel back.
 */
package com.elrania.android.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.elrania.android.R;
import com.elrania.android.databinding.FragmentExploreBinding;
import com.elrania.android.model.User;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.SearchUsersResponseListener;
import com.elrania.android.view.adapter.UserAdapter;

import java.util.ArrayList;

import rx.Subscription;

public class ExploreFragment extends BaseFragment {

    FragmentExploreBinding b;

    private String searchQuery = null;
    private Subscription searchUsersSubscription;
    private UserAdapter userAdapter;
    /**
     * Kept as a field so each new UserAdapter built in renderItems gets the same listener.
     */
    private UserAdapter.OnItemClickListener onUserClickListener = new UserAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(User user) {
            onUserClicked(user);
        }
    };


    public ExploreFragment() {
    }

    public static ExploreFragment newInstance() {
        ExploreFragment fragment = new ExploreFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = FragmentExploreBinding.inflate(inflater, container, false);
        View root = b.getRoot();
        // Listeners are attached before the default panel is shown, so the screen starts on the
        // default panel with no list.
        setupSearchView();
        showDefaultView();
        return root;
    }

    private void setupSearchView() {

        b.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("searchView","action listener");
                // Only the done action triggers a search; returning false for other actions leaves
                // them to the system's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchQuery = v.getText().toString();
                    hideKeyboard();
                    search();
                    return true;
                }
                return false;
            }
        });
        b.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChanged","changed: "+s);
                // A cleared box swaps in an adapter with an empty list, dropping old results
                // without a request; the panels stay as they are.
                if(s.length() == 0){
                    renderItems(new ArrayList<User>());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        b.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("focus", "hasFocus: " + hasFocus);
                // Gaining focus hides the default panel; losing it shows the panel again only when
                // nothing was typed.
                if(hasFocus){
                    hideDefaultView();
                } else {
                    String text = b.searchInput.getText().toString();
                    if(text.length()==0 || text.isEmpty()){
                        showDefaultView();
                    }
                }

            }
        });

        b.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
    }


    /**
     * Reads the field itself rather than searchQuery, so the text in the box at this moment is
     * what gets sent. Null or empty text returns before any view changes, e.g. pressing done on a
     * blank box leaves the screen untouched.
     */
    private void search() {
        String search = getText(b.searchInput);
        if (search == null || search.isEmpty()) {
            return;
        } else {
            hideKeyboard();
        }

        showLoadingView();
        hideEmptyView();

        // Both outcomes arrive through this listener, and each handler hides the loading panel.
        API.searchUsers(search, getContext(), new SearchUsersResponseListener() {
            @Override
            public void onResponse(ArrayList<User> response) {
                onSuccessfulSearchUsers(response);
            }

            @Override
            public void onError(VolleyError error) {
                onFailedSearchUsers(error);
            }
        });
    }

    private void renderItems(ArrayList<User> users) {
        // The divider is added only while the list has none, so repeated searches don't stack
        // dividers. The adapter and layout manager are rebuilt on every call.
        if (b.rv.getItemDecorationCount() == 0) {
            b.rv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
        userAdapter = new UserAdapter(getContext(), users);
        userAdapter.setOnItemClickListener(onUserClickListener);
        b.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        b.rv.setAdapter(userAdapter);
    }
    /// /// /// /// ///
    // Event Handling
    /// /// /// /// ///

    private void onUserClicked(User user) {
        navigateToUserProfile(user);
    }

    private void navigateToUserProfile(User user) {
        navigateToUserDetails(user.getId());
    }

    /// /// /// /// ///
    // Loading and Empty View
    /// /// /// /// ///

    private void showLoadingView() {
        b.containerLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        b.containerLoading.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        b.containerEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        b.containerEmpty.setVisibility(View.GONE);
    }

    private void showDefaultView() {
        b.containerDefault.setVisibility(View.VISIBLE);
    }

    private void hideDefaultView() {
        b.containerDefault.setVisibility(View.GONE);
    }


    /// /// /// /// ///
    // Response Handling
    /// /// /// /// ///

    private void onSuccessfulSearchUsers(ArrayList<User> response) {
        // The response can arrive after the fragment has left its host; without a context no views
        // are touched.
        if (getContext() == null) return;

        hideDefaultView();
        hideLoadingView();

        if (response.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
            renderItems(response);
        }
    }

    private void onFailedSearchUsers(VolleyError error) {
        hideDefaultView();
        hideLoadingView();

        // A 404 counts as no matches and shows the empty panel. Any other failure, including one
        // with no network response, shows a generic error snackbar.
        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
            showEmptyView();
        } else {
            showSnackbarError(R.string.something_went_wrong_please_try_again);
        }
    }

    /**
     * Finishes the whole host activity rather than only leaving this fragment.
     */
    public void backPressed() {
        getActivity().finish();
    }
}
