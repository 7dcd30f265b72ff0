package com.ralsato.common_ui.save;

/**
 * Lets a component report whether it is ready to save.
 */
public interface SaveReadiness {
    boolean isReady();
}
