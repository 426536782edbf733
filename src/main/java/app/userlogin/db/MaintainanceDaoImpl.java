/*
 * Writes a single StatusRecord into maintainancetable and clears that table; nothing here reads
 * rows back. The constructor compiles the insert and the shared DELETE once, and each method wraps
 * its one statement in a transaction.
 */
package app.userlogin.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.StatusRecord;
import java.util.List;

/**
 * Room implementation of MaintainanceDao on maintainancetable.
 */
public final class MaintainanceDaoImpl implements MaintainanceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StatusRecord> __insertionAdapterOfStatusRecord;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MaintainanceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatusRecord = new EntityInsertionAdapter<StatusRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) makes a count of 0 go in as a NULL maintainenceID. OR REPLACE lets a
        // nonzero count overwrite the row that already holds that id.
        return "INSERT OR REPLACE INTO `maintainancetable` (`maintainenceID`,`MaintainanceDuration`,`MaintainanceDate`,`MaintainanceDetail`,`ISCurrentMaintainance`,`IsEnable`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StatusRecord value) {
        // Fields are not bound in numeric order. value5 fills MaintainanceDuration (parameter 2),
        // then value1, value2 and value3 fill MaintainanceDate, MaintainanceDetail and
        // ISCurrentMaintainance.
        statement.bindLong(1, value.count);
        if (value.getValue5() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getValue5());
        }
        if (value.getValue1() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getValue1());
        }
        if (value.getValue2() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getValue2());
        }
        if (value.getValue3() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getValue3());
        }
        // value4 is a nullable Boolean stored as an integer: true becomes 1, false becomes 0, and
        // null stays NULL rather than turning into false.
        final Integer _tmp6 = value.getValue4() == null ? null : (value.getValue4() ? 1 : 0);
        if (_tmp6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp6);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM maintainancetable";
        return _query;
      }
    };
  }

  @Override
  public void insert(final StatusRecord item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The one record commits in its own transaction; if the insert throws, endTransaction rolls
      // it back.
      __insertionAdapterOfStatusRecord.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the shared
    // statement is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
