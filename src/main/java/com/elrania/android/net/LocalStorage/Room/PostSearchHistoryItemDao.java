/*
 * Declares the Room access for per-user post search history: the seven entries with the highest
 * dateString, an insert that replaces on a key conflict, and an update matched by primary key.
 */
package com.elrania.android.net.LocalStorage.Room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.elrania.android.model.PostSearchHistoryItem;

import java.util.List;

@Dao
public interface PostSearchHistoryItemDao {
    @Query("SELECT * FROM post_search_history WHERE searcherUid == :uid ORDER BY dateString DESC LIMIT 7")
    List<PostSearchHistoryItem> getSearchHistoryForUser(String uid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PostSearchHistoryItem item);

    @Update
    void updateItem(PostSearchHistoryItem item);

}
