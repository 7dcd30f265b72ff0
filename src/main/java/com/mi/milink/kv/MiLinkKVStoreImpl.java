/*
 * Keeps a key-value map in memory and persists it in a per-store folder shared between processes.
 * The folder holds a main map file, an append-only transaction log, a backup of the main file, the
 * previous log and a lock file used for cross-process file locks. Reads wait for a load task that
 * merges the main file with the logged transactions. Edits collect in a pending Transaction, are
 * applied to the in-memory map under a read-write lock, then are queued and appended to the log on
 * a dedicated worker thread. Once the log reaches 16 KB its transactions are folded into the main
 * file and the log is rotated. A FileObserver reacts to writes from other processes by rereading
 * the log or main file, replaying transactions and posting listener callbacks to the main thread.
 */
package com.mi.milink.kv;

import android.os.Build;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Persistence KV with multi-process support
 */
public class MiLinkKVStoreImpl implements MiLinkKVStore {

  private static final String TAG = "MiLinkKVStoreImpl";
  private final static String KV_STORE = "kvstore.data";
  private final static String KV_STORE_BUCKUP = "kvstore.backup";
  private final static String KV_STORE_LOCK = "kvstore.data.lock";
  private final static String KV_STORE_TRANSACTION = "kvstore.transaction.data";
  private final static String KV_STORE_TRANSCATION_OLD = "kvstore.trasaction.old";
  /**
   * Passed to IoUtils.appendTransactions together with the queue on every disk commit.
   */
  private final static int MAX_TRANSACTIONS = 250;
  /**
   * Log size at which commitTransactionToDisk first folds the log into the main file before
   * appending: 16 * 1024 = 16384 bytes.
   */
  private final static long KB_16 = 1024 * 16L;
  /**
   * Listener callbacks are posted here, so they run on the main thread and not on the thread that
   * changed the map.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Backed by one HandlerThread, so the load task, disk commits and file-change jobs posted here
   * run one at a time in post order.
   */
  private final Handler workerHandler;
  private final HashSet<OnSharedPreferenceChangeListener> listeners;
  /**
   * Guards the in-memory maps, transactionSet, listeners and lastTransaction; the cross-process
   * file lock is separate and taken around file access.
   */
  private final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
  private final FileObserver kvStoreFileObserver;

  private final String kvStoreName;
  private final Encoder kvStoreEncoder;
  private final File kvStoreFolder;
  private final File kvStoreMainFile;
  private final File kvStoreMainBackupFile;
  private final File kvStoreMainLockFile;
  private final File kvStoreTransactionFile;
  private final File kvStoreOldTransactionFile;

  /**
   * The map readers see: the main-file snapshot with all known transactions applied. It is edited
   * in place by editor commits and replaced wholesale by the file-change handlers.
   */
  private HashMap<String, Object> kvStoreMainMap;
  /**
   * Contents of the main file as last read; the base on which logged and local transactions are
   * replayed.
   */
  private HashMap<String, Object> kvStoreMainSnapshotMap;
  /**
   * Transactions committed in this process's memory that have not yet been seen again in the log;
   * kept so that rebuilds from file can reapply them.
   */
  private final Set<Transaction> transactionSet = new TreeSet<>();
  /**
   * Transactions waiting to be appended to the log by the worker thread.
   */
  private final LinkedBlockingDeque<Transaction> transactionQueue = new LinkedBlockingDeque<>();
  /**
   * Completes when initLoad and observer start-up finish; every read and edit() waits on it
   * through awaitLoad.
   */
  private final FutureTask<Void> loadedTask;
  /**
   * Held as a single instance so that removeCallbacks can drop a queued run before reposting,
   * collapsing bursts of file events into one log read.
   */
  private final Runnable transactionUpdateJob = this::handleTransactionUpdateWithFileLock;
  /**
   * Transactions already parsed from the current log, reused so each update parses only newly
   * appended bytes.
   */
  private Set<Transaction> lastReadTransactions; // Sorted in natural order
  /**
   * Byte offset in the log up to which it has been parsed; reset to 0 whenever the log is rotated
   * or found empty.
   */
  private long lastTransactionPosition = 0;
  /**
   * Newest transaction applied so far, by memory commit time; only transactions newer than this
   * report changed keys to listeners.
   */
  private Transaction lastTransaction;
  /**
   * Optional; every use checks for null, so a store without a logger logs nothing.
   */
  private Logger logger;

  /**
   * Same as the three-argument form with a null encoder.
   */
  public MiLinkKVStoreImpl(@NonNull String rootFolder, @NonNull String kvStoreName) {
    this(rootFolder, kvStoreName, null);
  }

