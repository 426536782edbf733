/*
 * Wraps android.util.Log so that each level writes, with className as the tag, only while
 * GlobalAccess reports a logged-in session; calls made at any other time are dropped.
 */
package app.utils;

import android.util.Log;

import com.solsavo.scm_mobile.utilities.GlobalAccess;

public abstract class DebugLog {

    public static void logVerbose(String className,String msg){
        if (GlobalAccess.getInstance().isLoggedIn()){
            Log.v(className, msg);
        }
    }

    public static void logError(String className,String msg){
        if (GlobalAccess.getInstance().isLoggedIn()){
            Log.e(className, msg);
        }
    }
    public static void logInfo(String className,String msg){
        if (GlobalAccess.getInstance().isLoggedIn()){
            Log.i(className, msg);
        }
    }
    public static void logDebug(String className,String msg){
        if (GlobalAccess.getInstance().isLoggedIn()){
            Log.d(className, msg);
        }
    }
}
