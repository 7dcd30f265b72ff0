package com.ralsato.photoedit.operation;

import java.util.UUID;

/**
 * Cache keys for the bitmaps that operations store and read back: each read gives a new key, so
 * two recorded operations never share one stored bitmap.
 */
public final class OperationKey {

    public String getClassName() {
        return PhotoEditOperation.class.getSimpleName() + "_" + UUID.randomUUID();
    }
}
