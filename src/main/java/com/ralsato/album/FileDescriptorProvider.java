package com.ralsato.album;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provider to get FileDescriptor.
 */
public interface FileDescriptorProvider {

    /**
     * Returns a fileDescriptor with the given fileSpec.
     */
    @Nullable
    FileDescriptor getFileDescriptor(@NotNull String fileSpec) throws FileNotFoundException;
}
