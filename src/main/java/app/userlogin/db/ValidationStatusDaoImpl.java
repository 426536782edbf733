/*
 * Implements the validation-settings store on a Room database. The constructor builds a reusable
 * insert adapter and a shared delete statement, and the three operations run them, or a one-off
 * query, against validationstatustable. Inserts and deletes each run inside their own transaction,
 * so a failure part-way leaves the table as it was. The lookup maps each matching row back into a
 * RangeRecord, field by field.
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
import app.model3.RangeRecord;
import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of ValidationStatusDao on validationstatustable.
 */
public final class ValidationStatusDaoImpl implements ValidationStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RangeRecord> __insertionAdapterOfRangeRecord;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ValidationStatusDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRangeRecord = new EntityInsertionAdapter<RangeRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a count of 0 into NULL, so a new record leaves validationID for the
        // database to assign. With OR REPLACE, a row that clashes with an existing key overwrites
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `validationstatustable` (`validationID`,`controlName`,`propertyName`,`value`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RangeRecord value) {
        // Parameters 1 to 4 follow the query's column list: count goes to validationID, and
        // value1, value2 and value3 go to controlName, propertyName and value. A null text is
        // bound as SQL NULL.
        statement.bindLong(1, value.count);
        if (value.getValue1() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getValue1());
        }
        if (value.getValue2() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getValue2());
        }
        if (value.getValue3() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getValue3());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM validationstatustable";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<RangeRecord> items) {
    // One transaction wraps the whole list. If an exception skips setTransactionSuccessful,
    // endTransaction rolls back, so either every item is written or none is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRangeRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RangeRecord> findRange(final String controlName, final String propertyName) {
    final String _sql = "SELECT * FROM validationstatustable WHERE controlName = ? AND propertyName = ?";
    // The 2 is the number of bind arguments. The query object comes from a pool and goes back
    // through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null name is bound as NULL. Because = NULL is never true in SQL, such a call returns an
    // empty list.
    if (controlName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, controlName);
    }
    if (propertyName == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, propertyName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "validationID");
      final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "controlName");
      final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyName");
      final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // The list is sized to the row count, so it never has to grow while it is filled.
      final List<RangeRecord> _result = new ArrayList<RangeRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RangeRecord _item = new RangeRecord();
        _item.count = _cursor.getInt(_cursorIndexOf1);
        _item.setValue1(_cursor.getString(_cursorIndexOf2));
        _item.setValue2(_cursor.getString(_cursorIndexOf3));
        _item.setValue3(_cursor.getString(_cursorIndexOf4));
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
    // The shared statement is taken before the transaction and handed back in finally, after the
    // transaction ends, so the next deleteAll can reuse it.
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
