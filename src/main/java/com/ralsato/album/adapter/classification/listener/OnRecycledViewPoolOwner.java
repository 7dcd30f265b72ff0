package com.ralsato.album.adapter.classification.listener;

import com.ralsato.album.adapter.classification.RecycledViewPool;

import v6.u2cf;

/**
 * Exposes the RecycledViewPool held by the implementing owner to callers.
 */
public interface OnRecycledViewPoolOwner {
    @u2cf
    RecycledViewPool getRecycledViewPool();
}
