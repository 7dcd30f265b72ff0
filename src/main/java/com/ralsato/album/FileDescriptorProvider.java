package com.ralsato.album;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;

import org.jetbrains.annotations.NotNull;
import annotations.Nullable2;

/**
 * Provider to get FileDescriptor.
 */
public interface FileDescriptorProvider {

    /**
     * Returns a fileDescriptor with the given fileSpec.
     */
    @Nullable2
    FileDescriptor getFileDescriptor(@NotNull String fileSpec) throws FileNotFoundException;
}
