package com.ralsato.common_ui.render.stack;

import androidx.lifecycle.MutableLiveData;

import v6.u2cf;

/**
 * Observable flags for whether undo and redo are currently possible.
 */
public interface UndoRedoStatus {
    @u2cf
    MutableLiveData<Boolean> getUndoEnabled();

    @u2cf
    MutableLiveData<Boolean> getRedoEnabled();
}
