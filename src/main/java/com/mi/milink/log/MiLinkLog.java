/*
 * Static entry point for logging. Every level method forwards to one shared default logger, which
 * does its work on its own background thread. Alongside it, get and put keep a concurrent map from
 * account id to a per-account Logger. get falls back to the default logger whenever the id is null
 * or unregistered, so callers get a non-null Logger. Entries are only added or replaced here,
 * never removed.
 */
package com.mi.milink.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.log.logger.Logger;
import com.mi.milink.log.logger.MiLinkLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MiLinkLog {

    private final static MiLinkLogger                 sLogger    = new MiLinkLogger();
    /**
     * Keyed by account id. It is a ConcurrentHashMap so put and get can run on different threads
     * without extra locking.
     */
    private final static Map<Integer, Logger> LOGGER_MAP = new ConcurrentHashMap<>();

    public static void d(String tag, String message, Object... args) {
        sLogger.d(tag, message, args);
    }

    public static MiLinkLogger defaultLogger() {
        return sLogger;
    }

    public static void e(String tag, String message, Object... args) {
        sLogger.e(tag, message, args);
    }

    /**
     * Example: get(7) with nothing registered for 7 returns the same default logger that the
     * static level methods use.
     */
    @NonNull
    public static Logger get(Integer accountId) {
        if (accountId == null) {
            return sLogger;
        }
        final Logger logger = LOGGER_MAP.get(accountId);
        if (logger == null) {
            return sLogger;
        }
        return logger;
    }

    public static void i(String tag, String message, Object... args) {
        sLogger.i(tag, message, args);
    }

    public static void v(String tag, String message, Object... args) {
        sLogger.v(tag, message, args);
    }

    public static void w(String tag, String message, Object... args) {
        sLogger.w(tag, message, args);
    }

    public static void wtf(String tag, String message, Object... args) {
        sLogger.wtf(tag, message, args);
    }

    public static void d(String tag, String message, @Nullable Throwable e, Object... args) {
        sLogger.d(tag, message, e, args);
    }

    public static void e(String tag, String message, @Nullable Throwable e, Object... args) {
        sLogger.e(tag, message, e, args);
    }

    public static void i(String tag, String message, @Nullable Throwable e, Object... args) {
        sLogger.i(tag, message, e, args);
    }

    public static void v(String tag, String message, @Nullable Throwable e, Object... args) {
        sLogger.v(tag, message, e, args);
    }

    public static void w(String tag, String message, @Nullable Throwable e, Object... args) {
        sLogger.w(tag, message, e, args);
    }

    public static void wtf(String tag, String message, @Nullable Throwable e, Object... args) {
        sLogger.wtf(tag, message, e, args);
    }

    /**
     * A null id or logger is dropped silently, which also keeps nulls out of the
     * ConcurrentHashMap, since it rejects them. A second put for the same id replaces the earlier
     * logger.
     */
    public static void put(Integer accountId, Logger logger) {
        if (null == accountId || null == logger) {
            return;
        }
        LOGGER_MAP.put(accountId, logger);
    }
}
