/*
 * Adds to the file-descriptor provider a method that supplies an output stream.
 */
package com.ralsato.album;

import java.io.FileNotFoundException;
import java.io.OutputStream;

import org.jetbrains.annotations.Nullable;

/**
 * Provider to get OutputStream
 */
public interface OutputStreamProvider extends FileDescriptorProvider {

    /**
     * The returned stream may be null.
     */
    @Nullable
    OutputStream getOutputStream() throws FileNotFoundException;
}
