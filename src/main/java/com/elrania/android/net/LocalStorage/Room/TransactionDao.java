/*
 * Declares Room access to the transactions table for one user. Inserts replace a conflicting row,
 * and both reads match a transaction when the given uid is its sender or its recipient.
 */
package com.elrania.android.net.LocalStorage.Room;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.elrania.android.model.Transaction;

import java.util.List;

@Dao
public interface TransactionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Transaction transaction);

    @Update
    void updateTransaction(Transaction transaction);

    @Query("DELETE FROM transactions")
    void deleteAllTransactions();

    /**
     * The parentheses make the OR apply before the AND, so the id must also match; without a match
     * the result is null.
     */
    @Query("SELECT * FROM transactions WHERE ( sender == :uid OR recipient == :uid ) AND id == :transactionId")
    @Nullable
    Transaction getTransaction(String uid, String transactionId);

    @Query("SELECT * FROM transactions WHERE sender == :uid OR recipient == :uid")
    List<Transaction> getAllTransactions(String uid);
}
