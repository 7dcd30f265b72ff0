/*
 * Declares a callback interface with one method, onLoaded, which takes no arguments and returns
 * nothing.
 */
package com.ralsato.common_utils.album;

public interface LoadCallback {

    void onLoaded();

}
