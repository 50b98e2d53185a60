/*
 * Holds four lists, each starting empty: posts being sold, posts already sold, pending posts, and
 * transactions. Each list has its own loading flag, and one more flag marks pending-review
 * listings.
 */
package com.elrania.android.model;

import java.util.ArrayList;
import java.util.List;

public class SellingPostsActivityModel {
    public Boolean loadingSelling = false, loadingSold = false, loadingTxns = false, loadingPending = false;
    public Boolean isPendingReviewListings = false;
    public List<Post> selling = new ArrayList<>();
    public List<Post> sold = new ArrayList<>();
    public List<Transaction> txns = new ArrayList<>();
    public List<Post> pending = new ArrayList<>();
}
