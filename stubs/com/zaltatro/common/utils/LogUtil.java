// Stand-in for the host app's common LogUtil: a debug switch and log calls that write through
// android.util.Log.
package com.zaltatro.common.utils;

import android.util.Log;

public class LogUtil {
    /** Off unless the host turns it on. */
    public static boolean isDebug = false;

    public static boolean isLogEnabled() {
        return isDebug;
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void printException(Throwable e) {
        Log.e("LogUtil", Log.getStackTraceString(e));
    }
}
