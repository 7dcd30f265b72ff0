/*
 * Base for printers that write log lines into per-day files. print builds one line per entry: a
 * line separator, timestamp, pid, thread name, level letter, tag and message. It encodes the line
 * with the optional FileEncoder, or UTF-8 without one, and passes the bytes to the subclass's
 * onWrite. createLogFile separately hands out files named prefix plus index plus ".log" inside
 * filePath plus the day string. The index rises with each file. When the day of year changes, old
 * days are pruned and the index goes back to 0.
 */
package com.mi.milink.log.printer;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按日期目录和文件序号输出日志文件的基类，具体的写入由子类的 {@link #onWrite(byte[])} 完成。
 */
public abstract class BaseFilePrinter implements Printer {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static final String CHAR_SEPARATOR      = "--------------------";
    public static final int    DEFAULT_MAX_LOG_FILE_COUNT = 50;
    public static final String FILE_NAME_PREFIX  = "milink_log_";
    public static final String FILE_SUFFIX       = ".log";

    /**
     * The next index createFileByDate will use. Every call takes one index, even if that file
     * later proves too full.
     */
    private final AtomicInteger            mCurrentFileIndex;      // 当前文件序号
    /**
     * Holds a day-of-year number. Only whether it differs from today matters, not the year.
     */
    private final AtomicInteger            mCurrentDay;
    private final String                   mFilePath;
    private final String                   mFileNamePrefix;        // 日志文件名前缀
    private final int                      mMaxLogFileCount;       // LOG 文件最大数量
    private final FileEncoder              mEncoder;
    /**
     * Per-file byte limit used by createLogFile. It stays 0 if the builder never sets it.
     */
    private final int                      mMaxSize;
    private final int                      mMaxKeepDays;
    private final SimpleDateFormat mDayFormat;
    private final SimpleDateFormat mTimestampFormat;

    public BaseFilePrinter(Builder<?> builder) {
        mCurrentFileIndex = new AtomicInteger(0);
        mCurrentDay = new AtomicInteger(0);
        mFilePath = builder.filePath;
        if (TextUtils.isEmpty(builder.fileNamePrefix)) {
            mFileNamePrefix = FILE_NAME_PREFIX;

        } else {
            mFileNamePrefix = builder.fileNamePrefix;
        }

        mMaxSize = builder.maxSize;
        mEncoder = builder.encoder;
        mMaxKeepDays = builder.maxKeepDays;
        // Zero or negative counts fall back to DEFAULT_MAX_LOG_FILE_COUNT.
        if (builder.maxLogFileCount <= 0) {
            mMaxLogFileCount = DEFAULT_MAX_LOG_FILE_COUNT;

        } else {
            mMaxLogFileCount = builder.maxLogFileCount;
        }

        mDayFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
        mTimestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        final int today = calendar.get(Calendar.DAY_OF_YEAR);
        mCurrentDay.getAndSet(today);
    }

    /**
     * The day string is appended to mFilePath with no separator added, so a filePath ending in '/'
     * yields one subdirectory per day. Example: index 3 gives milink_log_3.log in that day's
     * directory. Returns null once the index passes the limit, or if the file can't be created.
     */
    @Nullable
    private File createFileByDate() {
        final Date date = new Date();
        final Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        if (today != mCurrentDay.get()) {
            // 过了一天，清除历史，恢复计数
            try {
                // Pruning errors are swallowed so that the day and index still roll over.
                Utils.deleteByDate(mFilePath, mMaxKeepDays);

            } catch (Throwable t) {
            }

            mCurrentDay.getAndSet(today);
            mCurrentFileIndex.getAndSet(0);
        }

        int currentIndex = mCurrentFileIndex.getAndIncrement();
        // The test is '>' rather than '>=', so indices 0 through mMaxLogFileCount are handed out;
        // with the default of 50 that is up to 51 names per day.
        if (currentIndex > mMaxLogFileCount) {
            return null;
        }

        final String day = mDayFormat.format(date);
        File file = new File(mFilePath + day, mFileNamePrefix + currentIndex + FILE_SUFFIX);
        if (Utils.createOrExistsFile(file)) {
            return file;
        }

        return null;
    }

    private String getLogType(int priority) {
        String logType;
        switch (priority) {
            case Log.DEBUG:
                logType = "D";
                break;
            case Log.INFO:
                logType = "I";
                break;
            case Log.WARN:
                logType = "W";
                break;
            case Log.ERROR:
                logType = "E";
                break;
            case Log.VERBOSE:
                logType = "V";
                break;
            default:
                logType = "A";
                break;
        }

        return logType;
    }

    /**
     * Keeps taking the next index while the file is null or would reach mMaxSize with the new
     * entry. Example: mMaxSize 1000, file 0 holding 900 bytes, newLogSize 200: 1100 >= 1000, so
     * file 1 is tried. Once the index reaches mMaxLogFileCount the loop stops and returns the last
     * result, which may be null or already full.
     */
    @Nullable
    public File createLogFile(int newLogSize) {
        File file = createFileByDate();
        while (file == null || (file.length() + newLogSize) >= mMaxSize) {
            if (mCurrentFileIndex.get() < mMaxLogFileCount) {
                file = createFileByDate();

            } else {
                break;
            }
        }

        return file;
    }

    /**
     * After createFileByDate hands out index k, the counter holds k+1. Stepping it back makes the
     * next call return index k again. It never goes below 0.
     */
    public void decrementFileIndex() {
        if (mCurrentFileIndex.get() > 0) {
            mCurrentFileIndex.decrementAndGet();
        }
    }

    @NonNull
    public String getFilePath() {
        return mFilePath == null ? "" : mFilePath;
    }

    public int getMaxSize() {
        return mMaxSize;
    }

    @Override
    public void print(int priority, int pid, String threadName, String tag, String message) {
        Date date = new Date();
        String timestamp;
        // SimpleDateFormat is not thread-safe, so formatting shares a lock on the formatter.
        synchronized (mTimestampFormat) {
            timestamp = mTimestampFormat.format(date);
        }

        timestamp = LINE_SEPARATOR + timestamp + "pid_" + pid + "/" + threadName + " " + getLogType(priority) + "/"
                + tag + ": " + message;

        byte[] bytes;
        if (null != mEncoder) {
            bytes = mEncoder.encode(timestamp);

        } else {
            bytes = timestamp.getBytes(StandardCharsets.UTF_8);
        }

        // An encoder that returns null or an empty array skips the write.
        if (bytes != null && bytes.length > 0) {
            onWrite(bytes);
        }
    }

    /**
     * Receives the encoded line, which is never empty; storing it is up to the subclass.
     */
    public abstract void onWrite(@NonNull byte[] bytes);

    /**
     * Self-typed so that setters chain and return the concrete builder type through an unchecked
     * cast. Int settings left unset stay 0, and build is left to the subclass.
     */
    public static abstract class Builder<T extends Builder<?>> {

        private final String  filePath;
        private FileEncoder encoder;
        private String        fileNamePrefix;
        private int           maxKeepDays;
        private int           maxSize;
        private int           maxLogFileCount;

        public Builder(String filePath) {
            this.filePath = filePath;
        }

        public abstract BaseFilePrinter build();

        public T setEncoder(FileEncoder encoder) {
            this.encoder = encoder;
            return (T) this;
        }

        public T setFileNamePrefix(String fileNamePrefix) {
            this.fileNamePrefix = fileNamePrefix;
            return (T) this;
        }

        public T setMaxKeepDays(int maxKeepDays) {
            this.maxKeepDays = maxKeepDays;
            return (T) this;
        }

        public T setMaxLogFileCount(int maxLogFileCount) {
            this.maxLogFileCount = maxLogFileCount;
            return (T) this;
        }

        /**
         * 每个 LOG 文件大小设置。
         *
         * @param maxSize 单位 byte。
         */
        public T setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return (T) this;
        }
    }

}
