/*
 * Turns an arbitrary value into an optional Long or a display string, under a key.
 */
package com.ralsato.material.utils;

import org.jetbrains.annotations.Nullable;

/**
 * 数据映射
 */
public interface ValueMapper {
    @Nullable
    String getKey();

    @Nullable
    Long toLongValue(@Nullable Object value);

    @Nullable
    String format(@Nullable Object value);
}
