/*
 * Stores and reads Conversation rows in the conversations table through Room. The constructor
 * builds three reusable statements once: an insert-or-replace, an update keyed by id, and a
 * delete-all. Each write method runs one of them inside its own transaction. Each read method
 * binds at most one string, runs its query and turns every cursor row into a Conversation through
 * the private row converter at the end, which all the reads share. Booleans are stored as 1 or 0,
 * and the members map travels as JSON text through ConversationMembersTypeConverter in both
 * directions.
 */
package com.elrania.android.net.LocalStorage.Room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elrania.android.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDao_Impl implements ConversationDao {
  // Database that every statement and query in this class runs against; it also opens and ends the
  // transactions.
  private final RoomDatabase __db;

  // Built once in the constructor; it writes a whole Conversation and replaces any row that
  // clashes on a key.
  private final EntityInsertionAdapter __insertionAdapterOfConversation;

  // Rewrites every column of the row whose id matches the given conversation's id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfConversation;

  // Statement that empties the table; deleteAllConversations acquires and releases it on each
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllConversations;

  public ConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `conversations`(`id`,`messagesId`,`date`,`isFavorited`,`isHidden`,`lastMessage`,`isRead`,`recipientUid`,`members`,`replyEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the ten placeholders in the column order of the INSERT text above. Nullable strings
      // get bindNull, and booleans become 1 or 0, so a favorited, hidden, unread conversation
      // binds 1, 1 and 0 at places 4, 5 and 7.
      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMessagesId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessagesId());
        }
        if (value.getDateString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateString());
        }
        final int _tmp;
        _tmp = value.isFavorited ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isHidden ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getLastMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastMessage());
        }
        final int _tmp_2;
        _tmp_2 = value.isRead ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.recipientUid == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.recipientUid);
        }
        // The members map is stored as one JSON text column; if the converter returns null, NULL
        // is bound instead.
        final String _tmp_3;
        _tmp_3 = ConversationMembersTypeConverter.fromMembers(value.members);
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.replyEnabled ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
      }
    };
    this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `conversations` SET `id` = ?,`messagesId` = ?,`date` = ?,`isFavorited` = ?,`isHidden` = ?,`lastMessage` = ?,`isRead` = ?,`recipientUid` = ?,`members` = ?,`replyEnabled` = ? WHERE `id` = ?";
      }

      // Uses the same ten bindings as the insert, plus an eleventh for the WHERE clause, so the
      // row is found by its id and id is rewritten to the same value.
      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMessagesId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessagesId());
        }
        if (value.getDateString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateString());
        }
        final int _tmp;
        _tmp = value.isFavorited ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isHidden ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getLastMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastMessage());
        }
        final int _tmp_2;
        _tmp_2 = value.isRead ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.recipientUid == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.recipientUid);
        }
        final String _tmp_3;
        _tmp_3 = ConversationMembersTypeConverter.fromMembers(value.members);
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.replyEnabled ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        // Place 11 is the WHERE id. With a null id, the comparison id = NULL is never true, so no
        // row is updated.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllConversations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every conversation row is removed.
        final String _query = "DELETE FROM conversations";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Conversation convo) {
    // The insert runs in its own transaction. setTransactionSuccessful must come before
    // endTransaction for the write to commit; an exception skips it, so endTransaction rolls the
    // write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConversation.insert(convo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateConversation(final Conversation convo) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here, so finding no matching
      // row is not an error.
      __updateAdapterOfConversation.handle(convo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllConversations() {
    // The shared statement is acquired before the transaction and released in finally only after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllConversations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllConversations.release(_stmt);
    }
  }

  @Override
  public Conversation getConversation(final String id) {
    // Runs the same query as getConversationsWithId but reads only the first row; with no match
    // the result is null.
    final String _sql = "SELECT * FROM conversations WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id == NULL is never true in SQL, so a null id finds no row and the
    // method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Conversation _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comElraniaAndroidModelConversation(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and the query then released, both in finally, so both are freed
      // even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Conversation> getConversationsWithId(final String id) {
    final String _sql = "SELECT * FROM conversations WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // getCount sizes the list up front; an empty result gives an empty list, never null.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = __entityCursorConverter_comElraniaAndroidModelConversation(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Conversation getConversationWithUser(final String uid) {
    // If several rows share this recipient, only the first row the cursor yields is returned; with
    // no ORDER BY, SQLite decides which row that is.
    final String _sql = "SELECT * FROM conversations WHERE recipientUid == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Conversation _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comElraniaAndroidModelConversation(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Conversation> getAllConversations() {
    final String _sql = "SELECT * FROM conversations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = __entityCursorConverter_comElraniaAndroidModelConversation(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Conversation> getAllUnhiddenConversationsSortedByDateDesc() {
    // Keeps only rows whose isHidden is stored as 0, in descending order of the date column, which
    // holds the dateString text written by bind.
    final String _sql = "SELECT * FROM conversations WHERE isHidden == 0 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = __entityCursorConverter_comElraniaAndroidModelConversation(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUnreadCount() {
    // Counts rows that are both unread and not hidden; COUNT(id) skips rows whose id is NULL.
    // COUNT always yields one row, so the 0 fallback below covers only an empty cursor.
    final String _sql = "SELECT COUNT(id) FROM conversations WHERE isRead == 0 AND isHidden == 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Conversation> getUnreadConversations() {
    // Unlike getUnreadCount, this query does not filter out hidden rows, so the list can be longer
    // than that count.
    final String _sql = "SELECT * FROM conversations WHERE isRead == 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = __entityCursorConverter_comElraniaAndroidModelConversation(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getConversationsCount() {
    final String _sql = "SELECT COUNT(id) FROM conversations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up each column by name, so it works with whatever columns the query selects. A column
  // the cursor lacks (index -1) leaves that field at whatever the Conversation(id) constructor
  // set; for example, a cursor without isRead leaves isRead at its constructed value, while a
  // missing id column passes null to the constructor.
  private Conversation __entityCursorConverter_comElraniaAndroidModelConversation(Cursor cursor) {
    final int _idCursorIndex = cursor.getColumnIndex("id");
    final int _messagesIdCursorIndex = cursor.getColumnIndex("messagesId");
    final int _dateCursorIndex = cursor.getColumnIndex("date");
    final int _isFavoritedCursorIndex = cursor.getColumnIndex("isFavorited");
    final int _isHiddenCursorIndex = cursor.getColumnIndex("isHidden");
    final int _lastMessageCursorIndex = cursor.getColumnIndex("lastMessage");
    final int _isReadCursorIndex = cursor.getColumnIndex("isRead");
    final int _recipientUidCursorIndex = cursor.getColumnIndex("recipientUid");
    final int _membersCursorIndex = cursor.getColumnIndex("members");
    final int _replyEnabledCursorIndex = cursor.getColumnIndex("replyEnabled");
    final String _tmpId;
    if (_idCursorIndex == -1) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_idCursorIndex);
    }
    // Only id goes through the constructor; every other column is set afterwards by a setter or a
    // direct field write.
    final Conversation _entity = new Conversation(_tmpId
    );
    if (_messagesIdCursorIndex != -1) {
      final String _tmpMessagesId;
      _tmpMessagesId = cursor.getString(_messagesIdCursorIndex);
      _entity.setMessagesId(_tmpMessagesId);
    }
    if (_dateCursorIndex != -1) {
      final String _tmpDateString;
      _tmpDateString = cursor.getString(_dateCursorIndex);
      _entity.setDateString(_tmpDateString);
    }
    if (_isFavoritedCursorIndex != -1) {
      final boolean _tmpIsFavorited;
      final int _tmp;
      _tmp = cursor.getInt(_isFavoritedCursorIndex);
      // Any nonzero integer reads as true, which matches the 1 or 0 that bind writes.
      _tmpIsFavorited = _tmp != 0;
      _entity.isFavorited = _tmpIsFavorited;
    }
    if (_isHiddenCursorIndex != -1) {
      final boolean _tmpIsHidden;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_isHiddenCursorIndex);
      _tmpIsHidden = _tmp_1 != 0;
      _entity.isHidden = _tmpIsHidden;
    }
    if (_lastMessageCursorIndex != -1) {
      final String _tmpLastMessage;
      _tmpLastMessage = cursor.getString(_lastMessageCursorIndex);
      _entity.setLastMessage(_tmpLastMessage);
    }
    if (_isReadCursorIndex != -1) {
      final boolean _tmpIsRead;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_isReadCursorIndex);
      _tmpIsRead = _tmp_2 != 0;
      _entity.isRead = _tmpIsRead;
    }
    if (_recipientUidCursorIndex != -1) {
      final String _tmpRecipientUid;
      _tmpRecipientUid = cursor.getString(_recipientUidCursorIndex);
      _entity.recipientUid = _tmpRecipientUid;
    }
    if (_membersCursorIndex != -1) {
      final Map<String, String> _tmpMembers;
      final String _tmp_3;
      _tmp_3 = cursor.getString(_membersCursorIndex);
      // Parses the JSON text written by fromMembers back into a map.
      _tmpMembers = ConversationMembersTypeConverter.fromString(_tmp_3);
      _entity.members = _tmpMembers;
    }
    if (_replyEnabledCursorIndex != -1) {
      final boolean _tmpReplyEnabled;
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_replyEnabledCursorIndex);
      _tmpReplyEnabled = _tmp_4 != 0;
      _entity.replyEnabled = _tmpReplyEnabled;
    }
    return _entity;
  }
}
