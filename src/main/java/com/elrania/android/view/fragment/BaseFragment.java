/*
 * Shared helpers for fragments hosted in a BaseActivity: releasing Rx subscriptions and Firebase
 * listeners, passing navigation, dialogs and API messages on to the activity, showing toasts and
 * snackbars, reading EditText input, and detecting the soft keyboard. Keyboard detection uses a
 * global layout listener on the activity's content view, which calls keyboardOpened once each time
 * the keyboard appears; onDestroy removes that listener. Methods that cast getActivity() to
 * BaseActivity need the fragment to be attached to such an activity.
 */
package com.elrania.android.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.elrania.android.R;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.view.activity.BaseActivity;

import rx.Subscription;

public class BaseFragment extends Fragment {
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Records whether the keyboard was visible on the last layout pass, so keyboardOpened fires
     * only when it changes from hidden to shown and not on every layout.
     */
    boolean isOpened = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the keyboard layout listener so it stops calling into this fragment after
        // destruction.
        removeKeyboardListener();
    }

    /**
     * Does nothing when given null or a subscription that is already unsubscribed.
     */
    protected void unsubscribeSubscription(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Does nothing unless both the reference and the listener are non-null.
     */
    protected void unsubscribeFirebaseTask(DatabaseReference dbRef, ValueEventListener listener) {
        if (dbRef != null && listener != null) {
            dbRef.removeEventListener(listener);
        }
    }

    protected void navigateToUserDetails(String userid) {
        ((BaseActivity) getActivity()).navigateToUserDetails(userid);
    }

    /**
     * Passes null as the alternative title.
     */
    protected void showAPIResponseMessage(APIResponse response) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showAPIResponseMessage(response, null);
        }
    }

    protected void showAPIResponseMessage(APIResponse response, String alternativeTitle) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showAPIResponseMessage(response, alternativeTitle);
        }
    }

    protected void showAlertDialog(String title, String msg, DialogInterface.OnClickListener listener) {
        ((BaseActivity) getActivity()).showAlertDialog(title, msg, listener);
    }

    protected void showAlertDialog(String title, String msg, String positiveButtonTitle, String negativeButtonTitle,
                                   DialogInterface.OnClickListener positiveButtonListener,
                                   DialogInterface.OnClickListener negativeButtonListener) {
        ((BaseActivity) getActivity()).showAlertDialog(title, msg, positiveButtonTitle, negativeButtonTitle, positiveButtonListener, negativeButtonListener);
    }

    protected void showToast(int message, int duration) {
        Toast.makeText(this.getContext(), message, duration).show();
    }

    protected void showToast(int message) {
        // 0 is the value of Toast.LENGTH_SHORT.
        this.showToast(message, 0);
    }

    protected void showSnackbar(int text) {
        this.showSnackbar(text, Snackbar.LENGTH_SHORT);
    }

    /**
     * Does nothing when the fragment has no view, for example before onCreateView or after the
     * view is destroyed.
     */
    protected void showSnackbar(int text, int length) {
        if (getView() != null) {
            Snackbar.make(getView(), getString(text), length).show();
        }
    }

    protected void showSnackbarWithAction(int snackbarText, int actionText, int duration, View.OnClickListener actionListener) {
        if (getView() != null) {
            Snackbar.make(getView(), snackbarText, duration).setAction(actionText, actionListener).show();
        }
    }

    protected void showSnackbarError(int text) {
        this.showSnackbarError(text, Snackbar.LENGTH_SHORT);
    }

    /**
     * Works like showSnackbar but colours the snackbar background with snackbar_error.
     */
    protected void showSnackbarError(int text, int length) {
        if (getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), getString(text), length);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snackbar_error));
            snackbar.show();
        }
    }

    protected void hideKeyboard() {
        View view = this.getView();
        if (view != null) {
            // The keyboard is hidden through the fragment view's window token, which is why a view
            // is required.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns the trimmed text, or null when the EditText has no Editable.
     */
    protected String getText(EditText editText) {
        if (editText.getText() == null) {
            return null;
        } else {
            return editText.getText().toString().trim();
        }
    }

    /**
     * True only when the trimmed text has at least one character, so input made only of whitespace
     * fails.
     */
    protected boolean validateNonEmpty(EditText editText) {
        String inputText = this.getText(editText);
        if (inputText == null || inputText.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Watches the first child of the activity's content view and decides on each layout pass
     * whether the keyboard is up. Only the most recently stored listener is kept in
     * layoutListener, so that is the one removeKeyboardListener detaches.
     */
    public void setKeyboardListenerToRootView(final EditText et) {
        final View parentView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (keyboardShown(parentView.getRootView())) {
                    if (!isOpened) keyboardOpened();
                    isOpened = true;
                } else {
                    isOpened = false;
                }
            }
        };
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Looks up the same content child as setKeyboardListenerToRootView, so getActivity() must
     * still return the activity here.
     */
    public void removeKeyboardListener() {
        if (layoutListener != null) {
            ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0)
                    .getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    /**
     * Hook for subclasses, called once each time the keyboard changes from hidden to shown.
     */
    public void keyboardOpened() { }

    /**
     * Treats the keyboard as shown when the visible window frame ends more than 100 dp above the
     * root view's bottom. Example: at density 3.0 the threshold is 300 px, so a 700 px gap counts
     * as shown and a 120 px gap does not.
     */
    private boolean keyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }
}
