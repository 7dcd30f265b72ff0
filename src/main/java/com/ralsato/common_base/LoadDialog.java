package com.ralsato.common_base;

/**
 * Holder of the LoadDialogHost marker of data-binding screens.
 */
public final class LoadDialog {
    private LoadDialog() {
    }

    /** Marks a screen that hosts the loading dialog. */
    public interface LoadDialogHost {
    }
}
