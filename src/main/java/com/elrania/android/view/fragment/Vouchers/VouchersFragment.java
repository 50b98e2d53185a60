/*
 * Shows who vouches for a profile's user and lets the signed-in user vouch for that user or
 * withdraw a vouch. initialize reads the user from the hosting activity's intent and sets up the
 * list behind a loading spinner. It then starts two loads: the vouchers, and, on someone else's
 * profile, whether the signed-in user has already vouched. invalidateShowData waits until both
 * hasLoadedVouchers and hasLoadedVouchStatus are true, then fills the adapter and swaps the
 * spinner for the list. A vouch or removal updates the action row at adapter position 0 at once;
 * vouchResponseListener then reloads the vouchers, or flips the state back on failure.
 */
package com.elrania.android.view.fragment.Vouchers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elrania.android.HopUp;
import com.elrania.android.databinding.FragmentVouchersBinding;
import com.elrania.android.model.User;
import com.elrania.android.model.UserVoucher;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.VouchStatusResponseListener;
import com.elrania.android.net.api.Listeners.VouchersResponseListener;
import com.elrania.android.net.api.Network;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.view.activity.BaseActivity;
import com.elrania.android.view.adapter.VouchersAdapter;
import com.elrania.android.view.fragment.BaseFragment;

import java.util.List;

public class VouchersFragment extends BaseFragment {

    FragmentVouchersBinding binding;

    private VouchersAdapter vouchersAdapter;
    private VouchersAdapter.VouchActionItem vouchActionItem;
    public User user;

    /**
     * Mirrors vouchActionItem.hasVouchedForUser; onVouchClicked reads this field to pick which
     * dialog to show.
     */
    Boolean hasVouchedForUser = false;
    List<UserVoucher> userVouchers;

    /**
     * Tag given to API.getVouchers requests so that onStop can cancel them through the request
     * queue.
     */
    public String vouchersFragReqsId = "vouchersFragReqsId";

    public static int REQUEST_CODE_VOUCHER_UPDATED = 105;

    /**
     * invalidateShowData shows nothing until both of these are true.
     */
    Boolean hasLoadedVouchers = false;
    Boolean hasLoadedVouchStatus = false;

