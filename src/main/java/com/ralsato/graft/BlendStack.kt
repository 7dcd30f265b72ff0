package com.ralsato.graft

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_utils.cache.CacheHelper
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.draft.GraftDraftFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.UUID

/**
 * The undo/redo stack of the blend editor. Each step is the layers' drafts as JSON, kept in the
 * draft's cache directory under a key; the tools push the layers as they were before their change,
 * so items holds the states that undo lays back (the last one first), pendingItems those that redo
 * brings back. The first entry is the layers from before the opened picture (or draft) came in:
 * undo goes back to what the editor opened on, not before it.
 */
class BlendStack(
    val context: BlendActivity,
    private val blendView: BlendView,
    private var name: String,
    private val scope: CoroutineScope,
) : ObservableListController<String>() {

    private var dir: String = name
    private val ready = ObservableBoolean(false)

    /** Set by the editor before a change (a picture loaded), with the layers as they were: kept as a step. */
    var drafts: String? = null
        set(value) {
            field = value
            value?.let { push(it) }
        }
    var selectPositionIndex: Int = 0
    var selectedLayerTag: String? = null

    val undo: ObservableField<LinkedList<String>> get() = itemsField
    val redo: ObservableField<LinkedList<String>> get() = pendingItemsField
    val layers: LinkedList<String> get() = items
    val keys: LinkedList<String> get() = items
    val layerList: LinkedList<String> get() = items
    val pending: LinkedList<String> get() = pendingItems

    @get:JvmName("isStackEmpty")
    val isEmpty: Boolean get() = items.isEmpty()

    init {
        notifyFieldChanges()
        ready.set(true)
    }

    fun isEmpty(): Boolean = items.isEmpty()

    fun getBlendView(): BlendView = blendView

    fun idHistory(): ObservableField<LinkedList<String>> = itemsField

    fun observableState(): ObservableBoolean = ready

    fun setName(name: String) {
        this.name = name
    }

    fun setDir(dir: String) {
        this.dir = dir
    }

    fun setLayers(keys: List<String>) {
        items.addAll(keys)
        notifyFieldChanges()
    }

    fun add(key: String) {
        addItem(key)
    }

    fun canUndo(): Boolean = items.size > 1

    /**
     * Stores a step (the drafts JSON from before a change) as the one undo lays back next. A tool that
     * took no drafts names the content's cache (its tag) instead: the step is then the layers saved
     * there (GraftDraftFactory.saveCache, as the editor was paused for the album), if any.
     */
    fun push(json: String) {
        addItem(store(if (json.startsWith("[")) json else CacheHelper.getInstance(json).getString(GraftDraftFactory.currentCacheKey) ?: return))
    }

    private fun store(json: String): String =
        ("stack-" + UUID.randomUUID()).also { CacheHelper.getInstance(dir).putString(it, json) }

    fun pushUndoFile(fileId: String) = addItem(fileId)

    fun pushRedoFile(fileId: String) = addPending(fileId)

    fun clearRedoFiles() = clearPending()

    fun clearRedo() = clearPending()

    /** Goes back one step: the layers now are kept for redo and the last pushed state is laid back. */
    override fun undo() {
        if (!canUndo()) return
        val now = blendView.renderContent?.serializeDrafts() ?: return
        val key = items.removeLast()
        addPending(store(now))
        restore(key)
    }

    /** Brings back the last undone step. */
    override fun redo() {
        if (pendingItems.isEmpty()) return
        val now = blendView.renderContent?.serializeDrafts() ?: return
        val key = pendingItems.removeLast()
        addItem(store(now))
        restore(key)
    }

    private fun restore(key: String) {
        val content = blendView.renderContent ?: return
        scope.launch(Dispatchers.IO) {
            val json = CacheHelper.getInstance(dir).getString(key) ?: return@launch
            val list: List<GraftDraft> = GsonUtils.fromJson(json, GsonUtils.getListType(GraftDraft::class.java))
            restoreLayers(content, list)
        }
    }

    /** Lays the drafts onto the content's layers. */
    suspend fun restoreLayers(content: RenderContent, drafts: List<GraftDraft>) {
        setLayerTask(content, drafts)
    }

    /** Steps are kept as they come, so the stack is ready from the start. */
    fun runWhenReady(block: () -> Unit) = block()

    fun onBaseLayerChoice(callback: (Boolean) -> Unit) = runWhenReady { callback(true) }

    fun onPickBaseLayer(callback: (Boolean) -> Unit) = runWhenReady { callback(true) }

    override fun loadItems() {
        notifyFieldChanges()
    }

    override fun requestItems(callback: (changed: Boolean) -> Unit) {
        scope.launch(Dispatchers.Main) { callback(isDirty()) }
    }

    override fun release() {
        ready.set(false)
    }
}