  public MiLinkKVStoreImpl(@NonNull String rootFolder, @NonNull String kvStoreName,
      @Nullable Encoder encoder) {
    kvStoreMainMap = new HashMap<>();
    kvStoreMainSnapshotMap = new HashMap<>();
    // Built here but posted only at the end of the constructor, so by the time the worker runs it
    // every field, including kvStoreFileObserver, is assigned.
    loadedTask = new FutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        initLoad();
        if (Build.MANUFACTURER.contains("lge")
            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
          // On LG devices up to Android P, start watching while holding the FileObserver class lock
          synchronized (FileObserver.class) {
            kvStoreFileObserver.startWatching();
          }
        } else {
          kvStoreFileObserver.startWatching();
        }
        return null;
      }
    });

    listeners = new HashSet<>();

    this.kvStoreName = kvStoreName;
    this.kvStoreEncoder = encoder;

    // Each store name gets its own subfolder under rootFolder; all its files live there.
    kvStoreFolder = new File(rootFolder, kvStoreName);
    if (!kvStoreFolder.exists()) {
      kvStoreFolder.mkdirs();
    }

    // One worker thread per store instance, named after the store.
    HandlerThread workerThread = new HandlerThread("ml-kv-" + kvStoreName);
    workerThread.start();

    workerHandler = new Handler(workerThread.getLooper());

    kvStoreMainFile = new File(kvStoreFolder, KV_STORE);
    kvStoreMainBackupFile = new File(kvStoreFolder, KV_STORE_BUCKUP);
    kvStoreMainLockFile = new File(kvStoreFolder, KV_STORE_LOCK);
    kvStoreTransactionFile = new File(kvStoreFolder, KV_STORE_TRANSACTION);
    kvStoreOldTransactionFile = new File(kvStoreFolder, KV_STORE_TRANSCATION_OLD);

    lastReadTransactions = new TreeSet<>();
    // Placeholder with the smallest possible commit time, so lastTransaction is never null in
    // comparisons and any real transaction counts as newer.
    Transaction fakeTransaction = new Transaction();
    fakeTransaction.setMemoryCommitTime(Long.MIN_VALUE);
    lastTransaction = fakeTransaction;

    // Watches the folder only for files closed after writing and for deletions.
    kvStoreFileObserver = new FileEventObserver(kvStoreFolder,
        FileObserver.CLOSE_WRITE | FileObserver.DELETE) {
      @Override
      public void handleEvent(int event, @NonNull String path) {
        if (event == FileObserver.CLOSE_WRITE) {
          // Checked first; the log was written, possibly by another process, so one fresh log read
          // is queued in place of any pending one.
          if (path.endsWith(KV_STORE_TRANSACTION)) {
            workerHandler.removeCallbacks(transactionUpdateJob);
            workerHandler.post(transactionUpdateJob);
          } else if (path.endsWith(KV_STORE)) {
            workerHandler.removeCallbacks(transactionUpdateJob);
            workerHandler.post(this::handleMainFileChanged);
          }
        } else if (event == FileObserver.DELETE) {
          // The previous log is deleted only as the first step of a rotation, after which the
          // current log is a new file, so the cached parse state and offset no longer apply.
          if (path.endsWith(KV_STORE_TRANSCATION_OLD)) {
            workerHandler.removeCallbacks(transactionUpdateJob);
            workerHandler.post(this::resetTransactionCache);
          }
        }
      }

      private void resetTransactionCache() {
        lastReadTransactions = new TreeSet<>();
        lastTransactionPosition = 0;
      }

      private void handleMainFileChanged() {
        handleMainUpdateWithFileLock();
      }
    };

    workerHandler.post(loadedTask);
  }

  /**
   * Holds the lock file with the same false flag as the writing paths. It first tries to fold the
   * log into the main file; if that returns false, the log is rotated anyway, the parse cache and
   * local pending transactions are dropped, and the map is reloaded from the main file.
   * handleTransactionUpdate posts this when a log read reports true in its second value.
   */
  public static void recoverTransactionFile(MiLinkKVStoreImpl store) {
    FileLocks.withFileLock(store.kvStoreMainLockFile, false, store.logger, () -> {
      if (!store.commitTransactionsToMain()) {
        store.kvStoreOldTransactionFile.delete();
        store.kvStoreTransactionFile.renameTo(store.kvStoreOldTransactionFile);
        store.kvStoreTransactionFile.createNewFile();
        store.lastReadTransactions = new TreeSet<>();
        store.lastTransactionPosition = 0;
        FileLocks.runWithWriteLock(store.readWriteLock, store.transactionSet::clear);
        store.handleMainUpdate();
      }
    });
  }

  /**
   * Ensures both log files exist. If the current log already existed its transactions are read
   * with IoUtils.readTransactions; a newly created log is empty, so an empty set with false is
   * returned without reading.
   */
  public static Pair initTransactionFile(MiLinkKVStoreImpl store) throws IOException {
    store.kvStoreOldTransactionFile.createNewFile();
    if (!store.kvStoreTransactionFile.createNewFile()) {
      return IoUtils.readTransactions(store.kvStoreTransactionFile,
          store.kvStoreEncoder, store.logger, false);
    } else {
      return new Pair<>(new TreeSet<Transaction>(), false);
    }
  }

  /**
   * Waits for the load, then checks under the read lock; any exception yields false.
   */
  @Override
  public boolean contains(String key) {
    awaitLoad();
    try {
      return FileLocks.callWithReadLock(readWriteLock, () -> kvStoreMainMap.containsKey(key));
    } catch (Exception e) {
      if (logger != null) {
        logger.e(TAG, "contains error:" + e);
      }
      return false;
    }
  }

  @NonNull
  @Override
  public Map<String, ?> getAll() {
    // Returns a copy, so callers can neither change the store's map nor see later changes; an
    // exception yields an empty map.
    awaitLoad();
    try {
      return FileLocks.callWithReadLock(readWriteLock, () -> new HashMap<>(kvStoreMainMap));
    } catch (Exception exception) {
      if (logger != null) {
        logger.e(TAG, "getAll error:" + exception);
      }
      return new HashMap<>(1);
    }
  }

  @Override
  public boolean getBoolean(String key, boolean defValue) {
    // A value of another type yields the default: an Integer stored by putInt and read here gives
    // defValue, since it is not a Boolean.
    Object v = awaitAndGetValue(key);
    return (v instanceof Boolean) ? (Boolean) v : defValue;
  }

  @Override
  public byte[] getBytes(String key, @Nullable byte[] defValue) {
    Object v = awaitAndGetValue(key);
    return (v instanceof byte[]) ? (byte[]) v : defValue;
  }

  @Override
  public float getFloat(String key, float defValue) {
    Object v = awaitAndGetValue(key);
    return (v instanceof Float) ? (Float) v : defValue;
  }

  @Override
  public int getInt(String key, int defValue) {
    Object v = awaitAndGetValue(key);
    return (v instanceof Integer) ? (Integer) v : defValue;
  }

  @Override
  public long getLong(String key, long defValue) {
    Object v = awaitAndGetValue(key);
    // Only a boxed Long matches, so a value written with putInt returns defValue here.
    return (v instanceof Long) ? (Long) v : defValue;
  }

  @Override
  public <T> T getParcelable(String key, Parcelable.Creator<T> creator, T defValue) {
    // Values are stored as marshalled Parcel bytes, so any byte[] value, including one from
    // putBytes, is unmarshalled here. A null creator returns null, not defValue; a non-byte[]
    // value returns defValue.
    Object v = awaitAndGetValue(key);
    if (v instanceof byte[]) {
      byte[] bytes = (byte[]) v;
      if (creator == null) {
        return null;
      }
      Parcel parcel = Parcel.obtain();
      parcel.unmarshall(bytes, 0, bytes.length);
      // unmarshall leaves the data position at the end of the data; without rewinding,
      // createFromParcel would read nothing.
      parcel.setDataPosition(0);
      T value = creator.createFromParcel(parcel);
      parcel.recycle();
      return value;
    }
    return defValue;
  }

  @Nullable
  @Override
  public String getString(String key, @Nullable String defValue) {
    Object v = awaitAndGetValue(key);
    return (v instanceof String) ? (String) v : defValue;
  }

  @Nullable
  @Override
  public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
    Object v = awaitAndGetValue(key);
    // Element types are not checked; any stored Set is returned as a Set of String.
    return (v instanceof Set) ? (Set<String>) v : defValues;
  }

  /**
   * Returns null for a missing key or on any exception, which makes every typed getter fall back
   * to its default.
   */
  private Object awaitAndGetValue(String key) {
    try {
      awaitLoad();
      return FileLocks.callWithReadLock(readWriteLock, () -> kvStoreMainMap.get(key));
    } catch (Exception e) {
      if (logger != null) {
        logger.e(TAG, "awaitAndGetValue error:" + e);
      }
      return null;
    }
  }

  @NonNull
  @Override
  public Editor edit() {
    // Waits for the load so the editor's commits apply to the loaded map, not to the empty initial
    // one.
    awaitLoad();
    return new KVEditor();
  }

  @Override
  public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    if (listener == null) {
      return;
    }
    // Changed under the write lock because commit paths copy the listener set while holding that
    // lock.
    FileLocks.runWithWriteLock(readWriteLock, () -> listeners.add(listener));
  }

  @Override
  public void setLogger(@Nullable Logger logger) {
    this.logger = logger;
  }

  @Override
  public void unregisterOnSharedPreferenceChangeListener(
      OnSharedPreferenceChangeListener listener) {
    if (listener == null) {
      return;
    }
    FileLocks.runWithWriteLock(readWriteLock, () -> listeners.remove(listener));
  }

  /**
   * Blocks the caller until the load task finishes; failures are only printed, so callers proceed
   * with whatever the maps hold.
   */
  private void awaitLoad() {
    if (!loadedTask.isDone()) {
      try {
        loadedTask.get();
      } catch (ExecutionException | InterruptedException exception) {
        exception.printStackTrace();
      }
    }
  }

  /**
   * Returns true when the lock file cannot be ensured. It recreates the folder if it was deleted,
   * then creates the lock file; a folder and lock file that already exist give false.
   */
  private boolean checkKVStoreLockFileInvalid() {
    if (!kvStoreFolder.exists()) {
      if (!kvStoreFolder.mkdirs()) {
        return true;
      }
      try {
        return !kvStoreMainLockFile.createNewFile();
      } catch (IOException exception) {
        return true;
      }
    } else if (!kvStoreMainLockFile.exists()) {
      try {
        return !kvStoreMainLockFile.createNewFile();
      } catch (IOException exception) {
        return true;
      }
    } else {
      return false;
    }
  }

  /**
   * Runs on the worker thread. With the log at or above 16 KB it folds the log into the main file
   * first, and appends the queued transactions only if no fold was needed or the fold succeeded.
   * Example: a 20000-byte log whose fold fails appends nothing and returns false.
   */
  private boolean commitTransactionToDisk() {
    if (checkKVStoreLockFileInvalid()) {
      return false;
    }
    // The lambda cannot assign a local variable, so the result travels out through this holder.
    AtomicBoolean result = new AtomicBoolean(false);
    FileLocks.withFileLock(kvStoreMainLockFile, false, logger, () -> {
      boolean needsCommitToMain = false;
      boolean didCommitToMain = false;
      boolean committedTransactionToDisk = false;
      if (kvStoreTransactionFile.length() >= KB_16) {
        needsCommitToMain = true;
        didCommitToMain = commitTransactionsToMain();
      }
      if (!needsCommitToMain || didCommitToMain) {
        committedTransactionToDisk =
            IoUtils.appendTransactions(kvStoreTransactionFile, MAX_TRANSACTIONS,
                transactionQueue, kvStoreEncoder, logger);
      }
      // When a fold was needed, both the fold and the append must succeed; otherwise the append's
      // result alone decides.
      result.set(needsCommitToMain ? (didCommitToMain && committedTransactionToDisk)
          : committedTransactionToDisk);
    });
    return result.get();
  }

  /**
   * Returns false without touching files when the log holds no transactions. The main file is
   * renamed to the backup before being rewritten, so an interrupted write leaves the backup, which
   * initLoad restores. An existing backup is taken as the current data and the main file is
   * deleted. Transactions are applied to the backup's map in set order, the main file is written,
   * the log is rotated and the backup deleted.
   */
  private boolean commitTransactionsToMain() {
    Set<Transaction> transactions = readTransactionFromFile4CommitToMain();
    if (transactions.isEmpty()) {
      return false;
    }

    if (!kvStoreMainBackupFile.exists()) {
      if (!kvStoreMainFile.renameTo(kvStoreMainBackupFile)) {
        return false;
      }
    } else {
      kvStoreMainFile.delete();
    }
    HashMap<String, Object> snapshot = IoUtils.readMap(kvStoreMainBackupFile, kvStoreEncoder,
        logger);
    if (snapshot == null) {
      snapshot = new HashMap<>();
    } else {
      // Transactions are applied to a copy of the map returned by readMap, not to that map itself.
      snapshot = new HashMap<>(snapshot);
    }
    for (Transaction transaction : transactions) {
      transaction.commitTransactionToMap(snapshot);
    }
    if (IoUtils.writeMap(kvStoreMainFile, kvStoreName, snapshot, kvStoreEncoder, logger)) {
      try {
        kvStoreOldTransactionFile.delete();
        kvStoreTransactionFile.renameTo(kvStoreOldTransactionFile);
        kvStoreTransactionFile.createNewFile();
      } catch (IOException exception) {
        if (logger != null) {
          logger.e(TAG, "commitTransactionsToMain operation file error:" + exception);
        }
      }
      // The rotated log starts empty, so the parse cache and offset restart from zero.
      lastReadTransactions = new TreeSet<>();
      lastTransactionPosition = 0;
      kvStoreMainBackupFile.delete();
    } else {
      // A failed write may leave a partial main file; it is removed so that the backup remains the
      // only copy.
      if (kvStoreMainFile.exists()) {
        if (!kvStoreMainFile.delete()) {
          if (logger != null) {
            logger.w(TAG, "commitTransactionsToMain delete main file failed.");
          }
        }
      }
      return false;
    }
    return true;
  }

  @NonNull
  private Pair<Set<Transaction>, Boolean> readTransactionFromFile4Update() {
    RandomAccessFile transactionRandomAccessFile = null;
    try {
      transactionRandomAccessFile = new RandomAccessFile(kvStoreTransactionFile, "r");
      // An empty log means it was rotated or never written, so the cache is cleared and an empty
      // set is returned.
      if (transactionRandomAccessFile.length() == 0) {
        lastReadTransactions = new TreeSet<>();
        lastTransactionPosition = 0;
        return new Pair<>(new HashSet<>(lastReadTransactions), false);
      }
      transactionRandomAccessFile.seek(lastTransactionPosition);
      Pair result = IoUtils.readTransactions(transactionRandomAccessFile.getFD(), kvStoreEncoder,
          logger);
      if ((boolean) result.second) {
        transactionRandomAccessFile.seek(0);
        result = IoUtils.readTransactions(transactionRandomAccessFile.getFD(), kvStoreEncoder,
            logger);
      }
      // The offset becomes the full file length even after a reparse from the start, so the next
      // call parses only bytes appended after this one.
      lastTransactionPosition = transactionRandomAccessFile.length();
      Transaction last = null;
      // Only transactions read in earlier calls are scanned here; the ones parsed in this call are
      // added afterwards.
      if (!lastReadTransactions.isEmpty()) {
        Iterator<Transaction> transactionIterator = lastReadTransactions.iterator();
        if (transactionIterator.hasNext()) {
          last = transactionIterator.next();
        }
        while (transactionIterator.hasNext()) {
          Transaction transaction = transactionIterator.next();
          if (last != null) {
            if (last.getMemoryCommitTime() < transaction.getMemoryCommitTime()) {
              last = transaction;
            }
          }
        }
        Transaction finalLast = last;
        if (finalLast != null) {
          try {
            FileLocks.runWithWriteLock(readWriteLock, () -> {
              if (finalLast.getMemoryCommitTime()
                  > lastTransaction.getMemoryCommitTime()) {
                lastTransaction = finalLast;
              }
            });
          } catch (Exception exception) {
            if (logger != null) {
              logger.e(TAG, "readTransactionFromFile4Update update "
                  + "lastTransaction error:" + exception);
            }
          }
        }
      }
      lastReadTransactions.addAll((Set<Transaction>) result.first);
      // A HashSet copy, so callers cannot change the cache; handleTransactionUpdate sorts it again
      // into a TreeSet.
      return new Pair<>(new HashSet<>(lastReadTransactions), (boolean) result.second);
    } catch (IOException exception) {
      if (logger != null) {
        logger.e(TAG, "readTransactionFromFile4Update error:" + exception);
      }
    } finally {
      if (transactionRandomAccessFile != null) {
        try {
          transactionRandomAccessFile.close();
        } catch (IOException exception) {
          if (logger != null) {
            logger.e(TAG, "readTransactionFromFile4Update close stream error:" + exception);
          }
        }
      }
    }
    // Reached only after an IOException: no transactions and a false flag.
    return new Pair<>(new HashSet<>(), false);
  }

  @NonNull
  private Set<Transaction> readTransactionFromFile4CommitToMain() {
    RandomAccessFile transactionRandomAccessFile = null;
    try {
      transactionRandomAccessFile = new RandomAccessFile(kvStoreTransactionFile, "r");
      transactionRandomAccessFile.seek(lastTransactionPosition);
      Pair<Set<Transaction>, Boolean> result = IoUtils.readTransactions(
          transactionRandomAccessFile.getFD(), kvStoreEncoder, logger);
      if (result.second) {
        transactionRandomAccessFile.seek(0);
        result = IoUtils.readTransactions(transactionRandomAccessFile.getFD(),
            kvStoreEncoder, logger);
        return result.first;
      }
      Set<Transaction> dst = new TreeSet<>();
      dst.addAll(lastReadTransactions);
      dst.addAll(result.first);
      return dst;
    } catch (IOException exception) {
      if (logger != null) {
        logger.e(TAG, "readTransactionFromFile4CommitToMain error:" + exception);
      }
    } finally {
      if (transactionRandomAccessFile != null) {
        try {
          transactionRandomAccessFile.close();
        } catch (IOException exception) {
          if (logger != null) {
            logger.e(TAG, "readTransactionFromFile4CommitToMain close stream error:" + exception);
          }
        }
      }
    }
    return new HashSet<>();
  }

  /**
   * Collects puts and removes in pendingTransaction, synchronizing on the editor so that calls
   * from several threads do not interleave with a commit.
   */
  public class KVEditor implements Editor {

    public Transaction pendingTransaction = new Transaction();

    /**
     * Skips the lock and file work when nothing is queued, for example when an earlier job already
     * appended these transactions.
     */
    private void commitQueuedTransactions() {
      if (!transactionQueue.isEmpty()) {
        commitTransactionToDisk();
      }
    }

    /**
     * Under the write lock, copies the listener set so the main-thread callbacks iterate a fixed
     * set even if listeners change later; with no listeners, both the key list and the set are
     * null.
     */
    public final void commitInMemory() {
      FileLocks.runWithWriteLock(readWriteLock, () -> {
        boolean listenersEmpty = listeners.isEmpty();
        ArrayList<String> listeningKeyList = listenersEmpty ? null : new ArrayList<>();
        Set<OnSharedPreferenceChangeListener> listenerSet = listenersEmpty ? null
            : new HashSet<>(listeners);

        commitTransactionInMemory(listenersEmpty, listeningKeyList, listenerSet);
      });
    }

    /**
     * Stamps the pending transaction with elapsedRealtimeNanos and adds it to transactionSet and
     * to the write queue. It replaces pendingTransaction so the editor can be reused, then applies
     * the transaction to kvStoreMainMap in place, gathering changed keys when a list is given.
     */
    private void commitTransactionInMemory(boolean listenersEmpty, ArrayList<String> listeningKeyList,
                                           Set<OnSharedPreferenceChangeListener> listenerSet) {
      Transaction transaction;
      synchronized (this) {
        transaction = pendingTransaction;
        transaction.setMemoryCommitTime(SystemClock.elapsedRealtimeNanos());
        transactionSet.add(transaction);
        transactionQueue.add(transaction);
        if (lastTransaction == null || lastTransaction != null
            && transaction.getMemoryCommitTime() > lastTransaction.getMemoryCommitTime()) {
          lastTransaction = transaction;
        }
        pendingTransaction = new Transaction();
        transaction.commitTransactionToMap(kvStoreMainMap, listeningKeyList);
      }
      // The listenersEmpty check comes first because listeningKeyList is null when there are no
      // listeners.
      if (!listenersEmpty && !listeningKeyList.isEmpty()) {
        mainHandler.post(() -> notifyListeners(listeningKeyList, listenerSet));
      }
    }

    private void notifyListeners(ArrayList<String> listeningKeyList,
                                 Set<OnSharedPreferenceChangeListener> listenerSet) {
      // Keys are delivered in the reverse of the order in which they were gathered, and each key
      // goes to every listener.
      for (int i = listeningKeyList.size() - 1; i >= 0; i--) {
        String key = listeningKeyList.get(i);
        for (OnSharedPreferenceChangeListener listener : listenerSet) {
          if (listener != null) {
            listener.onSharedPreferenceChanged(MiLinkKVStoreImpl.this, key);
          }
        }
      }
    }

    @Override
    public void apply() {
      commitInMemory();

      workerHandler.post(this::commitQueuedTransactions);
    }

    @Override
    public Editor clear() {
      synchronized (this) {
        pendingTransaction.clear();
        return this;
      }
    }

    @Override
    public boolean commit() {
      commitInMemory();

      // Runs on the worker thread while the caller blocks on get(), so calling commit from the
      // worker thread itself would wait forever. Any exception from the job gives false.
      FutureTask<Boolean> commitToDiskJob = new FutureTask<>(MiLinkKVStoreImpl.this::commitTransactionToDisk);
      workerHandler.post(commitToDiskJob);

      try {
        return commitToDiskJob.get();
      } catch (Exception exception) {
        if (logger != null) {
          logger.e(TAG, "commit error:" + exception);
        }
        return false;
      }
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
      synchronized (this) {
        pendingTransaction.update(key, value);
        return this;
      }
    }

    @Override
    public Editor putBytes(String key, @Nullable byte[] value) {
      synchronized (this) {
        pendingTransaction.update(key, value);
        return this;
      }
    }

    @Override
    public Editor putFloat(String key, float value) {
      synchronized (this) {
        pendingTransaction.update(key, value);
        return this;
      }
    }

    @Override
    public Editor putInt(String key, int value) {
      synchronized (this) {
        pendingTransaction.update(key, value);
        return this;
      }
    }

    @Override
    public Editor putLong(String key, long value) {
      synchronized (this) {
        pendingTransaction.update(key, value);
        return this;
      }
    }

    @Override
    public Editor putParcelable(String key, @Nullable Parcelable value) {
      // A Parcelable is stored as marshalled bytes, read back by getParcelable; a null value
      // stores null for the key.
      synchronized (this) {
        byte[] bytes;
        if (value == null) {
          bytes = null;
        } else {
          Parcel parcel = Parcel.obtain();
          value.writeToParcel(parcel, 0);
          bytes = parcel.marshall();
          parcel.recycle();
        }
        pendingTransaction.update(key, bytes);
        return this;
      }
    }

    @Override
    public Editor putString(String key, @Nullable String value) {
      synchronized (this) {
        pendingTransaction.update(key, value);
        return this;
      }
    }

    @Override
    public Editor putStringSet(String key, @Nullable Set<String> values) {
      synchronized (this) {
        pendingTransaction.update(key, values);
        return this;
      }
    }

    @Override
    public Editor remove(String key) {
      synchronized (this) {
        // Recorded in the pending transaction and applied to the map only when the editor commits
        // or applies.
        pendingTransaction.delete(key);
        return this;
      }
    }
  }

  /**
   * Runs on the worker thread under the lock file taken with the true flag. Transactions now in
   * the log are dropped from transactionSet, since the log holds them. The map is rebuilt from the
   * main snapshot by replaying logged and still-unwritten local transactions in natural order.
   * Only those newer than lastTransaction report keys: with lastTransaction at time 100 and log
   * entries at 90 and 120, 90 is applied silently, while 120 reports its keys and becomes
   * lastTransaction.
   */
  private void handleTransactionUpdate() {
    Pair<Set<Transaction>, Boolean> results4Update = readTransactionFromFile4Update();
    // The log read reported true, so recovery is posted as a separate worker job in place of a
    // rebuild.
    if (results4Update.second) {
      workerHandler.post(() -> recoverTransactionFile(MiLinkKVStoreImpl.this));
      return;
    }
    FileLocks.runWithWriteLock(readWriteLock, () -> {
      Set<Transaction> transactions = results4Update.first;
      transactionSet.removeAll(transactions);
      // Nothing to replay, so the current map is kept unchanged.
      if (transactions.isEmpty() && transactionSet.isEmpty()) {
        return;
      }
      Set<Transaction> updateTransactions = new TreeSet<>();
      updateTransactions.addAll(transactions);
      updateTransactions.addAll(transactionSet);
      // Built on a copy and swapped in at the end, so readers under the read lock never see a
      // half-applied map.
      HashMap<String, Object> copy = new HashMap<>(kvStoreMainSnapshotMap);
      boolean listenersEmpty = listeners.isEmpty();
      ArrayList<String> listeningKeyList = listenersEmpty ? null : new ArrayList<>();
      Set<OnSharedPreferenceChangeListener> listenerSet =
          listenersEmpty ? null : new HashSet<>(listeners);
      for (Transaction transaction : updateTransactions) {
        if (lastTransaction.getMemoryCommitTime() < transaction.getMemoryCommitTime()) {
          transaction.isCleared();
          transaction.commitTransactionToMap(copy, listeningKeyList);
          lastTransaction = transaction;
        } else {
          transaction.commitTransactionToMap(copy);
        }
      }
      kvStoreMainMap = copy;
      if (!listenersEmpty && !listeningKeyList.isEmpty()) {
        mainHandler.post(() -> notifyListeners(listeningKeyList, listenerSet));
      }
    });
  }

  /**
   * Skipped entirely when the lock file cannot be ensured.
   */
  private void handleTransactionUpdateWithFileLock() {
    if (checkKVStoreLockFileInvalid()) {
      return;
    }
    FileLocks.withFileLock(kvStoreMainLockFile, true, logger, this::handleTransactionUpdate);
  }

  /**
   * Reads the previous log on IoUtils.executor while reading the main file; an unreadable main
   * file leaves all state unchanged. Under the write lock it replaces the snapshot, removes from
   * transactionSet what the previous log contains, reapplies the remaining local transactions and
   * swaps in the new map. The changed keys come from a direct map comparison when the log read
   * reports true, and otherwise from replaying transactions.
   */
  private void handleMainUpdate() {
    Future<Pair> transactionFuture = IoUtils.executor.submit(
        () -> IoUtils.readTransactions(kvStoreOldTransactionFile,
            kvStoreEncoder, logger, true));
    HashMap<String, Object> result = IoUtils.readMap(kvStoreMainFile, kvStoreEncoder, logger);
    if (result == null) {
      return;
    }
    FileLocks.runWithWriteLock(readWriteLock, () -> {
      HashMap<String, Object> previousSnapshot = kvStoreMainSnapshotMap;
      kvStoreMainSnapshotMap = new HashMap<>(result);
      HashMap<String, Object> mainMapCopy = new HashMap<>(kvStoreMainSnapshotMap);
      Pair<Set<Transaction>, Boolean> transactionsResult = transactionFuture.get();
      Set<Transaction> transactions = transactionsResult.first;
      transactionSet.removeAll(transactions);
      for (Transaction transaction : transactionSet) {
        transaction.commitTransactionToMap(mainMapCopy);
      }
      boolean listenersEmpty = listeners.isEmpty();
      ArrayList<String> listeningKeyList = listenersEmpty ? null : new ArrayList<>();
      Set<OnSharedPreferenceChangeListener> listenerSet =
          listenersEmpty ? null : new HashSet<>(listeners);
      // The old map is already replaced in kvStoreMainMap before the comparison below empties it,
      // so readers never see it emptied.
      HashMap<String, Object> retainMap = kvStoreMainMap;
      kvStoreMainMap = mainMapCopy;
      if (transactionsResult.second) {
        if (listeningKeyList != null) {
          listeningKeyList.clear();
        }
        if (!mainMapCopy.isEmpty()) {
          for (String key : mainMapCopy.keySet()) {
            Object value = mainMapCopy.get(key);
            // Values are compared by reference: an equal but separate String counts as changed,
            // and a null value in the new map counts only when its key is new.
            if (!retainMap.containsKey(key)
                || (value != null && retainMap.get(key) != value)) {
              if (listeningKeyList != null) {
                listeningKeyList.add(key);
              }
            }
            // Removing every key still present leaves in retainMap only the keys gone from the new
            // map, and those are reported as changed too.
            retainMap.remove(key);
          }
          if (listeningKeyList != null) {
            listeningKeyList.addAll(retainMap.keySet());
          }
        }
      } else {
        Set<Transaction> readTransactionSet = new TreeSet<>();
        readTransactionSet.addAll(transactionsResult.first);
        readTransactionSet.addAll(transactionSet);
        // Replayed on the previous snapshot; only the changed keys and lastTransaction are kept
        for (Transaction transaction : readTransactionSet) {
          if (lastTransaction.getMemoryCommitTime() < transaction.getMemoryCommitTime()) {
            transaction.isCleared();
            transaction.commitTransactionToMap(previousSnapshot, listeningKeyList);
            lastTransaction = transaction;
          } else {
            transaction.commitTransactionToMap(previousSnapshot);
          }
        }
      }
      if (!listenersEmpty && !listeningKeyList.isEmpty()) {
        mainHandler.post(() -> notifyListeners(listeningKeyList, listenerSet));
      }
    });
  }

  /**
   * Same delivery order as the editor's version: keys from last to first, each sent to every
   * listener.
   */
  private void notifyListeners(ArrayList<String> listeningKeyList,
      Set<OnSharedPreferenceChangeListener> listenerSet) {
    for (int i = listeningKeyList.size() - 1; i >= 0; i--) {
      String key = listeningKeyList.get(i);
      for (OnSharedPreferenceChangeListener listener : listenerSet) {
        if (listener != null) {
          listener.onSharedPreferenceChanged(MiLinkKVStoreImpl.this, key);
        }
      }
    }
  }

  /**
   * Skipped entirely when the lock file cannot be ensured.
   */
  private void handleMainUpdateWithFileLock() {
    if (checkKVStoreLockFileInvalid()) {
      return;
    }
    FileLocks.withFileLock(kvStoreMainLockFile, true, logger, this::handleMainUpdate);
  }

  /**
   * Runs once on the worker thread as loadedTask; if the lock file cannot be ensured it returns
   * early with both maps empty. Under the lock file taken with the false flag it restores an
   * interrupted fold, reads the main file, applies any logged transactions to the snapshot and
   * folds them into a rewritten main file. It finally publishes the map readers use.
   */
  private void initLoad() {
    if (checkKVStoreLockFileInvalid()) {
      return;
    }
    FileLocks.withFileLock(kvStoreMainLockFile, false, logger, () -> {
      // The log is read on IoUtils.executor while the main file is handled on this thread.
      Future<Pair> transactionFuture = IoUtils.executor.submit(() -> initTransactionFile(this));

      // A backup exists only if a fold was interrupted, so it replaces whatever main file is
      // present.
      if (kvStoreMainBackupFile.exists()) {
        kvStoreMainFile.delete();
        kvStoreMainBackupFile.renameTo(kvStoreMainFile);
      }

      // createNewFile returns true only when the file was missing and is now empty, so there is
      // nothing to read.
      if (!kvStoreMainFile.createNewFile()) {
        HashMap<String, Object> result = IoUtils.readMap(kvStoreMainFile, kvStoreEncoder, logger);
        if (result != null) {
          kvStoreMainSnapshotMap = new HashMap<>(result);
        }
      }

      Set<Transaction> transactions = (Set<Transaction>) transactionFuture.get().first;
      // Logged transactions are applied to the snapshot before the fold, so the published map
      // includes them even if writing the main file fails.
      if (transactions != null && !transactions.isEmpty()) {
        for (Transaction transaction : transactions) {
          transaction.commitTransactionToMap(kvStoreMainSnapshotMap);
        }
        if (!kvStoreMainBackupFile.exists()) {
          if (!kvStoreMainFile.renameTo(kvStoreMainBackupFile)) {
            return;
          }
        } else {
          kvStoreMainFile.delete();
        }
        if (IoUtils.writeMap(kvStoreMainFile, kvStoreName, kvStoreMainSnapshotMap,
            kvStoreEncoder, logger)) {
          kvStoreOldTransactionFile.delete();
          kvStoreTransactionFile.renameTo(kvStoreOldTransactionFile);
          kvStoreTransactionFile.createNewFile();

          kvStoreMainBackupFile.delete();
        }
      }

      // Readers get a copy, so later in-place editor commits on kvStoreMainMap leave the snapshot
      // unchanged.
      FileLocks.runWithWriteLock(readWriteLock, () ->
          kvStoreMainMap = new HashMap<>(kvStoreMainSnapshotMap));
    });
  }
}
