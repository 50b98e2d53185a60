/*
 * Stores Transaction objects in the SQLite table `transactions` through Room and reads them back.
 * The constructor builds three reusable statements: an insert that replaces a conflicting row, an
 * update keyed on `id`, and a delete of every row. Each write method runs one of them inside a
 * database transaction that commits only if the statement finishes without throwing. The two reads
 * bind the caller's id and uid into SELECT queries and turn each returned row into a new
 * Transaction through one shared cursor converter. In every statement, the bind positions must
 * stay in step with the column order written in its SQL text.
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

import com.elrania.android.model.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared with raw types, so passing a Transaction to their insert
 * and handle calls is an unchecked call.
 */
@SuppressWarnings("unchecked")
public final class TransactionDao_Impl implements TransactionDao {
  /**
   * Every statement and transaction in this class runs against this database, which the caller
   * supplies and this class never closes.
   */
  private final RoomDatabase __db;

  /**
   * Compiles and binds the INSERT OR REPLACE statement; only insert uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTransaction;

  /**
   * Compiles and binds the UPDATE statement that matches on `id`; only updateTransaction uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTransaction;

  /**
   * A single compiled DELETE that deleteAllTransactions borrows with acquire and hands back with
   * release, so repeated calls reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransactions;

  public TransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransaction = new EntityInsertionAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        // Lists 33 columns and 33 placeholders; bind fills placeholder N with the N-th column
        // here. Under OR REPLACE, SQLite deletes any existing row that collides with a unique or
        // primary key and stores the new one, instead of failing.
        return "INSERT OR REPLACE INTO `transactions`(`id`,`publicId`,`productId`,`productTitle`,`productThumbnailPath`,`status`,`shippingStatus`,`purchaserUid`,`sellerUid`,`purchaseDate`,`disputeStatus`,`disputeId`,`disputeDate`,`disputeType`,`trackingNumber`,`shipmentCarrier`,`shippedDate`,`deliveredDate`,`shipmentToName`,`addressOne`,`addressTwo`,`zipCode`,`city`,`state`,`price`,`shippingCost`,`reviewFromBuyerId`,`reviewFromSellerId`,`sellerDisplayName`,`purchaserDisplayName`,`salesTax`,`cancelDate`,`shippingLabelUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Transaction value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        // publicId is bound straight through bindLong, so its value is always written, even when
        // it is 0.
        stmt.bindLong(2, value.publicId);
        if (value.productId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.productId);
        }
        if (value.productTitle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.productTitle);
        }
        if (value.productThumbnailPath == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.productThumbnailPath);
        }
        // status and shippingStatus are bound as numbers, as are disputeStatus and disputeType
        // further on.
        stmt.bindLong(6, value.status);
        stmt.bindLong(7, value.shippingStatus);
        if (value.purchaserUid == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.purchaserUid);
        }
        if (value.sellerUid == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sellerUid);
        }
        if (value.purchaseDate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.purchaseDate);
        }
        stmt.bindLong(11, value.disputeStatus);
        if (value.disputeId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.disputeId);
        }
        if (value.disputeDate == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.disputeDate);
        }
        stmt.bindLong(14, value.disputeType);
        if (value.trackingNumber == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.trackingNumber);
        }
        if (value.shipmentCarrier == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.shipmentCarrier);
        }
        if (value.shippedDate == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.shippedDate);
        }
        if (value.deliveredDate == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.deliveredDate);
        }
        if (value.shipmentToName == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.shipmentToName);
        }
        if (value.addressOne == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.addressOne);
        }
        if (value.addressTwo == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.addressTwo);
        }
        if (value.zipCode == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.zipCode);
        }
        if (value.city == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.city);
        }
        if (value.state == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.state);
        }
        // price and shippingCost are stored as whole numbers through bindLong; no decimal part is
        // written.
        stmt.bindLong(25, value.price);
        stmt.bindLong(26, value.shippingCost);
        if (value.reviewFromBuyerId == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.reviewFromBuyerId);
        }
        if (value.reviewFromSellerId == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.reviewFromSellerId);
        }
        if (value.sellerDisplayName == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.sellerDisplayName);
        }
        if (value.purchaserDisplayName == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.purchaserDisplayName);
        }
        stmt.bindLong(31, value.salesTax);
        if (value.cancelDate == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.cancelDate);
        }
        if (value.shippingLabelUrl == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.shippingLabelUrl);
        }
      }
    };
    // The update adapter rewrites every column of the row whose `id` equals the object's own `id`.
    this.__updateAdapterOfTransaction = new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats all 33 columns, including `id` itself, and the WHERE clause adds a
        // 34th placeholder. Because the same id goes into both, the key is left as it was. If no
        // row has that id, nothing changes. OR REPLACE makes SQLite delete another row that the
        // new values would collide with on a unique key, instead of aborting.
        return "UPDATE OR REPLACE `transactions` SET `id` = ?,`publicId` = ?,`productId` = ?,`productTitle` = ?,`productThumbnailPath` = ?,`status` = ?,`shippingStatus` = ?,`purchaserUid` = ?,`sellerUid` = ?,`purchaseDate` = ?,`disputeStatus` = ?,`disputeId` = ?,`disputeDate` = ?,`disputeType` = ?,`trackingNumber` = ?,`shipmentCarrier` = ?,`shippedDate` = ?,`deliveredDate` = ?,`shipmentToName` = ?,`addressOne` = ?,`addressTwo` = ?,`zipCode` = ?,`city` = ?,`state` = ?,`price` = ?,`shippingCost` = ?,`reviewFromBuyerId` = ?,`reviewFromSellerId` = ?,`sellerDisplayName` = ?,`purchaserDisplayName` = ?,`salesTax` = ?,`cancelDate` = ?,`shippingLabelUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Transaction value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        stmt.bindLong(2, value.publicId);
        if (value.productId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.productId);
        }
        if (value.productTitle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.productTitle);
        }
        if (value.productThumbnailPath == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.productThumbnailPath);
        }
        stmt.bindLong(6, value.status);
        stmt.bindLong(7, value.shippingStatus);
        if (value.purchaserUid == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.purchaserUid);
        }
        if (value.sellerUid == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sellerUid);
        }
        if (value.purchaseDate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.purchaseDate);
        }
        stmt.bindLong(11, value.disputeStatus);
        if (value.disputeId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.disputeId);
        }
        if (value.disputeDate == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.disputeDate);
        }
        stmt.bindLong(14, value.disputeType);
        if (value.trackingNumber == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.trackingNumber);
        }
        if (value.shipmentCarrier == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.shipmentCarrier);
        }
        if (value.shippedDate == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.shippedDate);
        }
        if (value.deliveredDate == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.deliveredDate);
        }
        if (value.shipmentToName == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.shipmentToName);
        }
        if (value.addressOne == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.addressOne);
        }
        if (value.addressTwo == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.addressTwo);
        }
        if (value.zipCode == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.zipCode);
        }
        if (value.city == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.city);
        }
        if (value.state == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.state);
        }
        stmt.bindLong(25, value.price);
        stmt.bindLong(26, value.shippingCost);
        if (value.reviewFromBuyerId == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.reviewFromBuyerId);
        }
        if (value.reviewFromSellerId == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.reviewFromSellerId);
        }
        if (value.sellerDisplayName == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.sellerDisplayName);
        }
        if (value.purchaserDisplayName == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.purchaserDisplayName);
        }
        stmt.bindLong(31, value.salesTax);
        if (value.cancelDate == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.cancelDate);
        }
        if (value.shippingLabelUrl == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.shippingLabelUrl);
        }
        // With a null id, this position is bound as NULL, and `id = NULL` is never true in SQL, so
        // the update matches no row.
        if (value.id == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.id);
        }
      }
    };
    // The delete statement has no parameters, so nothing needs binding between acquire and
    // execute.
    this.__preparedStmtOfDeleteAllTransactions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row for every user.
        return "DELETE FROM transactions";
      }
    };
  }

  @Override
  public void insert(final Transaction txn) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransaction.insert(txn);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed. It commits only if the
      // success flag was set just before.
      __db.endTransaction();
    }
  }

  @Override
  public void updateTransaction(final Transaction txn) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTransaction.handle(txn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTransactions() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTransactions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTransactions.release(_stmt);
    }
  }

  @Override
  public Transaction getTransaction(final String transactionId, final String uid) {
    final String _sql = "SELECT * FROM transactions WHERE id == ? AND (purchaserUid == ? OR sellerUid == ?)";
    // Three placeholders are needed because uid appears twice in the SQL. The pooled query object
    // taken here must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (transactionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transactionId);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 3;
    // The same uid is bound a second time, for the sellerUid comparison.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Transaction _entity;
      // moveToFirst returns false on an empty result, which gives the null return. Only the first
      // row is converted, so if several rows match, the rest are ignored.
      if (_cursor.moveToFirst()) {
        _entity = __entityCursorConverter_comElraniaAndroidModelTransaction(_cursor);
      } else {
        _entity = null;
      }
      return _entity;
    } finally {
      // Closes the cursor before releasing the query object back to the pool. Both steps run
      // whether or not the conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Transaction> getAllTransactions(final String uid) {
    final String _sql = "SELECT * FROM transactions WHERE purchaserUid == ? OR sellerUid == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Sizes the list to the cursor's row count so that adding items does not regrow it.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and stops after
      // the last.
      while(_cursor.moveToNext()) {
        final Transaction _item;
        _item = __entityCursorConverter_comElraniaAndroidModelTransaction(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a Transaction from the row the cursor is on now; the caller positions the cursor first.
   * Columns are looked up by name, and getColumnIndex returns -1 for a column the result lacks. In
   * that case, the field keeps whatever value a new Transaction starts with. The lookups repeat
   * for every row that getAllTransactions converts.
   */
  private Transaction __entityCursorConverter_comElraniaAndroidModelTransaction(
      final Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfPublicId = _cursor.getColumnIndex("publicId");
    final int _cursorIndexOfProductId = _cursor.getColumnIndex("productId");
    final int _cursorIndexOfProductTitle = _cursor.getColumnIndex("productTitle");
    final int _cursorIndexOfProductThumbnailPath = _cursor.getColumnIndex("productThumbnailPath");
    final int _cursorIndexOfStatus = _cursor.getColumnIndex("status");
    final int _cursorIndexOfShippingStatus = _cursor.getColumnIndex("shippingStatus");
    final int _cursorIndexOfPurchaserUid = _cursor.getColumnIndex("purchaserUid");
    final int _cursorIndexOfSellerUid = _cursor.getColumnIndex("sellerUid");
    final int _cursorIndexOfPurchaseDate = _cursor.getColumnIndex("purchaseDate");
    final int _cursorIndexOfDisputeStatus = _cursor.getColumnIndex("disputeStatus");
    final int _cursorIndexOfDisputeId = _cursor.getColumnIndex("disputeId");
    final int _cursorIndexOfDisputeDate = _cursor.getColumnIndex("disputeDate");
    final int _cursorIndexOfDisputeType = _cursor.getColumnIndex("disputeType");
    final int _cursorIndexOfTrackingNumber = _cursor.getColumnIndex("trackingNumber");
    final int _cursorIndexOfShipmentCarrier = _cursor.getColumnIndex("shipmentCarrier");
    final int _cursorIndexOfShippedDate = _cursor.getColumnIndex("shippedDate");
    final int _cursorIndexOfDeliveredDate = _cursor.getColumnIndex("deliveredDate");
    final int _cursorIndexOfShipmentToName = _cursor.getColumnIndex("shipmentToName");
    final int _cursorIndexOfAddressOne = _cursor.getColumnIndex("addressOne");
    final int _cursorIndexOfAddressTwo = _cursor.getColumnIndex("addressTwo");
    final int _cursorIndexOfZipCode = _cursor.getColumnIndex("zipCode");
    final int _cursorIndexOfCity = _cursor.getColumnIndex("city");
    final int _cursorIndexOfState = _cursor.getColumnIndex("state");
    final int _cursorIndexOfPrice = _cursor.getColumnIndex("price");
    final int _cursorIndexOfShippingCost = _cursor.getColumnIndex("shippingCost");
    final int _cursorIndexOfReviewFromBuyerId = _cursor.getColumnIndex("reviewFromBuyerId");
    final int _cursorIndexOfReviewFromSellerId = _cursor.getColumnIndex("reviewFromSellerId");
    final int _cursorIndexOfSellerDisplayName = _cursor.getColumnIndex("sellerDisplayName");
    final int _cursorIndexOfPurchaserDisplayName = _cursor.getColumnIndex("purchaserDisplayName");
    final int _cursorIndexOfSalesTax = _cursor.getColumnIndex("salesTax");
    final int _cursorIndexOfCancelDate = _cursor.getColumnIndex("cancelDate");
    final int _cursorIndexOfShippingLabelUrl = _cursor.getColumnIndex("shippingLabelUrl");
    final Transaction _entity = new Transaction();
    // String columns that hold SQL NULL come back as null fields, which mirrors how bind stores
    // null strings.
    if (_cursorIndexOfId != -1) {
      _entity.id = _cursor.getString(_cursorIndexOfId);
    }
    if (_cursorIndexOfPublicId != -1) {
      // The numeric columns written with bindLong are read back through getInt.
      _entity.publicId = _cursor.getInt(_cursorIndexOfPublicId);
    }
    if (_cursorIndexOfProductId != -1) {
      _entity.productId = _cursor.getString(_cursorIndexOfProductId);
    }
    if (_cursorIndexOfProductTitle != -1) {
      _entity.productTitle = _cursor.getString(_cursorIndexOfProductTitle);
    }
    if (_cursorIndexOfProductThumbnailPath != -1) {
      _entity.productThumbnailPath = _cursor.getString(_cursorIndexOfProductThumbnailPath);
    }
    if (_cursorIndexOfStatus != -1) {
      _entity.status = _cursor.getInt(_cursorIndexOfStatus);
    }
    if (_cursorIndexOfShippingStatus != -1) {
      _entity.shippingStatus = _cursor.getInt(_cursorIndexOfShippingStatus);
    }
    if (_cursorIndexOfPurchaserUid != -1) {
      _entity.purchaserUid = _cursor.getString(_cursorIndexOfPurchaserUid);
    }
    if (_cursorIndexOfSellerUid != -1) {
      _entity.sellerUid = _cursor.getString(_cursorIndexOfSellerUid);
    }
    if (_cursorIndexOfPurchaseDate != -1) {
      _entity.purchaseDate = _cursor.getString(_cursorIndexOfPurchaseDate);
    }
    if (_cursorIndexOfDisputeStatus != -1) {
      _entity.disputeStatus = _cursor.getInt(_cursorIndexOfDisputeStatus);
    }
    if (_cursorIndexOfDisputeId != -1) {
      _entity.disputeId = _cursor.getString(_cursorIndexOfDisputeId);
    }
    if (_cursorIndexOfDisputeDate != -1) {
      _entity.disputeDate = _cursor.getString(_cursorIndexOfDisputeDate);
    }
    if (_cursorIndexOfDisputeType != -1) {
      _entity.disputeType = _cursor.getInt(_cursorIndexOfDisputeType);
    }
    if (_cursorIndexOfTrackingNumber != -1) {
      _entity.trackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
    }
    if (_cursorIndexOfShipmentCarrier != -1) {
      _entity.shipmentCarrier = _cursor.getString(_cursorIndexOfShipmentCarrier);
    }
    if (_cursorIndexOfShippedDate != -1) {
      _entity.shippedDate = _cursor.getString(_cursorIndexOfShippedDate);
    }
    if (_cursorIndexOfDeliveredDate != -1) {
      _entity.deliveredDate = _cursor.getString(_cursorIndexOfDeliveredDate);
    }
    if (_cursorIndexOfShipmentToName != -1) {
      _entity.shipmentToName = _cursor.getString(_cursorIndexOfShipmentToName);
    }
    if (_cursorIndexOfAddressOne != -1) {
      _entity.addressOne = _cursor.getString(_cursorIndexOfAddressOne);
    }
    if (_cursorIndexOfAddressTwo != -1) {
      _entity.addressTwo = _cursor.getString(_cursorIndexOfAddressTwo);
    }
    if (_cursorIndexOfZipCode != -1) {
      _entity.zipCode = _cursor.getString(_cursorIndexOfZipCode);
    }
    if (_cursorIndexOfCity != -1) {
      _entity.city = _cursor.getString(_cursorIndexOfCity);
    }
    if (_cursorIndexOfState != -1) {
      _entity.state = _cursor.getString(_cursorIndexOfState);
    }
    if (_cursorIndexOfPrice != -1) {
      _entity.price = _cursor.getInt(_cursorIndexOfPrice);
    }
    if (_cursorIndexOfShippingCost != -1) {
      _entity.shippingCost = _cursor.getInt(_cursorIndexOfShippingCost);
    }
    if (_cursorIndexOfReviewFromBuyerId != -1) {
      _entity.reviewFromBuyerId = _cursor.getString(_cursorIndexOfReviewFromBuyerId);
    }
    if (_cursorIndexOfReviewFromSellerId != -1) {
      _entity.reviewFromSellerId = _cursor.getString(_cursorIndexOfReviewFromSellerId);
    }
    if (_cursorIndexOfSellerDisplayName != -1) {
      _entity.sellerDisplayName = _cursor.getString(_cursorIndexOfSellerDisplayName);
    }
    if (_cursorIndexOfPurchaserDisplayName != -1) {
      _entity.purchaserDisplayName = _cursor.getString(_cursorIndexOfPurchaserDisplayName);
    }
    if (_cursorIndexOfSalesTax != -1) {
      _entity.salesTax = _cursor.getInt(_cursorIndexOfSalesTax);
    }
    if (_cursorIndexOfCancelDate != -1) {
      _entity.cancelDate = _cursor.getString(_cursorIndexOfCancelDate);
    }
    if (_cursorIndexOfShippingLabelUrl != -1) {
      _entity.shippingLabelUrl = _cursor.getString(_cursorIndexOfShippingLabelUrl);
    }
    // The returned object is new on each call and is not shared with the cursor.
    return _entity;
  }
}
