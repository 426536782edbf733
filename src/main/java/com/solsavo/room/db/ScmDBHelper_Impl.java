/*
 * Defines the SQLite schema behind ScmDBHelper and hands out the data-access objects that work on
 * it, all on top of Android Room. createOpenHelper wraps a RoomOpenHelper delegate that creates,
 * drops, validates and opens eleven application tables plus room_master_table, then lets the
 * configured factory build the real open helper. onOpen stores the live connection in mDatabase
 * and starts change tracking over the same eleven tables that createInvalidationTracker lists.
 * clearAllTables empties those tables in one transaction, off the main thread. Each DAO getter
 * builds its implementation on first use, passing this database, and caches it in a volatile
 * field.
 */
package com.solsavo.room.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.userlogin.db.ApiUpdationDao;
import app.userlogin.db.ApiUpdationDaoImpl;
import app.userlogin.db.DynamicUrlDao;
import app.userlogin.db.DynamicUrlDaoImpl;
import app.userlogin.db.GuestRightsDao;
import app.userlogin.db.GuestRightsDaoImpl;
import app.userlogin.db.HideShowStatusDao;
import app.userlogin.db.HideShowStatusDaoImpl;
import app.userlogin.db.LabelDao;
import app.userlogin.db.LabelDaoImpl;
import app.userlogin.db.LoginDataDao;
import app.userlogin.db.UserLoginDaoImpl;
import app.userlogin.db.MaintainanceDao;
import app.userlogin.db.MaintainanceDaoImpl;
import app.userlogin.db.MasterUrlDao;
import app.userlogin.db.MasterUrlDaoImpl;
import app.userlogin.db.ValidationStatusDao;
import app.userlogin.db.ValidationStatusDaoImpl;
import app.userlogin.db.SavingTipsDao;
import app.userlogin.db.SavingTipsDaoImpl;

/**
 * Concrete database for ScmDBHelper: it supplies the open helper, the invalidation tracker and
 * table clearing, and overrides the ten DAO getters, each backed by one of the cached fields
 * below.
 */
@SuppressWarnings("unchecked")
public final class ScmDBHelper_Impl extends ScmDBHelper {
  /**
   * Each DAO field starts null and is set at most once, by its getter, inside synchronized(this).
   * volatile lets the unlocked first read in the getter see a fully built object written by
   * another thread; without it that fast path could hand out a reference before the constructor's
   * writes are visible.
   */
  private volatile GuestRightsDao _guestRightsDao;

  /**
   * Cached HideShowStatusDao, returned by getFlagDao.
   */
  private volatile HideShowStatusDao _hideShowStatusDao;

  /**
   * Cached SavingTipsDao, returned by getSystemDao.
   */
  private volatile SavingTipsDao _savingTipsDao;

  /**
   * Cached DynamicUrlDao, returned by getItemDao.
   */
  private volatile DynamicUrlDao _dynamicUrlDao;

  /**
   * Cached MaintainanceDao, returned by getEntryDao.
   */
  private volatile MaintainanceDao _maintainanceDao;

  /**
   * Cached LabelDao, returned by getTextDao.
   */
  private volatile LabelDao _labelDao;

  /**
   * Cached MasterUrlDao, returned by getOptionDao.
   */
  private volatile MasterUrlDao _masterUrlDao;

  /**
   * Cached ValidationStatusDao, returned by getSettingsDao.
   */
  private volatile ValidationStatusDao _validationStatusDao;

  /**
   * Cached ApiUpdationDao, returned by getAccountDao.
   */
  private volatile ApiUpdationDao _apiUpdationDao;

  /**
   * Cached LoginDataDao, returned by getRecordDao.
   */
  private volatile LoginDataDao _loginDataDao;

