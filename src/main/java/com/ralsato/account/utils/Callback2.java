/*
 * Callback interface whose single method signals that an awaited operation has finished.
 */
package com.ralsato.account.utils;

/**
 * 等待回调
 */
public interface Callback2 {
    void onComplete();
}
