package com.ralsato.common_ui.save.utils;

/**
 * Declares hooks to start, complete, release or cancel a save.
 */
public interface SaveTask {
    void start3();
    void complete();
    void release();
    void cancel();
}
