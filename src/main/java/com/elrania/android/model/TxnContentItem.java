/*
 * Wraps a Transaction as a ContentItem so transactions can be shown as list rows;
 * getObjectsFromTxns converts a whole list at once.
 */
package com.elrania.android.model;

import com.elrania.android.model.ViewModel.ContentItem;

import java.util.ArrayList;
import java.util.List;

/** List row showing a transaction (a purchase or a sale). */
public class TxnContentItem extends ContentItem {

    public Transaction transaction;

    public TxnContentItem(Transaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Makes one item per transaction in input order. An empty list returns an empty ArrayList; a
     * null list throws NullPointerException at txns.size().
     */
    public static ArrayList<TxnContentItem> getObjectsFromTxns(List<Transaction> txns) {
        ArrayList<TxnContentItem> items = new ArrayList<>();
        for (int i = 0; i < txns.size(); i++) {
            items.add(new TxnContentItem(txns.get(i)));
        }
        return items;
    }
}
