/*
 * Stores and reads PostSearchHistoryItem rows in the post_search_history table. The constructor
 * builds an insert-or-replace statement and an update keyed by id, which insert and updateItem
 * each run inside a transaction. getSearchHistoryForUser runs a bound query and maps each row
 * through the private converter at the end. That converter reads every column first, passes seven
 * of them to the PostSearchHistoryItem constructor and sets id afterwards.
 */
package com.elrania.android.net.LocalStorage.Room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elrania.android.model.PostSearchHistoryItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PostSearchHistoryItemDao_Impl implements PostSearchHistoryItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPostSearchHistoryItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPostSearchHistoryItem;

  public PostSearchHistoryItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostSearchHistoryItem = new EntityInsertionAdapter<PostSearchHistoryItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so if id is an integer primary key SQLite picks
        // the key for that row. A nonzero id targets the row with that id and, under OR REPLACE,
        // overwrites it.
        return "INSERT OR REPLACE INTO `post_search_history`(`id`,`searchTerm`,`searcherUid`,`dateString`,`postType`,`distanceInMiles`,`countryCode`,`condition`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostSearchHistoryItem value) {
        // id is a primitive int, so it is always bound as a number; 0 is the value that nullif
        // maps to NULL.
        stmt.bindLong(1, value.id);
        if (value.searchTerm == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.searchTerm);
        }
        if (value.searcherUid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.searcherUid);
        }
        if (value.dateString == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.dateString);
        }
        // postType is a primitive and is never bound as NULL.
        stmt.bindLong(5, value.postType);
        if (value.distanceInMiles == null) {
          stmt.bindNull(6);
        } else {
          // distanceInMiles is bound and stored as text, not as a number.
          stmt.bindString(6, value.distanceInMiles);
        }
        if (value.countryCode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.countryCode);
        }
        if (value.condition == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.condition);
        }
      }
    };
    this.__updateAdapterOfPostSearchHistoryItem = new EntityDeletionOrUpdateAdapter<PostSearchHistoryItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `post_search_history` SET `id` = ?,`searchTerm` = ?,`searcherUid` = ?,`dateString` = ?,`postType` = ?,`distanceInMiles` = ?,`countryCode` = ?,`condition` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostSearchHistoryItem value) {
        // Place 1 rewrites id to its own value; place 9 below selects the row. An item whose id is
        // 0 matches a row only if a stored row has id 0.
        stmt.bindLong(1, value.id);
        if (value.searchTerm == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.searchTerm);
        }
        if (value.searcherUid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.searcherUid);
        }
        if (value.dateString == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.dateString);
        }
        stmt.bindLong(5, value.postType);
        if (value.distanceInMiles == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.distanceInMiles);
        }
        if (value.countryCode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.countryCode);
        }
        if (value.condition == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.condition);
        }
        stmt.bindLong(9, value.id);
      }
    };
  }

  @Override
  public void insert(final PostSearchHistoryItem item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostSearchHistoryItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(final PostSearchHistoryItem item) {
    __db.beginTransaction();
    try {
      // The update runs in a transaction in the same way as insert; a row count of zero from
      // handle is ignored.
      __updateAdapterOfPostSearchHistoryItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PostSearchHistoryItem> getSearchHistoryForUser(final String uid) {
    // Returns at most seven rows for one searcher, in descending order of the dateString text; a
    // null uid binds NULL and matches nothing.
    final String _sql = "SELECT * FROM post_search_history WHERE searcherUid == ? ORDER BY dateString DESC LIMIT 7";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The list holds at most seven items and is empty, not null, when the user has no history.
      final List<PostSearchHistoryItem> _result = new ArrayList<PostSearchHistoryItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PostSearchHistoryItem _item;
        _item = __entityCursorConverter_comElraniaAndroidModelPostSearchHistoryItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Columns missing from the cursor become null for strings and 0 for postType before
  // construction. For example, a row with postType 2 and no countryCode column gives an item with
  // postType 2 and countryCode null.
  private PostSearchHistoryItem __entityCursorConverter_comElraniaAndroidModelPostSearchHistoryItem(Cursor cursor) {
    final int _idCursorIndex = cursor.getColumnIndex("id");
    final int _searchTermCursorIndex = cursor.getColumnIndex("searchTerm");
    final int _searcherUidCursorIndex = cursor.getColumnIndex("searcherUid");
    final int _dateStringCursorIndex = cursor.getColumnIndex("dateString");
    final int _postTypeCursorIndex = cursor.getColumnIndex("postType");
    final int _distanceInMilesCursorIndex = cursor.getColumnIndex("distanceInMiles");
    final int _countryCodeCursorIndex = cursor.getColumnIndex("countryCode");
    final int _conditionCursorIndex = cursor.getColumnIndex("condition");
    final String _tmpSearchTerm;
    if (_searchTermCursorIndex == -1) {
      _tmpSearchTerm = null;
    } else {
      _tmpSearchTerm = cursor.getString(_searchTermCursorIndex);
    }
    final String _tmpSearcherUid;
    if (_searcherUidCursorIndex == -1) {
      _tmpSearcherUid = null;
    } else {
      _tmpSearcherUid = cursor.getString(_searcherUidCursorIndex);
    }
    final String _tmpDateString;
    if (_dateStringCursorIndex == -1) {
      _tmpDateString = null;
    } else {
      _tmpDateString = cursor.getString(_dateStringCursorIndex);
    }
    final int _tmpPostType;
    if (_postTypeCursorIndex == -1) {
      _tmpPostType = 0;
    } else {
      _tmpPostType = cursor.getInt(_postTypeCursorIndex);
    }
    final String _tmpDistanceInMiles;
    if (_distanceInMilesCursorIndex == -1) {
      _tmpDistanceInMiles = null;
    } else {
      _tmpDistanceInMiles = cursor.getString(_distanceInMilesCursorIndex);
    }
    final String _tmpCountryCode;
    if (_countryCodeCursorIndex == -1) {
      _tmpCountryCode = null;
    } else {
      _tmpCountryCode = cursor.getString(_countryCodeCursorIndex);
    }
    final String _tmpCondition;
    if (_conditionCursorIndex == -1) {
      _tmpCondition = null;
    } else {
      _tmpCondition = cursor.getString(_conditionCursorIndex);
    }
    final PostSearchHistoryItem _entity = new PostSearchHistoryItem(_tmpSearchTerm,_tmpSearcherUid,_tmpDateString,_tmpPostType,_tmpDistanceInMiles,_tmpCountryCode,_tmpCondition
    );
    // id is set after construction because the constructor takes no id; when the column is absent,
    // the value the constructor left stays.
    if (_idCursorIndex != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_idCursorIndex);
      _entity.id = _tmpId;
    }
    return _entity;
  }
}
