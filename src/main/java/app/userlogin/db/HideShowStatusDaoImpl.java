/*
 * Maps QuadRecord objects to hideshowstatustable rows and back; value1 to value4 fill featureid,
 * featurename, status and lastupdated, in that order. The constructor compiles the insert and the
 * shared DELETE once. insert and deleteAll each run inside their own transaction. getAll reads
 * every row through a pooled query, and its cursor and statement are released in finally blocks.
 */
package app.userlogin.db;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.QuadRecord;
import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of HideShowStatusDao on hideshowstatustable.
 */
public final class HideShowStatusDaoImpl implements HideShowStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuadRecord> __insertionAdapterOfQuadRecord;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HideShowStatusDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuadRecord = new EntityInsertionAdapter<QuadRecord>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif, so featureid is written exactly as the record holds it. OR REPLACE
        // replaces a row that clashes on a key, so re-sending flags does not abort the batch.
        return "INSERT OR REPLACE INTO `hideshowstatustable` (`featureid`,`featurename`,`status`,`lastupdated`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, QuadRecord value) {
        // All four values, status included, are bound as strings. A null one is stored as SQL
        // NULL.
        if (value.getValue1() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getValue1());
        }
        if (value.getValue2() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getValue2());
        }
        if (value.getValue3() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getValue3());
        }
        if (value.getValue4() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getValue4());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hideshowstatustable";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<QuadRecord> items) {
    // Runs before the transaction opens, so a call from a suspending transaction fails without
    // leaving one open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list. If any row throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the rows already written.
      __insertionAdapterOfQuadRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QuadRecord> getAll() {
    final String _sql = "SELECT * FROM hideshowstatustable";
    // Zero argument slots and no WHERE, so every flag row comes back. There is no ORDER BY, so the
    // order is whatever SQLite yields.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name, so the table's column order does not matter; a
      // missing column throws.
      final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "featureid");
      final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "featurename");
      final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdated");
      // Pre-sized to the row count. An empty table gives an empty list.
      final List<QuadRecord> _result = new ArrayList<QuadRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuadRecord _item = new QuadRecord();
        _item.setValue1(_cursor.getString(_cursorIndexOf1));
        _item.setValue2(_cursor.getString(_cursorIndexOf2));
        _item.setValue3(_cursor.getString(_cursorIndexOf3));
        _item.setValue4(_cursor.getString(_cursorIndexOf4));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken outside the transaction and released after it ends, even on
    // failure, so later deleteAll calls can reuse it.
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
