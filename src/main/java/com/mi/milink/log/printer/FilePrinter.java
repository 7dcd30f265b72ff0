/*
 * Writes log lines into a memory-mapped file whose first 4 bytes store, as an int, the number of
 * data bytes written after them. On the first print it picks a file under filePath plus the day
 * string and maps it. It reads that header to resume writing at header plus 4, then prunes old
 * days. Each entry is formatted and encoded like the other file printer. ensureSize moves to the
 * next numbered file when the entry would pass mMaxSize, or grows the mapping. The header is then
 * bumped and the bytes are put at the buffer's position. A separator line marks each opened file.
 */
package com.mi.milink.log.printer;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通过 {@link MappedByteBuffer} 将日志写入文件，文件前 4 个字节保存已写入的长度。
 */
@Deprecated
public class FilePrinter implements Printer {

    private static final String LINE_SEPARATOR   = System.getProperty("line.separator");

    private static final String CHAR_SEPARATOR   = "--------------------";
    private static final String FILE_NAME_PREFIX = "milink_log_";
    private static final String FILE_SUFFIX      = ".log";

    private final FileEncoder mEncoder;
    private final String              mFilePath;
    private final int                 mMaxSize;
    private final int                 mMaxKeepDays;
    private final String              mFileNamePrefix;  // 日志文件名前缀
    private final AtomicInteger       mCurrentIndexAtomic = new AtomicInteger(0); // 当前文件序号
    /**
     * Mapping of the current file; its position is the write cursor.
     */
    private volatile MappedByteBuffer mBuffer;
    private volatile FileChannel      mFileChannel;
    /** 已写入数据在 Buffer 中的末尾位置 */
    private          int              mDataEnd            = 0;

    /**
     * Set after the first init so only the first print opens a file.
     */
    private volatile boolean mIsInit = false;

    private volatile SimpleDateFormat mTimestampFormat;
    private volatile SimpleDateFormat mDayFormat;

    /**
     * Positions equal to or beyond the capacity are ignored, leaving the cursor where it was.
     */
    private void bufferPositionTo(int newPosition) {
        if (mBuffer != null && mBuffer.capacity() > newPosition) {
            ((Buffer) mBuffer).position(newPosition);
        }
    }

    /**
     * When the request exceeds the capacity, the old mapping is forced to disk and released. The
     * file is then re-mapped from offset 0 at the size from Utils.alignLength. A READ_WRITE
     * mapping past the file's end makes FileChannel grow the file. A new mapping starts at
     * position 0, which is why callers reposition afterwards.
     */
    private void checkBufferSize(int newLogSize) {
        if (mBuffer != null && newLogSize > mBuffer.capacity()) {
            mBuffer.force();
            Utils.closeBuffer(mBuffer);
            final long newSize = Utils.alignLength(newLogSize);
            try {
                mBuffer = mFileChannel.map(FileChannel.MapMode.READ_WRITE, 0, newSize);

            } catch (Exception e) {
                // With no buffer, writeLog skips the put but still advances mDataEnd.
                mBuffer = null;
                e.printStackTrace();
            }
        }
    }

    /** 初始化文件  */
    private boolean checkInitFile() {
        // Returns true only on the call that performs init, so print writes the separator line
        // once for the first file.
        if (!mIsInit) {
            init();
            mIsInit = true;
            return true;
        }

        return false;
    }

    /**
     * @param date yyyy-MM-DD 时间
     * @param num  顺序编号
     * @return 序号为num的文件
     */
    private File createFileByNumber(@NonNull Date date, int num) {
        final String day = getDayFormat().format(date);
        return new File(mFilePath + day, mFileNamePrefix + num + FILE_SUFFIX);
    }

    /**
     * initSize is the stored length plus the 4 header bytes: the offset where the next entry
     * belongs.
     */
    private void ensureInitSize(int initSize) {
        checkBufferSize(initSize);
        mDataEnd = initSize;
        bufferPositionTo(initSize);
    }

    /**
     * size不够会新建文件。
     *
     * @param newLogSize The number of bytes to insert.
     * @return True only when a new file has been opened because there is no space left.
     */
    private boolean ensureSize(int newLogSize) {
        if ((mDataEnd + newLogSize) > mMaxSize) {
            Utils.closeBuffer(mBuffer);
            mBuffer = null;
            mCurrentIndexAtomic.incrementAndGet();
            try {
                initFile();

            } catch (IOException e) {
                e.printStackTrace();
            }
            checkBufferSize(mDataEnd + newLogSize);
            bufferPositionTo(mDataEnd);

            // 新创建了文件
            return true;

        } else {
            // size available 申请大小用于存放
            checkBufferSize(mDataEnd + newLogSize);
            bufferPositionTo(mDataEnd);
            return false;
        }
    }

    private synchronized SimpleDateFormat getDayFormat() {
        if (mDayFormat == null) {
            mDayFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
        }
        return mDayFormat;
    }

    private String getLogType(int priority) {
        String levelChar;
        switch (priority) {
            case Log.DEBUG:
                levelChar = "D";
                break;
            case Log.INFO:
                levelChar = "I";
                break;
            case Log.WARN:
                levelChar = "W";
                break;
            case Log.ERROR:
                levelChar = "E";
                break;
            case Log.VERBOSE:
                levelChar = "V";
                break;
            default:
                levelChar = "A";
                break;
        }

        return levelChar;
    }

    private synchronized SimpleDateFormat getTimestampFormat() {
        if (mTimestampFormat == null) {
            mTimestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.getDefault());
        }