  /**
   * Room calls this to build the helper for this database. It wraps a RoomOpenHelper around the
   * delegate defined below, puts that callback into a SupportSQLiteOpenHelper.Configuration
   * together with the context and name from the given DatabaseConfiguration, and asks the
   * configuration's factory for the helper. Nothing in this method opens a connection itself; the
   * delegate's methods run later, when a connection is requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version that Room compares with the version stored in
    // the database file to decide whether migrations must run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs on a database file that has no schema yet. Every CREATE uses IF NOT EXISTS, so a
      // table that is already present is left as it is, old columns included; only the schema
      // check further down compares such a table with what is expected.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // apiupdationtable is keyed by the text column MasterID, declared NOT NULL; SQLite on its
        // own lets a non-integer primary key hold NULL, so that clause is what rejects rows
        // without a key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apiupdationtable` (`MasterID` TEXT NOT NULL, `LastUpdated` TEXT, PRIMARY KEY(`MasterID`))");
        // dynamicdataId is an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when an
        // insert supplies no id, and AUTOINCREMENT keeps an id from being reused after its row is
        // deleted. The other 29 columns are all nullable TEXT, matching the not-null false entries
        // for this table in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dynamicUrlTable` (`dynamicdataId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `greenButtonUrl` TEXT, `upload_URLlocal` TEXT, `Image_download_URL` TEXT, `PAYMENT_GATEWAY_BASEURL` TEXT, `PdfBillUrl` TEXT, `FAQ_URL` TEXT, `HelpUrl` TEXT, `CustomerServiceNumber` TEXT, `IsExternalCrashLog` TEXT, `FacebookUrl` TEXT, `TwitterUrl` TEXT, `YoutubeUrl` TEXT, `InstagramUrl` TEXT, `CompanyUrl` TEXT, `MaintainanceDuration` TEXT, `MonthlyBudgetMaxLimit` TEXT, `Commercial_MonthlyBudgetMaxLimit` TEXT, `ISMaintainance` TEXT, `ISCurrentMaintainance` TEXT, `MaintainanceDate` TEXT, `MaintainanceDetail` TEXT, `termsandCondition` TEXT, `privacyPolicy` TEXT, `offSet` TEXT, `dashBoardBannerContent` TEXT, `nevgationMode` TEXT, `SBPDCLURL` TEXT, `NBPDCLURL` TEXT, `OTPEXPIRETIME` TEXT)");
        // guestrightstable uses the same auto-assigned integer key, GuestID, plus two nullable
        // text columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `guestrightstable` (`GuestID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rollID` TEXT, `rightName` TEXT)");
        // hideshowstatustable is keyed by the text column featureid; an insert that reuses an
        // existing featureid conflicts with that key, and the outcome then depends on the conflict
        // strategy of the statement doing the write.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hideshowstatustable` (`featureid` TEXT NOT NULL, `featurename` TEXT, `status` TEXT, `lastupdated` TEXT, PRIMARY KEY(`featureid`))");
        // labeltable has an auto-assigned labelId and nine nullable text columns; nothing in the
        // schema makes ControlId or LanguageCode unique, so the same pair can sit in several rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `labeltable` (`labelId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `controlGuId` TEXT, `ControlId` TEXT, `ControlPlaceHolder` TEXT, `ControlText` TEXT, `ErrorMessage` TEXT, `ControlTitle` TEXT, `LanguageCode` TEXT, `ModuleGuId` TEXT, `LastUpdated` TEXT)");
        // userlogintable has a composite primary key over UI then AN, both TEXT NOT NULL, so one
        // row exists per distinct pair while the same UI may appear with several AN values.
        // MinLengthStatus and isModernStyle are the only other NOT NULL columns, both INTEGER. The
        // backticks around `BI ` make the trailing space part of that column's name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userlogintable` (`UI` TEXT NOT NULL, `Name` TEXT, `MinLengthStatus` INTEGER NOT NULL, `PremiseAttribute1` TEXT, `MobilePhone` TEXT, `ZipCode` TEXT, `Addressid` TEXT, `Address` TEXT, `UtilityPackages` TEXT, `SwipScreen` TEXT, `AN` TEXT NOT NULL, `TV` TEXT, `MeterType` TEXT, `BI ` TEXT, `HomeInfoStatus` TEXT, `LanguageCode` TEXT, `LT` TEXT, `isEnableHideShow` TEXT, `CustomerType` TEXT, `isShowGallon` TEXT, `isShowHCF` TEXT, `PaymentMode` TEXT, `EmailID` TEXT, `IsDefaultAccount` TEXT, `timeOffset` TEXT, `CityName` TEXT, `UAN` TEXT, `timeZone` TEXT, `TemplateTypeId_HomeBusiness` TEXT, `CN` TEXT, `PremiseAttribute3` TEXT, `STATUS` TEXT, `ClosureDate` TEXT, `IsPrepaidAccount` TEXT, `CustomerTypeDesc` TEXT, `DefaultPaymentType` TEXT, `AI` TEXT, `IsExternalPowerRateLink` TEXT, `IsExternalWaterRateLink` TEXT, `IsExternalGasRateLink` TEXT, `IsExternalPaymentLink` TEXT, `DashboardView` TEXT, `ThermostatVersion` TEXT, `ExternalPowerRateLink` TEXT, `ExternalWaterRateLink` TEXT, `ExternalGasRateLink` TEXT, `ExternalPaymentLink` TEXT, `roleId` TEXT, `isModernStyle` INTEGER NOT NULL, `FirstName` TEXT, `LastName` TEXT, `PCN` TEXT, `ACN` TEXT, `IsConnected` TEXT, `ModuleId_HomeBusiness` TEXT, `UptoDecimalPlaces` TEXT, `IsCSRFirstLogin` TEXT, `PAYMENTCONFIG` TEXT, `StateName` TEXT, `CountryName` TEXT, PRIMARY KEY(`UI`, `AN`))");
        // maintainancetable uses an auto-assigned maintainenceID; IsEnable is an INTEGER that,
        // unlike the integer columns of userlogintable, may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `maintainancetable` (`maintainenceID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MaintainanceDuration` TEXT, `MaintainanceDate` TEXT, `MaintainanceDetail` TEXT, `ISCurrentMaintainance` TEXT, `IsEnable` INTEGER)");
        // masterurltable has the same text-keyed layout as apiupdationtable, MasterID plus
        // LastUpdated, with an extra ServiceName column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `masterurltable` (`MasterID` TEXT NOT NULL, `ServiceName` TEXT, `LastUpdated` TEXT, PRIMARY KEY(`MasterID`))");
        // validationstatustable has an auto-assigned validationID; controlName, propertyName and
        // value are nullable, and no constraint stops two rows from carrying the same controlName
        // and propertyName.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `validationstatustable` (`validationID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `controlName` TEXT, `propertyName` TEXT, `value` TEXT)");
        // EFFICIENCY_PROGRAM_TABLE is keyed by five NOT NULL text columns in the order userId,
        // userAccountNumber, type, PromotionId, languageCode, so the same PromotionId may be
        // stored once per user, account, type and language. efficiencyId lies outside the key and
        // may be NULL. tipchecked, serialnumber and IsDRProgram are NOT NULL integers and
        // IsExternal is NOT NULL text, so every insert must supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EFFICIENCY_PROGRAM_TABLE` (`efficiencyId` TEXT, `userId` TEXT NOT NULL, `userAccountNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `PromotionId` TEXT NOT NULL, `CategoryName` TEXT, `Title` TEXT, `Description` TEXT, `ImageUrl` TEXT, `AddedCount` TEXT, `SavingValue` TEXT, `AccountNumber` TEXT, `ColorHEX` TEXT, `tipchecked` INTEGER NOT NULL, `RebateProgramDesc` TEXT, `serialnumber` INTEGER NOT NULL, `LikeCount` TEXT, `PromotionLike` TEXT, `Views` TEXT, `ShareCount` TEXT, `program_status` TEXT, `ExternalLink` TEXT, `languageCode` TEXT NOT NULL, `IsDRProgram` INTEGER NOT NULL, `IsExternal` TEXT NOT NULL, PRIMARY KEY(`userId`, `userAccountNumber`, `type`, `PromotionId`, `languageCode`))");
        // scmpaymentlocationtable is keyed by PayLocationId alone, with userId nullable and
        // outside the key; a second row with the same PayLocationId but another userId therefore
        // conflicts with the first instead of adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scmpaymentlocationtable` (`PayLocationId` TEXT NOT NULL, `LocationName` TEXT, `Address1` TEXT, `Address2` TEXT, `Emailid` TEXT, `ContactNo` TEXT, `CityId` TEXT, `Cityname` TEXT, `ZipCode` TEXT, `PaymentFromDay` TEXT, `PaymentToDay` TEXT, `PayTimeFrom` TEXT, `PayTimeTo` TEXT, `PaymentLatitude` TEXT, `PaymentLongitude` TEXT, `PaymentLocWebsite` TEXT, `userId` TEXT, `Postion` TEXT, PRIMARY KEY(`PayLocationId`))");
        // room_master_table is created here but is absent from dropAllTables, clearAllTables and
        // the invalidation tracker, so its row survives a destructive migration and a clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42 however often this runs. The stored
        // string must stay identical to the first string passed to the RoomOpenHelper constructor
        // below; the two are written out separately, so changing one needs the same change to the
        // other.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da01113a87ad47f58022117d9ed7833c')");
      }

      // Drops the eleven application tables for a destructive migration, so every row in them is
      // lost; the schema is then rebuilt from the CREATE statements above.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets each drop go through on a file where that table was never created. No
        // foreign keys link the tables, so the order of the drops does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `apiupdationtable`");
        _db.execSQL("DROP TABLE IF EXISTS `dynamicUrlTable`");
        _db.execSQL("DROP TABLE IF EXISTS `guestrightstable`");
        _db.execSQL("DROP TABLE IF EXISTS `hideshowstatustable`");
        _db.execSQL("DROP TABLE IF EXISTS `labeltable`");
        _db.execSQL("DROP TABLE IF EXISTS `userlogintable`");
        _db.execSQL("DROP TABLE IF EXISTS `maintainancetable`");
        _db.execSQL("DROP TABLE IF EXISTS `masterurltable`");
        _db.execSQL("DROP TABLE IF EXISTS `validationstatustable`");
        _db.execSQL("DROP TABLE IF EXISTS `EFFICIENCY_PROGRAM_TABLE`");
        _db.execSQL("DROP TABLE IF EXISTS `scmpaymentlocationtable`");
        // Registered callbacks hear of the destructive migration.
        if (mCallbacks != null) {
          // The list size is read once before the loop, so the loop assumes no callback is added
          // or removed while it runs.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks are told only after all eleven drops have run, and they receive the same
            // connection.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Forwards the first creation of the database to each registered callback; the null check
      // covers the case where mCallbacks was never set.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation, migration and validation. The connection is stored
      // in mDatabase and then passed to internalInitInvalidationTracker. Because this happens on each open,
      // both refer to the current connection after a reopen.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        // User callbacks run last, after mDatabase and the invalidation tracker have both been set
        // to _db, so a callback that works through this object finds them already pointing at the
        // connection being opened.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, DBUtil.dropFtsSyncTriggers removes the sync triggers Room keeps for
      // full-text tables. No table declared in this file is a full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: this schema has no step to redo after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares, table by table, the schema Room expects with what the open file holds. For each
      // table it builds the expected TableInfo from column, foreign-key and index descriptions,
      // reads the real one with TableInfo.read, and at the first mismatch returns a failed
      // ValidationResult naming the table, its entity class and both descriptions, leaving later
      // tables unchecked. Only when all eleven match does it return a passing result. Any edit to
      // a CREATE statement in createAllTables needs the matching edit here, or both new and
      // existing files fail this check.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The number given to each HashMap is only its starting capacity, equal to the table's
        // column count; adding a column works without changing it.
        final HashMap<String, TableInfo.Column> _columnsApiupdationtable = new HashMap<String, TableInfo.Column>(2);
        // TableInfo.Column takes the name, the declared type, whether the column is NOT NULL, its
        // position within the primary key (0 when outside the key), a default value (null, since
        // no CREATE clause uses DEFAULT) and where the description came from. Here MasterID reads
        // as TEXT, not null, first key column; LastUpdated as TEXT, nullable, not in the key.
        _columnsApiupdationtable.put("MasterID", new TableInfo.Column("MasterID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiupdationtable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets, since the CREATE statement declares neither foreign keys nor indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiupdationtable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiupdationtable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiupdationtable = new TableInfo("apiupdationtable", _columnsApiupdationtable, _foreignKeysApiupdationtable, _indicesApiupdationtable);
        // TableInfo.read queries the open file for the table's columns, foreign keys and indices;
        // for a table that does not exist it finds no columns, which cannot equal the expected
        // description, so a missing table also fails here.
        final TableInfo _existingApiupdationtable = TableInfo.read(_db, "apiupdationtable");
        // equals compares the two descriptions column by column; a difference in type, nullability
        // or key position for any column, or a column present on only one side, makes the check
        // fail.
        if (! _infoApiupdationtable.equals(_existingApiupdationtable)) {
          // The message lays out the table, its entity class and the expected and found
          // descriptions on separate lines so the two can be read side by side.
          return new RoomOpenHelper.ValidationResult(false, "apiupdationtable(com.solsavo.room.entity.ApiUpdationEntity).\n"
                  + " Expected:\n" + _infoApiupdationtable + "\n"
                  + " Found:\n" + _existingApiupdationtable);
        }
        // dynamicUrlTable: 30 expected columns. The integer key is not null with key position 1
        // because the CREATE statement declares it INTEGER PRIMARY KEY ... NOT NULL; all the
        // others are nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsDynamicUrlTable = new HashMap<String, TableInfo.Column>(30);
        _columnsDynamicUrlTable.put("dynamicdataId", new TableInfo.Column("dynamicdataId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("greenButtonUrl", new TableInfo.Column("greenButtonUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("upload_URLlocal", new TableInfo.Column("upload_URLlocal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("Image_download_URL", new TableInfo.Column("Image_download_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("PAYMENT_GATEWAY_BASEURL", new TableInfo.Column("PAYMENT_GATEWAY_BASEURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("PdfBillUrl", new TableInfo.Column("PdfBillUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("FAQ_URL", new TableInfo.Column("FAQ_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("HelpUrl", new TableInfo.Column("HelpUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("CustomerServiceNumber", new TableInfo.Column("CustomerServiceNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("IsExternalCrashLog", new TableInfo.Column("IsExternalCrashLog", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("FacebookUrl", new TableInfo.Column("FacebookUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("TwitterUrl", new TableInfo.Column("TwitterUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("YoutubeUrl", new TableInfo.Column("YoutubeUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("InstagramUrl", new TableInfo.Column("InstagramUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("CompanyUrl", new TableInfo.Column("CompanyUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("MaintainanceDuration", new TableInfo.Column("MaintainanceDuration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("MonthlyBudgetMaxLimit", new TableInfo.Column("MonthlyBudgetMaxLimit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("Commercial_MonthlyBudgetMaxLimit", new TableInfo.Column("Commercial_MonthlyBudgetMaxLimit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("ISMaintainance", new TableInfo.Column("ISMaintainance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("ISCurrentMaintainance", new TableInfo.Column("ISCurrentMaintainance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("MaintainanceDate", new TableInfo.Column("MaintainanceDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("MaintainanceDetail", new TableInfo.Column("MaintainanceDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("termsandCondition", new TableInfo.Column("termsandCondition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("privacyPolicy", new TableInfo.Column("privacyPolicy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("offSet", new TableInfo.Column("offSet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("dashBoardBannerContent", new TableInfo.Column("dashBoardBannerContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("nevgationMode", new TableInfo.Column("nevgationMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("SBPDCLURL", new TableInfo.Column("SBPDCLURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("NBPDCLURL", new TableInfo.Column("NBPDCLURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicUrlTable.put("OTPEXPIRETIME", new TableInfo.Column("OTPEXPIRETIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDynamicUrlTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDynamicUrlTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDynamicUrlTable = new TableInfo("dynamicUrlTable", _columnsDynamicUrlTable, _foreignKeysDynamicUrlTable, _indicesDynamicUrlTable);
        final TableInfo _existingDynamicUrlTable = TableInfo.read(_db, "dynamicUrlTable");
        if (! _infoDynamicUrlTable.equals(_existingDynamicUrlTable)) {
          return new RoomOpenHelper.ValidationResult(false, "dynamicUrlTable(com.solsavo.room.entity.DynamicDataEntity).\n"
                  + " Expected:\n" + _infoDynamicUrlTable + "\n"
                  + " Found:\n" + _existingDynamicUrlTable);
        }
        // guestrightstable: an integer key plus two nullable text columns, as created above.
        final HashMap<String, TableInfo.Column> _columnsGuestrightstable = new HashMap<String, TableInfo.Column>(3);
        _columnsGuestrightstable.put("GuestID", new TableInfo.Column("GuestID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuestrightstable.put("rollID", new TableInfo.Column("rollID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuestrightstable.put("rightName", new TableInfo.Column("rightName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGuestrightstable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGuestrightstable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGuestrightstable = new TableInfo("guestrightstable", _columnsGuestrightstable, _foreignKeysGuestrightstable, _indicesGuestrightstable);
        final TableInfo _existingGuestrightstable = TableInfo.read(_db, "guestrightstable");
        if (! _infoGuestrightstable.equals(_existingGuestrightstable)) {
          return new RoomOpenHelper.ValidationResult(false, "guestrightstable(com.solsavo.room.entity.GuestRightEntity).\n"
                  + " Expected:\n" + _infoGuestrightstable + "\n"
                  + " Found:\n" + _existingGuestrightstable);
        }
        // hideshowstatustable: only featureid is not null, and it holds key position 1.
        final HashMap<String, TableInfo.Column> _columnsHideshowstatustable = new HashMap<String, TableInfo.Column>(4);
        _columnsHideshowstatustable.put("featureid", new TableInfo.Column("featureid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHideshowstatustable.put("featurename", new TableInfo.Column("featurename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHideshowstatustable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHideshowstatustable.put("lastupdated", new TableInfo.Column("lastupdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHideshowstatustable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHideshowstatustable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHideshowstatustable = new TableInfo("hideshowstatustable", _columnsHideshowstatustable, _foreignKeysHideshowstatustable, _indicesHideshowstatustable);
        final TableInfo _existingHideshowstatustable = TableInfo.read(_db, "hideshowstatustable");
        if (! _infoHideshowstatustable.equals(_existingHideshowstatustable)) {
          return new RoomOpenHelper.ValidationResult(false, "hideshowstatustable(com.solsavo.room.entity.HideShowStatusEntity).\n"
                  + " Expected:\n" + _infoHideshowstatustable + "\n"
                  + " Found:\n" + _existingHideshowstatustable);
        }
        // labeltable: ten columns, with labelId the only not-null and key column.
        final HashMap<String, TableInfo.Column> _columnsLabeltable = new HashMap<String, TableInfo.Column>(10);
        _columnsLabeltable.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabeltable.put("controlGuId", new TableInfo.Column("controlGuId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabeltable.put("ControlId", new TableInfo.Column("ControlId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabeltable.put("ControlPlaceHolder", new TableInfo.Column("ControlPlaceHolder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabeltable.put("ControlText", new TableInfo.Column("ControlText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabeltable.put("ErrorMessage", new TableInfo.Column("ErrorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabeltable.put("ControlTitle", new TableInfo.Column("ControlTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabeltable.put("LanguageCode", new TableInfo.Column("LanguageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabeltable.put("ModuleGuId", new TableInfo.Column("ModuleGuId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabeltable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabeltable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabeltable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabeltable = new TableInfo("labeltable", _columnsLabeltable, _foreignKeysLabeltable, _indicesLabeltable);
        final TableInfo _existingLabeltable = TableInfo.read(_db, "labeltable");
        if (! _infoLabeltable.equals(_existingLabeltable)) {
          return new RoomOpenHelper.ValidationResult(false, "labeltable(com.solsavo.room.entity.LabelEntity).\n"
                  + " Expected:\n" + _infoLabeltable + "\n"
                  + " Found:\n" + _existingLabeltable);
        }
        // userlogintable: 60 expected columns, matching the 60 in its CREATE statement; a column
        // present in one list and not the other fails validation.
        final HashMap<String, TableInfo.Column> _columnsUserlogintable = new HashMap<String, TableInfo.Column>(60);
        _columnsUserlogintable.put("UI", new TableInfo.Column("UI", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // MinLengthStatus is not null but has key position 0, so it is required without being part
        // of the key.
        _columnsUserlogintable.put("MinLengthStatus", new TableInfo.Column("MinLengthStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("PremiseAttribute1", new TableInfo.Column("PremiseAttribute1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("MobilePhone", new TableInfo.Column("MobilePhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("ZipCode", new TableInfo.Column("ZipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("Addressid", new TableInfo.Column("Addressid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("Address", new TableInfo.Column("Address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("UtilityPackages", new TableInfo.Column("UtilityPackages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("SwipScreen", new TableInfo.Column("SwipScreen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // AN holds key position 2 after UI's 1, the same order as PRIMARY KEY(`UI`, `AN`);
        // swapping the two positions would describe a different key and fail the comparison.
        _columnsUserlogintable.put("AN", new TableInfo.Column("AN", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("TV", new TableInfo.Column("TV", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("MeterType", new TableInfo.Column("MeterType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The map key and the column name both include the trailing space, matching the quoted `BI
        // ` in the CREATE statement; all three strings must stay identical.
        _columnsUserlogintable.put("BI ", new TableInfo.Column("BI ", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("HomeInfoStatus", new TableInfo.Column("HomeInfoStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("LanguageCode", new TableInfo.Column("LanguageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("LT", new TableInfo.Column("LT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("isEnableHideShow", new TableInfo.Column("isEnableHideShow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("CustomerType", new TableInfo.Column("CustomerType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("isShowGallon", new TableInfo.Column("isShowGallon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("isShowHCF", new TableInfo.Column("isShowHCF", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("PaymentMode", new TableInfo.Column("PaymentMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("EmailID", new TableInfo.Column("EmailID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("IsDefaultAccount", new TableInfo.Column("IsDefaultAccount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("timeOffset", new TableInfo.Column("timeOffset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("CityName", new TableInfo.Column("CityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("UAN", new TableInfo.Column("UAN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("TemplateTypeId_HomeBusiness", new TableInfo.Column("TemplateTypeId_HomeBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("CN", new TableInfo.Column("CN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("PremiseAttribute3", new TableInfo.Column("PremiseAttribute3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("STATUS", new TableInfo.Column("STATUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("ClosureDate", new TableInfo.Column("ClosureDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("IsPrepaidAccount", new TableInfo.Column("IsPrepaidAccount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("CustomerTypeDesc", new TableInfo.Column("CustomerTypeDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("DefaultPaymentType", new TableInfo.Column("DefaultPaymentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("AI", new TableInfo.Column("AI", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("IsExternalPowerRateLink", new TableInfo.Column("IsExternalPowerRateLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("IsExternalWaterRateLink", new TableInfo.Column("IsExternalWaterRateLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("IsExternalGasRateLink", new TableInfo.Column("IsExternalGasRateLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("IsExternalPaymentLink", new TableInfo.Column("IsExternalPaymentLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("DashboardView", new TableInfo.Column("DashboardView", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("ThermostatVersion", new TableInfo.Column("ThermostatVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("ExternalPowerRateLink", new TableInfo.Column("ExternalPowerRateLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("ExternalWaterRateLink", new TableInfo.Column("ExternalWaterRateLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("ExternalGasRateLink", new TableInfo.Column("ExternalGasRateLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("ExternalPaymentLink", new TableInfo.Column("ExternalPaymentLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("roleId", new TableInfo.Column("roleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("isModernStyle", new TableInfo.Column("isModernStyle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("FirstName", new TableInfo.Column("FirstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("LastName", new TableInfo.Column("LastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("PCN", new TableInfo.Column("PCN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("ACN", new TableInfo.Column("ACN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("IsConnected", new TableInfo.Column("IsConnected", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("ModuleId_HomeBusiness", new TableInfo.Column("ModuleId_HomeBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("UptoDecimalPlaces", new TableInfo.Column("UptoDecimalPlaces", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("IsCSRFirstLogin", new TableInfo.Column("IsCSRFirstLogin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("PAYMENTCONFIG", new TableInfo.Column("PAYMENTCONFIG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("StateName", new TableInfo.Column("StateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlogintable.put("CountryName", new TableInfo.Column("CountryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserlogintable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserlogintable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserlogintable = new TableInfo("userlogintable", _columnsUserlogintable, _foreignKeysUserlogintable, _indicesUserlogintable);
        final TableInfo _existingUserlogintable = TableInfo.read(_db, "userlogintable");
        if (! _infoUserlogintable.equals(_existingUserlogintable)) {
          return new RoomOpenHelper.ValidationResult(false, "userlogintable(com.solsavo.room.entity.LoginDataEntity).\n"
                  + " Expected:\n" + _infoUserlogintable + "\n"
                  + " Found:\n" + _existingUserlogintable);
        }
        // maintainancetable: six columns, of which only maintainenceID is not null.
        final HashMap<String, TableInfo.Column> _columnsMaintainancetable = new HashMap<String, TableInfo.Column>(6);
        _columnsMaintainancetable.put("maintainenceID", new TableInfo.Column("maintainenceID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintainancetable.put("MaintainanceDuration", new TableInfo.Column("MaintainanceDuration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintainancetable.put("MaintainanceDate", new TableInfo.Column("MaintainanceDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintainancetable.put("MaintainanceDetail", new TableInfo.Column("MaintainanceDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintainancetable.put("ISCurrentMaintainance", new TableInfo.Column("ISCurrentMaintainance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // IsEnable is expected as a nullable INTEGER, matching its CREATE clause without NOT NULL;
        // marking it not null here alone would fail the check on every file.
        _columnsMaintainancetable.put("IsEnable", new TableInfo.Column("IsEnable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaintainancetable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMaintainancetable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMaintainancetable = new TableInfo("maintainancetable", _columnsMaintainancetable, _foreignKeysMaintainancetable, _indicesMaintainancetable);
        final TableInfo _existingMaintainancetable = TableInfo.read(_db, "maintainancetable");
        if (! _infoMaintainancetable.equals(_existingMaintainancetable)) {
          return new RoomOpenHelper.ValidationResult(false, "maintainancetable(com.solsavo.room.entity.MaintainanceDataEntity).\n"
                  + " Expected:\n" + _infoMaintainancetable + "\n"
                  + " Found:\n" + _existingMaintainancetable);
        }
        // masterurltable: MasterID is the required text key; ServiceName and LastUpdated are
        // optional.
        final HashMap<String, TableInfo.Column> _columnsMasterurltable = new HashMap<String, TableInfo.Column>(3);
        _columnsMasterurltable.put("MasterID", new TableInfo.Column("MasterID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasterurltable.put("ServiceName", new TableInfo.Column("ServiceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasterurltable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMasterurltable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMasterurltable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMasterurltable = new TableInfo("masterurltable", _columnsMasterurltable, _foreignKeysMasterurltable, _indicesMasterurltable);
        final TableInfo _existingMasterurltable = TableInfo.read(_db, "masterurltable");
        if (! _infoMasterurltable.equals(_existingMasterurltable)) {
          return new RoomOpenHelper.ValidationResult(false, "masterurltable(com.solsavo.room.entity.MasterUrlEntity).\n"
                  + " Expected:\n" + _infoMasterurltable + "\n"
                  + " Found:\n" + _existingMasterurltable);
        }
        // validationstatustable: integer key validationID and three nullable text columns.
        final HashMap<String, TableInfo.Column> _columnsValidationstatustable = new HashMap<String, TableInfo.Column>(4);
        _columnsValidationstatustable.put("validationID", new TableInfo.Column("validationID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationstatustable.put("controlName", new TableInfo.Column("controlName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationstatustable.put("propertyName", new TableInfo.Column("propertyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationstatustable.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysValidationstatustable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesValidationstatustable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoValidationstatustable = new TableInfo("validationstatustable", _columnsValidationstatustable, _foreignKeysValidationstatustable, _indicesValidationstatustable);
        final TableInfo _existingValidationstatustable = TableInfo.read(_db, "validationstatustable");
        if (! _infoValidationstatustable.equals(_existingValidationstatustable)) {
          return new RoomOpenHelper.ValidationResult(false, "validationstatustable(com.solsavo.room.entity.ValidationStatusEntity).\n"
                  + " Expected:\n" + _infoValidationstatustable + "\n"
                  + " Found:\n" + _existingValidationstatustable);
        }
        // EFFICIENCY_PROGRAM_TABLE: 25 columns, with five key positions spread across them.
        final HashMap<String, TableInfo.Column> _columnsEfficiencyPrograms = new HashMap<String, TableInfo.Column>(25);
        // efficiencyId is listed first but has key position 0 and is nullable, so it is not part
        // of the key.
        _columnsEfficiencyPrograms.put("efficiencyId", new TableInfo.Column("efficiencyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key positions trace the PRIMARY KEY clause: userId 1, userAccountNumber 2, type 3,
        // PromotionId 4, and languageCode 5 further down, although languageCode sits near the end
        // of the column list. Position follows the key clause, not the column order.
        _columnsEfficiencyPrograms.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("userAccountNumber", new TableInfo.Column("userAccountNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("type", new TableInfo.Column("type", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("PromotionId", new TableInfo.Column("PromotionId", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("CategoryName", new TableInfo.Column("CategoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("AddedCount", new TableInfo.Column("AddedCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("SavingValue", new TableInfo.Column("SavingValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("AccountNumber", new TableInfo.Column("AccountNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("ColorHEX", new TableInfo.Column("ColorHEX", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // tipchecked, serialnumber and IsDRProgram are required integers outside the key, each
        // with position 0.
        _columnsEfficiencyPrograms.put("tipchecked", new TableInfo.Column("tipchecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("RebateProgramDesc", new TableInfo.Column("RebateProgramDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("serialnumber", new TableInfo.Column("serialnumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("LikeCount", new TableInfo.Column("LikeCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("PromotionLike", new TableInfo.Column("PromotionLike", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("Views", new TableInfo.Column("Views", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("ShareCount", new TableInfo.Column("ShareCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("program_status", new TableInfo.Column("program_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("ExternalLink", new TableInfo.Column("ExternalLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEfficiencyPrograms.put("IsDRProgram", new TableInfo.Column("IsDRProgram", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // IsExternal is the only required TEXT column outside the key in this table.
        _columnsEfficiencyPrograms.put("IsExternal", new TableInfo.Column("IsExternal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEfficiencyPrograms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEfficiencyPrograms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEfficiencyPrograms = new TableInfo("EFFICIENCY_PROGRAM_TABLE", _columnsEfficiencyPrograms, _foreignKeysEfficiencyPrograms, _indicesEfficiencyPrograms);
        final TableInfo _existingEfficiencyPrograms = TableInfo.read(_db, "EFFICIENCY_PROGRAM_TABLE");
        if (! _infoEfficiencyPrograms.equals(_existingEfficiencyPrograms)) {
          return new RoomOpenHelper.ValidationResult(false, "EFFICIENCY_PROGRAM_TABLE(com.solsavo.room.entity.SavingTipsDataEntity).\n"
                  + " Expected:\n" + _infoEfficiencyPrograms + "\n"
                  + " Found:\n" + _existingEfficiencyPrograms);
        }
        // scmpaymentlocationtable: 18 columns keyed by PayLocationId alone.
        final HashMap<String, TableInfo.Column> _columnsScmpaymentlocationtable = new HashMap<String, TableInfo.Column>(18);
        _columnsScmpaymentlocationtable.put("PayLocationId", new TableInfo.Column("PayLocationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("LocationName", new TableInfo.Column("LocationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("Address1", new TableInfo.Column("Address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("Address2", new TableInfo.Column("Address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("Emailid", new TableInfo.Column("Emailid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("ContactNo", new TableInfo.Column("ContactNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("CityId", new TableInfo.Column("CityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("Cityname", new TableInfo.Column("Cityname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("ZipCode", new TableInfo.Column("ZipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("PaymentFromDay", new TableInfo.Column("PaymentFromDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("PaymentToDay", new TableInfo.Column("PaymentToDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("PayTimeFrom", new TableInfo.Column("PayTimeFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("PayTimeTo", new TableInfo.Column("PayTimeTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("PaymentLatitude", new TableInfo.Column("PaymentLatitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("PaymentLongitude", new TableInfo.Column("PaymentLongitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("PaymentLocWebsite", new TableInfo.Column("PaymentLocWebsite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // userId is nullable here, unlike in EFFICIENCY_PROGRAM_TABLE, where it is a required key
        // column.
        _columnsScmpaymentlocationtable.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScmpaymentlocationtable.put("Postion", new TableInfo.Column("Postion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScmpaymentlocationtable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScmpaymentlocationtable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScmpaymentlocationtable = new TableInfo("scmpaymentlocationtable", _columnsScmpaymentlocationtable, _foreignKeysScmpaymentlocationtable, _indicesScmpaymentlocationtable);
        final TableInfo _existingScmpaymentlocationtable = TableInfo.read(_db, "scmpaymentlocationtable");
        if (! _infoScmpaymentlocationtable.equals(_existingScmpaymentlocationtable)) {
          return new RoomOpenHelper.ValidationResult(false, "scmpaymentlocationtable(com.solsavo.room.entity.PayLocationDataEntity).\n"
                  + " Expected:\n" + _infoScmpaymentlocationtable + "\n"
                  + " Found:\n" + _existingScmpaymentlocationtable);
        }
        // Reached only when all eleven tables matched; the message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "da01113a87ad47f58022117d9ed7833c", "7dea91ffe63f7b21b66f7b08118707cc");
    // The database name is taken from the DatabaseConfiguration unchanged, and the callback built
    // above is what the helper calls on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory held by the configuration decides which SupportSQLiteOpenHelper implementation
    // is used; this method returns it as built.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties every table in one transaction, then checkpoints and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Guards against running on the main thread, where the deletes, the checkpoint and the VACUUM
    // below would block the UI.
    super.assertNotMainThread();
    // Asking for the writable database opens it when needed, which runs the delegate above, before
    // the transaction starts.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eleven deletes sit inside one transaction: if any delete throws,
      // setTransactionSuccessful is skipped and endTransaction rolls them all back, so the tables
      // are either all emptied or all left as they were.
      super.beginTransaction();
      // DELETE without WHERE removes every row but keeps the tables; room_master_table is not
      // listed, so its row stays. No foreign keys exist, so the order of the deletes does not
      // matter.
      _db.execSQL("DELETE FROM `apiupdationtable`");
      _db.execSQL("DELETE FROM `dynamicUrlTable`");
      _db.execSQL("DELETE FROM `guestrightstable`");
      _db.execSQL("DELETE FROM `hideshowstatustable`");
      _db.execSQL("DELETE FROM `labeltable`");
      _db.execSQL("DELETE FROM `userlogintable`");
      _db.execSQL("DELETE FROM `maintainancetable`");
      _db.execSQL("DELETE FROM `masterurltable`");
      _db.execSQL("DELETE FROM `validationstatustable`");
      _db.execSQL("DELETE FROM `EFFICIENCY_PROGRAM_TABLE`");
      _db.execSQL("DELETE FROM `scmpaymentlocationtable`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is closed whether the deletes succeeded
      // or threw; the checkpoint and the VACUUM step after it run in both cases too.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction. If clearAllTables was called while an outer
      // transaction was open, endTransaction above only closes the inner level, inTransaction
      // stays true, and the VACUUM is skipped rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that watches the eleven tables, so observers of them can be told when rows
   * change. Both maps are empty because no table here has full-text shadow tables and no view is
   * declared.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables in createAllTables; a table created above but left out of
    // this list has its changes go unreported.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "apiupdationtable","dynamicUrlTable","guestrightstable","hideshowstatustable","labeltable","userlogintable","maintainancetable","masterurltable","validationstatustable","EFFICIENCY_PROGRAM_TABLE","scmpaymentlocationtable");
  }

  /**
   * Returns the GuestRightsDao, building a GuestRightsDaoImpl on the first call. The unlocked null
   * check serves every later call without locking; on a first call the lock on this object is
   * taken and the field checked again, so two threads racing here still end up sharing one
   * instance.
   */
  @Override
  public GuestRightsDao getTypeDao() {
    if (_guestRightsDao != null) {
      return _guestRightsDao;
    } else {
      // All ten getters lock the same object, this, so first calls to different getters also wait
      // for each other briefly.
      synchronized(this) {
        // Second check: another thread may have set the field between the unlocked read and taking
        // the lock.
        if(_guestRightsDao == null) {
          _guestRightsDao = new GuestRightsDaoImpl(this);
        }
        return _guestRightsDao;
      }
    }
  }

