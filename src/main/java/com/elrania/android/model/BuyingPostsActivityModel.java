/*
 * Mutable holder for a transaction list that starts empty, and a loading flag that starts null.
 */
package com.elrania.android.model;

import java.util.ArrayList;
import java.util.List;

public class BuyingPostsActivityModel {
    public List<Transaction> txns = new ArrayList<Transaction>();
    public Boolean loadingTxns;
}
