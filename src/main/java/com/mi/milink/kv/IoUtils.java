/*
 * Moves KV data between files and memory in two formats: an append-only transaction log, read
 * through Transaction and written from a queue, and a whole-map JSON snapshot written and read
 * through JsonKvCodec. Both write methods flush and then fsync the descriptor before reporting
 * success, and IOExceptions go to the optional logger and come back as false, null or an empty
 * result instead of being thrown.
 */
package com.mi.milink.kv;

import android.system.Os;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

public final class IoUtils {
    public static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Forces written bytes to storage with fsync; any failure, such as a closed descriptor, is
     * ignored, so callers cannot tell whether the sync happened.
     */
    public static void syncStream(FileOutputStream fileOutputStream) {
        try {
            Os.fsync(fileOutputStream.getFD());
        } catch (Throwable e) {
        }
    }

    /**
     * Passes false as the flag returned when reading fails; the overload below closes the stream
     * it is given when done.
     */
    @NonNull
    public static Pair<Set<Transaction>, Boolean> readTransactions(@NonNull FileDescriptor fileDescriptor, @Nullable MiLinkKVStore.Encoder encoder, @Nullable MiLinkKVStore.Logger logger) {
        return readTransactions(new FileInputStream(fileDescriptor), encoder, logger, false);
    }

    /**
     * A missing or unopenable file surfaces as FileNotFoundException, an IOException, and yields
     * an empty set paired with defaultValue.
     */
    @NonNull
    public static Pair<Set<Transaction>, Boolean> readTransactions(@NonNull File file, @Nullable MiLinkKVStore.Encoder encoder, @Nullable MiLinkKVStore.Logger logger, boolean defaultValue) {
        try {
            return readTransactions(new FileInputStream(file), encoder, logger, defaultValue);
        } catch (IOException e) {
            if (logger != null) {
                logger.e("IoUtils", "readTransactionsFromFile error:" + e);
            }
            return new Pair<>(new TreeSet<>(), defaultValue);
        }
    }

    /**
     * On success the pair comes straight from Transaction.generateTransactionsFromInputStream; on
     * an IOException it is an empty TreeSet with defaultValue. The buffered wrapper is closed in
     * every case, which also closes the given stream.
     */
    @NonNull
    public static Pair<Set<Transaction>, Boolean> readTransactions(@NonNull FileInputStream fileInputStream, @Nullable MiLinkKVStore.Encoder encoder, @Nullable MiLinkKVStore.Logger logger, boolean defaultValue) {
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            return Transaction.generateTransactionsFromInputStream(bufferedInputStream, encoder, logger);
        } catch (IOException e) {
            if (logger != null) {
                logger.e("IoUtils", "readTransactionsFromFile error:" + e);
            }
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    if (logger != null) {
                        logger.e("IoUtils", "readTransactionsFromFile close stream error:" + e);
                    }
                }
            }
        }
        return new Pair<>(new TreeSet<>(), defaultValue);
    }

    /**
     * Writes at most count transactions from the head of the queue to the end of the file, then
     * fsyncs and returns true. Example: count 3 with two queued writes both, stops at the null
     * peek, and leaves the queue empty. On an IOException it returns false, and the transaction
     * that failed and those behind it stay queued.
     */
    public static boolean appendTransactions(@NonNull File file, int count, @NonNull LinkedBlockingDeque<Transaction> queue, @Nullable MiLinkKVStore.Encoder encoder, @Nullable MiLinkKVStore.Logger logger) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file, true);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            for (int i = 0; i < count; i++) {
                // Peek first and remove only after a successful write and flush, so a transaction
                // whose write throws stays at the head of the queue.
                Transaction transaction = queue.peek();
                if (transaction == null) {
                    break;
                }
                transaction.commitTransactionToOutputStream(bufferedOutputStream, encoder);
                bufferedOutputStream.flush();
                queue.remove(transaction);
            }
            bufferedOutputStream.flush();
            syncStream(fileOutputStream);
            return true;
        } catch (IOException e) {
            if (logger != null) {
                logger.e("IoUtils", "appendTransactionsToFile error:" + e);
            }
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    // Only the raw stream is closed here; on the success path the buffer has
                    // already been flushed into it.
                    fileOutputStream.close();
                } catch (IOException e) {
                    if (logger != null) {
                        logger.e("IoUtils", "appendTransactionsToFile close stream error:" + e);
                    }
                }
            }
        }
    }

    /**
     * Returns null only when the file cannot be opened. Content that JsonKvCodec cannot parse
     * gives an empty map instead, an empty file gives an empty map through readJson itself, and
     * the stored fileName is discarded.
     */
    @Nullable
    public static HashMap<String, Object> readMap(@NonNull File file, @Nullable MiLinkKVStore.Encoder encoder, @Nullable MiLinkKVStore.Logger logger) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            Pair<String, HashMap<String, Object>> pair;
            try {
                pair = JsonKvCodec.readJson(reader, encoder);
            } catch (IOException e) {
                e.printStackTrace();
                pair = new Pair<>(null, new HashMap<>(1));
            }
            return pair.second;
        } catch (IOException e) {
            if (logger != null) {
                logger.e("IoUtils", "readMapFromFile error:" + e);
            }
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    if (logger != null) {
                        logger.e("IoUtils", "readMapFromFile close stream error:" + e);
                    }
                }
            }
        }
    }

    /**
     * Opening without append truncates the file before anything is written, so the old snapshot is
     * gone even when this later returns false. fileName goes into the metadata block beside the
     * data array.
     */
    public static boolean writeMap(@NonNull File file, String fileName, @NonNull HashMap<String, Object> map, @Nullable MiLinkKVStore.Encoder encoder, @Nullable MiLinkKVStore.Logger logger) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8));
            JsonKvCodec.writeJson(writer, fileName, map, encoder);
            // The writer is flushed but not closed: its bytes must reach the stream before fsync,
            // and the finally block closes the underlying stream.
            writer.flush();
            syncStream(fileOutputStream);
            return true;
        } catch (IOException e) {
            if (logger != null) {
                logger.e("IoUtils", "writeMapToFile error:" + e);
            }
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    if (logger != null) {
                        logger.e("IoUtils", "writeMapToFile close stream error:" + e);
                    }
                }
            }
        }
    }
}