  /**
   * Returns the HideShowStatusDao with the same lazy, once-only construction as getTypeDao.
   */
  @Override
  public HideShowStatusDao getFlagDao() {
    if (_hideShowStatusDao != null) {
      return _hideShowStatusDao;
    } else {
      synchronized(this) {
        if(_hideShowStatusDao == null) {
          _hideShowStatusDao = new HideShowStatusDaoImpl(this);
        }
        return _hideShowStatusDao;
      }
    }
  }

  /**
   * Same pattern, returning the SavingTipsDao (EFFICIENCY_PROGRAM_TABLE).
   */
  @Override
  public SavingTipsDao getSystemDao() {
    if (_savingTipsDao != null) {
      return _savingTipsDao;
    } else {
      synchronized(this) {
        if(_savingTipsDao == null) {
          _savingTipsDao = new SavingTipsDaoImpl(this);
        }
        return _savingTipsDao;
      }
    }
  }

  /**
   * Returns the DynamicUrlDao, built once as a DynamicUrlDaoImpl bound to this database.
   */
  @Override
  public DynamicUrlDao getItemDao() {
    if (_dynamicUrlDao != null) {
      return _dynamicUrlDao;
    } else {
      synchronized(this) {
        if(_dynamicUrlDao == null) {
          _dynamicUrlDao = new DynamicUrlDaoImpl(this);
        }
        return _dynamicUrlDao;
      }
    }
  }

