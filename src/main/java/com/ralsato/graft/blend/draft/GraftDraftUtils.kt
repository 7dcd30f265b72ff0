/*
 * Stores lists of GraftDraft as JSON in a named disk cache, one entry per key, and reads them back
 * for restoring. saveDraft serializes a list on the IO dispatcher. The getters and restoreDraft
 * parse the stored string as a GraftDraft list and remove the entry once it is read, so the first
 * reader consumes a draft. restoreDraft and restore pass the parsed list to a step supplied by the
 * caller, then signal completion on the main dispatcher.
 */
package com.ralsato.graft.blend.draft

import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.graft.blend.RenderContent
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GraftDraftUtils {

    @Retention(AnnotationRetention.SOURCE)
    annotation class DraftLimits {
        companion object LimitHolder {
            const val limit = 1000
        }
    }

    /**
     * Every entry key is the passed key's hashCode as a decimal string, so keys that are equal, or
     * that only share a hash code, map to the same entry.
     */
    val draftCache: CacheDiskUtils = CacheDiskUtils.getInstance("graft_ctl_draft")

    /**
     * json holds the raw stored string next to its parsed list, and both are null when nothing was
     * stored.
     */
    data class DraftsBean(val json: String? = null, val drafts: List<GraftDraft>? = null)


    fun removeDraft(key: Any) {
        draftCache.remove(key.hashCode().toString())
    }

    fun getDrafts(key: Any): List<GraftDraft>? {
        val str = draftCache.getString(key.hashCode().toString(), null)
        val draftList = if (str == null) {
            null
        } else {
            GsonUtils.fromJson<MutableList<GraftDraft>>(
                str,
                GsonUtils.getListType(GraftDraft::class.java)
            )
        }
        // The entry is removed even when nothing was stored, so a second call for the same key
        // returns null.
        draftCache.remove(key.hashCode().toString())
        return draftList
    }

    fun getDraftsBean(key: Any): DraftsBean {
        val str = draftCache.getString(key.hashCode().toString(), null)
        val res = if (str == null) {
            DraftsBean()
        } else {
            DraftsBean(
                str,
                GsonUtils.fromJson(
                    str,
                    GsonUtils.getListType(GraftDraft::class.java)
                )
            )
        }
        // The read consumes the entry, as in getDrafts, and a missing entry gives an empty
        // DraftsBean rather than null.
        draftCache.remove(key.hashCode().toString())
        return res
    }

    fun getDraftJson(key: Any): String? {
        val s = draftCache.getString(key.hashCode().toString(), null)
        draftCache.remove(key.hashCode().toString())
        return s
    }

    fun restoreDraft(
        coroutineScope: CoroutineScope,
        key: Any,
        renderContent: RenderContent,
        processRestoreDraft: suspend (RenderContent, List<GraftDraft>) -> Unit,
        processEndCallback: () -> Unit
    ) {
        // The entry is removed only after processRestoreDraft returns, so a throwing restore
        // leaves it stored; in that path the end callback still runs on the main dispatcher.
        coroutineScope.launch(Dispatchers.IO) {
            // The try covers both the read and the restore step, and CancellationException is also
            // an Exception, so cancelling the scope lands in the catch.
            try {
                val str = draftCache.getString(key.hashCode().toString(), null)
                if (str != null) {
                    val content = GsonUtils.fromJson<MutableList<GraftDraft>>(
                        str,
                        GsonUtils.getListType(GraftDraft::class.java)
                    )
                    processRestoreDraft(renderContent, content)
                    //清除缓存
                    draftCache.remove(key.hashCode().toString())
                }
                withContext(Dispatchers.Main) {
                    processEndCallback.invoke()
                }
            } catch (e: Exception) {
                // NonCancellable lets this switch to Main run even after the job is cancelled,
                // where a plain withContext would throw again.
                withContext(NonCancellable + Dispatchers.Main) {
                    processEndCallback.invoke()
                }
                e.printStackTrace()
            }
        }
    }


    /** BlendController's form: the stored drafts go back onto the content's layers, each pair reported. */
    fun restore(
        coroutineScope: CoroutineScope,
        key: Any,
        renderContent: RenderContent,
        onLayerRestored: (GraftDraft, com.ralsato.graft.blend.RenderLayer) -> Unit,
        processEndCallback: () -> Unit
    ) = restoreDraft(coroutineScope, key, renderContent, { content, drafts ->
        withContext(Dispatchers.Main) { content.operating.applyGraftDrafts(drafts, onLayerRestored) }
    }, processEndCallback)

    /**
     * The mix tool's commit: the drafts from before it ([json]) become an undo step, and redo is
     * cleared. [drafts] and [layers] are the same state parsed and the layers now.
     */
    fun addLayerDraftInfo(json: String?, drafts: List<GraftDraft>?, layers: List<com.ralsato.graft.blend.RenderLayer>) {
        // A null or blank snapshot posts nothing; otherwise the string goes onto the undo event
        // first and redo is cleared after it.
        if (json.isNullOrBlank()) return
        com.ralsato.graft.GraftEventBus.pushUndoEvent.post(json)
        com.ralsato.graft.GraftEventBus.cleanRedoEvent.post(true)
    }

    suspend fun saveDraft(key: Any, mutableList: MutableList<GraftDraft>) {
        withContext(Dispatchers.IO) {
            // The Gson is built once and cached in GsonUtils under the name draft. It writes
            // nulls, leaves characters such as < and & unescaped, and accepts NaN and infinite
            // floats, which a default Gson rejects with an exception.
            val gson = (GsonUtils.getGson("draft")) ?: GsonBuilder().serializeNulls()
                .disableHtmlEscaping().serializeSpecialFloatingPointValues().create()
                .apply {
                    GsonUtils.setGson("draft", this)
                }
            draftCache.put(
                key.hashCode().toString(),
                gson.toJson(mutableList)
            )
        }
    }


}
