/*
 * Single-method contract with a no-argument, no-result refresh call.
 */
package com.ralsato.album.album.utils;

public interface Refreshable {
    void refresh();
}
