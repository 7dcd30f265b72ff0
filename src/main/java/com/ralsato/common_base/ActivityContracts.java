package com.ralsato.common_base;

/**
 * Holder of the LoadDialogHost marker of view-binding screens.
 */
public final class ActivityContracts {
    private ActivityContracts() {
    }

    /** Marks a screen that hosts the loading dialog. */
    public interface LoadDialogHost {
    }
}
