/*
 * Formats log calls away from the calling thread and fans them out to pluggable printers. Each
 * level method captures the caller's process id and thread name, then queues the work on a single
 * background thread. There, prepareLog builds the text by formatting args and appending any stack
 * trace, then runs it through the interceptors in order. log then splits long text into parts, and
 * print hands each part to every printer. The lists are edited under the instance lock, and
 * readers copy a snapshot under the same lock, so registration can happen from any thread while
 * logging runs.
 */
package com.mi.milink.log.logger;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.log.interceptor.Interceptor;
import com.mi.milink.log.printer.Printer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 针对MiLink的日志工具类：在单独的日志线程中格式化日志，经拦截器处理后交给各个 {@link Printer} 输出。
 */
public final class MiLinkLogger implements Logger {

    private static final String TAG_PREFIX      = "MiLinkLog_";
    /**
     * Text of this length or longer is split, and each printed part is at most this many
     * characters.
     */
    private static final int    MAX_LOG_LENGTH = 4000;

    /**
     * Added to the tag only in log, just before printing. Interceptors see the bare tag; printers
     * see the prefixed one.
     */
    private final String        mTagPrefix;

    public MiLinkLogger() {
        this(TAG_PREFIX);
    }

    /**
     * A null or empty prefix falls back to the default prefix.
     */
    public MiLinkLogger(String tagPreFix) {
        if (TextUtils.isEmpty(tagPreFix)) {
            mTagPrefix = TAG_PREFIX;

        } else {
            mTagPrefix = tagPreFix;
        }
    }

    /**
     * The master lists are changed only inside synchronized methods, and the snapshot lists are
     * refilled after every change. The log thread copies a snapshot again before iterating, so it
     * walks its own list rather than one a registration call may be editing.
     */
    private final List<Printer>     mPrinterList          = new ArrayList<Printer>();
    private final List<Printer>     mSnapshotPrinterList  = new ArrayList<Printer>();
    private final List<Interceptor> mInterceptors         = new ArrayList<Interceptor>();
    private final List<Interceptor> mSnapshotInterceptors = new ArrayList<Interceptor>();

    /**
     * Uses java.util.Formatter syntax. A pattern that does not match the args throws; the runnable
     * in prepareLogOnIO catches that and reports it with Log.e.
     */
    private String formatMessage(String message, Object... args) {
        return String.format(message, args);
    }

