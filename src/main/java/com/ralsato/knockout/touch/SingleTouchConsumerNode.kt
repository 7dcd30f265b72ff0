package com.ralsato.knockout.touch

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.modifier.ModifierLocalModifierNode
import androidx.compose.ui.modifier.modifierLocalMapOf
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize

class SingleTouchConsumerNode(
    private var tag: String?,
    private var ignorableConsumed: Boolean,
) : Modifier.Node(), ModifierLocalModifierNode, PointerInputModifierNode {

    private val checkKey = CheckKey()

    data class CheckKey(
        var event: PointerEvent? = null,
        var consumedFlag: Int = 0
    ) {
        fun clear() {
            event = null
            consumedFlag = 0
        }
    }

    // Assigned lazily on the first manager refresh
    private var lockId = SingleTouchManager.NO_LOCK_ID
    private var isLocked = false
    private var hasTriedLock = false
    private var needsRefresh = true
    private var manager: SingleTouchManager? = null

    private val internalManager = SingleTouchManager(
        tag = ::buildChildTag,
        lockPredicate = { isLockAllowed() }
    )

    /**
     * Creates the tag of the manager this node provides to its child nodes via ModifierLocal.
     */
    private fun buildChildTag(manager: SingleTouchManager): String {
        val currentTag = getLogTag()
        return "${currentTag}_Child"
    }

    override val shouldAutoInvalidate = false
    override val providedValues = modifierLocalMapOf(
        singleTouchManagerLocal to internalManager
    )

    /**
     * One bit per change, by its index in changes. Example: changes 0 and 2 consumed gives 0b101 =
     * 5.
     */
    fun getConsumedFlags(event: PointerEvent): Int {
        var flag = 0
        event.changes.forEachIndexed { index, change ->
            if (change.isConsumed) {
                flag = flag or (1 shl index)
            }
        }
        return flag
    }

    /**
     * Updates the node's properties when the modifier element is updated.
     */
    fun update(
        tag: String?,
        ignorableConsumed: Boolean,
    ) {
        this.tag = tag
        this.ignorableConsumed = ignorableConsumed
    }

    /**
     * Gets the tag for logging/debugging purposes.
     * Uses provided tag if available, otherwise generates one from lockId.
     */
    fun getLogTag(): String {
        return tag ?: "SingleTouchConsumerNode$lockId"
    }

    /**
     * Attempts to acquire the lock. Stores the result for future reuse.
     * Returns true if lock was acquired, false otherwise.
     */
    fun lock(): Boolean {
        // The result of the first attempt is kept until unlock. A failed node stays failed for the
        // rest of the gesture.
        if (hasTriedLock) {
            // Reuse stored result instead of attempting lock again.
            SingleTouchManager.handleEvent(getLogTag(), "lock: already tried, isLocked=$isLocked")
            return isLocked
        }

        // First attempt, try to acquire lock
        val result = manager?.tryLock(lockId) ?: false
        SingleTouchManager.handleEvent(getLogTag(), "lock: result=$result")

        hasTriedLock = true
        isLocked = result
        // Drops any snapshot from the Initial pass so a stale event is not compared later.
        checkKey.clear()
        return result
    }

    /**
     * Releases the lock and resets all state-tracking properties.
     * Called when component detaches, pointer is cancelled or all pointers are released.
     */
    private fun unlock() {
        SingleTouchManager.handleEvent(getLogTag(), "unlock: isLocked=$isLocked, hasTriedLock=$hasTriedLock")
        // The manager ignores this unless it is locked by lockId, so calling it without holding
        // the lock changes nothing.
        manager?.unlock(lockId)

        // Reset state: allow retry of lock on next pointer event.
        hasTriedLock = false
        isLocked = false
        needsRefresh = true
        checkKey.clear()
    }

    /**
     * Updates the manager reference from the ModifierLocal.
     * Called on the first pointer event after attaching or unlocking.
     */
    fun refreshManager() {
        val currentManager = singleTouchManagerLocal.current
        // The id is assigned once and kept for the node's lifetime, including across manager
        // changes.
        if (lockId == SingleTouchManager.NO_LOCK_ID) {
            lockId = SingleTouchManager.nextLockId()
        }
        val isNewManager = currentManager != manager
        // Unlock runs before the reassignment so the lock is released on the old manager.
        if (isNewManager) {
            unlock()
            manager = currentManager
        }
        
        // Check if lock was acquired between pointer events
        if (currentManager.isLocked) {
            SingleTouchManager.handleEvent(getLogTag(), "refreshSingleTouchManager: manager is already locked")
            hasTriedLock = true
            isLocked = false
        }
    }

    /**
     * Checks if the manager is currently locked.
     */
    fun isManagerLocked(): Boolean {
        return manager?.isLocked ?: false
    }

    /**
     * Handles pointer cancellation by releasing the lock.
     */
    override fun onCancelPointerInput() {
        unlock()
    }

    /**
     * Releases the lock when the modifier node is detached from the composition.
     */
    override fun onDetach() {
        super.onDetach()
        unlock()
    }

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize
    ) {
        if (!isLocked) {
            // Not locked yet, check if we should be locked or not
            if (needsRefresh) {
                needsRefresh = false
                refreshManager()
            }

            if (!hasTriedLock) {
                // Neither locked nor tried yet, inspect pointer event flags
                if (ignorableConsumed) {
                    lock()
                } else {
                    // Need to inspect consumption flag which requires two passes
                    if (pass == PointerEventPass.Initial) {
                        // Store current flag state before (possible) child modifiers are called
                        checkKey.event = pointerEvent
                        checkKey.consumedFlag = getConsumedFlags(pointerEvent)
                    } else if (pass == PointerEventPass.Final) {
                        // Check if the flag state has changed, ie. if a child has consumed the pointer
                        if (checkKey.event === pointerEvent) {
                            if (checkKey.consumedFlag != getConsumedFlags(pointerEvent)) {
                                lock()
                            }
                            checkKey.event = null
                        }
                    }
                }
            } else if (pass == PointerEventPass.Initial) {
                // Locking attempt complete, but failed. Consume the pointer here to
                // prevent this pointer from being propagated downstream.
                pointerEvent.changes.forEach { it.consume() }
            }
        }
        // This runs whether or not the node is locked. Lifting the last pointer ends the gesture,
        // and the next press refreshes and retries.
        if (pass == PointerEventPass.Final) {
            val pressed = pointerEvent.changes.any { it.pressed }
            if (!pressed) {
                // All pointers released
                unlock()
            }
        }
    }

    /**
     * Lock predicate of the internal manager: a child node may lock only while the
     * manager this node uses is unlocked or locked by this node.
     */
    private fun isLockAllowed(): Boolean {
        val prev = manager
        return if (prev == null) {
            true
        } else {
            // Allowed when the outer manager is free or is held by this node's own lockId.
            !(prev.isLocked && !prev.isOwnedBy(lockId))
        }
    }
}
