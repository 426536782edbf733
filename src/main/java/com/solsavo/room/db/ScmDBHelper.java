package com.solsavo.room.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.userlogin.db.ApiUpdationDao;
import app.userlogin.db.DynamicUrlDao;
import app.userlogin.db.GuestRightsDao;
import app.userlogin.db.HideShowStatusDao;
import app.userlogin.db.LabelDao;
import app.userlogin.db.LoginDataDao;
import app.userlogin.db.MaintainanceDao;
import app.userlogin.db.MasterUrlDao;
import app.userlogin.db.SavingTipsDao;
import app.userlogin.db.ValidationStatusDao;

import app.model3.ExtendedRecord;
import app.model3.FormRecord;
import app.model3.IndexedRecord;
import app.model3.PairRecord;
import app.model3.QuadRecord;
import app.model3.RangeRecord;
import app.model3.SerializableRecord;
import app.model3.SettingsRecord;
import app.model3.StatusRecord;
import app.model3.TripleRecord;

import app.utils.AppUtils;
import app.utils.DebugLog;

import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SewStringUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Central Room database, providing access to the DAOs and helper methods.
 * This class manages the SQLite database using Room and includes methods for querying, updating, and managing data.
 */
    public abstract class ScmDBHelper extends RoomDatabase {

    // Singleton instance of the ScmDBHelper class
    private static ScmDBHelper instance;
    private static Object lock = new Object();
    private static Context context;
    private List items=new ArrayList();
    private static String DB_PATH;

    /**
     * Resolves a string resource by fetching it from the database and falling back to the provided
     * key if the value is unavailable or empty.
     */
    public static String resolveString(Context context, final String key) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                // Fetch the text for the given key in the stored language
                String value = getInstance(context).getText(key, SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())).trim();
                // Fallback to the key if the value is empty or null
                return TextUtils.isEmpty(value) ? key : value;
            }
        });
        // shutdown does not cancel the submitted task. It only lets the worker thread end once the
        // task finishes, so one thread is created and released per call.
        executor.shutdown(); // Shut down the executor service
        try {
            // Get the result of the future
            return future.get();
        } catch (InterruptedException e) {
            // Interruption and task failure both return "", so callers cannot tell a failed lookup
            // from a missing translation. The interrupt flag is restored for code further up the
            // stack.
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Checks whether the stored database version equals 54.
     */
    private static boolean hasLegacyVersion() {
        int previousVersion = SharedprefStorage.getInstance(context).getInt("PREVIOUS_DB_VERSION");

        // 54 is the marker written by initDatabase. Any other stored value, including the default
        // for a missing key, makes the next createInstance replace the database file with the
        // bundled asset copy.
        if (previousVersion == 54) {
            return true;
        }

        return false;
    }

    /**
     * Deletes the system database used by the application.
     */
    private static void deleteSystemData() {
        boolean dbDelete = context.deleteDatabase(AppConfig.utils.getDatabaseName());
        Log.e("ScmDBHelper"," system data deleted"+dbDelete);
    }

    /**
     * Copies the database file from the assets folder to the specified DB_PATH.
     */
    private static void copyDatabaseFromAssets(Context context) throws IOException {
        // Open the database file from assets
        InputStream myInput = context.getAssets().open(AppConfig.utils.getDatabaseName());
        // Create the output file path
        String outFileName = DB_PATH;
        File f = new File(outFileName);
        // Ensure the directory structure exists
        f.getParentFile().mkdirs();
        f.createNewFile();
        FileOutputStream myOutput = new FileOutputStream(f, true);
        // Copy the database file content
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop, as does a zero-length read.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Flush and close streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Initializes the database by copying it from the assets if necessary.
     */
    private static void initDatabase(Context context) {
        if(!hasLegacyVersion()) {
            try {
                // The version marker is written before the delete and copy. Any exception below is
                // swallowed, so a failed copy is not retried on the next start, because
                // hasLegacyVersion already reports 54.
                SharedprefStorage.getInstance(context).putInt("PREVIOUS_DB_VERSION", 54);
                // The existing database file is removed first so the asset copy at the next step
                // becomes the whole database rather than mixing with old data.
                deleteSystemData();
                copyDatabaseFromAssets(context);
                DebugLog.logError("ScmDBHelper","create Data base");
                String buildDate = AppUtils.getApkBuildDate(context);
                // The build date, when available, becomes the multilingual update marker;
                // otherwise the fixed fallback string is stored.
                if(buildDate!=null && !buildDate.isEmpty()){
                    SharedprefStorage.getInstance(context).putString(AppConfig.utils.getMultilingualUpdateKey(), buildDate);
                }
                else{
                    SharedprefStorage.getInstance(context).putString(AppConfig.utils.getMultilingualUpdateKey(),"03/21/2018 03:38:01");
                }
            }catch (Exception e){}
        }
    }

    /**
     * Creates an instance of the database, initializing it if necessary.
     */
    public static ScmDBHelper createInstance(Context context) {
        // DB_PATH must be set before initDatabase runs, because copyDatabaseFromAssets writes to
        // it. It is reassigned on every call, even when the instance already exists.
        DB_PATH = context.getDatabasePath(AppConfig.utils.getDatabaseName()).getAbsolutePath();
        if (instance == null) {
            if (!hasLegacyVersion()) {
                initDatabase(context);
            }
            instance = Room.databaseBuilder(context.getApplicationContext(),
                            ScmDBHelper.class, AppConfig.utils.getDatabaseName())
                    .build();
        }
        return instance;
    }

    /**
     * Returns a default length for known field names when the given value is empty.
     */
    private String adjustLength(String length, String name, boolean isMax) {
        // Defaults apply only when no setting row was found or its value is empty; a stored value
        // is returned unchanged. For example, with no Max_Length row, "Email" yields "50", and
        // with no Min_Length row it yields "2". Names not listed here keep the empty string. isMax
        // selects the maximum (true) or minimum (false) default.
        if (ThemeUtils.isNullOrEmpty(length)) {
            if (name.equalsIgnoreCase("ZipCode"))
                length = "5";
            else if (name.equalsIgnoreCase("Email"))
                length = isMax ? "50" : "2";
            else if (name.equalsIgnoreCase("Phone"))
                length = "10";
            else if (name.equalsIgnoreCase("Account")) {
                length = isMax ? "12" : "8";
            } else if (name.equalsIgnoreCase("MeterNumber")) {
                length = isMax ? "12" : "3";
            } else if (name.equalsIgnoreCase("UserID")) {
                length = isMax ? "30" : "4";
            }
        }
        return length;
    }

    /**
     * Returns the singleton instance of the ScmDBHelper.
     * If the instance is null, it creates a new instance using createInstance.
     *
     * @param conte The application context.
     * @return The singleton instance of ScmDBHelper.
     */
    public static synchronized ScmDBHelper getInstance(Context callerContext) {
        // Every call replaces the shared static context. All worker tasks and hasLegacyVersion use
        // it, so createInstance called directly, before any getInstance, reads preferences through
        // whatever context was stored earlier.
        context = callerContext;
        if (instance == null) {
            // The method is already synchronized on the class, so this inner lock adds no further
            // exclusion. Only one caller can reach createInstance at a time either way.
            synchronized (lock) {
                DebugLog.logError("ScmDBHelper","Object created of SCMDbHelper");
                instance = createInstance(callerContext);
            }
        }
        return instance;
    }

    public abstract SavingTipsDao getSystemDao();

    /**
     * Retrieves the Use_Email_ID_as_User_ID setting for the given name.
     */
    public String getUseEmailAsUserId(final String tableName) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                String value3 = "";
                List<RangeRecord> list = getInstance(context).getSettingsDao().findRange(tableName, "Use_Email_ID_as_User_ID");
                if (list != null && list.size() > 0) {
                    value3 = list.get(0).getValue3();
                }
                return value3;
            }
        });
        executor.shutdown();
        try {
            // Get the result of the future
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Saves a list of extended records to the text dao.
     */
    public void saveStrings(List<ExtendedRecord> items) {
        // Unlike the getters, save and clear methods call the dao on the caller's thread. They
        // must be called off the main thread, because Room rejects main-thread queries by default.
        getInstance(context).getTextDao().insert(items);
    }

    /**
     * Retrieves an entity by name using the record dao.
     */
    public FormRecord getEntityByName(final String utilityAccountNumber) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<FormRecord> future = executor.submit(new Callable<FormRecord>() {
            @Override
            public FormRecord call() {
                List<FormRecord> list = getInstance(context).getRecordDao().findByUtilityAccountNumber(SewStringUtils.encodeSew(utilityAccountNumber));
                return list != null && list.size() > 0 ? list.get(0) : null;
            }
        });

        executor.shutdown();
        try {
            // Get the result of the future
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves a list of quad records to the flag dao and updates the global resource cache.
     */
    public void setFlags(List<QuadRecord> items) {
        getInstance(context).getFlagDao().insert(items);
        // The cache is rebuilt from this batch only, not from the whole table. Until it is
        // cleared, getFlag sees just these items, and keys missing from the batch read as false.
        ConcurrentHashMap<String, Boolean> resourceCache = GlobalAccess.getInstance().getResourceCache();
        resourceCache.clear();
        for (QuadRecord item : items) {
            // Any value other than "true", in any case, is cached as false. value3 must not be
            // null here, because the exception would escape to the caller after the insert has
            // already happened.
            if (item.getValue3().equalsIgnoreCase("true")) {
                resourceCache.put(item.getValue2(), true);
            } else if (item.getValue3().equalsIgnoreCase("false")) {
                resourceCache.put(item.getValue2(), false);
            } else {
                resourceCache.put(item.getValue2(), false);
            }
        }
    }

    public abstract ValidationStatusDao getSettingsDao();

    /**
     * Saves a list of range records to the settings dao.
     */
    public void saveSettings(List<RangeRecord> items) {
        getInstance(context).getSettingsDao().insert(items);
    }

    /**
     * Retrieves the security level for a given table name from the settings dao.
     */
    public String getSecurityLevel(final String tableName) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                String value3 = "";
                List<RangeRecord> list = getInstance(context).getSettingsDao().findRange(tableName, "Security_Level");
                if (list != null && list.size() > 0) {
                    value3 = list.get(0).getValue3();
                }
                return value3;
            }
        });
        executor.shutdown();
        try {
            // Get the result of the future
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Saves a list of indexed records to the type dao.
     */
    public void saveEntries(List<IndexedRecord> menuItems) {
        getInstance(context).getTypeDao().insert(menuItems);
    }

    /**
     * Saves a key-value pair to the account dao.
     */
    public void saveKeyValue(String code) {
        PairRecord record = new PairRecord();
        // The name comes from the label cache, so a code with no option row is stored with an
        // empty name.
        record.setName(getLabel(code));
        record.setCode(code);
        getInstance(context).getAccountDao().insert(record);
    }

    /**
     * Saves a settings record to the items dao.
     */
    public void saveItem(SettingsRecord menuItem) {
        getInstance(context).getItemDao().insert(menuItem);
    }

    /**
     * Updates records in the system with the provided values.
     */
    public void updateRecords(final String userId, final String accountNumber, final String type, final ArrayList<SerializableRecord> list, final String languageCode) {
        // This is fire and forget: the method returns before the rows are written. The list is
        // changed on the worker thread, so the caller should not reuse or modify it after this
        // call.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                // Iterate over the list of records and set their values
                for (SerializableRecord o : list) {
                    // value2, value4, value5 and value24 are overwritten on every element. Values
                    // already set in those fields are lost.
                    o.value2 = userId;
                    o.setValue4(accountNumber);
                    o.setValue5(type);
                    o.setValue24(languageCode);
                }
                // Insert updated records into the system dao
                getInstance(context).getSystemDao().insert(list);
                return null;
            }
        });

        executor.shutdown();
    }

    /**
     * Saves a list of records to the record dao.
     */
    public void saveRecords(List<FormRecord> items) {
        getInstance(context).getRecordDao().insertAll(items);
    }

    /**
     * Saves a status record to the entry dao.
     */
    public void saveRecord(StatusRecord item) {
        getInstance(context).getEntryDao().insert(item);
    }

    /**
     * Retrieves the first record matching the name or defaults to the first available record.
     */
    public FormRecord getRecordOrDefault(final String name) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<FormRecord> future = executor.submit(new Callable<FormRecord>() {
            @Override
            public FormRecord call() {
                // Find the first record matching the encoded name
                List<FormRecord> list = getInstance(context).getRecordDao().findByAccountNumber(SewStringUtils.encodeSew(name));
                // Get a list of all records
                List<FormRecord> lists = getInstance(context).getRecordDao().getAll();
                // findAll runs even when the name matches. With no match, the first of all records
                // is returned, and null is returned only when the table is empty.
                if (list != null && list.size() > 0) {
                    return list.get(0);
                } else if (lists != null && lists.size() > 0) {
                    return lists.get(0);
                } else {
                    return null;
                }
            }
        });

        executor.shutdown();
        try {
            // Get the result of the future
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves a list of option records to the option dao.
     */
    public void saveOptions(List<TripleRecord> items) {
        getInstance(context).getOptionDao().insert(items);
    }

    /**
     * Saves the text items in the text dao and clears the session cache.
     */
    public void resetTextItems(List<ExtendedRecord> items) {
        // The cache is cleared both before and after the insert. The second clear discards
        // anything getText reloaded from the old rows while the insert was running, so the next
        // lookup sees the new text.
        GlobalAccess.getInstance().getSessionCache().clear();
        getInstance(context).getTextDao().insert(items);
        GlobalAccess.getInstance().getSessionCache().clear();
    }

    /**
     * Sets the language code of the account rows with the given utility account number; returns
     * the number of rows changed.
     */
    public int updateLanguageCode(final String utilityAccountNumber, final String languageCode) {
        // Create a single-threaded executor service
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Submit a callable task that updates the rows in the record dao
        Future<Integer> future = executor.submit(new Callable<Integer>() {
            @Override
            public Integer call() {
                return getInstance(context).getRecordDao().updateLanguageCode(SewStringUtils.encodeSew(utilityAccountNumber), languageCode);
            }
        });
        executor.shutdown(); // Shut down the executor service
        try {
            // Get the result of the future
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return 0;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Closes the database connection and resets the instance to null.
     */
    public void closeDatabase() {
        // After close the instance is discarded, and the next getInstance builds a new one. That
        // rebuild skips the asset copy while the stored version is 54.
        if(instance!=null) {
            // Log the current state of the database (open or closed)
            DebugLog.logError("ScmDBHelper", "IS db Open " + getInstance(context).isOpen());
            // Close the database connection
            getInstance(context).close();
            // Reset the instance to null (will recreate on next access)
            instance = null;
        }
    }

    /**
     * Sets the default payment type of the account rows with the given utility account number;
     * returns the number of rows changed.
     */
    public int updateDefaultPaymentType(final String utilityAccountNumber, final String defaultPaymentType) {
        // Create a single-threaded executor service
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Integer> future = executor.submit(new Callable<Integer>() {
            @Override
            public Integer call() {
                return getInstance(context).getRecordDao().updateDefaultPaymentType(SewStringUtils.encodeSew(utilityAccountNumber), defaultPaymentType);
            }
        });
        executor.shutdown(); // Shut down the executor service
        try {
            // Get the result of the future
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return 0;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sets a promotion's status in the system dao.
     * This method executes the update in a separate thread and does not wait for it.
     */
    public void saveRecordDetails(final String promotionId, final String status, final String userId, final String accountNumber, final String type) {
        // Create a single-threaded executor service
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                getInstance(context).getSystemDao().insertDetails(promotionId, status, userId, accountNumber, type);
                return null;
            }
        });
        // Shut down the executor service
        executor.shutdown();
    }

    /**
     * Sets a promotion's like flag and like count in the system dao.
     * This method executes the update in a separate thread and does not wait for it.
     */
    public void saveFlagRecord(final String promotionId, final boolean isLiked, final String likeCount, final String userId, final String accountNumber, final String type) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                // The boolean is stored as the string "1" or "0".
                String like = "0";
                if (isLiked) {
                    like = "1";
                }
                getInstance(context).getSystemDao().insertFlagRecord(promotionId, like, likeCount, userId, accountNumber, type);
                return null;
            }
        });
        // Shut down the executor service
        executor.shutdown();
    }

    /**
     * Clears all system data from the system dao on a separate thread.
     */
    public void clearSystemData() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                getInstance(context).getSystemDao().deleteAll();
                return null;
            }
        });
        executor.shutdown();
    }

    /**
     * Updates the flag for a given key in the record dao.
     */
    public int updateFlag(final String utilityAccountNumber, final boolean modernStyle) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Integer> future = executor.submit(new Callable<Integer>() {
            @Override
            public Integer call() {
                return getInstance(context).getRecordDao().updateModernStyle(SewStringUtils.encodeSew(utilityAccountNumber), modernStyle);
            }
        });
        // Shut down the executor service
        executor.shutdown();
        try {
            // Get the result of the future
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return 0;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Updates records in the system dao with the given values on a separate thread.
     */
    public void updateRecordValues(final String userId, final String accountNumber, final String type) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                getInstance(context).getSystemDao().updateValues(userId, accountNumber, type);
                return null;
            }
        });
        executor.shutdown();
    }

    /**
     * Deletes all records of the flag dao and clears the resource cache.
     */
    public void clearSettingsCache() {
        getInstance(context).getFlagDao().deleteAll();
        GlobalAccess.getInstance().getResourceCache().clear();
    }

    /**
     * Updates records in the system dao with the given values on a separate thread.
     */
    public void updateRecord(final String userId, final String accountNumber, final String type) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                getInstance(context).getSystemDao().update(userId, accountNumber, type);
                return null;
            }
        });
        executor.shutdown();
    }

    /**
     * clearEntities
     * this function clear all Entities records from DB
     */
    public void clearEntities() {
        getInstance(context).getRecordDao().deleteAll();
    }

    /**
     * clear all records of the entry dao
     */
    public void clearLookupTable() {
        getInstance(context).getEntryDao().deleteAll();
    }
    public void clearOptions() {
        getInstance(context).getOptionDao().deleteAll();
    }

    public void clearEntries() {
        getInstance(context).getTypeDao().deleteAll();
    }

    public void clearItems() {
        getInstance(context).getItemDao().deleteAll();
    }

    public void clearSettingRecords() {
        getInstance(context).getSettingsDao().deleteAll();
    }

    /**
     * clearTextItems
     * this function clear all Text records from DB
     */
    public void clearTextItems() {
        getInstance(context).getTextDao().deleteAll();
        GlobalAccess.getInstance().getSessionCache().clear();
    }

    /**
     * getRecordList
     * this function returns the records matching the given values in reverse order
     */
    public ArrayList getRecordList(final String userId, final String accountNumber, final String type) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<ArrayList> future = executor.submit(new Callable<ArrayList>() {
            @Override
            public ArrayList call() {
                ArrayList list = new ArrayList();
                list.addAll(getInstance(context).getSystemDao().query(userId, accountNumber, type));
                // Rows come back in the reverse of the dao's order. On failure the result is null
                // rather than an empty list.
                Collections.reverse(list);
                return list;
            }
        });

        executor.shutdown();
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    public abstract ApiUpdationDao getAccountDao();

    /**
     * getAccountValue
     * this function returns the name stored for the given key
     */
    public String getAccountValue(final String key) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                String value = "";
                List<PairRecord> list = getInstance(context).getAccountDao().findByKey(key);
                if (list != null && list.size() > 0) {
                    value = list.get(0).getName();
                }
                return value;
            }
        });
        executor.shutdown();
        try {
            // Get the result of the future
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * this function get distinct keys for calling action
     */
    public Set getKeys(final String type) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Set> future = executor.submit(new Callable<Set>() {
            @Override
            public Set call() {
                // The set removes duplicate value2 entries. Failure returns an empty set, not
                // null.
                Set keys = new HashSet();
                List<IndexedRecord> allEntries = getInstance(context).getTypeDao().findByType(type);
                if (allEntries != null && allEntries.size() > 0) {
                    for (IndexedRecord e : allEntries) {
                        keys.add(e.getValue2());
                    }
                }
                return keys;
            }
        });
        executor.shutdown();
        try {
            // Get the result of the future
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return new HashSet();
        } catch (ExecutionException e) {
            e.printStackTrace();
            return new HashSet();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return null;
    }

    public abstract DynamicUrlDao getItemDao();

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return null;
    }

    /**
     * this function return First element of the item dao
     */
    public SettingsRecord getFirstItem() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<SettingsRecord> future = executor.submit(new Callable<SettingsRecord>() {
            @Override
            public SettingsRecord call() {
                List<SettingsRecord> list = getInstance(context).getItemDao().getAll();
                return list != null && list.size() > 0 ? list.get(0) : null;
            }
        });

        executor.shutdown();
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * this function return Invalid error message value
     */
    public String getInvalidErrorMessage(final String tableName, final String language) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                String value3 = "";
                String key = "";
                // Only EN, ES and FR produce a setting name. The checks exclude each other, so at
                // most one suffix is appended.
                if (language.equalsIgnoreCase("EN")) {
                    key += "InvalidErrorMessageEN";
                }
                if (language.equalsIgnoreCase("ES")) {
                    key += "InvalidErrorMessageES";
                }
                if (language.equalsIgnoreCase("FR")) {
                    key += "InvalidErrorMessageFR";
                }
                List<RangeRecord> list = getInstance(context).getSettingsDao().findRange(tableName, key);
                if (list != null && list.size() > 0) {
                    value3 = list.get(0).getValue3();
                }
                return value3;
            }
        });
        executor.shutdown();
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * this function return translated value for key from the text dao for a specified language
     */
    public String getTranslation(final String key, final String locale) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                String value = "";
                List<ExtendedRecord> list = getInstance(context).getTextDao().findLabel(key, locale);
                if (list != null && list.size() > 0) {
                    value = list.get(0).getValue4();
                }
                return value;
            }
        });
        executor.shutdown();
        try {
            // Get the result of the future
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * this function return hide/show value for key
     */
    public boolean getFlag(final String key) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Boolean> future = executor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {

                ConcurrentHashMap flagCache = GlobalAccess.getInstance().getResourceCache();
                if (flagCache.size() == 0) {
                    // The flag table is loaded only when the cache is empty. If the table itself
                    // is empty, the cache stays empty and every call queries the dao again.
                    List<QuadRecord> list = getInstance(context).getFlagDao().getAll();
                    for (QuadRecord hs : list) {
                        // Only "true", in any case, maps to true; every other value is false. A
                        // null value3 throws, and the call returns false through the
                        // ExecutionException branch.
                        if (hs.getValue3().equalsIgnoreCase("true")) {
                            flagCache.put(hs.getValue2(), true);
                        } else {
                            flagCache.put(hs.getValue2(), false);
                        }
                    }
                }
                if (flagCache.containsKey(key)) {
                    // The cache is untyped, so the stored Boolean is cast and unboxed here.
                    return (boolean) flagCache.get(key);
                } else {
                    // An unknown key reads as false, the same as a stored "false".
                    return false;
                }
            }
        });
        executor.shutdown();
        try {
            // Get the result of the future
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return false;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return false;
        }
    }

    public abstract GuestRightsDao getTypeDao();

    /**
     * this function return help text value for key
     */
    public String getHelpIconText(final String key, final String locale) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                String value3 = "";
                String key1 = "";
                // Same language handling as getInvalidErrorMessage, but the key argument is the
                // table name passed to findRange.
                if (locale.equalsIgnoreCase("EN")) {
                    key1 += "HelpIconTextEN";
                }
                if (locale.equalsIgnoreCase("ES")) {
                    key1 += "HelpIconTextES";
                }
                if (locale.equalsIgnoreCase("FR")) {
                    key1 += "HelpIconTextFR";
                }
                List<RangeRecord> list = getInstance(context).getSettingsDao().findRange(key, key1);
                if (list != null && list.size() > 0) {
                    value3 = list.get(0).getValue3();
                }
                return value3;
            }
        });
        executor.shutdown();
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

    public abstract HideShowStatusDao getFlagDao();

    /**
     * this function return type value for key
     */
    public String getType(final String key) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                String value3 = "";
                List<RangeRecord> list = getInstance(context).getSettingsDao().findRange(key,"Type");
                if (list != null && list.size() > 0) {
                    value3 = list.get(0).getValue3();
                }
                return value3;
            }
        });
        executor.shutdown();
        try {
            // Get the result of the future
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

    public abstract LabelDao getTextDao();

    /**
     * this function return Text value for key
     */
    public String getText(final String key, final String language) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                // Check if the current language matches the requested language
                String lang = language;
                SharedprefStorage pref = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext());
                // When the requested language differs from the stored language, the cache is
                // cleared and lang is reset to the stored language. The result is therefore always
                // in the stored language, and the language argument only decides whether the cache
                // is dropped first.
                if (!pref.getString(AppConfig.utils.getLanguageCodeKey()).equalsIgnoreCase(language)) {
                    // If not, clear the session cache and update the language
                    GlobalAccess.getInstance().getSessionCache().clear();
                    lang = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey());
                }
                // Get the session cache from GlobalAccess
                ConcurrentHashMap textCache = GlobalAccess.getInstance().getSessionCache();
                // The cache is filled only when completely empty and holds one language at a time.
                // Any non-empty cache is trusted as is, so rows inserted later stay invisible
                // until something clears the session cache (resetTextItems, clearTextItems or a
                // language change).
                if (textCache.size() == 0) {
                    // If the cache is empty, load all translations from the text dao
                    List<ExtendedRecord> list = getInstance(context).getTextDao().findAllByLocale(lang);
                    for (ExtendedRecord hs : list) {
                        // Store each translation in the cache
                        textCache.put(hs.getValue2() + "-" + hs.getValue7(), hs.getValue4().replace("[UTILITYNAME]", AppConfig.utils.getAppName()));
                    }
                }
                // Get the translation from the cache, or return an empty string if not found
                String text = (String) textCache.get(key + "-" + lang);
                return text == null ? "" : text;
            }
        });
        executor.shutdown();
        try {
            // Return the translated text
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * getLabel:
     * This function returns the label value for the given key.
     * It first checks the global text cache for the label. If the cache is empty, it loads all labels from the option dao.
     * If the key is found in the cache, it returns the corresponding label value.
     * If the key is not found, it returns an empty string.
     */
    public synchronized String getLabel(final String key) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                // Get the global text cache from the GlobalAccess class
                ConcurrentHashMap textCache = GlobalAccess.getInstance().getTextCache();
                // Labels load once, when the cache is empty, mapping value1 to value3. Options
                // saved later are not seen until the text cache is cleared elsewhere. The method
                // is synchronized on this instance, so concurrent label lookups wait for each
                // other.
                if (textCache.size() == 0) {
                    // If the cache is empty, load all labels from the option dao
                    List<TripleRecord> list = getInstance(context).getOptionDao().getAll();
                    for (TripleRecord hs : list) {
                        // Store each label in the cache
                        textCache.put(hs.getValue1(), hs.getValue3());
                    }
                }
                // Check if the key is in the cache and return the corresponding label value
                if (textCache.containsKey(key)) {
                    return (String) textCache.get(key);
                } else {
                    // If the key is not found, return an empty string
                    return "";
                }
            }
        });
        executor.shutdown();
        try {
            // Return the result of the callable
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

    public abstract LoginDataDao getRecordDao();

    public abstract MaintainanceDao getEntryDao();
    public abstract MasterUrlDao getOptionDao();

    /**
     * getMaxLength:
     * This function returns the maximum length value for the given table name.
     * It first retrieves the maximum length setting from the settings dao.
     * If the length setting is not found, it adjusts the length for the given name.
     * It returns the adjusted maximum length value as a string.
     */
    public String getMaxLength(final String tableName) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                String value3 = "";
                // Retrieve the maximum length setting from the settings dao
                List<RangeRecord> list = getInstance(context).getSettingsDao().findRange(tableName, "Max_Length");
                if (list != null && list.size() > 0) {
                    value3 = list.get(0).getValue3();
                }
                // Adjust the length for the given name if the length setting is not found
                return adjustLength(value3, tableName, true);
            }
        });
        executor.shutdown();
        try {
            // Return the result of the callable
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * getMinLength:
     * This function returns the minimum length value for the given table name.
     * It first retrieves the minimum length setting from the settings dao.
     * If the length setting is not found, it adjusts the length for the given name.
     * It returns the adjusted minimum length value as a string.
     */
    public String getMinLength(final String tableName) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                String value3 = "";
                // Retrieve the minimum length setting from the settings dao
                List<RangeRecord> list = getInstance(context).getSettingsDao().findRange(tableName, "Min_Length");
                if (list != null && list.size() > 0) {
                    value3 = list.get(0).getValue3();
                }
                // Adjust the length for the given name if the length setting is not found
                return adjustLength(value3, tableName, false);
            }
        });
        executor.shutdown();
        try {
            // Return the result of the callable
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * getMultiLingual:
     * This function returns the multilingual setting for the given table name.
     * It retrieves the multilingual setting from the settings dao and returns the value.
     * If the table name is not found, it returns an empty string.
     */
    public String getMultiLingual(final String tableName) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {
                String value3 = "";
                // Retrieve the multilingual setting from the settings dao
                List<RangeRecord> list = getInstance(context).getSettingsDao().findRange(tableName,"MultiLingual");
                if (list != null && list.size() > 0) {
                    value3 = list.get(0).getValue3();
                }
                return value3;
            }
        });
        executor.shutdown();
        try {
            // Return the result of the callable
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
            return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
            return "";
        }
    }

}
