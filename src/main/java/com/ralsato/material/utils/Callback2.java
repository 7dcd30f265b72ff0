/*
 * Callback with no arguments or result, called once some work has completed.
 */
package com.ralsato.material.utils;

public interface Callback2 {
    void onComplete();
}
