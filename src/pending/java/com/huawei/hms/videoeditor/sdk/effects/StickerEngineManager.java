/*
 * Keeps one sticker player per path and counts how many callers hold it. getEngine creates the
 * engine on first request with a count of 1, and otherwise returns the existing one and increments
 * the count; releaseEngine decrements it and, at 1, releases the engine and removes the entry.
 * Entries are found by a linear scan comparing paths, and the public methods synchronize on the
 * single shared instance.
 */
package com.huawei.hms.videoeditor.sdk.effects;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class StickerEngineManager {
    //key = stickerPath value =stickerEngine
    private Map<EngineRef, StickerPlayer> engines = new HashMap<>();

    public static StickerEngineManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private EngineRef findRef(String path) {
        for (EngineRef ref : engines.keySet()) {
            if (EngineRef.getPath(ref) != null && EngineRef.getPath(ref).equals(path)) {
                return ref;
            }
        }
        return null;
    }

    public synchronized void releaseEngine(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        SmartLog.d("StickerEngineManager", "releaseStickerEngine: " + path);
        EngineRef engineRef = findRef(path);
        if (engineRef == null) {
            return;
        }
        // Two getEngine calls give a count of 2: the first release only decrements it to 1, the
        // second releases the engine and removes it.
        if (engineRef.getRefCount() == 1) {
            SmartLog.d("StickerEngineManager", "real release stickerEngine: " + path);

            StickerPlayer stickerEngine = engines.get(engineRef);
            if (stickerEngine != null) {
                ((StickerEngine) stickerEngine).release();
            }
            engines.remove(engineRef);
        } else {
            engineRef.decrementRef();
        }
    }

    public synchronized StickerPlayer getEngine(String path, String type) {
        if (TextUtils.isEmpty(path)) {
            SmartLog.e("StickerEngineManager", "getStickerEngine path is invalid");
            return null;
        }
        SmartLog.d("StickerEngineManager", "getStickerEngine: " + path);
        StickerPlayer stickerEngine;
        EngineRef engineRef = findRef(path);
        // The type is used only on creation; a later call with another type returns the engine
        // made first.
        if (engineRef == null) {
            SmartLog.d("StickerEngineManager", "real create stickerEngine: " + path);
            stickerEngine = new StickerEngine(path, type);
            EngineRef newRef = new EngineRef(path);
            engines.put(newRef, stickerEngine);
        } else {
            stickerEngine = engines.get(engineRef);
            engineRef.incrementRef();
        }
        return stickerEngine;

    }

    public synchronized void prepareEngine(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        SmartLog.d("StickerEngineManager", "prepareStickerEngine: " + path);
        EngineRef ref = findRef(path);
        if (ref == null) {
            return;
        }
        StickerPlayer stickerPlayer = engines.get(ref);
        // Paths never requested through getEngine are ignored.
        if (stickerPlayer != null) {
            ((StickerEngine) stickerPlayer).prepare();
        }
    }

    /**
     * SingletonInstance
     *
     */
    public static class InstanceHolder {
        /**
         * Created when the holder class is first initialized.
         */
        private static final StickerEngineManager instance = new StickerEngineManager();

        /**
         * getInstance
         *
         * @return SingletonInstance
         */
        public static StickerEngineManager getInstance() {
            return instance;
        }
    }


    /**
     * Holds a path and the number of outstanding getEngine calls for it, starting at 1.
     */
    public static class EngineRef {
        private String path;
        private int refCount;

        public EngineRef(String path) {
            this.path = path;
            this.refCount = 1;
        }

        public static String getPath(EngineRef ref) {
            return ref.path;
        }

        public synchronized int getRefCount() {
            return refCount;
        }

        public synchronized void decrementRef() {
            this.refCount--;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof EngineRef)) {
                return false;
            }
            String oPath = ((EngineRef) o).path;
            // A ref with a null path equals nothing, itself included.
            return oPath != null && oPath.equals(path);
        }

        @Override
        public int hashCode() {
            return Objects.hash(path);
        }

        public synchronized void incrementRef() {
            this.refCount++;
        }
    }
}
