/*
 * Maps IndexedRecord objects to guestrightstable rows and back: count goes to GuestID, value1 to
 * rollID and value2 to rightName. The constructor compiles the insert adapter and the shared
 * DELETE once, and every method reuses them. Writes run in their own transaction. Reads borrow a
 * pooled query whose cursor and statement are released in finally blocks, so they are freed even
 * when SQLite throws.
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
import app.model3.IndexedRecord;
import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of GuestRightsDao on guestrightstable.
 */
public final class GuestRightsDaoImpl implements GuestRightsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IndexedRecord> __insertionAdapterOfIndexedRecord;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GuestRightsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIndexedRecord = new EntityInsertionAdapter<IndexedRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of 0 for GuestID, so a record with count 0 carries no
        // key of its own, while count 12 binds 12. OR REPLACE overwrites a row that clashes on a
        // key instead of failing the batch.
        return "INSERT OR REPLACE INTO `guestrightstable` (`GuestID`,`rollID`,`rightName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, IndexedRecord value) {
        // Parameter numbers follow the column list and start at 1: GuestID from count, rollID from
        // value1, rightName from value2. A null string is bound as SQL NULL.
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
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM guestrightstable";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<IndexedRecord> items) {
    // Checked before beginTransaction, so a call made inside a suspending transaction throws
    // without leaving a transaction open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list commits together. If one record fails, setTransactionSuccessful is skipped
      // and endTransaction rolls back the records already written. An empty list commits with no
      // change.
      __insertionAdapterOfIndexedRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IndexedRecord> findByType(final String roleId) {
    // Filters on rollID. A null roleId binds NULL, which no row equals in SQL, so the result is
    // then an empty list.
    final String _sql = "SELECT * FROM guestrightstable WHERE rollID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (roleId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, roleId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name because SELECT * does not fix the column order. A missing
      // column throws here instead of filling the wrong field.
      final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "GuestID");
      final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "rollID");
      final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "rightName");
      // Pre-sized to the row count. No matching rows gives an empty list, never null.
      final List<IndexedRecord> _result = new ArrayList<IndexedRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IndexedRecord _item = new IndexedRecord();
        _item.count = _cursor.getInt(_cursorIndexOf1);
        _item.setValue1(_cursor.getString(_cursorIndexOf2));
        _item.setValue2(_cursor.getString(_cursorIndexOf3));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before handing the pooled query back, and does both even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction, inside finally, so a
    // failing delete still frees the shared statement for the next caller.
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
