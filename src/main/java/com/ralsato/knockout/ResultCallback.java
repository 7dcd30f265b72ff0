/*
 * Single-method callback that receives a success flag, an int and two booleans.
 */
package com.ralsato.knockout;

public interface ResultCallback {
    void onResult(boolean isSuccess, int keywords, boolean category, boolean uri);
}
