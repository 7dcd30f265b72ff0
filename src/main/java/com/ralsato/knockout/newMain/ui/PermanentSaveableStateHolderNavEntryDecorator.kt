/*
 * Wraps each navigation entry in a SaveableStateProvider keyed by its content key, and decides on
 * pop whether that saved state is discarded. When an entry whose metadata has permanent_saveable
 * set to true is composed, its key goes into the shared set. Popping a marked key only unmarks it
 * and keeps its state, so the same key shown again restores it. Popping any other key removes its
 * state from the holder.
 */
package com.ralsato.knockout.newMain.ui

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavEntryDecorator
import com.blankj.utilcode.util.LogUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers

class PermanentSaveableStateHolderNavEntryDecorator<T : Any>(
    permanentSaveableContentKeySet: MutableScatterSet<Any>,
    saveableStateHolder: SaveableStateHolder,
) :
    NavEntryDecorator<T>(
        onPop = { contentKey ->
            releaseContentKey(permanentSaveableContentKeySet, saveableStateHolder, contentKey)

        },
        decorate = { entry ->
            PermanentSaveableContent(permanentSaveableContentKeySet, saveableStateHolder, entry)

        }
    ) {

    companion object {
        // Permanent keys are only unmarked on pop; their saved state is kept.
        private fun releaseContentKey(
            permanentSaveableContentKeySet: MutableScatterSet<Any>,
            saveableStateHolder: SaveableStateHolder,
            contentKey: Any
        ) {
            // Unmarking means the next pop of this key clears its state, unless composing the
            // entry again marks it anew.
            if (permanentSaveableContentKeySet.contains(contentKey)) {
                permanentSaveableContentKeySet.remove(contentKey)
            } else {
                saveableStateHolder.removeState(contentKey)
            }
        }

        @Composable
        private fun PermanentSaveableContent(
            permanentSaveableContentKeySet: MutableScatterSet<Any>,
            saveableStateHolder: SaveableStateHolder,
            entry: NavEntry<*>
        ) {
            LaunchedEffect(entry, Dispatchers.Main.immediate) {
                // Only an exact Boolean true counts, so a missing or non-Boolean value leaves the
                // entry's state removable on pop.
                if ((entry.metadata["permanent_saveable"] as? Boolean) == true) {
                    LogUtils.d(
                        "PermanentSaveableStateHolder",
                        "Adding permanent saveable content key: ${entry.contentKey}", entry
                    )
                    permanentSaveableContentKeySet.add(entry.contentKey)
                }
            }
            saveableStateHolder.SaveableStateProvider(entry.contentKey) {
                // This is remembered under the entry's saveable state, so the logged time shows
                // whether the content was restored or newly created.
                val dateObject = rememberSaveable(
                    saver = getDateSaver()
                ) { Date() }

                // This runs after every successful composition of this block, so each
                // recomposition is logged.
                SideEffect {
                    LogUtils.d(
                        "PermanentSaveableStateHolder",
                        "Composing content for entry: ${entry}, contentKey: ${entry.contentKey}, time: $dateObject",
                        entry
                    )
                }
                // This is composed inside the provider, so its rememberSaveable values are stored
                // under the entry's content key.
                entry.Content()
            }
        }
    }
}
