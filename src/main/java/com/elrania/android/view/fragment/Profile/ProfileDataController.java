/*
 * Keeps a profile screen's downloaded sale posts and transactions, with flags showing whether each
 * download is still running. downloadAllPosts gets a user's posts from PostRepository, turns them
 * into adapter items and calls the caller's listener on success and on failure.
 * downloadTransactions fetches the signed-in Firebase user's transactions through DataManager and
 * splits them into pending and completed lists before handing the full list to the caller. The
 * public lists are null until their first successful download.
 */
package com.elrania.android.view.fragment.Profile;

import android.content.Context;
import android.util.Log;

import com.elrania.android.HopUp;
import com.elrania.android.model.Post;
import com.elrania.android.model.Transaction;
import com.elrania.android.net.DataManager;
import com.elrania.android.net.LocalStorage.Room.DataRequest;
import com.elrania.android.net.api.Listeners.GetPostsListener;
import com.elrania.android.net.api.Listeners.GetTransactionsListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.PostRepository;
import com.elrania.android.view.adapter.ProfileAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProfileDataController {

    /**
     * Replaced with a new list on each successful posts download, not appended to.
     */
    public List<ProfileAdapter.PostItem> salePosts;
    public List<Transaction> pendingTxns;
    public List<Transaction> completedTxns;

    /**
     * Set true when a download starts and false again in both its success and failure callbacks,
     * so a caller can tell whether a request is outstanding.
     */
    public Boolean isDownloadingSalePosts = false;
    public Boolean isDownloadingTransactions = false;

    /**
     * Cleared only by a successful posts download; a failed one leaves it true.
     */
    public Boolean isInitialPostsLoad = true;

    public interface ProfileDataControllerListener{
        public void didDownloadAllPosts();
    };

    public void downloadAllPosts(String userId, String savedReqsId, Context mContext,
                                 final ProfileDataControllerListener listener){

        isDownloadingSalePosts = true;

        PostRepository.loadUserPosts(userId, savedReqsId, false, new GetPostsListener() {
            @Override
            public void onSuccess(List<Post> posts) {

                Log.d("Profile","GetPostsListener - downloaded posts: "+posts);

                salePosts = ProfileAdapter.PostItem.getObjectsFromPosts(posts);

                isDownloadingSalePosts = false;

                if(!isDownloadingSalePosts) {
                    isInitialPostsLoad = false;

                    listener.didDownloadAllPosts();
                }

            }

            @Override
            public void onFailure(APIResponse response) {
                Log.d("ProfileDataController","ERROR loadUserPosts() - "+response.error);
                isDownloadingSalePosts = false;

                // The listener fires on failure too, with salePosts left unchanged, so
                // didDownloadAllPosts means finished rather than succeeded.
                listener.didDownloadAllPosts();
            }
        });

    }

    /**
     * Empties the current list in place, so anything holding the same list reference sees it empty
     * too; does nothing before the first download.
     */
    public void deleteAllPosts(){
        if(salePosts != null){
            salePosts.clear();
        }
    }

    public void downloadTransactions(final GetTransactionsListener listener){
        isDownloadingTransactions = true;

        GetTransactionsListener responseListener = new GetTransactionsListener() {
            @Override
            public void onSuccess(ArrayList<Transaction> txns) {
                Log.d("cw","downloadTransactions() - txns: "+txns);

                // A status outside the four checked goes into neither list, so the two lists
                // together can hold fewer items than txns.
                ArrayList<Transaction> pending = new ArrayList<Transaction>();
                ArrayList<Transaction> completed = new ArrayList<Transaction>();

                for(int i = 0; i < txns.size(); i++){
                    Transaction txn = txns.get(i);

                    // statuses 1, 3 and 4 count as completed, status 2 as pending
                    if(txn.status == Transaction.STATUS_COMPLETED || txn.status == Transaction.STATUS_SELLER_CANCELLED || txn.status == Transaction.STATUS_SYSTEM_CANCELLED){
                        completed.add(txn);
                    }else if(txn.status == Transaction.STATUS_PENDING){
                        pending.add(txn);
                    }

                }

                // Both lists are swapped in only after the loop ends, so readers never see a
                // half-built split.
                pendingTxns = pending;
                completedTxns = completed;

                isDownloadingTransactions = false;

                // The caller gets the original unsplit list; the split is only reachable through
                // pendingTxns and completedTxns.
                listener.onSuccess(txns);
            }

            @Override
            public void onFailure(APIResponse resp) {

                isDownloadingTransactions = false;

                listener.onFailure(resp);
            }
        };

        DataManager.getUsersTransactions(new DataRequest(DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED_AND_API),HopUp.getCurrentFirebaseUserId(), responseListener);

    }


}
