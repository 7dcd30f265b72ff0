/*
 * Adds to the file-descriptor provider a method that supplies an input stream.
 */
package com.ralsato.album;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.jetbrains.annotations.Nullable;

/**
 * Provider to get InputStream
 */
public interface InputStreamProvider extends FileDescriptorProvider {
    /**
     * The returned stream may be null.
     */
    @Nullable
    InputStream getInputStream() throws FileNotFoundException;
}
