/*
 * Maps ExtendedRecord objects to labeltable rows and reads them back in one of two ways: every row
 * of one LanguageCode, or the rows of one ControlId in one LanguageCode. The same ten-column
 * mapping appears in the insert binding and in both readers, so a change to one must be repeated
 * in the other two. Writes open their own transaction. Reads borrow a pooled query and release it
 * together with the cursor in finally.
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
import app.model3.ExtendedRecord;
import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of LabelDao on labeltable.
 */
public final class LabelDaoImpl implements LabelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExtendedRecord> __insertionAdapterOfExtendedRecord;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LabelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExtendedRecord = new EntityInsertionAdapter<ExtendedRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of 0 for labelId, so a record whose count is 0 carries
        // no key of its own. Any other count is kept, and OR REPLACE lets it overwrite the row
        // holding that key.
        return "INSERT OR REPLACE INTO `labeltable` (`labelId`,`controlGuId`,`ControlId`,`ControlPlaceHolder`,`ControlText`,`ErrorMessage`,`ControlTitle`,`LanguageCode`,`ModuleGuId`,`LastUpdated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ExtendedRecord value) {
        // Binding order follows the column list: labelId from count, then value1 to value4 into
        // controlGuId, ControlId, ControlPlaceHolder and ControlText.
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
        if (value.getValue4() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getValue4());
        }
        // ErrorMessage (parameter 6) is fed from getText, not from a value5 getter. Both readers
        // put it back through setText.
        if (value.getText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getText());
        }
        // Parameters 7 to 10 take value6 to value9: ControlTitle, LanguageCode, ModuleGuId and
        // LastUpdated.
        if (value.getValue6() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getValue6());
        }
        if (value.getValue7() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getValue7());
        }
        if (value.getValue8() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getValue8());
        }
        if (value.getValue9() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getValue9());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM labeltable";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<ExtendedRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records commit together. If one fails, endTransaction rolls back the whole batch. An
      // empty list commits nothing.
      __insertionAdapterOfExtendedRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ExtendedRecord> findAllByLocale(final String languageCode) {
    // Only exact matches on LanguageCode are returned. A null code binds NULL, which equals no
    // row, so the list is then empty.
    final String _sql = "SELECT * FROM labeltable WHERE LanguageCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (languageCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, languageCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name because the query uses SELECT *. A renamed or dropped column
      // throws here instead of shifting every field.
      final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
      final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "controlGuId");
      final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlId");
      final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlPlaceHolder");
      final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlText");
      final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ErrorMessage");
      final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlTitle");
      final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "LanguageCode");
      final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "ModuleGuId");
      final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "LastUpdated");
      // Pre-sized to the row count. No matching rows gives an empty list.
      final List<ExtendedRecord> _result = new ArrayList<ExtendedRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExtendedRecord _item = new ExtendedRecord();
        // labelId is read with getInt into count, so a record read here keeps its labelId if it is
        // inserted again.
        _item.count = _cursor.getInt(_cursorIndexOf1);
        _item.setValue1(_cursor.getString(_cursorIndexOf2));
        _item.setValue2(_cursor.getString(_cursorIndexOf3));
        _item.setValue3(_cursor.getString(_cursorIndexOf4));
        _item.setValue4(_cursor.getString(_cursorIndexOf5));
        // ErrorMessage goes into text, mirroring the bind above.
        _item.setText(_cursor.getString(_cursorIndexOf6));
        _item.setValue6(_cursor.getString(_cursorIndexOf7));
        _item.setValue7(_cursor.getString(_cursorIndexOf8));
        _item.setValue8(_cursor.getString(_cursorIndexOf9));
        _item.setValue9(_cursor.getString(_cursorIndexOf10));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExtendedRecord> findLabel(final String controlId, final String languageCode) {
    // Both conditions must hold, and more than one row can match. For example, two rows with
    // different labelId values but ControlId btnOk and LanguageCode en both come back, which is
    // why the result is a list.
    final String _sql = "SELECT * FROM labeltable WHERE ControlId = ? AND LanguageCode = ?";
    // Two argument slots, bound in order: 1 is controlId, 2 is languageCode. A null in either
    // makes its condition false for every row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (controlId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, controlId);
    }
    if (languageCode == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, languageCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column lookup and field mapping as findAllByLocale; both must stay in step with bind.
      final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
      final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "controlGuId");
      final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlId");
      final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlPlaceHolder");
      final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlText");
      final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ErrorMessage");
      final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlTitle");
      final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "LanguageCode");
      final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "ModuleGuId");
      final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "LastUpdated");
      final List<ExtendedRecord> _result = new ArrayList<ExtendedRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExtendedRecord _item = new ExtendedRecord();
        _item.count = _cursor.getInt(_cursorIndexOf1);
        _item.setValue1(_cursor.getString(_cursorIndexOf2));
        _item.setValue2(_cursor.getString(_cursorIndexOf3));
        _item.setValue3(_cursor.getString(_cursorIndexOf4));
        _item.setValue4(_cursor.getString(_cursorIndexOf5));
        _item.setText(_cursor.getString(_cursorIndexOf6));
        _item.setValue6(_cursor.getString(_cursorIndexOf7));
        _item.setValue7(_cursor.getString(_cursorIndexOf8));
        _item.setValue8(_cursor.getString(_cursorIndexOf9));
        _item.setValue9(_cursor.getString(_cursorIndexOf10));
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
    // The shared DELETE is acquired before the transaction and released after it, inside finally,
    // so a failure does not leave it checked out.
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
