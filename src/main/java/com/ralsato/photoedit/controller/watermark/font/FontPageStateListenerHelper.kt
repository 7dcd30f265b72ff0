/*
 * Routes integer state codes to at most one listener per font id, held in a map. addListener
 * stores a listener and returns a DisposableEffectResult whose dispose removes the id's entry, so
 * it can be returned from a Compose DisposableEffect. Every notify and set method turns its
 * argument into a code and calls notifyState, which does nothing when the id has no listener.
 */
package com.ralsato.photoedit.controller.watermark.font

import androidx.collection.MutableScatterMap
import androidx.collection.mutableScatterMapOf
import androidx.compose.runtime.DisposableEffectResult

class FontPageStateListenerHelper {

    private val listeners: MutableScatterMap<String, (Int) -> Unit> = mutableScatterMapOf()

    /**
     * The methods here send one code at a time (0, 1, 2 or 4) and never combine flags; each false
     * argument sends 0.
     */
    fun notifyState(fontId: String, @FontFlags state: Int) {
        listeners[fontId]?.invoke(state)
    }

    fun notifyLoading(fontId: String) {
        notifyState(fontId, 1)
    }
    fun notifySelected(fontId: String, selected: Boolean) {
        notifyState(fontId, if (selected) 2 else 0)
    }

    fun notifyDownloaded(fontId: String, downloaded: Boolean) {
        notifyState(fontId, if (downloaded) 4 else 0)
    }

    /**
     * 每个item都有唯一的 fontId，不能重复，一旦出现重复而且都有效果，调用时不会有报错，而且只有最后设置进来的会有效果
     */
    fun addListener(fontId: String, listener: (Int) -> Unit): DisposableEffectResult {
        listeners[fontId] = listener
        return object : DisposableEffectResult {
            override fun dispose() {
                // Removal is by id, so it also drops a listener registered later under the same
                // id.
                listeners.remove(fontId)
            }
        }
    }

    /** The font page's names: bit 1 collection changed, bit 2 download started, bit 4 download finished. */
    fun notifyCollectionChanged(fontId: String) = notifyState(fontId, 1)

    fun setDownloading(fontId: String, downloading: Boolean) = notifyState(fontId, if (downloading) 2 else 0)

    fun setDownloaded(fontId: String, downloaded: Boolean) = notifyDownloaded(fontId, downloaded)

    fun addStateListener(fontId: String, listener: (Int) -> Unit): DisposableEffectResult = addListener(fontId, listener)
}
