/*
 * Stores and edits SerializableRecord rows of EFFICIENCY_PROGRAM_TABLE. Most operations are scoped
 * by the triple userId, userAccountNumber and type. Callers fill a scope with insert and read it
 * back with query. insertDetails patches program_status of one promotion, and insertFlagRecord
 * patches its PromotionLike and LikeCount. update and updateValues both run the same DELETE,
 * emptying one scope, and deleteAll empties the whole table. Every write runs in its own
 * transaction through a statement built once in the constructor and shared, so each acquire must
 * be paired with a release.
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
import app.model3.SerializableRecord;
import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of SavingTipsDao on EFFICIENCY_PROGRAM_TABLE.
 */
public final class SavingTipsDaoImpl implements SavingTipsDao {
  /**
   * Every statement compiles against this database, and the write methods open and close their
   * transactions on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SerializableRecord> __insertionAdapterOfSerializableRecord;
  /**
   * One compiled statement per write method. Each is reused across calls, so it is released in a
   * finally block after every use.
   */
  private final SharedSQLiteStatement __preparedStmtOfInsertDetails;
  private final SharedSQLiteStatement __preparedStmtOfInsertFlagRecord;
  private final SharedSQLiteStatement __preparedStmtOfUpdate;
  private final SharedSQLiteStatement __preparedStmtOfUpdateValues;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SavingTipsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSerializableRecord = new EntityInsertionAdapter<SerializableRecord>(__db) {
      @Override
      public String createQuery() {
        // Twenty-five columns, all bound positionally, with no nullif, so efficiencyId is written
        // exactly as given. OR REPLACE replaces a row that clashes on a key instead of failing the
        // batch.
        return "INSERT OR REPLACE INTO `EFFICIENCY_PROGRAM_TABLE` (`efficiencyId`,`userId`,`userAccountNumber`,`type`,`PromotionId`,`CategoryName`,`Title`,`Description`,`ImageUrl`,`AddedCount`,`SavingValue`,`AccountNumber`,`ColorHEX`,`tipchecked`,`RebateProgramDesc`,`serialnumber`,`LikeCount`,`PromotionLike`,`Views`,`ShareCount`,`program_status`,`ExternalLink`,`languageCode`,`IsDRProgram`,`IsExternal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SerializableRecord value) {
        // The mapping does not follow the record's numbering. value3 goes to efficiencyId, the
        // value2 field to userId, and value4 to value14 to userAccountNumber through ColorHEX.
        // value15 goes to tipchecked, value16 to RebateProgramDesc and value17 to serialnumber.
        // value18 to value24 go to LikeCount through languageCode, value25 to IsDRProgram, and
        // value1 to IsExternal.
        if (value.getValue3() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getValue3());
        }
        // value2 is read as a field here and written as a field in query; every other value goes
        // through its getter and setter.
        if (value.value2 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.value2);
        }
        if (value.getValue4() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getValue4());
        }
        if (value.getValue5() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getValue5());
        }
        if (value.getValue6() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getValue6());
        }
        if (value.getValue7() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getValue7());
        }
        if (value.getValue8() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getValue8());
        }
        if (value.getValue9() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getValue9());
        }
        if (value.getValue10() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getValue10());
        }
        if (value.getValue11() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getValue11());
        }
        if (value.getValue12() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getValue12());
        }
        if (value.getValue13() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getValue13());
        }
        if (value.getValue14() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getValue14());
        }
        // tipchecked is bound through a primitive long with no null branch: true is written as 1
        // and false as 0. query turns any nonzero value back into true.
        statement.bindLong(14, value.getValue15() ? 1 : 0);
        if (value.getValue16() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getValue16());
        }
        // serialnumber is bound as a number from value17, with no null branch.
        statement.bindLong(16, value.getValue17());
        if (value.getValue18() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getValue18());
        }
        if (value.getValue19() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getValue19());
        }
        if (value.getValue20() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getValue20());
        }
        if (value.getValue21() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getValue21());
        }
        // program_status (parameter 21) comes from value22; insertDetails later overwrites this
        // same column for a single promotion.
        if (value.getValue22() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getValue22());
        }
        if (value.getValue23() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getValue23());
        }
        if (value.getValue24() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getValue24());
        }
        // IsDRProgram follows the same 1/0 rule as tipchecked.
        statement.bindLong(24, value.getValue25() ? 1 : 0);
        // value1 is bound last, into IsExternal, not into the first column.
        if (value.getValue1() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getValue1());
        }
      }
    };
    this.__preparedStmtOfInsertDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The ?N placeholders bind by number, not by their place in the text. status (?2) is the
        // value set, while promotionId (?1) and ?3 to ?5 select the row. Example:
        // insertDetails("P7", "Enrolled", "u1", "A9", "tip") sets program_status to Enrolled only
        // where PromotionId is P7, userId is u1, userAccountNumber is A9 and type is tip. If no
        // row matches, nothing changes and no row is created.
        final String _query = "UPDATE EFFICIENCY_PROGRAM_TABLE SET program_status = ?2 WHERE PromotionId = ?1 AND userId = ?3 AND userAccountNumber = ?4 AND type = ?5";
        return _query;
      }
    };
    this.__preparedStmtOfInsertFlagRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // ?2 and ?3 are the values set and ?1, ?4, ?5 and ?6 select the row. Example:
        // insertFlagRecord("P7", "true", "5", "u1", "A9", "tip") writes PromotionLike true and
        // LikeCount 5 to that single promotion. It never inserts a row.
        final String _query = "UPDATE EFFICIENCY_PROGRAM_TABLE SET PromotionLike = ?2, LikeCount = ?3 WHERE PromotionId = ?1 AND userId = ?4 AND userAccountNumber = ?5 AND type = ?6";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one user, account and type instead of editing them.
        final String _query = "DELETE FROM EFFICIENCY_PROGRAM_TABLE WHERE userId = ? AND userAccountNumber = ? AND type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateValues = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as update, so calling either empties the same scope.
        final String _query = "DELETE FROM EFFICIENCY_PROGRAM_TABLE WHERE userId = ? AND userAccountNumber = ? AND type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EFFICIENCY_PROGRAM_TABLE";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<SerializableRecord> items) {
    // Runs before beginTransaction, so a call from a suspending transaction throws without leaving
    // a transaction open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The batch commits as one unit. If one record throws, endTransaction rolls back all of
      // them, and an empty list commits nothing.
      __insertionAdapterOfSerializableRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SerializableRecord> query(final String userId, final String accountNumber, final String type) {
    // Only rows matching all three values are returned. A null argument binds NULL, which equals
    // no row in SQL, so any null yields an empty list.
    final String _sql = "SELECT * FROM EFFICIENCY_PROGRAM_TABLE WHERE userId = ? AND userAccountNumber = ? AND type = ?";
    // Pooled query with three slots, bound in order: userId, accountNumber, type. It is released
    // in finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (accountNumber == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, accountNumber);
    }
    if (type == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name because SELECT * does not fix the order. A missing
      // column throws here instead of shifting all 25 fields.
      final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "efficiencyId");
      final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "userAccountNumber");
      final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "PromotionId");
      final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryName");
      final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "AddedCount");
      final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "SavingValue");
      final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "AccountNumber");
      final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(_cursor, "ColorHEX");
      final int _cursorIndexOf14 = CursorUtil.getColumnIndexOrThrow(_cursor, "tipchecked");
      final int _cursorIndexOf15 = CursorUtil.getColumnIndexOrThrow(_cursor, "RebateProgramDesc");
      final int _cursorIndexOf16 = CursorUtil.getColumnIndexOrThrow(_cursor, "serialnumber");
      final int _cursorIndexOf17 = CursorUtil.getColumnIndexOrThrow(_cursor, "LikeCount");
      final int _cursorIndexOf18 = CursorUtil.getColumnIndexOrThrow(_cursor, "PromotionLike");
      final int _cursorIndexOf19 = CursorUtil.getColumnIndexOrThrow(_cursor, "Views");
      final int _cursorIndexOf20 = CursorUtil.getColumnIndexOrThrow(_cursor, "ShareCount");
      final int _cursorIndexOf21 = CursorUtil.getColumnIndexOrThrow(_cursor, "program_status");
      final int _cursorIndexOf22 = CursorUtil.getColumnIndexOrThrow(_cursor, "ExternalLink");
      final int _cursorIndexOf23 = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
      final int _cursorIndexOf24 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDRProgram");
      final int _cursorIndexOf25 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExternal");
      // Pre-sized to the row count. An empty scope gives an empty list.
      final List<SerializableRecord> _result = new ArrayList<SerializableRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SerializableRecord _item = new SerializableRecord();
        // The read-back mirrors bind exactly: efficiencyId goes into value3 and userId into the
        // value2 field. Any change to the column mapping must be made in both places.
        _item.setValue3(_cursor.getString(_cursorIndexOf1));
        _item.value2 = _cursor.getString(_cursorIndexOf2);
        _item.setValue4(_cursor.getString(_cursorIndexOf3));
        _item.setValue5(_cursor.getString(_cursorIndexOf4));
        _item.setValue6(_cursor.getString(_cursorIndexOf5));
        _item.setValue7(_cursor.getString(_cursorIndexOf6));
        _item.setValue8(_cursor.getString(_cursorIndexOf7));
        _item.setValue9(_cursor.getString(_cursorIndexOf8));
        _item.setValue10(_cursor.getString(_cursorIndexOf9));
        _item.setValue11(_cursor.getString(_cursorIndexOf10));
        _item.setValue12(_cursor.getString(_cursorIndexOf11));
        _item.setValue13(_cursor.getString(_cursorIndexOf12));
        _item.setValue14(_cursor.getString(_cursorIndexOf13));
        // Any nonzero stored integer becomes true, so 1 gives true and 0 gives false.
        _item.setValue15(_cursor.getInt(_cursorIndexOf14) != 0);
        _item.setValue16(_cursor.getString(_cursorIndexOf15));
        // serialnumber is read as an int into value17.
        _item.setValue17(_cursor.getInt(_cursorIndexOf16));
        _item.setValue18(_cursor.getString(_cursorIndexOf17));
        _item.setValue19(_cursor.getString(_cursorIndexOf18));
        _item.setValue20(_cursor.getString(_cursorIndexOf19));
        _item.setValue21(_cursor.getString(_cursorIndexOf20));
        _item.setValue22(_cursor.getString(_cursorIndexOf21));
        _item.setValue23(_cursor.getString(_cursorIndexOf22));
        _item.setValue24(_cursor.getString(_cursorIndexOf23));
        _item.setValue25(_cursor.getInt(_cursorIndexOf24) != 0);
        // IsExternal, the last column, lands in value1.
        _item.setValue1(_cursor.getString(_cursorIndexOf25));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertDetails(final String promotionId, final String status, final String userId, final String accountNumber, final String type) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding, and each argument is bound to the number its ?N
    // placeholder uses in the UPDATE.
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertDetails.acquire();
    if (promotionId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, promotionId);
    }
    if (status == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, status);
    }
    if (userId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, userId);
    }
    if (accountNumber == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, accountNumber);
    }
    if (type == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, type);
    }
    // The transaction opens only after binding. endTransaction commits only if
    // setTransactionSuccessful ran and otherwise rolls back. The statement is released afterwards
    // so the next caller can reuse it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsertDetails.release(_stmt);
    }
  }

  @Override
  public void insertFlagRecord(final String promotionId, final String like, final String likeCount, final String userId, final String accountNumber, final String type) {
    __db.assertNotSuspendingTransaction();
    // Six slots: like and likeCount are bound as strings into ?2 and ?3, and the other four
    // arguments select the row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertFlagRecord.acquire();
    if (promotionId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, promotionId);
    }
    if (like == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, like);
    }
    if (likeCount == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, likeCount);
    }
    if (userId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, userId);
    }
    if (accountNumber == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, accountNumber);
    }
    if (type == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindString(6, type);
    }
    // One UPDATE in its own transaction, committed only when executeUpdateDelete returns without
    // throwing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsertFlagRecord.release(_stmt);
    }
  }

  @Override
  public void update(final String userId, final String accountNumber, final String type) {
    __db.assertNotSuspendingTransaction();
    // Binds the scope in the order of the DELETE's plain placeholders: userId, accountNumber,
    // type. A null in any of them matches no row, so nothing is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    if (accountNumber == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, accountNumber);
    }
    if (type == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, type);
    }
    __db.beginTransaction();
    try {
      // Deletes the matching rows; the count that executeUpdateDelete returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void updateValues(final String userId, final String accountNumber, final String type) {
    __db.assertNotSuspendingTransaction();
    // Identical binding and effect to update, but it runs its own shared statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateValues.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    if (accountNumber == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, accountNumber);
    }
    if (type == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, type);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateValues.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes every cached row for every user, account and type, in a single transaction.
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
