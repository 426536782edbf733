/*
 * Writes PairRecord rows with a replacing insert and reads them back by MasterID, mapping code and
 * name to the two columns in both directions. Every call first checks it is not inside a
 * suspending transaction.
 */
package app.userlogin.db;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.PairRecord;
import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of ApiUpdationDao on apiupdationtable (MasterID = code, LastUpdated = name).
 */
public final class ApiUpdationDaoImpl implements ApiUpdationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PairRecord> __insertionAdapterOfPairRecord;

  public ApiUpdationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds each record into one insert statement. With OR REPLACE, a row that clashes
    // on a unique or primary key is replaced instead of raising an error.
    this.__insertionAdapterOfPairRecord = new EntityInsertionAdapter<PairRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `apiupdationtable` (`MasterID`,`LastUpdated`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PairRecord value) {
        // Null fields are bound explicitly as SQL NULL, because bindString does not take null.
        if (value.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCode());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
      }
    };
  }

  @Override
  public void insert(final PairRecord item) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPairRecord.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PairRecord> findByKey(final String masterId) {
    final String _sql = "SELECT * FROM apiupdationtable WHERE MasterID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null masterId binds NULL. Since MasterID = NULL is never true in SQL, the result is then
    // an empty list.
    if (masterId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, masterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "MasterID");
      final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "LastUpdated");
      // When no row matches, the result is an empty list, never null.
      final List<PairRecord> _result = new ArrayList<PairRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PairRecord _item = new PairRecord();
        _item.setCode(_cursor.getString(_cursorIndexOf1));
        _item.setName(_cursor.getString(_cursorIndexOf2));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
