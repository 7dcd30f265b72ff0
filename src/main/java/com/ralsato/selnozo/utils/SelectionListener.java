/*
 * Callback contract reporting selection changes for an item at an index.
 */
package com.ralsato.selnozo.utils;

public interface SelectionListener {
    void onItemStateUpdated(int index, boolean isSelected, boolean needDeselectOthers);
    void onItemSelected(int index, boolean isSelected);
}
