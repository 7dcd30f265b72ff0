package com.ralsato.album;

import java.io.FileNotFoundException;
import java.io.InputStream;

import annotations.Nullable2;

/**
 * Provider to get InputStream
 */
public interface InputStreamProvider extends FileDescriptorProvider {
    /**
     * Callers must handle a null result and a FileNotFoundException.
     */
    @Nullable2
    InputStream getInputStream() throws FileNotFoundException;
}
