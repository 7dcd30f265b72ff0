/*
 * Runs callables under a ReentrantReadWriteLock for threads in one process, or under a whole-file
 * FileChannel lock for separate processes. The write path gives up the caller's read holds around
 * taking the write lock, and withFileLock first takes the class monitor and then a shared or
 * exclusive lock on the file.
 */
package com.mi.milink.kv;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Synchronizes KV file access inside one process and across processes.
 */
public final class FileLocks {
    public static <T> T callWithReadLock(@NonNull ReentrantReadWriteLock lock, @NonNull Callable<T> callable) throws Exception {
        ReentrantReadWriteLock.ReadLock ourReadLock = lock.readLock();
        ourReadLock.lock();
        try {
            return callable.call();
        } finally {
            ourReadLock.unlock();
        }
    }

    /**
     * Read holds cannot be upgraded, so a thread holding them would wait forever for the write
     * lock; they are dropped first unless it already holds the write lock. Example: two read holds
     * give readHeld 2, both are released, and both are retaken before the write lock is released.
     */
    public static void runWithWriteLock(@NonNull ReentrantReadWriteLock lock, @NonNull ThrowingRunnable callable) {
        int readHeld = 0;
        ReentrantReadWriteLock.ReadLock ourReadLock = lock.readLock();
        if (lock.getWriteHoldCount() == 0) {
            readHeld = lock.getReadHoldCount();
        }
        for (int i = 0; i < readHeld; i++) {
            ourReadLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock ourWriteLock = lock.writeLock();
        ourWriteLock.lock();
        try {
            callable.run();
            for (int i2 = 0; i2 < readHeld; i2++) {
                ourReadLock.lock();
            }
            ourWriteLock.unlock();
        } catch (Exception e) {
            for (int i3 = 0; i3 < readHeld; i3++) {
                ourReadLock.lock();
            }
            ourWriteLock.unlock();
        } catch (Throwable th) {
            for (int i4 = 0; i4 < readHeld; i4++) {
                ourReadLock.lock();
            }
            ourWriteLock.unlock();
            throw th;
        }
    }

    public static void withFileLock(File file, boolean isShared, MiLinkKVStore.Logger logger, ThrowingRunnable callable) {
        if (file != null) {
            // FileChannel locks are held per process, and overlapping requests from one process
            // fail instead of waiting, so threads here are serialized first. Shared mode opens
            // read-only, which needs an existing file; errors are logged, not thrown.
            synchronized (FileLocks.class) {
                try (RandomAccessFile raf = new RandomAccessFile(file, isShared ? "r" : "rw")) {
                    FileLock fl = null;
                    try {
                        fl = raf.getChannel().lock(0L, Long.MAX_VALUE, isShared);
                        callable.run();
                    } catch (Throwable th) {
                        if (fl != null) {
                            fl.release();
                        }
                        throw th;
                    }
                    if (fl != null) {
                        fl.release();
                    }
                } catch (Throwable th) {
                    if (logger != null) {
                        logger.e("Locks", "withFileLock is error:" + th);
                    }
                }
            }
        }
    }
}
