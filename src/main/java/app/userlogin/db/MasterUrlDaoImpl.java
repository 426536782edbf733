/*
 * Maps TripleRecord objects to masterurltable rows and back; value1, value2 and value3 fill
 * MasterID, ServiceName and LastUpdated. The constructor compiles the insert and the shared DELETE
 * once. insert and deleteAll run inside their own transactions. getAll reads every row through a
 * pooled query whose cursor and statement are released in finally blocks.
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
import app.model3.TripleRecord;
import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of MasterUrlDao on masterurltable.
 */
public final class MasterUrlDaoImpl implements MasterUrlDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TripleRecord> __insertionAdapterOfTripleRecord;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MasterUrlDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripleRecord = new EntityInsertionAdapter<TripleRecord>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif, so MasterID is stored exactly as value1 holds it. OR REPLACE
        // overwrites a row that clashes on a key instead of failing the batch.
        return "INSERT OR REPLACE INTO `masterurltable` (`MasterID`,`ServiceName`,`LastUpdated`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TripleRecord value) {
        // Parameters follow the column list; each null value is stored as SQL NULL.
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
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM masterurltable";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<TripleRecord> items) {
    // Runs before beginTransaction, so a call from a suspending transaction throws with nothing
    // open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list commits as one unit. If any row throws, setTransactionSuccessful is skipped and
      // endTransaction undoes the rows already written; an empty list changes nothing.
      __insertionAdapterOfTripleRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TripleRecord> getAll() {
    final String _sql = "SELECT * FROM masterurltable";
    // Zero argument slots and no WHERE or ORDER BY: every row comes back, in the order SQLite
    // yields.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name because SELECT * does not fix the order; a missing
      // column throws.
      final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "MasterID");
      final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceName");
      final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "LastUpdated");
      // Pre-sized to the row count. An empty table gives an empty list, not null.
      final List<TripleRecord> _result = new ArrayList<TripleRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TripleRecord _item = new TripleRecord();
        _item.setValue1(_cursor.getString(_cursorIndexOf1));
        _item.setValue2(_cursor.getString(_cursorIndexOf2));
        _item.setValue3(_cursor.getString(_cursorIndexOf3));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before the pooled query is released, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released after it ends, inside
    // finally, so the next deleteAll can reuse it.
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