    /**
     * Example: a 9000-character message with no newline prints as parts [0,4000), [4000,8000) and
     * [8000,9000). With a newline at index 10 in a 5000-character message, [0,10) prints first.
     * The outer loop's i++ then skips the '\n', so [11,4011) and [4011,5000) follow. Long messages
     * thus lose their newline characters and print one line, or one slice, per call.
     */
    private void log(int priority, int tid, String threadName, String tag, @NonNull String msg) {
        // Short messages go out in one piece, embedded newlines included.
        if (msg.length() < MAX_LOG_LENGTH) {
            print(priority, tid, threadName, this.mTagPrefix + tag, msg);
            return;
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        for (int i = 0, length = msg.length(); i < length; i++) {
            int newline = msg.indexOf("\n", i);       // get index of "\n" in first occur index
            newline = newline != -1 ? newline : length;
            do {
                // Cuts at the newline or after MAX_LOG_LENGTH characters, whichever comes first;
                // the do-while repeats until the whole line is out.
                int end = Math.min(newline, i + MAX_LOG_LENGTH);
                String part = msg.substring(i, end);
                print(priority, tid, threadName, this.mTagPrefix + tag, part);
                i = end;
            } while (i < newline);
        }
    }

    /**
     * Runs on the log thread. An empty message with no throwable is dropped. An empty message with
     * a throwable becomes just the stack trace, and args are ignored. Otherwise the message is
     * formatted, then the trace is appended on a new line.
     */
    private void prepareLog(int priority, int tid, String threadName, String tag, String msg, @Nullable Throwable t,
            Object... args) {
        if (TextUtils.isEmpty(msg)) {
            if (t == null) {
                // no message and exception
                return;
            }

            // getStackTraceString can return an empty string, so toString is the fallback, which
            // keeps at least the exception's class and message.
            msg = Log.getStackTraceString(t);
            if (TextUtils.isEmpty(msg)) {
                msg = t.toString();
            }

        } else {
            // Formatting only when args exist means a message with a literal '%' and no args is
            // printed as-is rather than going through String.format.
            if (args != null && args.length > 0) {
                msg = formatMessage(msg, args);
            }
            if (t != null) {
                String stackTraceString = Log.getStackTraceString(t);
                if (TextUtils.isEmpty(stackTraceString)) {
                    stackTraceString = t.toString();
                }
                msg += "\n" + stackTraceString;
            }
        }

        List<Interceptor> interceptors;
        // Copies the snapshot under the lock so interceptors can be added or removed while this
        // entry is processed.
        synchronized (this) {
            interceptors = new ArrayList<Interceptor>(mSnapshotInterceptors);
        }
        for (Interceptor interceptor : interceptors) {
            // Each interceptor gets the previous one's output, in registration order. An
            // interceptor returning null or an empty string causes the entry to be dropped.
            msg = interceptor.intercept(priority, tid, threadName, tag, msg);
        }

        if (msg == null || msg.length() == 0) {
            return;
        }

        log(priority, tid, threadName, tag, msg);
    }

    /**
     * The process id and thread name are read here, on the caller's thread, because inside the
     * runnable the current thread would always be the log thread.
     */
    private void prepareLogOnIO(final int priority, final String tag, final String msg, @Nullable final Throwable t,
            final Object... args) {
        final int tid = android.os.Process.myPid();
        final String threadName = Thread.currentThread().getName();

        Pool.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    prepareLog(priority, tid, threadName, tag, msg, t, args);

                } catch (Throwable e) {
                    // Any failure, such as a bad format pattern or a throwing interceptor, goes
                    // straight to logcat under the unprefixed tag, and that entry is not printed.
                    Log.e(tag, "prepareLog error:", e);
                }
            }
        });
    }

    /**
     * Called once per part from log. Each printer runs inside its own try/catch, so one printer
     * throwing does not stop the rest.
     */
    private void print(int priority, int pid, String threadName, String tag, @NonNull String msg) {

        List<Printer> printers;
        synchronized (this) {
            printers = new ArrayList<Printer>(mSnapshotPrinterList);
        }
        for (Printer printer : printers) {
            if (printer != null) {
                try {
                    printer.print(priority, pid, threadName, tag, msg);
                } catch (Throwable t) {
                    Log.e(tag, "Logger print error:", t);
                }
            }
        }
    }

    /**
     * Duplicates are allowed, and an interceptor added twice runs twice per entry.
     */
    public synchronized void addInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return;
        }

        mInterceptors.add(interceptor);

        mSnapshotInterceptors.clear();
        mSnapshotInterceptors.addAll(Collections.unmodifiableCollection(mInterceptors));
    }

    public synchronized void addPrinter(Printer printer) {
        if (printer == null) {
            return;
        }

        mPrinterList.add(printer);

        mSnapshotPrinterList.clear();
        mSnapshotPrinterList.addAll(Collections.unmodifiableCollection(mPrinterList));
    }

    @Override
    public void d(String tag, String message, Object... args) {
        prepareLogOnIO(Log.DEBUG, tag, message, null, args);
    }

    @Override
    public void e(String tag, String message, Object... args) {
        prepareLogOnIO(Log.ERROR, tag, message, null, args);
    }

    /**
     * Returns the snapshot list itself rather than a copy. Later add or remove calls clear and
     * refill it in place.
     */
    public synchronized List<Interceptor> getAllInterceptors() {
        return mSnapshotInterceptors;
    }

    public synchronized List<Printer> getAllPrinters() {
        return mSnapshotPrinterList;
    }

    @Override
    public void i(String tag, String message, Object... args) {
        prepareLogOnIO(Log.INFO, tag, message, null, args);
    }

    public synchronized void removeAllInterceptors() {
        mInterceptors.clear();
        mSnapshotInterceptors.clear();
    }

    public synchronized void removeAllPrinters() {
        mPrinterList.clear();
        mSnapshotPrinterList.clear();
    }

    /**
     * List.remove drops only the first occurrence of a duplicated interceptor.
     */
    public synchronized void removeInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return;
        }

        mInterceptors.remove(interceptor);

        mSnapshotInterceptors.clear();
        mSnapshotInterceptors.addAll(Collections.unmodifiableCollection(mInterceptors));
    }

    /**
     * As with interceptors, only the first occurrence of a duplicated printer is removed.
     */
    public synchronized void removePrinter(Printer printer) {
        if (printer == null) {
            return;
        }

        mPrinterList.remove(printer);

        mSnapshotPrinterList.clear();
        mSnapshotPrinterList.addAll(Collections.unmodifiableCollection(mPrinterList));
    }

    @Override
    public void v(String tag, String message, Object... args) {
        prepareLogOnIO(Log.VERBOSE, tag, message, null, args);
    }

    @Override
    public void w(String tag, String message, Object... args) {
        prepareLogOnIO(Log.WARN, tag, message, null, args);
    }

    @Override
    public void wtf(String tag, String message, Object... args) {
        prepareLogOnIO(Log.ASSERT, tag, message, null, args);
    }

    @Override
    public void d(String tag, String message, @Nullable Throwable throwable, Object... args) {
        prepareLogOnIO(Log.DEBUG, tag, message, throwable, args);
    }

    @Override
    public void e(String tag, String message, @Nullable Throwable throwable, Object... args) {
        prepareLogOnIO(Log.ERROR, tag, message, throwable, args);
    }

    @Override
    public void i(String tag, String message, @Nullable Throwable throwable, Object... args) {
        prepareLogOnIO(Log.INFO, tag, message, throwable, args);
    }

    @Override
    public void v(String tag, String message, @Nullable Throwable throwable, Object... args) {
        prepareLogOnIO(Log.VERBOSE, tag, message, throwable, args);
    }

    @Override
    public void w(String tag, String message, @Nullable Throwable throwable, Object... args) {
        prepareLogOnIO(Log.WARN, tag, message, throwable, args);
    }

    @Override
    public void wtf(String tag, String message, @Nullable Throwable throwable, Object... args) {
        prepareLogOnIO(Log.ASSERT, tag, message, throwable, args);
    }

    /**
     * One worker thread with an unbounded queue, so entries from all callers are processed one at
     * a time in submission order. The core thread stays alive, because keep-alive applies only to
     * threads above the core size of 1.
     */
    public static class Pool {

        private static final Executor EXECUTOR = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "ml-log-thread");
            }
        });
    }
}
