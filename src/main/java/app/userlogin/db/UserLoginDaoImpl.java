/*
 * Stores and loads the rows of the SQLite table userlogintable through Room, turning each row into
 * a FormRecord with 60 columns. Writes go through one prepared INSERT OR REPLACE. Its bind step
 * fills positions 1 to 60 from FormRecord fields and getters, in the order of its column list.
 * Three queries (all rows, rows by UAN, rows by AN) read rows back by looking up each column by
 * name and copying it into a new FormRecord. Three single-column updates keyed on UAN, and a
 * delete of the whole table, reuse cached statements that are acquired, run inside a transaction
 * and released in finally. The INSERT column list, the bind order and the three read mappings must
 * always change together.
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

import app.model3.FormRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method calls assertNotSuspendingTransaction before it uses the database. Each write runs in
 * its own transaction on the shared RoomDatabase, so an exception skips setTransactionSuccessful
 * and the write is rolled back.
 */
public final class UserLoginDaoImpl implements LoginDataDao {
    /**
     * The database that every statement and query below is compiled against and run on. All
     * transactions begin and end on this one object.
     */
    private final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE text and the bind step for a whole FormRecord. insertAll is its
     * only user.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFormRecord;
    /**
     * Cached statement that empties the table. It takes no arguments, so nothing is bound before
     * it runs.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Cached UPDATE of DefaultPaymentType for the rows whose UAN matches. It takes the new value
     * at position 1 and the key at position 2.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDefaultPaymentType;
    /**
     * Cached UPDATE of LanguageCode keyed on UAN, with the same argument layout as the
     * payment-type statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateLanguageCode;
    /**
     * Cached UPDATE of the isModernStyle column keyed on UAN. The flag is stored as the integer 1
     * or 0.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateModernStyle;

    /**
     * Only wires the database into the adapter and the four shared statements. Each anonymous
     * subclass supplies SQL text through createQuery, and Room compiles that text when a statement
     * is acquired, not here.
     */
    public UserLoginDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter is typed to FormRecord, so insert accepts a list of FormRecord and calls
        // bind once for each element.
        this.__insertionAdapterOfFormRecord = new EntityInsertionAdapter<FormRecord>(__db) {
            @Override
            public String createQuery() {
                // Lists 60 columns and 60 placeholders, and placeholder N takes the value that
                // bind writes to index N. INSERT OR REPLACE means a row that breaks a key or
                // unique constraint of the table replaces the stored row instead of failing. The
                // column `BI ` keeps its trailing space here and in each column lookup below, so
                // the names match only while both spellings agree.
                return "INSERT OR REPLACE INTO `userlogintable` (`UI`,`Name`,`MinLengthStatus`,`PremiseAttribute1`,`MobilePhone`,`ZipCode`,`Addressid`,`Address`,`UtilityPackages`,`SwipScreen`,`AN`,`TV`,`MeterType`,`BI `,`HomeInfoStatus`,`LanguageCode`,`LT`,`isEnableHideShow`,`CustomerType`,`isShowGallon`,`isShowHCF`,`PaymentMode`,`EmailID`,`IsDefaultAccount`,`timeOffset`,`CityName`,`UAN`,`timeZone`,`TemplateTypeId_HomeBusiness`,`CN`,`PremiseAttribute3`,`STATUS`,`ClosureDate`,`IsPrepaidAccount`,`CustomerTypeDesc`,`DefaultPaymentType`,`AI`,`IsExternalPowerRateLink`,`IsExternalWaterRateLink`,`IsExternalGasRateLink`,`IsExternalPaymentLink`,`DashboardView`,`ThermostatVersion`,`ExternalPowerRateLink`,`ExternalWaterRateLink`,`ExternalGasRateLink`,`ExternalPaymentLink`,`roleId`,`isModernStyle`,`FirstName`,`LastName`,`PCN`,`ACN`,`IsConnected`,`ModuleId_HomeBusiness`,`UptoDecimalPlaces`,`IsCSRFirstLogin`,`PAYMENTCONFIG`,`StateName`,`CountryName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FormRecord value) {
                // Positions 1 to 21 and 58 read public fields directly. The other positions go
                // through getters.
                String value2 = value.value36;
                if (value2 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value2);
                }
                String value3 = value.value37;
                if (value3 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value3);
                }
                // MinLengthStatus is written as 1 for true and 0 for false. The readers turn it
                // back with getInt(...) != 0, so a stored 1 gives true and a stored 0 gives false.
                statement.bindLong(3, value.value31 ? 1L : 0L);
                String value4 = value.value38;
                if (value4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value4);
                }
                String value5 = value.value39;
                if (value5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value5);
                }
                String value6 = value.value40;
                if (value6 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value6);
                }
                String value7 = value.value41;
                if (value7 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value7);
                }
                String value8 = value.value42;
                if (value8 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value8);
                }
                // Each String position repeats the same shape: read the value once, then bind NULL
                // or the text at the fixed index. To insert a new column, add a block here at its
                // place in the column list and renumber every index after it.
                String value9 = value.value43;
                if (value9 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value9);
                }
                String value10 = value.value44;
                if (value10 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value10);
                }
                String value11 = value.value45;
                if (value11 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value11);
                }
                String value12 = value.value46;
                if (value12 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value12);
                }
                String value13 = value.value47;
                if (value13 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value13);
                }
                String value14 = value.value48;
                if (value14 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value14);
                }
                String value15 = value.value49;
                if (value15 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value15);
                }
                String value16 = value.value50;
                if (value16 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value16);
                }
                String value17 = value.value51;
                if (value17 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value17);
                }
                String value18 = value.value52;
                if (value18 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value18);
                }
                String value19 = value.value53;
                if (value19 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value19);
                }
                String value20 = value.value54;
                if (value20 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value20);
                }
                String value21 = value.value55;
                if (value21 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value21);
                }
                // From position 22 on, the value comes from a getter that is called twice: once
                // for the null check and once to bind. So the getter runs two times for each
                // record at each of these positions.
                if (value.getValue56() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getValue56());
                }
                if (value.getValue57() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getValue57());
                }
                // Position 24 is the IsDefaultAccount column. Getter numbers do not follow column
                // positions (getValue1 feeds column 24), so only the index argument decides where
                // a value lands.
                if (value.getValue1() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getValue1());
                }
                if (value.getValue2() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getValue2());
                }
                if (value.getValue58() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getValue58());
                }
                // Position 27 is the UAN column. It is the key that the three update statements
                // and findByUtilityAccountNumber compare against, so the text bound here is the
                // text those calls must pass to match this row.
                if (value.getValue3() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getValue3());
                }
                if (value.getValue4() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.getValue4());
                }
                if (value.getValue5() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, value.getValue5());
                }
                if (value.getValue6() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.getValue6());
                }
                if (value.getValue7() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getValue7());
                }
                if (value.getValue8() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getValue8());
                }
                if (value.getValue9() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getValue9());
                }
                if (value.getValue10() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, value.getValue10());
                }
                if (value.getValue11() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.getValue11());
                }
                if (value.getValue12() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, value.getValue12());
                }
                if (value.getValue13() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, value.getValue13());
                }
                if (value.getValue14() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, value.getValue14());
                }
                if (value.getValue15() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, value.getValue15());
                }
                if (value.getValue16() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, value.getValue16());
                }
                if (value.getValue17() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, value.getValue17());
                }
                if (value.getValue18() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, value.getValue18());
                }
                if (value.getValue19() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, value.getValue19());
                }
                if (value.getValue20() == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, value.getValue20());
                }
                if (value.getValue21() == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindString(45, value.getValue21());
                }
                if (value.getValue22() == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, value.getValue22());
                }
                if (value.getValue23() == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, value.getValue23());
                }
                if (value.getValue24() == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindString(48, value.getValue24());
                }
                // isModernStyle at position 49 is the second boolean written as 1 or 0.
                // updateModernStyle later overwrites this same column in place, using the same
                // encoding.
                statement.bindLong(49, value.getValue25() ? 1L : 0L);
                if (value.getValue26() == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindString(50, value.getValue26());
                }
                if (value.getValue27() == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindString(51, value.getValue27());
                }
                if (value.getValue28() == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, value.getValue28());
                }
                if (value.getValue29() == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindString(53, value.getValue29());
                }
                if (value.getValue30() == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, value.getValue30());
                }
                if (value.getValue34() == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindString(55, value.getValue34());
                }
                if (value.getValue35() == null) {
                    statement.bindNull(56);
                } else {
                    statement.bindString(56, value.getValue35());
                }
                if (value.getValue59() == null) {
                    statement.bindNull(57);
                } else {
                    statement.bindString(57, value.getValue59());
                }
                // PAYMENTCONFIG at position 58 is bound from the public field value60, not through
                // a getter, like positions 1 to 21.
                String value22 = value.value60;
                if (value22 == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindString(58, value22);
                }
                if (value.getValue61() == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindString(59, value.getValue61());
                }
                // Position 60, CountryName, is the last one. It matches the 60th placeholder, so
                // adding a column means adding both a placeholder and a bind call here.
                if (value.getValue62() == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindString(60, value.getValue62());
                }
            }
        };
        // Backs updateModernStyle. Its placeholders are the new flag first and the UAN key second.
        this.__preparedStmtOfUpdateModernStyle = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes isModernStyle in every row whose UAN equals the bound key. If no row
                // matches, nothing changes and the update returns 0.
                return "UPDATE userlogintable set isModernStyle =? where UAN =?";
            }
        };
        // Backs updateDefaultPaymentType. Position 1 is the new value and position 2 is the UAN
        // key.
        this.__preparedStmtOfUpdateDefaultPaymentType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Writes only the DefaultPaymentType column and leaves the other 59 columns of the
                // matched rows as they are.
                return "UPDATE userlogintable set DefaultPaymentType =? where UAN =?";
            }
        };
        // Backs updateLanguageCode, with the same two-placeholder layout as the other updates.
        this.__preparedStmtOfUpdateLanguageCode = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Writes only the LanguageCode column of the rows whose UAN matches.
                return "UPDATE userlogintable set LanguageCode =? where UAN =?";
            }
        };
        // Backs deleteAll. It has no placeholders, so acquire is followed straight by execution.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row of the table is removed.
                return "DELETE FROM userlogintable";
            }
        };
    }

    /**
     * Returns the number of rows changed. For example, with one stored row whose UAN is "A1",
     * passing "A1" returns 1 and passing any other key returns 0. Rows that share a UAN are all
     * changed.
     */
    @Override
    public int updateModernStyle(String utilityAccountNumber, boolean modernStyle) {
        // Room check made before touching the database. It stops this blocking call from running
        // on a coroutine context that belongs to a suspending transaction when no transaction is
        // open on this thread.
        this.__db.assertNotSuspendingTransaction();
        // Takes the cached compiled statement if it is free. The release in finally hands it back
        // for the next call.
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateModernStyle.acquire();
        // The parameters are reversed relative to the SQL: modernStyle fills the first placeholder
        // as 1 or 0, and utilityAccountNumber, the UAN key, fills the second. Swapping them would
        // compare UAN against 1 or 0.
        acquire.bindLong(1, modernStyle ? 1L : 0L);
        // A null key is bound as SQL NULL. In SQL, UAN = NULL is never true, so a null key changes
        // no row and the method returns 0.
        if (utilityAccountNumber == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, utilityAccountNumber);
        }
        // Beginning the transaction after binding keeps the transaction as short as possible. If
        // executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
        // the change back.
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the UPDATE touched, and that count is
            // what the caller receives.
            int iExecuteUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return iExecuteUpdateDelete;
        } finally {
            // endTransaction runs before the statement is released, so the statement goes back to
            // the cache only after the commit or rollback is done, whether or not the update
            // threw.
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateModernStyle.release(acquire);
        }
    }

    /**
     * Sets DefaultPaymentType for every row whose UAN matches, and returns how many rows changed.
     */
    @Override
    public int updateDefaultPaymentType(String utilityAccountNumber, String defaultPaymentType) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateDefaultPaymentType.acquire();
        // defaultPaymentType goes to index 1; utilityAccountNumber, the UAN key, goes to index 2.
        // Passing the arguments in SQL order would write the key into the column and search by
        // the value.
        if (defaultPaymentType == null) {
            // A null payment type stores SQL NULL in the column. The rows still match and are
            // counted.
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, defaultPaymentType);
        }
        // A null key matches no row, for the same reason as in updateModernStyle, so the result is
        // 0.
        if (utilityAccountNumber == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, utilityAccountNumber);
        }
        // The update commits only when setTransactionSuccessful has run. Any exception from
        // executeUpdateDelete leaves the rows unchanged.
        this.__db.beginTransaction();
        try {
            int iExecuteUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return iExecuteUpdateDelete;
        } finally {
            this.__db.endTransaction();
            // Releasing in finally returns the statement to its cache even when the update fails.
            // Without the release, later calls could not reuse the cached statement.
            this.__preparedStmtOfUpdateDefaultPaymentType.release(acquire);
        }
    }

    /**
     * Sets LanguageCode for every row whose UAN matches. The return value is the number of changed
     * rows, 0 when nothing matched.
     */
    @Override
    public int updateLanguageCode(String utilityAccountNumber, String languageCode) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateLanguageCode.acquire();
        // languageCode goes to index 1; utilityAccountNumber, the UAN key, goes to index 2,
        // mirroring updateDefaultPaymentType.
        if (languageCode == null) {
            // A null language code is written as SQL NULL, not skipped.
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, languageCode);
        }
        if (utilityAccountNumber == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, utilityAccountNumber);
        }
        // The same begin, mark successful and end sequence as the other updates, so a failure
        // rolls the change back.
        this.__db.beginTransaction();
        try {
            int iExecuteUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return iExecuteUpdateDelete;
        } finally {
            this.__db.endTransaction();
            // Hands the statement back after the transaction has ended, as in the other update
            // methods.
            this.__preparedStmtOfUpdateLanguageCode.release(acquire);
        }
    }

    /**
     * Writes every record of the list with the INSERT OR REPLACE statement inside one transaction.
     * Either all rows are stored or, if any insert throws, none are. An empty list writes nothing
     * and commits an empty transaction.
     */
    @Override
    public void insertAll(List<FormRecord> listValue) {
        this.__db.assertNotSuspendingTransaction();
        // One transaction around the whole list means one commit for the batch instead of one for
        // each row. If the caller already holds a transaction, this one is nested inside it and
        // commits only with the outer one.
        this.__db.beginTransaction();
        try {
            // The adapter binds and executes once for each record, in list order. If two records
            // clash on a key or unique constraint, the later one replaces the earlier, so the last
            // one wins.
            this.__insertionAdapterOfFormRecord.insert(listValue);
            this.__db.setTransactionSuccessful();
        } finally {
            // Ends the transaction on every path, including an exception thrown by the adapter.
            this.__db.endTransaction();
        }
    }

    /**
     * Returns every row as a new FormRecord, in the order SQLite yields them. An empty table gives
     * an empty list, not null.
     */
    @Override
    public List<FormRecord> getAll() {
        // Takes a RoomSQLiteQuery from Room's pool with room for 0 arguments. The release in
        // finally returns it to the pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM userlogintable ", 0);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query and returns the cursor itself. maybeCopy is false, so the rows are not
        // copied into memory first, and the null cancellation signal means the query cannot be
        // cancelled.
        Cursor cursorQuery = DBUtil.query(this.__db, query, false, null);
        try {
            // Each index is looked up by column name once, before the loop, so the mapping does
            // not depend on column order in the table. If a name is not in the result, the lookup
            // throws and no list is returned.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UI");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MinLengthStatus");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PremiseAttribute1");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MobilePhone");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ZipCode");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Addressid");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Address");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UtilityPackages");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "SwipScreen");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "AN");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "TV");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MeterType");
            // The name keeps its trailing space, matching the `BI ` column in the INSERT. Without
            // that space the lookup would throw.
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BI ");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "HomeInfoStatus");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LanguageCode");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LT");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isEnableHideShow");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CustomerType");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isShowGallon");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isShowHCF");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PaymentMode");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "EmailID");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsDefaultAccount");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "timeOffset");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CityName");
            // Index of the UAN key column. Its value reaches the record through setEncodedValue3
            // below.
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UAN");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "timeZone");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "TemplateTypeId_HomeBusiness");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CN");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PremiseAttribute3");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "STATUS");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ClosureDate");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsPrepaidAccount");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CustomerTypeDesc");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DefaultPaymentType");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "AI");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsExternalPowerRateLink");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsExternalWaterRateLink");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsExternalGasRateLink");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsExternalPaymentLink");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DashboardView");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ThermostatVersion");
            int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ExternalPowerRateLink");
            int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ExternalWaterRateLink");
            int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ExternalGasRateLink");
            int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ExternalPaymentLink");
            int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "roleId");
            int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isModernStyle");
            int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "FirstName");
            int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LastName");
            int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PCN");
            int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ACN");
            int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsConnected");
            int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ModuleId_HomeBusiness");
            int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UptoDecimalPlaces");
            int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsCSRFirstLogin");
            int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PAYMENTCONFIG");
            int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "StateName");
            int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CountryName");
            // Sizes the list to the row count so adding rows does not grow the backing array.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            // moveToNext is false at once on an empty result, so the loop body never runs and the
            // empty list is returned.
            while (cursorQuery.moveToNext()) {
                FormRecord formRecord = new FormRecord();
                formRecord.value36 = cursorQuery.getString(columnIndexOrThrow);
                formRecord.value37 = cursorQuery.getString(columnIndexOrThrow2);
                // Turns the stored 1 or 0 back into a boolean: any nonzero integer gives true.
                formRecord.value31 = cursorQuery.getInt(columnIndexOrThrow3) != 0;
                formRecord.value38 = cursorQuery.getString(columnIndexOrThrow4);
                formRecord.value39 = cursorQuery.getString(columnIndexOrThrow5);
                formRecord.value40 = cursorQuery.getString(columnIndexOrThrow6);
                formRecord.value41 = cursorQuery.getString(columnIndexOrThrow7);
                formRecord.value42 = cursorQuery.getString(columnIndexOrThrow8);
                formRecord.value43 = cursorQuery.getString(columnIndexOrThrow9);
                formRecord.value44 = cursorQuery.getString(columnIndexOrThrow10);
                formRecord.value45 = cursorQuery.getString(columnIndexOrThrow11);
                formRecord.value46 = cursorQuery.getString(columnIndexOrThrow12);
                formRecord.value47 = cursorQuery.getString(columnIndexOrThrow13);
                formRecord.value48 = cursorQuery.getString(columnIndexOrThrow14);
                formRecord.value49 = cursorQuery.getString(columnIndexOrThrow15);
                formRecord.value50 = cursorQuery.getString(columnIndexOrThrow16);
                formRecord.value51 = cursorQuery.getString(columnIndexOrThrow17);
                formRecord.value52 = cursorQuery.getString(columnIndexOrThrow18);
                formRecord.value53 = cursorQuery.getString(columnIndexOrThrow19);
                formRecord.value54 = cursorQuery.getString(columnIndexOrThrow20);
                formRecord.value55 = cursorQuery.getString(columnIndexOrThrow21);
                // From the PaymentMode column on, values go through setters instead of direct
                // field writes. They are the read-side partners of the getters used at the same
                // positions in bind.
                formRecord.setValue56(cursorQuery.getString(columnIndexOrThrow22));
                // EmailID is read through setEncodedValue57, while bind writes it from getValue57.
                // Whatever that setter does to the text happens on every load, so a loaded record
                // may not hold the same string that was read.
                formRecord.setEncodedValue57(cursorQuery.getString(columnIndexOrThrow23));
                formRecord.setValue1(cursorQuery.getString(columnIndexOrThrow24));
                formRecord.setValue2(cursorQuery.getString(columnIndexOrThrow25));
                formRecord.setValue58(cursorQuery.getString(columnIndexOrThrow26));
                // The UAN column is loaded through setEncodedValue3, while bind writes it from
                // getValue3. The same pairing holds for CN, AI, PCN and ACN below.
                formRecord.setEncodedValue3(cursorQuery.getString(columnIndexOrThrow27));
                formRecord.setValue4(cursorQuery.getString(columnIndexOrThrow28));
                formRecord.setValue5(cursorQuery.getString(columnIndexOrThrow29));
                // The CN column also goes through an encoded setter on load, paired with getValue6
                // on insert.
                formRecord.setEncodedValue6(cursorQuery.getString(columnIndexOrThrow30));
                formRecord.setValue7(cursorQuery.getString(columnIndexOrThrow31));
                formRecord.setValue8(cursorQuery.getString(columnIndexOrThrow32));
                formRecord.setValue9(cursorQuery.getString(columnIndexOrThrow33));
                formRecord.setValue10(cursorQuery.getString(columnIndexOrThrow34));
                formRecord.setValue11(cursorQuery.getString(columnIndexOrThrow35));
                formRecord.setValue12(cursorQuery.getString(columnIndexOrThrow36));
                // The AI column is loaded through setEncodedValue13, the partner of getValue13 in
                // bind.
                formRecord.setEncodedValue13(cursorQuery.getString(columnIndexOrThrow37));
                formRecord.setValue14(cursorQuery.getString(columnIndexOrThrow38));
                formRecord.setValue15(cursorQuery.getString(columnIndexOrThrow39));
                formRecord.setValue16(cursorQuery.getString(columnIndexOrThrow40));
                formRecord.setValue17(cursorQuery.getString(columnIndexOrThrow41));
                formRecord.setValue18(cursorQuery.getString(columnIndexOrThrow42));
                formRecord.setValue19(cursorQuery.getString(columnIndexOrThrow43));
                formRecord.setValue20(cursorQuery.getString(columnIndexOrThrow44));
                formRecord.setValue21(cursorQuery.getString(columnIndexOrThrow45));
                formRecord.setValue22(cursorQuery.getString(columnIndexOrThrow46));
                formRecord.setValue23(cursorQuery.getString(columnIndexOrThrow47));
                formRecord.setValue24(cursorQuery.getString(columnIndexOrThrow48));
                // isModernStyle is turned back into a boolean the same way as MinLengthStatus.
                // That is the value updateModernStyle last wrote, as 1 or 0.
                formRecord.setValue25(cursorQuery.getInt(columnIndexOrThrow49) != 0);
                formRecord.setValue26(cursorQuery.getString(columnIndexOrThrow50));
                formRecord.setValue27(cursorQuery.getString(columnIndexOrThrow51));
                // PCN and ACN, on this line and the next, are the last two columns loaded through
                // encoded setters.
                formRecord.setEncodedValue28(cursorQuery.getString(columnIndexOrThrow52));
                formRecord.setEncodedValue29(cursorQuery.getString(columnIndexOrThrow53));
                formRecord.setValue30(cursorQuery.getString(columnIndexOrThrow54));
                formRecord.setValue34(cursorQuery.getString(columnIndexOrThrow55));
                formRecord.setValue35(cursorQuery.getString(columnIndexOrThrow56));
                formRecord.setValue59(cursorQuery.getString(columnIndexOrThrow57));
                // PAYMENTCONFIG is written straight into the public field value60, the field bind
                // reads at position 58.
                formRecord.value60 = cursorQuery.getString(columnIndexOrThrow58);
                formRecord.setValue61(cursorQuery.getString(columnIndexOrThrow59));
                formRecord.setValue62(cursorQuery.getString(columnIndexOrThrow60));
                arrayList.add(formRecord);
            }
            // The returned list holds plain objects that keep no link to the cursor, so they stay
            // valid after the cursor is closed.
            return arrayList;
        } finally {
            // Closes the cursor on every path, including a throwing column lookup, before the
            // query object goes back to the pool.
            cursorQuery.close();
            // Returns the query object to Room's pool. It must not be used after this call.
            query.release();
        }
    }

    /**
     * Returns all rows whose UAN equals the argument, mapped in the same way as getAll. If no row
     * matches, or the argument is null, the list is empty.
     */
    @Override
    public List<FormRecord> findByUtilityAccountNumber(String utilityAccountNumber) {
        // Acquired with room for one argument, because the text has one placeholder. The doubled
        // space before WHERE has no effect on the query.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM userlogintable  WHERE UAN = ?", 1);
        // Binding null gives UAN = NULL, which matches no row, so a null key yields an empty list
        // and not the rows with a NULL UAN.
        if (utilityAccountNumber == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, utilityAccountNumber);
        }
        // The guard runs after binding but before the query touches the database, as in getAll.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.__db, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UI");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MinLengthStatus");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PremiseAttribute1");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MobilePhone");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ZipCode");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Addressid");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Address");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UtilityPackages");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "SwipScreen");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "AN");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "TV");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MeterType");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BI ");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "HomeInfoStatus");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LanguageCode");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LT");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isEnableHideShow");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CustomerType");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isShowGallon");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isShowHCF");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PaymentMode");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "EmailID");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsDefaultAccount");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "timeOffset");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CityName");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UAN");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "timeZone");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "TemplateTypeId_HomeBusiness");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CN");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PremiseAttribute3");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "STATUS");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ClosureDate");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsPrepaidAccount");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CustomerTypeDesc");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DefaultPaymentType");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "AI");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsExternalPowerRateLink");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsExternalWaterRateLink");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsExternalGasRateLink");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsExternalPaymentLink");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DashboardView");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ThermostatVersion");
            int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ExternalPowerRateLink");
            int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ExternalWaterRateLink");
            int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ExternalGasRateLink");
            int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ExternalPaymentLink");
            int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "roleId");
            int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isModernStyle");
            int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "FirstName");
            int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LastName");
            int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PCN");
            int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ACN");
            int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsConnected");
            int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ModuleId_HomeBusiness");
            int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UptoDecimalPlaces");
            int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsCSRFirstLogin");
            int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PAYMENTCONFIG");
            int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "StateName");
            int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CountryName");
            // Sized from the number of matching rows. A UAN shared by several rows gives several
            // records.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            // Each iteration builds a new record from the current row. The mapping below must stay
            // identical to the ones in getAll and findByAccountNumber.
            while (cursorQuery.moveToNext()) {
                FormRecord formRecord = new FormRecord();
                formRecord.value36 = cursorQuery.getString(columnIndexOrThrow);
                formRecord.value37 = cursorQuery.getString(columnIndexOrThrow2);
                formRecord.value31 = cursorQuery.getInt(columnIndexOrThrow3) != 0;
                formRecord.value38 = cursorQuery.getString(columnIndexOrThrow4);
                formRecord.value39 = cursorQuery.getString(columnIndexOrThrow5);
                formRecord.value40 = cursorQuery.getString(columnIndexOrThrow6);
                formRecord.value41 = cursorQuery.getString(columnIndexOrThrow7);
                formRecord.value42 = cursorQuery.getString(columnIndexOrThrow8);
                formRecord.value43 = cursorQuery.getString(columnIndexOrThrow9);
                formRecord.value44 = cursorQuery.getString(columnIndexOrThrow10);
                formRecord.value45 = cursorQuery.getString(columnIndexOrThrow11);
                formRecord.value46 = cursorQuery.getString(columnIndexOrThrow12);
                formRecord.value47 = cursorQuery.getString(columnIndexOrThrow13);
                formRecord.value48 = cursorQuery.getString(columnIndexOrThrow14);
                formRecord.value49 = cursorQuery.getString(columnIndexOrThrow15);
                formRecord.value50 = cursorQuery.getString(columnIndexOrThrow16);
                formRecord.value51 = cursorQuery.getString(columnIndexOrThrow17);
                formRecord.value52 = cursorQuery.getString(columnIndexOrThrow18);
                formRecord.value53 = cursorQuery.getString(columnIndexOrThrow19);
                formRecord.value54 = cursorQuery.getString(columnIndexOrThrow20);
                formRecord.value55 = cursorQuery.getString(columnIndexOrThrow21);
                formRecord.setValue56(cursorQuery.getString(columnIndexOrThrow22));
                formRecord.setEncodedValue57(cursorQuery.getString(columnIndexOrThrow23));
                formRecord.setValue1(cursorQuery.getString(columnIndexOrThrow24));
                formRecord.setValue2(cursorQuery.getString(columnIndexOrThrow25));
                formRecord.setValue58(cursorQuery.getString(columnIndexOrThrow26));
                // The UAN value passes through setEncodedValue3 here as well, so a record found by
                // this key may hold UAN text that differs from the argument.
                formRecord.setEncodedValue3(cursorQuery.getString(columnIndexOrThrow27));
                formRecord.setValue4(cursorQuery.getString(columnIndexOrThrow28));
                formRecord.setValue5(cursorQuery.getString(columnIndexOrThrow29));
                formRecord.setEncodedValue6(cursorQuery.getString(columnIndexOrThrow30));
                formRecord.setValue7(cursorQuery.getString(columnIndexOrThrow31));
                formRecord.setValue8(cursorQuery.getString(columnIndexOrThrow32));
                formRecord.setValue9(cursorQuery.getString(columnIndexOrThrow33));
                formRecord.setValue10(cursorQuery.getString(columnIndexOrThrow34));
                formRecord.setValue11(cursorQuery.getString(columnIndexOrThrow35));
                formRecord.setValue12(cursorQuery.getString(columnIndexOrThrow36));
                formRecord.setEncodedValue13(cursorQuery.getString(columnIndexOrThrow37));
                formRecord.setValue14(cursorQuery.getString(columnIndexOrThrow38));
                formRecord.setValue15(cursorQuery.getString(columnIndexOrThrow39));
                formRecord.setValue16(cursorQuery.getString(columnIndexOrThrow40));
                formRecord.setValue17(cursorQuery.getString(columnIndexOrThrow41));
                formRecord.setValue18(cursorQuery.getString(columnIndexOrThrow42));
                formRecord.setValue19(cursorQuery.getString(columnIndexOrThrow43));
                formRecord.setValue20(cursorQuery.getString(columnIndexOrThrow44));
                formRecord.setValue21(cursorQuery.getString(columnIndexOrThrow45));
                formRecord.setValue22(cursorQuery.getString(columnIndexOrThrow46));
                formRecord.setValue23(cursorQuery.getString(columnIndexOrThrow47));
                formRecord.setValue24(cursorQuery.getString(columnIndexOrThrow48));
                formRecord.setValue25(cursorQuery.getInt(columnIndexOrThrow49) != 0);
                formRecord.setValue26(cursorQuery.getString(columnIndexOrThrow50));
                formRecord.setValue27(cursorQuery.getString(columnIndexOrThrow51));
                formRecord.setEncodedValue28(cursorQuery.getString(columnIndexOrThrow52));
                formRecord.setEncodedValue29(cursorQuery.getString(columnIndexOrThrow53));
                formRecord.setValue30(cursorQuery.getString(columnIndexOrThrow54));
                formRecord.setValue34(cursorQuery.getString(columnIndexOrThrow55));
                formRecord.setValue35(cursorQuery.getString(columnIndexOrThrow56));
                formRecord.setValue59(cursorQuery.getString(columnIndexOrThrow57));
                formRecord.value60 = cursorQuery.getString(columnIndexOrThrow58);
                formRecord.setValue61(cursorQuery.getString(columnIndexOrThrow59));
                formRecord.setValue62(cursorQuery.getString(columnIndexOrThrow60));
                arrayList.add(formRecord);
            }
            // The list is complete once the cursor is exhausted and is returned before the finally
            // block closes the cursor.
            return arrayList;
        } finally {
            // The cursor is closed before the query is released, the same order used in getAll.
            cursorQuery.close();
            query.release();
        }
    }

    /**
     * Same as findByUtilityAccountNumber but filters on the AN column. It returns every matching
     * row, or an empty list when none match or the argument is null.
     */
    @Override
    public List<FormRecord> findByAccountNumber(String accountNumber) {
        // One placeholder, bound just below. The AN column is stored from value45 at insert
        // position 11.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM userlogintable  WHERE AN = ?", 1);
        // A null account number gives AN = NULL, which is never true, so the result is empty.
        if (accountNumber == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, accountNumber);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.__db, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UI");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MinLengthStatus");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PremiseAttribute1");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MobilePhone");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ZipCode");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Addressid");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Address");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UtilityPackages");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "SwipScreen");
            // Index of the AN column, the same column this query filters on. Its value is copied
            // back into value45.
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "AN");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "TV");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MeterType");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "BI ");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "HomeInfoStatus");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LanguageCode");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LT");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isEnableHideShow");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CustomerType");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isShowGallon");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isShowHCF");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PaymentMode");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "EmailID");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsDefaultAccount");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "timeOffset");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CityName");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UAN");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "timeZone");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "TemplateTypeId_HomeBusiness");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CN");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PremiseAttribute3");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "STATUS");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ClosureDate");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsPrepaidAccount");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CustomerTypeDesc");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DefaultPaymentType");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "AI");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsExternalPowerRateLink");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsExternalWaterRateLink");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsExternalGasRateLink");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsExternalPaymentLink");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DashboardView");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ThermostatVersion");
            int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ExternalPowerRateLink");
            int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ExternalWaterRateLink");
            int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ExternalGasRateLink");
            int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ExternalPaymentLink");
            int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "roleId");
            int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isModernStyle");
            int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "FirstName");
            int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LastName");
            int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PCN");
            int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ACN");
            int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsConnected");
            int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ModuleId_HomeBusiness");
            int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UptoDecimalPlaces");
            int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "IsCSRFirstLogin");
            int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "PAYMENTCONFIG");
            int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "StateName");
            int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CountryName");
            // The capacity equals the number of rows whose AN matched.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                FormRecord formRecord = new FormRecord();
                formRecord.value36 = cursorQuery.getString(columnIndexOrThrow);
                formRecord.value37 = cursorQuery.getString(columnIndexOrThrow2);
                formRecord.value31 = cursorQuery.getInt(columnIndexOrThrow3) != 0;
                formRecord.value38 = cursorQuery.getString(columnIndexOrThrow4);
                formRecord.value39 = cursorQuery.getString(columnIndexOrThrow5);
                formRecord.value40 = cursorQuery.getString(columnIndexOrThrow6);
                formRecord.value41 = cursorQuery.getString(columnIndexOrThrow7);
                formRecord.value42 = cursorQuery.getString(columnIndexOrThrow8);
                formRecord.value43 = cursorQuery.getString(columnIndexOrThrow9);
                formRecord.value44 = cursorQuery.getString(columnIndexOrThrow10);
                formRecord.value45 = cursorQuery.getString(columnIndexOrThrow11);
                formRecord.value46 = cursorQuery.getString(columnIndexOrThrow12);
                formRecord.value47 = cursorQuery.getString(columnIndexOrThrow13);
                formRecord.value48 = cursorQuery.getString(columnIndexOrThrow14);
                formRecord.value49 = cursorQuery.getString(columnIndexOrThrow15);
                formRecord.value50 = cursorQuery.getString(columnIndexOrThrow16);
                formRecord.value51 = cursorQuery.getString(columnIndexOrThrow17);
                formRecord.value52 = cursorQuery.getString(columnIndexOrThrow18);
                formRecord.value53 = cursorQuery.getString(columnIndexOrThrow19);
                formRecord.value54 = cursorQuery.getString(columnIndexOrThrow20);
                formRecord.value55 = cursorQuery.getString(columnIndexOrThrow21);
                formRecord.setValue56(cursorQuery.getString(columnIndexOrThrow22));
                formRecord.setEncodedValue57(cursorQuery.getString(columnIndexOrThrow23));
                formRecord.setValue1(cursorQuery.getString(columnIndexOrThrow24));
                formRecord.setValue2(cursorQuery.getString(columnIndexOrThrow25));
                formRecord.setValue58(cursorQuery.getString(columnIndexOrThrow26));
                // As in the other readers, the UAN column here goes through setEncodedValue3.
                formRecord.setEncodedValue3(cursorQuery.getString(columnIndexOrThrow27));
                formRecord.setValue4(cursorQuery.getString(columnIndexOrThrow28));
                formRecord.setValue5(cursorQuery.getString(columnIndexOrThrow29));
                formRecord.setEncodedValue6(cursorQuery.getString(columnIndexOrThrow30));
                formRecord.setValue7(cursorQuery.getString(columnIndexOrThrow31));
                formRecord.setValue8(cursorQuery.getString(columnIndexOrThrow32));
                formRecord.setValue9(cursorQuery.getString(columnIndexOrThrow33));
                formRecord.setValue10(cursorQuery.getString(columnIndexOrThrow34));
                formRecord.setValue11(cursorQuery.getString(columnIndexOrThrow35));
                formRecord.setValue12(cursorQuery.getString(columnIndexOrThrow36));
                formRecord.setEncodedValue13(cursorQuery.getString(columnIndexOrThrow37));
                formRecord.setValue14(cursorQuery.getString(columnIndexOrThrow38));
                formRecord.setValue15(cursorQuery.getString(columnIndexOrThrow39));
                formRecord.setValue16(cursorQuery.getString(columnIndexOrThrow40));
                formRecord.setValue17(cursorQuery.getString(columnIndexOrThrow41));
                formRecord.setValue18(cursorQuery.getString(columnIndexOrThrow42));
                formRecord.setValue19(cursorQuery.getString(columnIndexOrThrow43));
                formRecord.setValue20(cursorQuery.getString(columnIndexOrThrow44));
                formRecord.setValue21(cursorQuery.getString(columnIndexOrThrow45));
                formRecord.setValue22(cursorQuery.getString(columnIndexOrThrow46));
                formRecord.setValue23(cursorQuery.getString(columnIndexOrThrow47));
                formRecord.setValue24(cursorQuery.getString(columnIndexOrThrow48));
                formRecord.setValue25(cursorQuery.getInt(columnIndexOrThrow49) != 0);
                formRecord.setValue26(cursorQuery.getString(columnIndexOrThrow50));
                formRecord.setValue27(cursorQuery.getString(columnIndexOrThrow51));
                formRecord.setEncodedValue28(cursorQuery.getString(columnIndexOrThrow52));
                formRecord.setEncodedValue29(cursorQuery.getString(columnIndexOrThrow53));
                formRecord.setValue30(cursorQuery.getString(columnIndexOrThrow54));
                formRecord.setValue34(cursorQuery.getString(columnIndexOrThrow55));
                formRecord.setValue35(cursorQuery.getString(columnIndexOrThrow56));
                formRecord.setValue59(cursorQuery.getString(columnIndexOrThrow57));
                formRecord.value60 = cursorQuery.getString(columnIndexOrThrow58);
                formRecord.setValue61(cursorQuery.getString(columnIndexOrThrow59));
                formRecord.setValue62(cursorQuery.getString(columnIndexOrThrow60));
                arrayList.add(formRecord);
            }
            // Returns the records in cursor order. Every element is a separate FormRecord.
            return arrayList;
        } finally {
            // Cursor first, then the pooled query, even when mapping throws.
            cursorQuery.close();
            query.release();
        }
    }

    /**
     * Removes every row in one transaction. The statement's count of deleted rows is discarded, so
     * callers cannot tell whether the table was already empty.
     */
    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Reuses the cached DELETE statement. No bind step is needed because it has no
        // placeholders.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // Returns the number of deleted rows, which is ignored here. On an empty table it
            // deletes nothing and still commits.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // Commits or rolls back the delete before the statement goes back to its cache.
            this.__db.endTransaction();
            // Releasing in finally keeps the cached statement reusable even when the delete
            // throws.
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }
}
