/*
 * A fragment that, as a java.util.Observer, queues each ImageOperate passed to update and replays
 * the queue on imageParcelables when it becomes visible. onSupportVisible resets dirty, runs
 * processOperates unless shouldDeferOperates says otherwise, reports to onOperatesChanged and
 * clears the queue. processOperates takes one entry at a time and hands it to dispatchOperate,
 * which picks the applyOperate overload by type after merging chained moves. Subclasses override
 * these overloads, and the iterator they receive is the queue's own iterator.
 */
package com.ralsato.longpictures.fragment.observer

import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseVBFragment
import com.ralsato.common_utils.source.ImageParcelable
import java.util.Observable
import java.util.Observer

abstract class ObserverFragment<VB : ViewBinding> : BaseVBFragment<VB>(),
    Observer {

    /**
     * The default overloads set this to true; onSupportVisible resets it before each batch, so it
     * tells onOperatesChanged whether any edit reached a default overload.
     */
    var dirty = false

    open fun applyOperate(
        operate: ImageOperate.DeletedOperate,
        iterator: MutableIterator<ImageOperate>,
    ) {
        dirty = true
        operate.apply(imageParcelables)
    }

    open fun applyOperate(operate: ImageOperate.AddOperate, iterator: MutableIterator<ImageOperate>) {
        dirty = true
        operate.apply(imageParcelables)
    }

    open fun applyOperate(operate: ImageOperate.ChangeOperate, iterator: MutableIterator<ImageOperate>) {
        dirty = true
        operate.apply(imageParcelables)
    }

    open fun applyOperate(operate: ImageOperate.MovedOperate, iterator: MutableIterator<ImageOperate>) {
        dirty = true
        operate.apply(imageParcelables)
    }

    /**
     * imageOperate must be the element last returned by iterator.next(), because the move branch
     * calls iterator.remove() on it.
     */
    fun dispatchOperate(
        imageOperate: ImageOperate,
        iterator: MutableIterator<ImageOperate>,
    ) {
        when (imageOperate) {
            is ImageOperate.AddOperate ->
                applyOperate(imageOperate, iterator)

            is ImageOperate.ChangeOperate ->
                applyOperate(imageOperate, iterator)

            is ImageOperate.DeletedOperate ->
                applyOperate(imageOperate, iterator)

            is ImageOperate.MovedOperate -> {
                // Merge consecutive moves that chain into a single move
                var current: ImageOperate.MovedOperate = imageOperate
                // Example: Move(1,3) then Move(3,5) merges into Move(1,5); Move(2,4) then
                // Move(4,2) becomes Move(2,2) and is skipped by isMoved.
                var isLoop = iterator.hasNext()
                while (isLoop) {
                    // Drops the move just merged. Each pass follows a next(), so remove() is legal
                    // here.
                    iterator.remove()
                    val next = iterator.next()
                    if (next is ImageOperate.MovedOperate && current.toPosition == next.fromPosition) {
                        current = ImageOperate.MovedOperate(current.fromPosition, next.toPosition)
                    } else {
                        LogUtils.e("test_", current)
                        if (current.isMoved()) {
                            applyOperate(current, iterator)
                        }
                        // The non-move entry is dispatched in place, so processOperates' later
                        // remove() drops it.
                        dispatchOperate(next, iterator)
                        return
                    }
                    isLoop = iterator.hasNext()
                }
                // Reached when the queue runs out; the last consumed move stays in the list for
                // processOperates to remove.
                LogUtils.e("test_", current)
                if (current.isMoved()) {
                    applyOperate(current, iterator)
                }
            }
        }
    }

    /**
     * Handles one entry per call and recurses, so the call depth grows with the queue length. Each
     * processed entry is removed through the iterator, leaving the list empty afterwards.
     */
    fun processOperates(operatesIterator: MutableIterator<ImageOperate>) {
        if (operatesIterator.hasNext()) {
            val operate = operatesIterator.next()
            dispatchOperate(operate, operatesIterator)
            operatesIterator.remove()
            if (operatesIterator.hasNext()) {
                processOperates(operatesIterator)
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if (operates.isNotEmpty() && isSupportVisible) {
            dirty = false
            // A deferred batch is not applied but still goes to onOperatesChanged with dirty
            // false. After processing, that call receives the already emptied list.
            if (!shouldDeferOperates(operates)) {
                processOperates(operates.iterator())
            }
            onOperatesChanged(operates, dirty)
            // Deferred edits are discarded here.
            operates.clear()
        }
    }

    open fun onOperatesChanged(operates: List<ImageOperate>, dirty: Boolean) {}

    open fun shouldDeferOperates(operates: List<ImageOperate>): Boolean = false

    /**
     * Other argument types are ignored; edits pile up until the next visible call.
     */
    override fun update(observable: Observable?, arg: Any?) {
        if (arg is ImageOperate) {
            operates.add(arg)
        }

    }

    val imageParcelables: ArrayList<ImageParcelable> by lazy { ArrayList<ImageParcelable>() }

    val operates: ArrayList<ImageOperate> by lazy { ArrayList<ImageOperate>() }
}
