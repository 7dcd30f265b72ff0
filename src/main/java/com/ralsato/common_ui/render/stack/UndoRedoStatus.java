/*
 * Exposes mutable LiveData flags that observers can watch to enable or disable undo and redo.
 */
package com.ralsato.common_ui.render.stack;

import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

public interface UndoRedoStatus {
    @NotNull
    MutableLiveData<Boolean> getUndoEnabled();

    @NotNull
    MutableLiveData<Boolean> getRedoEnabled();
}
