/*
 * Callback with one method, onComplete, which takes no arguments.
 */
package com.ralsato.photoedit.watermark.render;

public interface RenderCallback {
    void onComplete();
}
