/*
 * Declares the SQLite schema for four tables (users, conversations, post_search_history,
 * transactions) and connects it to Room's open-helper lifecycle. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and checks those tables, and hands the opened
 * database to the invalidation tracker set up in createInvalidationTracker. clearAllTables empties
 * all four tables in one transaction and then compacts the file. Each DAO accessor builds its DAO
 * once, passing this database, and returns that same instance afterwards. The CREATE statements,
 * the validation column lists and the identity hash must change together, or opening an existing
 * file fails.
 */
package com.elrania.android.net.LocalStorage.Room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class: its four DAO fields start null and are filled on first request by the
 * matching accessor below.
 */
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  /**
   * volatile so a DAO built under the lock in userDao() is seen fully constructed by threads that
   * read the field without locking; the other three DAO fields follow the same rule.
   */
  private volatile UserDao _userDao;

  private volatile ConversationDao _conversationDao;

  private volatile PostSearchHistoryItemDao _postSearchHistoryItemDao;

  private volatile TransactionDao _transactionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 10 is given to the delegate; the two hash strings after the delegate are what
    // RoomOpenHelper compares with the hash stored in room_master_table to decide whether the
    // on-disk schema matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uid is the TEXT primary key; every primitive-looking flag or count is declared NOT NULL,
        // while optional text such as email or bio may be NULL, and validateMigration below must
        // list the same nullability column by column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`uid` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `displayName` TEXT NOT NULL, `accountType` INTEGER NOT NULL, `email` TEXT, `bio` TEXT, `hasConsentedToBestPractices` INTEGER NOT NULL, `subscriptionState` INTEGER NOT NULL, `hasJoinedFreeTrial` INTEGER NOT NULL, `voucherCount` INTEGER NOT NULL, `memberSince` TEXT, `reviewsAvgRating` REAL NOT NULL, `reviewsCount` INTEGER NOT NULL, `hasConnectAccount` INTEGER NOT NULL, `countryCode` TEXT, `postAbility` INTEGER NOT NULL, `verificationStatus` INTEGER NOT NULL, `listingQuantityPermission` INTEGER NOT NULL, `earlyAccess` INTEGER NOT NULL, `prefersUsedOnlyFeed` INTEGER NOT NULL, `memberNumber` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`id` TEXT NOT NULL, `messagesId` TEXT, `date` TEXT, `isFavorited` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `lastMessage` TEXT, `isRead` INTEGER NOT NULL, `recipientUid` TEXT, `members` TEXT, `replyEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Unlike the other tables, this one uses an INTEGER AUTOINCREMENT key, so SQLite assigns
        // ids and never reuses one that was deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchTerm` TEXT NOT NULL, `searcherUid` TEXT NOT NULL, `dateString` TEXT NOT NULL, `postType` INTEGER NOT NULL, `distanceInMiles` TEXT, `countryCode` TEXT NOT NULL, `condition` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` TEXT NOT NULL, `publicId` INTEGER NOT NULL, `productId` TEXT NOT NULL, `productTitle` TEXT, `productThumbnailPath` TEXT NOT NULL, `status` INTEGER NOT NULL, `shippingStatus` INTEGER NOT NULL, `purchaserUid` TEXT NOT NULL, `sellerUid` TEXT NOT NULL, `purchaseDate` TEXT NOT NULL, `disputeStatus` INTEGER NOT NULL, `disputeId` TEXT, `disputeDate` TEXT, `disputeType` INTEGER NOT NULL, `trackingNumber` TEXT, `shipmentCarrier` TEXT, `shippedDate` TEXT, `deliveredDate` TEXT, `shipmentToName` TEXT, `addressOne` TEXT, `addressTwo` TEXT, `zipCode` TEXT, `city` TEXT, `state` TEXT, `price` INTEGER NOT NULL, `shippingCost` INTEGER NOT NULL, `reviewFromBuyerId` TEXT, `reviewFromSellerId` TEXT, `sellerDisplayName` TEXT, `purchaserDisplayName` TEXT, `salesTax` INTEGER NOT NULL, `cancelDate` TEXT, `shippingLabelUrl` TEXT, PRIMARY KEY(`id`))");
        // The bookkeeping table is created in the same pass as the entity tables so a fresh file
        // is never left without a stored identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row; running it again
        // overwrites that row instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c7ce8e4133f9d6f34bb4893e465001b3\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table stays, and its hash row is
        // overwritten when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `conversations`");
        _db.execSQL("DROP TABLE IF EXISTS `post_search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `transactions`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks stays null when no callbacks were registered, so the null check guards the
        // loop; each registered callback is told about the new file in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialised and before callbacks run, so
        // anything they call through this database already sees the open connection.
        mDatabase = _db;
        // Sets up change tracking on this connection for the tables listed in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step so triggers tied to FTS tables do not fire while tables
        // are being altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work is needed after migrations; the schema check happens in validateMigration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity 22 equals the number of columns in the users CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(22);
        // The last argument is the column's position in the primary key: 1 marks uid as the first
        // (and only) key column, 0 means not part of the key; the boolean is NOT NULL.
        _columnsUsers.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsUsers.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsUsers.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsUsers.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0));
        _columnsUsers.put("accountType", new TableInfo.Column("accountType", "INTEGER", true, 0));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUsers.put("bio", new TableInfo.Column("bio", "TEXT", false, 0));
        _columnsUsers.put("hasConsentedToBestPractices", new TableInfo.Column("hasConsentedToBestPractices", "INTEGER", true, 0));
        _columnsUsers.put("subscriptionState", new TableInfo.Column("subscriptionState", "INTEGER", true, 0));
        _columnsUsers.put("hasJoinedFreeTrial", new TableInfo.Column("hasJoinedFreeTrial", "INTEGER", true, 0));
        _columnsUsers.put("voucherCount", new TableInfo.Column("voucherCount", "INTEGER", true, 0));
        _columnsUsers.put("memberSince", new TableInfo.Column("memberSince", "TEXT", false, 0));
        _columnsUsers.put("reviewsAvgRating", new TableInfo.Column("reviewsAvgRating", "REAL", true, 0));
        _columnsUsers.put("reviewsCount", new TableInfo.Column("reviewsCount", "INTEGER", true, 0));
        _columnsUsers.put("hasConnectAccount", new TableInfo.Column("hasConnectAccount", "INTEGER", true, 0));
        _columnsUsers.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0));
        _columnsUsers.put("postAbility", new TableInfo.Column("postAbility", "INTEGER", true, 0));
        _columnsUsers.put("verificationStatus", new TableInfo.Column("verificationStatus", "INTEGER", true, 0));
        _columnsUsers.put("listingQuantityPermission", new TableInfo.Column("listingQuantityPermission", "INTEGER", true, 0));
        _columnsUsers.put("earlyAccess", new TableInfo.Column("earlyAccess", "INTEGER", true, 0));
        _columnsUsers.put("prefersUsedOnlyFeed", new TableInfo.Column("prefersUsedOnlyFeed", "INTEGER", true, 0));
        _columnsUsers.put("memberNumber", new TableInfo.Column("memberNumber", "INTEGER", true, 0));
        // No foreign keys or indices are expected, so an existing table that has any would fail
        // the equality check below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        // Reads the table's real shape from the open file so it can be compared with the expected
        // description built above.
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        // Any difference in a column's name, type, nullability or key position makes the TableInfo
        // objects unequal, and opening stops with an exception that prints both shapes for
        // comparison.
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.elrania.android.model.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsConversations = new HashMap<String, TableInfo.Column>(10);
        _columnsConversations.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsConversations.put("messagesId", new TableInfo.Column("messagesId", "TEXT", false, 0));
        _columnsConversations.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsConversations.put("isFavorited", new TableInfo.Column("isFavorited", "INTEGER", true, 0));
        _columnsConversations.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0));
        _columnsConversations.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0));
        _columnsConversations.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0));
        _columnsConversations.put("recipientUid", new TableInfo.Column("recipientUid", "TEXT", false, 0));
        _columnsConversations.put("members", new TableInfo.Column("members", "TEXT", false, 0));
        _columnsConversations.put("replyEnabled", new TableInfo.Column("replyEnabled", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversations = new TableInfo("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
        final TableInfo _existingConversations = TableInfo.read(_db, "conversations");
        if (! _infoConversations.equals(_existingConversations)) {
          throw new IllegalStateException("Migration didn't properly handle conversations(com.elrania.android.model.Conversation).\n"
                  + " Expected:\n" + _infoConversations + "\n"
                  + " Found:\n" + _existingConversations);
        }
        // Capacity 8 matches the eight columns of post_search_history.
        final HashMap<String, TableInfo.Column> _columnsPostSearchHistory = new HashMap<String, TableInfo.Column>(8);
        // id is checked as INTEGER, NOT NULL and key position 1; the AUTOINCREMENT keyword itself
        // is not part of this column description.
        _columnsPostSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPostSearchHistory.put("searchTerm", new TableInfo.Column("searchTerm", "TEXT", true, 0));
        _columnsPostSearchHistory.put("searcherUid", new TableInfo.Column("searcherUid", "TEXT", true, 0));
        _columnsPostSearchHistory.put("dateString", new TableInfo.Column("dateString", "TEXT", true, 0));
        _columnsPostSearchHistory.put("postType", new TableInfo.Column("postType", "INTEGER", true, 0));
        _columnsPostSearchHistory.put("distanceInMiles", new TableInfo.Column("distanceInMiles", "TEXT", false, 0));
        _columnsPostSearchHistory.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0));
        _columnsPostSearchHistory.put("condition", new TableInfo.Column("condition", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostSearchHistory = new TableInfo("post_search_history", _columnsPostSearchHistory, _foreignKeysPostSearchHistory, _indicesPostSearchHistory);
        final TableInfo _existingPostSearchHistory = TableInfo.read(_db, "post_search_history");
        if (! _infoPostSearchHistory.equals(_existingPostSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle post_search_history(com.elrania.android.model.PostSearchHistoryItem).\n"
                  + " Expected:\n" + _infoPostSearchHistory + "\n"
                  + " Found:\n" + _existingPostSearchHistory);
        }
        // Capacity 33 matches the 33 columns of transactions; a column added to the CREATE
        // statement but not here, or the reverse, makes the check fail.
        final HashMap<String, TableInfo.Column> _columnsTransactions = new HashMap<String, TableInfo.Column>(33);
        _columnsTransactions.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTransactions.put("publicId", new TableInfo.Column("publicId", "INTEGER", true, 0));
        _columnsTransactions.put("productId", new TableInfo.Column("productId", "TEXT", true, 0));
        _columnsTransactions.put("productTitle", new TableInfo.Column("productTitle", "TEXT", false, 0));
        _columnsTransactions.put("productThumbnailPath", new TableInfo.Column("productThumbnailPath", "TEXT", true, 0));
        _columnsTransactions.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsTransactions.put("shippingStatus", new TableInfo.Column("shippingStatus", "INTEGER", true, 0));
        _columnsTransactions.put("purchaserUid", new TableInfo.Column("purchaserUid", "TEXT", true, 0));
        _columnsTransactions.put("sellerUid", new TableInfo.Column("sellerUid", "TEXT", true, 0));
        _columnsTransactions.put("purchaseDate", new TableInfo.Column("purchaseDate", "TEXT", true, 0));
        _columnsTransactions.put("disputeStatus", new TableInfo.Column("disputeStatus", "INTEGER", true, 0));
        _columnsTransactions.put("disputeId", new TableInfo.Column("disputeId", "TEXT", false, 0));
        _columnsTransactions.put("disputeDate", new TableInfo.Column("disputeDate", "TEXT", false, 0));
        _columnsTransactions.put("disputeType", new TableInfo.Column("disputeType", "INTEGER", true, 0));
        _columnsTransactions.put("trackingNumber", new TableInfo.Column("trackingNumber", "TEXT", false, 0));
        _columnsTransactions.put("shipmentCarrier", new TableInfo.Column("shipmentCarrier", "TEXT", false, 0));
        _columnsTransactions.put("shippedDate", new TableInfo.Column("shippedDate", "TEXT", false, 0));
        _columnsTransactions.put("deliveredDate", new TableInfo.Column("deliveredDate", "TEXT", false, 0));
        _columnsTransactions.put("shipmentToName", new TableInfo.Column("shipmentToName", "TEXT", false, 0));
        _columnsTransactions.put("addressOne", new TableInfo.Column("addressOne", "TEXT", false, 0));
        _columnsTransactions.put("addressTwo", new TableInfo.Column("addressTwo", "TEXT", false, 0));
        _columnsTransactions.put("zipCode", new TableInfo.Column("zipCode", "TEXT", false, 0));
        _columnsTransactions.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsTransactions.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsTransactions.put("price", new TableInfo.Column("price", "INTEGER", true, 0));
        _columnsTransactions.put("shippingCost", new TableInfo.Column("shippingCost", "INTEGER", true, 0));
        _columnsTransactions.put("reviewFromBuyerId", new TableInfo.Column("reviewFromBuyerId", "TEXT", false, 0));
        _columnsTransactions.put("reviewFromSellerId", new TableInfo.Column("reviewFromSellerId", "TEXT", false, 0));
        _columnsTransactions.put("sellerDisplayName", new TableInfo.Column("sellerDisplayName", "TEXT", false, 0));
        _columnsTransactions.put("purchaserDisplayName", new TableInfo.Column("purchaserDisplayName", "TEXT", false, 0));
        _columnsTransactions.put("salesTax", new TableInfo.Column("salesTax", "INTEGER", true, 0));
        _columnsTransactions.put("cancelDate", new TableInfo.Column("cancelDate", "TEXT", false, 0));
        _columnsTransactions.put("shippingLabelUrl", new TableInfo.Column("shippingLabelUrl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactions = new TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions);
        final TableInfo _existingTransactions = TableInfo.read(_db, "transactions");
        if (! _infoTransactions.equals(_existingTransactions)) {
          throw new IllegalStateException("Migration didn't properly handle transactions(com.elrania.android.model.Transaction).\n"
                  + " Expected:\n" + _infoTransactions + "\n"
                  + " Found:\n" + _existingTransactions);
        }
      }
    }, "c7ce8e4133f9d6f34bb4893e465001b3", "bd0d6335a82f03052ec9d713c6109ae4");
    // The file name comes from the configuration; a null name is how Room keeps the database in
    // memory instead of on disk.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the configuration builds the actual helper; creation, upgrade and open
    // events reach the RoomOpenHelper through the callback set above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: there are no FTS shadow tables or views whose changes must be mapped onto other
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these four table names are watched; a new table must be added here as well as to the
    // schema for observers to hear about its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "users","conversations","post_search_history","transactions");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes and VACUUM below block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs run in one transaction, so the tables are emptied together or, on
      // failure, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `conversations`");
      _db.execSQL("DELETE FROM `post_search_history`");
      _db.execSQL("DELETE FROM `transactions`");
      // Without this mark, endTransaction rolls back and every row survives.
      super.setTransactionSuccessful();
    } finally {
      // The cleanup in this finally block runs whether or not a DELETE threw.
      super.endTransaction();
      // Forces a full checkpoint so pages freed by the deletes are copied from the write-ahead log
      // into the main file; the returned cursor is closed at once because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside an open transaction, so it runs only when no caller's
      // transaction is still active; otherwise the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Fast path without locking: once the DAO exists, later calls return it straight from the
    // volatile field.
    if (_userDao != null) {
      return _userDao;
    } else {
      // First call: the lock on this database makes concurrent callers wait, and the second null
      // check stops a thread that waited from building a second DAO; e.g. two threads both see
      // null, the first creates the DAO, the second then finds it set and returns it.
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public ConversationDao conversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          // Same one-instance rule as userDao(): the conversation DAO is built with this database
          // only when the field is still null under the lock.
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }

  @Override
  public PostSearchHistoryItemDao postSearchHistoryItemDao() {
    if (_postSearchHistoryItemDao != null) {
      return _postSearchHistoryItemDao;
    } else {
      synchronized(this) {
        if(_postSearchHistoryItemDao == null) {
          // Built at most once, under the same lock on this database as the other three DAOs.
          _postSearchHistoryItemDao = new PostSearchHistoryItemDao_Impl(this);
        }
        return _postSearchHistoryItemDao;
      }
    }
  }

  @Override
  public TransactionDao transactionDao() {
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          // Built at most once; all four accessors synchronize on this same database object.
          _transactionDao = new TransactionDao_Impl(this);
        }
        return _transactionDao;
      }
    }
  }
}
