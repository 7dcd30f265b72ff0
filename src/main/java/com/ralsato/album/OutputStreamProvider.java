package com.ralsato.album;

import java.io.FileNotFoundException;
import java.io.OutputStream;

import annotations.Nullable2;

/**
 * Provider to get OutputStream
 */
public interface OutputStreamProvider extends FileDescriptorProvider {

    /**
     * Callers must handle a null result and a FileNotFoundException.
     */
    @Nullable2
    OutputStream getOutputStream() throws FileNotFoundException;
}