    public static VouchersFragment newInstance() {
        return new VouchersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests carrying the vouchersFragReqsId tag when the fragment stops.
        Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(vouchersFragReqsId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentVouchersBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        initialize();

        return view;
    }

    public void initialize() {

        // The hosting activity must supply a parcelable User under the "user" extra; isCurrentUser
        // and both loaders dereference it.
        user = getActivity().getIntent().getParcelableExtra("user");

        binding.rv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        vouchersAdapter = new VouchersAdapter(getContext());

        vouchersAdapter.setOnItemClickListener(onUserClickListener);

        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(vouchersAdapter);

        // The list stays hidden behind the progress bar until invalidateShowData sees that both
        // loads have finished.
        binding.rv.setVisibility(View.GONE);
        binding.pbLoading.setVisibility(View.VISIBLE);
        binding.pbLoading.animate();

        // Built with the starting false vouch state; refreshVouchStatus and the dialogs change
        // this same object and then redraw adapter row 0.
        vouchActionItem = new VouchersAdapter.VouchActionItem(hasVouchedForUser, user, isCurrentUser());

        // On the viewer's own profile there is no vouch status to fetch, so its flag starts true
        // and only the vouchers load holds back the display.
        if(!isCurrentUser()) {
            hasLoadedVouchStatus = false;
            // prepare listener and retrieve status, i.e. if user has vouched for this user
            refreshVouchStatus();
            AnalyticsUtils.viewedOtherUserVouchers(getContext());
        }else{
            hasLoadedVouchStatus = true;
            AnalyticsUtils.viewedSelfVouchers(getContext());
        }

        // force is true here, so vouchers are fetched from the API even if the User parcel already
        // carries a list.
        refreshVouchers(user, true);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });

    }

    void onBackClicked(){
        getActivity().finish();
    }

    /**
     * With force false and vouchers already on the User, that list is reused without a request;
     * otherwise the API result is stored both on the User and in userVouchers.
     */
    private void refreshVouchers(final User user, Boolean force){

        if(force == false && user.getVouchers() != null){
            Log.d("cw","refreshVouchers() - force == false && user.getVouchers() != null - "+user.getVouchers());

            userVouchers = user.getVouchers();

            hasLoadedVouchers = true;
            invalidateShowData();
            
        }else{

            Log.d("cw","refreshVouchers() - refreshing from API");

            VouchersResponseListener o = new VouchersResponseListener() {
                @Override
                public void onSuccess(List<UserVoucher> vouchers) {

                    Log.d("cw","refreshVouchers() - vouchers.size(): "+vouchers.size());

                    user.setVouchers(vouchers);
                    userVouchers = vouchers;

                    hasLoadedVouchers = true;
                    invalidateShowData();
                    
                }

                @Override
                public void onFailure(APIResponse resp) {
                    showAPIResponseMessage(resp);
                }
            };

            API.getVouchers(user.getId(), vouchersFragReqsId, o);
        }

    }

    /**
     * Asks whether the signed-in user has vouched for the shown user; the answer goes into the
     * field and the action item before row 0 is redrawn.
     */
    private void refreshVouchStatus(){

        VouchStatusResponseListener o = new VouchStatusResponseListener() {
            @Override
            public void onSuccess(Boolean hasVouched) {

                hasVouchedForUser = hasVouched;

                vouchActionItem.hasVouchedForUser = hasVouched;

                vouchersAdapter.notifyItemChanged(0);
                
                hasLoadedVouchStatus = true;
                invalidateShowData();

            }

            @Override
            public void onFailure(APIResponse resp) {
                showAPIResponseMessage(resp);
            }
        };

        API.getVouchStatus(user.getId(), HopUp.getCurrentFirebaseUserId(), o);
    }

    /**
     * Example: if vouchers arrive first, hasLoadedVouchStatus is still false and nothing happens;
     * when the status arrives, its callback calls this again and the action item and then the
     * vouchers are added to the adapter.
     */
    private void invalidateShowData(){
        if(hasLoadedVouchers && hasLoadedVouchStatus) {
            vouchersAdapter.addVouchItem(vouchActionItem);
            vouchersAdapter.addData(userVouchers);

            binding.rv.setVisibility(View.VISIBLE);
            binding.pbLoading.setVisibility(View.GONE);
        }
    }

    private boolean isCurrentUser(){
        // Compares the signed-in Firebase id with the shown user's id, so user must already be
        // set.
        return HopUp.getCurrentFirebaseUserId().equals(user.getId());
    }

    private void showVouchConfirmationDialog(){
        new MaterialDialog.Builder(getContext())
                .title("Vouch for this person?")
                .content("Vouching for someone means that you would consider them trustworthy and would work with them again.")
                .positiveText("Yes")
                .negativeText("No")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // The UI changes before the request is sent, and the button stays disabled
                        // until vouchResponseListener enables it again, which blocks a second tap
                        // while the request is pending.
                        hasVouchedForUser = true;

                        vouchActionItem.hasVouchedForUser = hasVouchedForUser;
                        vouchActionItem.vouchButtonEnabled = false;

                        vouchersAdapter.notifyItemChanged(0);

                        dialog.dismiss();

                        ((BaseActivity) getActivity()).setResult(Activity.RESULT_OK, null);
                        // The hosting activity's result is set to RESULT_OK just before this call,
                        // whatever its outcome; the signed-in user's display name is sent with the
                        // target id.
                        API.vouchForUser(HopUp.getCurrentHopUpUser().getDisplayName(), user.getId(), vouchResponseListener);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showRemoveVouchConfirmationDialog(){
        new MaterialDialog.Builder(getContext())
                .title("Remove your voucher for this person?")
                .positiveText("Yes")
                .negativeText("No")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // The same pattern as the vouch dialog in reverse: the row shows not
                        // vouched, with the button disabled, until the removal call returns.
                        hasVouchedForUser = false;

                        vouchActionItem.hasVouchedForUser = hasVouchedForUser;
                        vouchActionItem.vouchButtonEnabled = false;

                        vouchersAdapter.notifyItemChanged(0);

                        dialog.dismiss();

                        ((BaseActivity) getActivity()).setResult(Activity.RESULT_OK, null);
                        API.removeVoucherForUser(user.getId(), vouchResponseListener);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shared by the vouch and removal calls. Success enables the button again and reloads the
     * vouchers with force, so the updated list comes from the API.
     */
    private GenericResponseListener vouchResponseListener = new GenericResponseListener() {
        @Override
        public void onSuccess(APIResponse resp) {
            vouchActionItem.vouchButtonEnabled = true;
            vouchersAdapter.notifyItemChanged(0);
            refreshVouchers(user, true);
        }

        @Override
        public void onFailure(APIResponse resp) {
            showAlertDialog("Server Error ", resp.errorSubtitle+" - "+resp.statusCodeAPI+" - "+resp.error.getMessage(), null);

            // Negation undoes the early change: after a vouch set the state to true, a failure
            // sets it back to false, and the button is enabled again.
            hasVouchedForUser = !hasVouchedForUser;

            vouchActionItem.hasVouchedForUser = hasVouchedForUser;
            vouchActionItem.vouchButtonEnabled = true;
            vouchersAdapter.notifyItemChanged(0);
        }
    };

    private VouchersAdapter.OnItemClickListener onUserClickListener = new VouchersAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(User user) {
            onUserClicked(user);
        }

        @Override
        public void onVouchButtonClicked() {
            onVouchClicked();
            Log.d("cw", "onVouchButtonClicked()");
        }
    };

    private void onVouchClicked(){
        // Offers to vouch when not yet vouched and to remove the vouch otherwise.
        if(hasVouchedForUser == false){
            showVouchConfirmationDialog();
        }else if(hasVouchedForUser == true){
            showRemoveVouchConfirmationDialog();
        }
    }

    private void onUserClicked(User user){
        navigateToUserProfile(user);
    }

    /**
     * Opens the tapped voucher's profile by its id.
     */
    private void navigateToUserProfile(User user){
        navigateToUserDetails(user.getId());
    }

}
