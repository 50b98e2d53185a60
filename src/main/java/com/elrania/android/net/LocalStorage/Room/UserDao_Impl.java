/*
 * Stores and reads User rows in the users table of the Room database. Two adapters bind every User
 * field to the table's 22 columns for insert and update, a shared statement clears the table, and
 * two queries read rows back through one private cursor converter. Each write runs in its own
 * transaction that commits only if setTransactionSuccessful is reached. Each call first asserts it
 * is not inside a suspending transaction, and reads free the cursor and pooled query in finally
 * blocks.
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

import com.elrania.android.model.User;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // The database that every adapter, statement and query in this class is built from and runs
  // against.
  private final RoomDatabase __db;

  // Binds a User to an INSERT OR REPLACE. On a uniqueness conflict SQLite deletes the existing row
  // and writes the new one, so inserting a user whose key already exists replaces it instead of
  // failing.
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  // Binds a User to an UPDATE keyed by uid; it takes 23 values, the 22 columns plus the uid again
  // for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

  // A single reusable DELETE statement; each acquire must be matched by a release so later calls
  // can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 22 placeholders must stay in the same order as the indexes used
        // in bind. Adding a column means adding both a placeholder and a bind call at the matching
        // position.
        return "INSERT OR REPLACE INTO `users`(`uid`,`firstName`,`lastName`,`displayName`,`accountType`,`email`,`bio`,`hasConsentedToBestPractices`,`subscriptionState`,`hasJoinedFreeTrial`,`voucherCount`,`memberSince`,`reviewsAvgRating`,`reviewsCount`,`hasConnectAccount`,`countryCode`,`postAbility`,`verificationStatus`,`listingQuantityPermission`,`earlyAccess`,`prefersUsedOnlyFeed`,`memberNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Nullable text fields take bindNull when null, so the column stores SQL NULL; otherwise
        // the string is bound at its column index.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        // Primitive int fields cannot be null and are bound with bindLong directly.
        stmt.bindLong(5, value.getAccountType());
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getBio() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBio());
        }
        // SQLite has no boolean type, so each boolean is stored as 1 or 0; the cursor converter
        // reads any non-zero value back as true.
        final int _tmp;
        _tmp = value.isHasConsentedToBestPractices() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getSubscriptionState());
        final int _tmp_1;
        _tmp_1 = value.isHasJoinedFreeTrial() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.voucherCount);
        if (value.memberSince == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.memberSince);
        }
        // The average rating is stored as a floating-point value through bindDouble.
        stmt.bindDouble(13, value.reviewsAvgRating);
        stmt.bindLong(14, value.reviewsCount);
        final int _tmp_2;
        _tmp_2 = value.hasConnectAccount ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        if (value.countryCode == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.countryCode);
        }
        stmt.bindLong(17, value.postAbility);
        stmt.bindLong(18, value.verificationStatus);
        stmt.bindLong(19, value.listingQuantityPermission);
        stmt.bindLong(20, value.earlyAccess);
        final int _tmp_3;
        _tmp_3 = value.prefersUsedOnlyFeed ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        stmt.bindLong(22, value.memberNumber);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE changes only the row whose uid matches the trailing placeholder. A
        // user with no stored row updates nothing and is not inserted.
        return "UPDATE OR REPLACE `users` SET `uid` = ?,`firstName` = ?,`lastName` = ?,`displayName` = ?,`accountType` = ?,`email` = ?,`bio` = ?,`hasConsentedToBestPractices` = ?,`subscriptionState` = ?,`hasJoinedFreeTrial` = ?,`voucherCount` = ?,`memberSince` = ?,`reviewsAvgRating` = ?,`reviewsCount` = ?,`hasConnectAccount` = ?,`countryCode` = ?,`postAbility` = ?,`verificationStatus` = ?,`listingQuantityPermission` = ?,`earlyAccess` = ?,`prefersUsedOnlyFeed` = ?,`memberNumber` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        stmt.bindLong(5, value.getAccountType());
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getBio() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBio());
        }
        final int _tmp;
        _tmp = value.isHasConsentedToBestPractices() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getSubscriptionState());
        final int _tmp_1;
        _tmp_1 = value.isHasJoinedFreeTrial() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.voucherCount);
        if (value.memberSince == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.memberSince);
        }
        stmt.bindDouble(13, value.reviewsAvgRating);
        stmt.bindLong(14, value.reviewsCount);
        final int _tmp_2;
        _tmp_2 = value.hasConnectAccount ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        if (value.countryCode == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.countryCode);
        }
        stmt.bindLong(17, value.postAbility);
        stmt.bindLong(18, value.verificationStatus);
        stmt.bindLong(19, value.listingQuantityPermission);
        stmt.bindLong(20, value.earlyAccess);
        final int _tmp_3;
        _tmp_3 = value.prefersUsedOnlyFeed ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        stmt.bindLong(22, value.memberNumber);
        // Position 23 repeats the id for the WHERE clause. A null id binds NULL, and a comparison
        // with NULL matches no row.
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users";
        return _query;
      }
    };
  }

  @Override
  public void insert(final User user) {
    // Throws if called from within a suspending transaction, where a blocking write is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the write back.
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE for this one user; the affected-row count that handle returns is ignored.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUsers() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it returns to the shared slot even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an empty table it succeeds with zero rows affected.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUsers.release(_stmt);
    }
  }

  @Override
  public User getUser(final String uid) {
    // A null uid is bound as NULL, and "uid == NULL" is never true in SQLite, so such a call
    // returns null.
    final String _sql = "SELECT * FROM users WHERE uid == ?";
    // Takes a pooled query with one argument slot; it is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final User _result;
      // Only the first row is mapped. With no match the method returns null rather than throwing,
      // so callers must check the result.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comElraniaAndroidModelUser(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<User> getAllUsers() {
    final String _sql = "SELECT * FROM users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Pre-sized to the row count. An empty table gives an empty list, never null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = __entityCursorConverter_comElraniaAndroidModelUser(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps the row at the cursor's current position; it never moves the cursor, so getUser and
  // getAllUsers choose which row is read.
  private User __entityCursorConverter_comElraniaAndroidModelUser(Cursor cursor) {
    // getColumnIndex returns -1 when the result has no such column. Each field below is set only
    // for a valid index, so a missing column leaves whatever value User holds after construction.
    final int _uidCursorIndex = cursor.getColumnIndex("uid");
    final int _firstNameCursorIndex = cursor.getColumnIndex("firstName");
    final int _lastNameCursorIndex = cursor.getColumnIndex("lastName");
    final int _displayNameCursorIndex = cursor.getColumnIndex("displayName");
    final int _accountTypeCursorIndex = cursor.getColumnIndex("accountType");
    final int _emailCursorIndex = cursor.getColumnIndex("email");
    final int _bioCursorIndex = cursor.getColumnIndex("bio");
    final int _hasConsentedToBestPracticesCursorIndex = cursor.getColumnIndex("hasConsentedToBestPractices");
    final int _subscriptionStateCursorIndex = cursor.getColumnIndex("subscriptionState");
    final int _hasJoinedFreeTrialCursorIndex = cursor.getColumnIndex("hasJoinedFreeTrial");
    final int _voucherCountCursorIndex = cursor.getColumnIndex("voucherCount");
    final int _memberSinceCursorIndex = cursor.getColumnIndex("memberSince");
    final int _reviewsAvgRatingCursorIndex = cursor.getColumnIndex("reviewsAvgRating");
    final int _reviewsCountCursorIndex = cursor.getColumnIndex("reviewsCount");
    final int _hasConnectAccountCursorIndex = cursor.getColumnIndex("hasConnectAccount");
    final int _countryCodeCursorIndex = cursor.getColumnIndex("countryCode");
    final int _postAbilityCursorIndex = cursor.getColumnIndex("postAbility");
    final int _verificationStatusCursorIndex = cursor.getColumnIndex("verificationStatus");
    final int _listingQuantityPermissionCursorIndex = cursor.getColumnIndex("listingQuantityPermission");
    final int _earlyAccessCursorIndex = cursor.getColumnIndex("earlyAccess");
    final int _prefersUsedOnlyFeedCursorIndex = cursor.getColumnIndex("prefersUsedOnlyFeed");
    final int _memberNumberCursorIndex = cursor.getColumnIndex("memberNumber");
    final String _tmpId;
    // Without a uid column the User is built with a null id.
    if (_uidCursorIndex == -1) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_uidCursorIndex);
    }
    final User _entity = new User(_tmpId
    );
    // Fields with setters are filled through them; the later fields are public and assigned
    // directly.
    if (_firstNameCursorIndex != -1) {
      final String _tmpFirstName;
      _tmpFirstName = cursor.getString(_firstNameCursorIndex);
      _entity.setFirstName(_tmpFirstName);
    }
    if (_lastNameCursorIndex != -1) {
      final String _tmpLastName;
      _tmpLastName = cursor.getString(_lastNameCursorIndex);
      _entity.setLastName(_tmpLastName);
    }
    if (_displayNameCursorIndex != -1) {
      final String _tmpDisplayName;
      _tmpDisplayName = cursor.getString(_displayNameCursorIndex);
      _entity.setDisplayName(_tmpDisplayName);
    }
    if (_accountTypeCursorIndex != -1) {
      final int _tmpAccountType;
      _tmpAccountType = cursor.getInt(_accountTypeCursorIndex);
      _entity.setAccountType(_tmpAccountType);
    }
    if (_emailCursorIndex != -1) {
      final String _tmpEmail;
      _tmpEmail = cursor.getString(_emailCursorIndex);
      _entity.setEmail(_tmpEmail);
    }
    if (_bioCursorIndex != -1) {
      final String _tmpBio;
      _tmpBio = cursor.getString(_bioCursorIndex);
      _entity.setBio(_tmpBio);
    }
    // The stored int becomes a boolean by comparing with zero: 1 gives true, 0 gives false, and
    // any other non-zero value such as 2 also gives true.
    if (_hasConsentedToBestPracticesCursorIndex != -1) {
      final boolean _tmpHasConsentedToBestPractices;
      final int _tmp;
      _tmp = cursor.getInt(_hasConsentedToBestPracticesCursorIndex);
      _tmpHasConsentedToBestPractices = _tmp != 0;
      _entity.setHasConsentedToBestPractices(_tmpHasConsentedToBestPractices);
    }
    if (_subscriptionStateCursorIndex != -1) {
      final int _tmpSubscriptionState;
      _tmpSubscriptionState = cursor.getInt(_subscriptionStateCursorIndex);
      _entity.setSubscriptionState(_tmpSubscriptionState);
    }
    if (_hasJoinedFreeTrialCursorIndex != -1) {
      final boolean _tmpHasJoinedFreeTrial;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_hasJoinedFreeTrialCursorIndex);
      _tmpHasJoinedFreeTrial = _tmp_1 != 0;
      _entity.setHasJoinedFreeTrial(_tmpHasJoinedFreeTrial);
    }
    if (_voucherCountCursorIndex != -1) {
      final int _tmpVoucherCount;
      _tmpVoucherCount = cursor.getInt(_voucherCountCursorIndex);
      _entity.voucherCount = _tmpVoucherCount;
    }
    // Kept as the stored text; no date parsing happens here.
    if (_memberSinceCursorIndex != -1) {
      final String _tmpMemberSince;
      _tmpMemberSince = cursor.getString(_memberSinceCursorIndex);
      _entity.memberSince = _tmpMemberSince;
    }
    if (_reviewsAvgRatingCursorIndex != -1) {
      final double _tmpReviewsAvgRating;
      _tmpReviewsAvgRating = cursor.getDouble(_reviewsAvgRatingCursorIndex);
      _entity.reviewsAvgRating = _tmpReviewsAvgRating;
    }
    if (_reviewsCountCursorIndex != -1) {
      final int _tmpReviewsCount;
      _tmpReviewsCount = cursor.getInt(_reviewsCountCursorIndex);
      _entity.reviewsCount = _tmpReviewsCount;
    }
    // Same 1/0 mapping as the other booleans: a stored 1 sets hasConnectAccount to true.
    if (_hasConnectAccountCursorIndex != -1) {
      final boolean _tmpHasConnectAccount;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_hasConnectAccountCursorIndex);
      _tmpHasConnectAccount = _tmp_2 != 0;
      _entity.hasConnectAccount = _tmpHasConnectAccount;
    }
    if (_countryCodeCursorIndex != -1) {
      final String _tmpCountryCode;
      _tmpCountryCode = cursor.getString(_countryCodeCursorIndex);
      _entity.countryCode = _tmpCountryCode;
    }
    if (_postAbilityCursorIndex != -1) {
      final int _tmpPostAbility;
      _tmpPostAbility = cursor.getInt(_postAbilityCursorIndex);
      _entity.postAbility = _tmpPostAbility;
    }
    if (_verificationStatusCursorIndex != -1) {
      final int _tmpVerificationStatus;
      _tmpVerificationStatus = cursor.getInt(_verificationStatusCursorIndex);
      _entity.verificationStatus = _tmpVerificationStatus;
    }
    if (_listingQuantityPermissionCursorIndex != -1) {
      final int _tmpListingQuantityPermission;
      _tmpListingQuantityPermission = cursor.getInt(_listingQuantityPermissionCursorIndex);
      _entity.listingQuantityPermission = _tmpListingQuantityPermission;
    }
    if (_earlyAccessCursorIndex != -1) {
      final int _tmpEarlyAccess;
      _tmpEarlyAccess = cursor.getInt(_earlyAccessCursorIndex);
      _entity.earlyAccess = _tmpEarlyAccess;
    }
    if (_prefersUsedOnlyFeedCursorIndex != -1) {
      final boolean _tmpPrefersUsedOnlyFeed;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_prefersUsedOnlyFeedCursorIndex);
      _tmpPrefersUsedOnlyFeed = _tmp_3 != 0;
      _entity.prefersUsedOnlyFeed = _tmpPrefersUsedOnlyFeed;
    }
    if (_memberNumberCursorIndex != -1) {
      final int _tmpMemberNumber;
      _tmpMemberNumber = cursor.getInt(_memberNumberCursorIndex);
      _entity.memberNumber = _tmpMemberNumber;
    }
    // The entity carries whichever columns the cursor held; fields for absent columns keep their
    // constructed values.
    return _entity;
  }
}
