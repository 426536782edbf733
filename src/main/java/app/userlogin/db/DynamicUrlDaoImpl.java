/*
 * Stores SettingsRecord objects in dynamicUrlTable and reads them all back. It maps the record's
 * numbered value getters to named columns in a fixed order, and insert and getAll must both keep
 * that order. The insertion adapter and the delete statement are built once in the constructor and
 * reused on every call. insert and deleteAll each run in their own transaction, and every method
 * first checks it is not inside a suspending transaction. Nothing here joins a delete and a later
 * insert into one transaction, so each commits on its own.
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
import app.model3.SettingsRecord;
import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of DynamicUrlDao on dynamicUrlTable.
 */
public final class DynamicUrlDaoImpl implements DynamicUrlDao {
  /**
   * Shared by the adapter, the delete statement and the queries, so all of them run within this
   * database's transactions.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SettingsRecord> __insertionAdapterOfSettingsRecord;
  /**
   * A shared statement is handed out by acquire. Each acquire must be matched by a release so the
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Both statement holders are built once per DAO instance and reused by every insert and
   * deleteAll call.
   */
  public DynamicUrlDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettingsRecord = new EntityInsertionAdapter<SettingsRecord>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n binds column n of this list, so the column list, the bind order below and
        // the reads in getAll must change together. nullif(?, 0) turns a count of 0 into NULL. If
        // dynamicdataId is the table's integer primary key, SQLite then assigns a new id, while a
        // nonzero count names an id that OR REPLACE overwrites when that row exists. Example:
        // count 0 adds a new row, and count 3 replaces row 3 if present.
        return "INSERT OR REPLACE INTO `dynamicUrlTable` (`dynamicdataId`,`greenButtonUrl`,`upload_URLlocal`,`Image_download_URL`,`PAYMENT_GATEWAY_BASEURL`,`PdfBillUrl`,`FAQ_URL`,`HelpUrl`,`CustomerServiceNumber`,`IsExternalCrashLog`,`FacebookUrl`,`TwitterUrl`,`YoutubeUrl`,`InstagramUrl`,`CompanyUrl`,`MaintainanceDuration`,`MonthlyBudgetMaxLimit`,`Commercial_MonthlyBudgetMaxLimit`,`ISMaintainance`,`ISCurrentMaintainance`,`MaintainanceDate`,`MaintainanceDetail`,`termsandCondition`,`privacyPolicy`,`offSet`,`dashBoardBannerContent`,`nevgationMode`,`SBPDCLURL`,`NBPDCLURL`,`OTPEXPIRETIME`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SettingsRecord value) {
        // count is always bound as a long, even when it is 0. The nullif in the SQL, not this
        // code, turns 0 into NULL.
        statement.bindLong(1, value.count);
        // Each text field binds NULL when it is null, because bindString does not take null.
        // Columns 2 to 9 take value15 to value22 in order.
        if (value.getValue15() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getValue15());
        }
        if (value.getValue16() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getValue16());
        }
        if (value.getValue17() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getValue17());
        }
        if (value.getValue18() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getValue18());
        }
        if (value.getValue19() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getValue19());
        }
        if (value.getValue20() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getValue20());
        }
        if (value.getValue21() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getValue21());
        }
        if (value.getValue22() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getValue22());
        }
        // Column 10, IsExternalCrashLog, takes getEnabled, which breaks the numbered sequence
        // between value22 and value23.
        if (value.getEnabled() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getEnabled());
        }
        // Columns 11 to 16 take value23 to value28, running from FacebookUrl to
        // MaintainanceDuration.
        if (value.getValue23() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getValue23());
        }
        if (value.getValue24() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getValue24());
        }
        if (value.getValue25() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getValue25());
        }
        if (value.getValue26() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getValue26());
        }
        if (value.getValue27() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getValue27());
        }
        if (value.getValue28() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getValue28());
        }
        // The numbering restarts here: columns 17 to 30 take value1 to value14. So
        // MonthlyBudgetMaxLimit is value1 and OTPEXPIRETIME is value14.
        if (value.getValue1() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getValue1());
        }
        if (value.getValue2() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getValue2());
        }
        if (value.getValue3() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getValue3());
        }
        if (value.getValue4() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getValue4());
        }
        if (value.getValue5() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getValue5());
        }
        if (value.getValue6() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getValue6());
        }
        if (value.getValue7() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getValue7());
        }
        if (value.getValue8() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getValue8());
        }
        // Column 25, offSet, takes value9.
        if (value.getValue9() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getValue9());
        }
        if (value.getValue10() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getValue10());
        }
        if (value.getValue11() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getValue11());
        }
        if (value.getValue12() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getValue12());
        }
        if (value.getValue13() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getValue13());
        }
        if (value.getValue14() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, value.getValue14());
        }
      }
    };
    // The delete removes every row because it has no WHERE clause. It takes no parameters, so one
    // prepared copy serves every call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dynamicUrlTable";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SettingsRecord item) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSettingsRecord.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SettingsRecord> getAll() {
    final String _sql = "SELECT * FROM dynamicUrlTable";
    // The query has no arguments, so the pooled statement is acquired with 0 bindings. It is
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by column name, so reading does not depend on the column order in
      // the table. A renamed column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicdataId");
      final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "greenButtonUrl");
      final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_URLlocal");
      final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Image_download_URL");
      final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "PAYMENT_GATEWAY_BASEURL");
      final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "PdfBillUrl");
      final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "FAQ_URL");
      final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "HelpUrl");
      final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerServiceNumber");
      final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternalCrashLog");
      final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "FacebookUrl");
      final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "TwitterUrl");
      final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(_cursor, "YoutubeUrl");
      final int _cursorIndexOf14 = CursorUtil.getColumnIndexOrThrow(_cursor, "InstagramUrl");
      final int _cursorIndexOf15 = CursorUtil.getColumnIndexOrThrow(_cursor, "CompanyUrl");
      final int _cursorIndexOf16 = CursorUtil.getColumnIndexOrThrow(_cursor, "MaintainanceDuration");
      final int _cursorIndexOf17 = CursorUtil.getColumnIndexOrThrow(_cursor, "MonthlyBudgetMaxLimit");
      final int _cursorIndexOf18 = CursorUtil.getColumnIndexOrThrow(_cursor, "Commercial_MonthlyBudgetMaxLimit");
      final int _cursorIndexOf19 = CursorUtil.getColumnIndexOrThrow(_cursor, "ISMaintainance");
      final int _cursorIndexOf20 = CursorUtil.getColumnIndexOrThrow(_cursor, "ISCurrentMaintainance");
      final int _cursorIndexOf21 = CursorUtil.getColumnIndexOrThrow(_cursor, "MaintainanceDate");
      final int _cursorIndexOf22 = CursorUtil.getColumnIndexOrThrow(_cursor, "MaintainanceDetail");
      final int _cursorIndexOf23 = CursorUtil.getColumnIndexOrThrow(_cursor, "termsandCondition");
      final int _cursorIndexOf24 = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyPolicy");
      final int _cursorIndexOf25 = CursorUtil.getColumnIndexOrThrow(_cursor, "offSet");
      final int _cursorIndexOf26 = CursorUtil.getColumnIndexOrThrow(_cursor, "dashBoardBannerContent");
      final int _cursorIndexOf27 = CursorUtil.getColumnIndexOrThrow(_cursor, "nevgationMode");
      final int _cursorIndexOf28 = CursorUtil.getColumnIndexOrThrow(_cursor, "SBPDCLURL");
      final int _cursorIndexOf29 = CursorUtil.getColumnIndexOrThrow(_cursor, "NBPDCLURL");
      final int _cursorIndexOf30 = CursorUtil.getColumnIndexOrThrow(_cursor, "OTPEXPIRETIME");
      // When there are no rows, the result is an empty list, never null.
      final List<SettingsRecord> _result = new ArrayList<SettingsRecord>(_cursor.getCount());
      // Each row is mapped back with the same pairing insert uses: column 2 to value15, column 10
      // to enabled, column 17 to value1 and column 30 to value14. A record written and then read
      // comes back through the same setters.
      while (_cursor.moveToNext()) {
        final SettingsRecord _item = new SettingsRecord();
        // count gets the stored dynamicdataId as an int, and every other column is read as a
        // string.
        _item.count = _cursor.getInt(_cursorIndexOf1);
        _item.setValue15(_cursor.getString(_cursorIndexOf2));
        _item.setValue16(_cursor.getString(_cursorIndexOf3));
        _item.setValue17(_cursor.getString(_cursorIndexOf4));
        _item.setValue18(_cursor.getString(_cursorIndexOf5));
        _item.setValue19(_cursor.getString(_cursorIndexOf6));
        _item.setValue20(_cursor.getString(_cursorIndexOf7));
        _item.setValue21(_cursor.getString(_cursorIndexOf8));
        _item.setValue22(_cursor.getString(_cursorIndexOf9));
        _item.setEnabled(_cursor.getString(_cursorIndexOf10));
        _item.setValue23(_cursor.getString(_cursorIndexOf11));
        _item.setValue24(_cursor.getString(_cursorIndexOf12));
        _item.setValue25(_cursor.getString(_cursorIndexOf13));
        _item.setValue26(_cursor.getString(_cursorIndexOf14));
        _item.setValue27(_cursor.getString(_cursorIndexOf15));
        _item.setValue28(_cursor.getString(_cursorIndexOf16));
        _item.setValue1(_cursor.getString(_cursorIndexOf17));
        _item.setValue2(_cursor.getString(_cursorIndexOf18));
        _item.setValue3(_cursor.getString(_cursorIndexOf19));
        _item.setValue4(_cursor.getString(_cursorIndexOf20));
        _item.setValue5(_cursor.getString(_cursorIndexOf21));
        _item.setValue6(_cursor.getString(_cursorIndexOf22));
        _item.setValue7(_cursor.getString(_cursorIndexOf23));
        _item.setValue8(_cursor.getString(_cursorIndexOf24));
        _item.setValue9(_cursor.getString(_cursorIndexOf25));
        _item.setValue10(_cursor.getString(_cursorIndexOf26));
        _item.setValue11(_cursor.getString(_cursorIndexOf27));
        _item.setValue12(_cursor.getString(_cursorIndexOf28));
        _item.setValue13(_cursor.getString(_cursorIndexOf29));
        _item.setValue14(_cursor.getString(_cursorIndexOf30));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup or a read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns for reuse on success or failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is discarded, so an empty table
      // is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
