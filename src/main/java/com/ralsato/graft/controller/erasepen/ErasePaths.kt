package com.ralsato.graft.controller.erasepen

import android.graphics.Path
import android.graphics.Rect
import com.ralsato.common_utils.cache.BitmapCache

/** The erase pen's strokes. */
class ErasePaths {
    /** One stroke in layer-bitmap pixels: [styleValue] 0 fills the path, any other value strokes it [width] wide. */
    class PathEntry(val pathObject: Path, val width: Float, val index: Int, val styleValue: Int)
}

typealias ErasePath = ErasePaths.PathEntry

class ErasePathList : ArrayList<ErasePath>()

/** The pen's state: its strokes, brush width, erase shape and the stroke history that clear steps keep. */
class EraseEffectContext {
    val paths = ErasePathList()
    var eraseWidth = 20f
    var stackIndex = 0
    val pathHistory = ArrayList<ErasePaths.PathEntry>()

    fun defaultPathGroup(): ErasePathList = ErasePathList().apply { addAll(paths) }
}

/** A stroke added (undo takes it away). */
class ErasePathAddAction(private val path: ErasePath, private val eraseShapeMode: Int) : EraseEffectControllerBase(null) {
    override fun redo(cacheDiskUtils: BitmapCache, content: GraftEraseEffectController) {
        content.eraseEffectContext.paths.add(path)
        content.setEraseShape(eraseShapeMode)
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: GraftEraseEffectController) {
        content.eraseEffectContext.paths.remove(path)
    }
}

/** Strokes added together (select all). */
class ErasePathsAddAction(private val group: ErasePathList?) : EraseEffectControllerBase(null) {
    override fun redo(cacheDiskUtils: BitmapCache, content: GraftEraseEffectController) {
        group?.let { content.eraseEffectContext.paths.addAll(it) }
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: GraftEraseEffectController) {
        group?.let { content.eraseEffectContext.paths.removeAll(it.toSet()) }
    }
}

/** Strokes removed together (unselect all). */
class ErasePathsRemoveAction(private val group: ErasePathList?) : EraseEffectControllerBase(null) {
    override fun redo(cacheDiskUtils: BitmapCache, content: GraftEraseEffectController) {
        group?.let { content.eraseEffectContext.paths.removeAll(it.toSet()) }
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: GraftEraseEffectController) {
        group?.let { content.eraseEffectContext.paths.addAll(it) }
    }
}

/**
 * An erase applied: the strokes it used up ([group]) and the overlay from before it under [key].
 * Undo brings both back and keeps the newer ones for redo; redo swaps again.
 */
class EraseOverlayAction(private var group: ErasePathList, key: String?, private val rects: List<Rect>?) :
    EraseEffectControllerBase(key) {
    override fun undo(cacheDiskUtils: BitmapCache, content: GraftEraseEffectController) {
        val paths = content.eraseEffectContext.paths
        val current = ErasePathList().apply { addAll(paths) }
        paths.clear()
        paths.addAll(group)
        group = current
        val oldKey = content.getCurrentOverKey(cacheDiskUtils)
        content.overBitmap = key?.let { cacheDiskUtils.loadBitmap(it, true) }
        content.overKey = key
        key = oldKey
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: GraftEraseEffectController) = undo(cacheDiskUtils, content)
}
