package com.ralsato.common_ui.erase;

/**
 * Empty tag interface with no methods; EraseItem implements it.
 */
public interface EraseMarker {
    // No methods in this interface
}
