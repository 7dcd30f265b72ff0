/*
 * Adapts FileObserver so subclasses implement handleEvent, which onEvent calls only when the event
 * carries a non-empty path; events with a null or empty path are dropped before reaching subclass
 * code.
 */
package com.mi.milink.kv;

import android.os.FileObserver;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public abstract class FileEventObserver extends FileObserver {
    public abstract void handleEvent(int event, @NonNull String path);

    public FileEventObserver(String path, int mask) {
        super(path, mask);
    }

    public FileEventObserver(@NonNull File file, int mask) {
        this(file.getPath(), mask);
    }

    @Override
    public void onEvent(int event, @Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        handleEvent(event, path);
    }
}