  /**
   * Returns the MaintainanceDao, built once as a MaintainanceDaoImpl bound to this database.
   */
  @Override
  public MaintainanceDao getEntryDao() {
    if (_maintainanceDao != null) {
      return _maintainanceDao;
    } else {
      synchronized(this) {
        if(_maintainanceDao == null) {
          _maintainanceDao = new MaintainanceDaoImpl(this);
        }
        return _maintainanceDao;
      }
    }
  }

  /**
   * Returns the LabelDao, built once as a LabelDaoImpl bound to this database.
   */
  @Override
  public LabelDao getTextDao() {
    if (_labelDao != null) {
      return _labelDao;
    } else {
      synchronized(this) {
        if(_labelDao == null) {
          _labelDao = new LabelDaoImpl(this);
        }
        return _labelDao;
      }
    }
  }

  /**
   * Returns the MasterUrlDao, built once as a MasterUrlDaoImpl bound to this database.
   */
  @Override
  public MasterUrlDao getOptionDao() {
    if (_masterUrlDao != null) {
      return _masterUrlDao;
    } else {
      synchronized(this) {
        if(_masterUrlDao == null) {
          _masterUrlDao = new MasterUrlDaoImpl(this);
        }
        return _masterUrlDao;
      }
    }
  }

  /**
   * Same pattern, returning the ValidationStatusDao (validationstatustable).
   */
  @Override
  public ValidationStatusDao getSettingsDao() {
    if (_validationStatusDao != null) {
      return _validationStatusDao;
    } else {
      synchronized(this) {
        if(_validationStatusDao == null) {
          _validationStatusDao = new ValidationStatusDaoImpl(this);
        }
        return _validationStatusDao;
      }
    }
  }

  /**
   * Returns the ApiUpdationDao, built once as an ApiUpdationDaoImpl bound to this database.
   */
  @Override
  public ApiUpdationDao getAccountDao() {
    if (_apiUpdationDao != null) {
      return _apiUpdationDao;
    } else {
      synchronized(this) {
        if(_apiUpdationDao == null) {
          _apiUpdationDao = new ApiUpdationDaoImpl(this);
        }
        return _apiUpdationDao;
      }
    }
  }

  /**
   * Returns the LoginDataDao. The object built is a UserLoginDaoImpl, whose name differs from the
   * interface's, so that is the class to look at when changing what this DAO does.
   */
  @Override
  public LoginDataDao getRecordDao() {
    if (_loginDataDao != null) {
      return _loginDataDao;
    } else {
      synchronized(this) {
        if(_loginDataDao == null) {
          _loginDataDao = new UserLoginDaoImpl(this);
        }
        return _loginDataDao;
      }
    }
  }
}
