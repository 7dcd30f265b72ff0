/*
 * Gives access to a RecycledViewPool; the NotNull annotation promises a pool is returned.
 */
package com.ralsato.album.adapter.classification.listener;

import com.ralsato.album.adapter.classification.RecycledViewPool;

import org.jetbrains.annotations.NotNull;

public interface OnRecycledViewPoolOwner {
    @NotNull
    RecycledViewPool getRecycledViewPool();
}
