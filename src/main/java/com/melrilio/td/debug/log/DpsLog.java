/*
 * Wraps android.util.Log with one method per level. Each takes a category, whose enum name becomes
 * the tag, and a format string with arguments; toast also shows the message on screen. All
 * formatting goes through one helper that copes with a null format and with no arguments.
 */
package com.melrilio.td.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.melrilio.td.MainApplication;

import java.util.Locale;

/**
 * Static logging front end over {@link Log}. Messages are format strings with arguments.
 */
public final class DpsLog {

    private DpsLog() {
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(category.name(), format(format, args));
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(category.name(), format(format, args));
    }

    public static void i(DpsLogCategory category, String format, Object... args) {
        Log.i(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.w(category.name(), format(format, args), throwable);
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // String.valueOf gives the throwable's toString as the message, or the text null for a
        // null throwable.
        Log.e(category.name(), String.valueOf(throwable), throwable);
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.e(category.name(), format(format, args), throwable);
    }

    /**
     * Logs the message and shows it in a Toast on the UI thread.
     */
    public static void toast(DpsLogCategory category, final String message) {
        Log.i(category.name(), message);
        // Posting to the main looper lets toast be called from any thread; the log line is written
        // at once on the caller's thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        // Without arguments the format is returned as it is, so a literal percent sign in the
        // message is not parsed. Locale.US keeps numbers formatted the same on every device, for
        // example 1.5 rather than 1,5.
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