        return mTimestampFormat;
    }

    /**
     * @return null if the file can't be created;<br> else, return a file that can write. may create a file which not exists yet.<br>
     *     note when file size is up to mMaxSize, it will try the file of next number.
     */
    private File getValidFile() {
        File file = createFileByNumber(new Date(), mCurrentIndexAtomic.get());
        if (!Utils.createOrExistsFile(file)) {
            return null;
        }

        long length = file.length();
        if (length >= this.mMaxSize) {
            mCurrentIndexAtomic.incrementAndGet();
            file = getValidFile();
        }
        return file;
    }

    /**
     * Opens the current file first, then prunes old days; pruning errors are ignored.
     */
    private synchronized void init() {
        mCurrentIndexAtomic.getAndAdd(0);
        try {
            initFile();

        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            Utils.deleteByDate(mFilePath, mMaxKeepDays);

        } catch (Exception e) {
        }
    }

    /**
     * Example: a header of 120 means data occupies bytes 4 through 123, so writing resumes at 124.
     */
    private synchronized void initFile() throws IOException {
        File file = getValidFile();
        if (file == null) {
            return;
        }

        // 释放旧的 buffer
        Utils.closeBuffer(this.mBuffer);
        if (this.mFileChannel != null) {
            this.mFileChannel.close();
        }

        // 前 4 个字节保存已写入的长度，数据从其后开始
        final RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
        this.mFileChannel = accessFile.getChannel();
        final long alignLength = Utils.alignLength(accessFile.length());
        this.mBuffer = mFileChannel.map(FileChannel.MapMode.READ_WRITE, 0, alignLength);

        if (this.mBuffer != null) {
            // The relative getInt reads at offset 0 of the fresh mapping and leaves the position
            // at 4. ensureInitSize then moves it to the end of the data.
            int bufferPosition = this.mBuffer.getInt();
            ensureInitSize(bufferPosition + 4);
        }
    }

    /**
     * Priority -1 matches no case in getLogType, so the separator line is tagged 'A'.
     */
    private synchronized void writeInitLog() {
        writeLog(-1, android.os.Process.myPid(), Thread.currentThread().getName(), "FilePrinter",
                CHAR_SEPARATOR + " FilePrinter init file or reopen file " + CHAR_SEPARATOR);
    }

    /**
     * Returns true when ensureSize moved to a new file. The absolute getInt/putInt at index 0
     * update the header without moving the cursor. The relative put then appends the entry at the
     * cursor.
     */
    private synchronized boolean writeLog(int priority, int pid, String threadName, String tag, String message) {

        final Date date = new Date();

        String timestamp = getTimestampFormat().format(date);
        byte[] bytes;

        timestamp = LINE_SEPARATOR + timestamp + "pid_" + pid + "/" + threadName + " " + getLogType(priority) + "/"
                + tag + ": " + message;
        if (null != this.mEncoder) {
            bytes = this.mEncoder.encode(timestamp);
        } else {
            bytes = timestamp.getBytes(StandardCharsets.UTF_8);
        }

        boolean fileIndexIncrement = false;
        if (bytes != null) {
            //ensure type available
            fileIndexIncrement = ensureSize(bytes.length);

            //ensure buffer exist
            if (mBuffer != null) {
                final int hadWriteLength = mBuffer.getInt(0);
                // 更新头部保存的已写入长度
                mBuffer.putInt(0, hadWriteLength + bytes.length);
                mBuffer.put(bytes);
            }
            // 数据偏移
            mDataEnd += bytes.length;
        }

        return fileIndexIncrement;
    }

    @NonNull
    public String getFilePath() {
        return mFilePath == null ? "" : mFilePath;
    }

    /**
     * In a new file the separator comes after the first entry, because writeLog has already
     * written that entry into it. The separator's own rollover result is ignored.
     */
    @Override
    public void print(int priority, int pid, String threadName, String tag, String message) {
        //init file if not init
        if (checkInitFile()) {
            writeInitLog();
        }

        //如果新开新文件了，要打印新文件的日志头
        if (writeLog(priority, pid, threadName, tag, message)) {
            writeInitLog();
        }
    }

    /**
     * maxSize and maxKeepDays stay 0 if unset; an empty or null prefix falls back to
     * FILE_NAME_PREFIX.
     */
    private FilePrinter(Builder builder) {
        this.mFilePath = builder.filePath;
        this.mMaxSize = builder.maxSize;
        this.mEncoder = builder.encoder;
        this.mMaxKeepDays = builder.maxKeepDays;

        if (TextUtils.isEmpty(builder.fileNamePrefix)) {
            this.mFileNamePrefix = FILE_NAME_PREFIX;

        } else {
            this.mFileNamePrefix = builder.fileNamePrefix;
        }

    }

    public static class Builder {

        private final String filePath;
        private FileEncoder encoder;
        private String fileNamePrefix;
        private int          maxKeepDays;
        private int maxSize;

        public Builder(String filePath) {
            this.filePath = filePath;
        }

        public FilePrinter build() {
            return new FilePrinter(this);
        }

        public Builder setEncoder(FileEncoder encoder) {
            this.encoder = encoder;
            return this;
        }

        public Builder setFileNamePrefix(String fileNamePrefix) {
            this.fileNamePrefix = fileNamePrefix;
            return this;
        }

        public Builder setMaxKeepDays(int maxKeepDays) {
            this.maxKeepDays = maxKeepDays;
            return this;
        }

        /**
         * @param maxSize 每个LOG文件最大大小，单位 byte
         */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }
    }

}
