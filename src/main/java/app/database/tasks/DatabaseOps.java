/*
 * Gives static entry points to a ScmDBHelper. Each write wrapper forwards its arguments, prints
 * the stack trace of any exception and returns normally, so callers get no signal that a write
 * failed. List reads run on AsyncTask's thread pool and return their result through ListCallback,
 * and getTipType maps a numeric id to a type string.
 */
package app.database.tasks;

import android.os.AsyncTask;

import com.solsavo.room.db.ScmDBHelper;

import java.util.ArrayList;

/**
 * @brief: Wraps ScmDBHelper calls, logging any exception, and loads record lists in the background.
 */
public abstract class DatabaseOps {

    /**
     * Receives the list from loadListAsync on the main thread, where AsyncTask runs onPostExecute;
     * the list is whatever getRecordList returned.
     */
    public interface ListCallback {
        void onResult(ArrayList result);
    }

    public static void clearDatabase(ScmDBHelper db) {
        try {
            db.clearSystemData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveRecord(ScmDBHelper db, String type, String userId, String accountNumber) {
        try {
            // The helper takes the arguments in a different order: type moves from first to last.
            db.updateRecordValues(userId, accountNumber, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveTempUser(ScmDBHelper db, String value) {
        try {
            // Both key strings are fixed, so value is the only thing that differs between calls.
            db.updateRecord("TempUserId", "TempAccountNumber", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadListAsync(final ScmDBHelper db, final String userId, final String accountNumber, final String type, final ListCallback callback) {
        // Runs on AsyncTask.THREAD_POOL_EXECUTOR, so several loads can run in parallel instead of
        // queuing on the default serial executor.
        new AsyncTask<Void, Void, ArrayList>() {
            @Override
            protected ArrayList doInBackground(Void... voids) {
                // Unlike the write wrappers, this query has no try/catch, so an exception from
                // getRecordList is not caught here.
                return db.getRecordList(userId, accountNumber, type);
            }

            @Override
            protected void onPostExecute(ArrayList result) {
                callback.onResult(result);
                super.onPostExecute(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Ids 1 to 4 map to fixed names, and every other id falls to the default; for example 0, 5 or
     * -1 all give REBATE.
     */
    public static String getTipType(int id) {
        switch (id) {
            case 1:
                return "PROGRAM";
            case 2:
                return "SAVING_TIPS";
            case 3:
                return "EDUCATION_TIPS";
            case 4:
                return "MY_APPLICATION";
            default:
                return "REBATE";
        }
    }

    public static void insertItems(ScmDBHelper db, String userId, String accountNumber, String type, ArrayList items, String languageCode) {
        try {
            db.updateRecords(userId, accountNumber, type, items, languageCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertRecord(ScmDBHelper db, String promotionId, String status, String userId, String accountNumber, String type) {
        try {
            db.saveRecordDetails(promotionId, status, userId, accountNumber, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveWithFlag(ScmDBHelper db, String promotionId, boolean isLiked, String likeCount, String userId, String accountNumber, String type) {
        try {
            db.saveFlagRecord(promotionId, isLiked, likeCount, userId, accountNumber, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
