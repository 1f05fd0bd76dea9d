/*
 * The library's one logger: every part writes through these static methods to android.util.Log.
 * The *Format methods and the Object... overloads format with String.format; logLevel is the
 * lowest android.util.Log level written (8 turns logging off).
 */
package app.log;

import android.util.Log;

public final class Logger {

    /**
     * The default of VERBOSE (2) lets every level through; setting WARN (5) drops DEBUG (3) and
     * INFO (4).
     */
    public static int logLevel = Log.VERBOSE;

    private Logger() {
    }

    public static boolean isEnabled() {
        // This is true for any logLevel up to ASSERT (7), but no method here writes above ERROR
        // (6), so at 7 nothing is written either.
        return logLevel <= Log.ASSERT;
    }

    public static void log(int level, String tag, String format, Object[] args) {
        if (level >= logLevel) {
            // With null or empty args the text is printed as it is, so debug("t", "50%") prints
            // "50%" instead of going through String.format and throwing.
            Log.println(level, tag, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void log(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    /**
     * A call with no extra arguments resolves to debug(String, String), because the non-varargs
     * overload is chosen first.
     */
    public static void debug(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void verboseFormat(String tag, String format, Object... args) {
        log(Log.VERBOSE, tag, format, args);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void warn(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        // The stack trace is joined after a newline and passed with null args, so any '%' in it is
        // never treated as a format.
        log(Log.WARN, tag, msg + '\n' + Log.getStackTraceString(t), null);
    }

    public static void warnFormat(String tag, String format, Object... args) {
        log(Log.WARN, tag, format, args);
    }

    public static void error(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(t), null);
    }

    /**
     * A Throwable third argument selects error(String, String, Throwable), not this overload,
     * because Java tries the non-varargs match first.
     */
    public static void error(String tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    public static void errorFormat(String tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }
}
