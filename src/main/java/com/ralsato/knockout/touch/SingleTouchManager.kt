package com.ralsato.knockout.touch

import androidx.annotation.MainThread
import com.blankj.utilcode.util.LogUtils

/**
 * Manager that grants exclusive access to touch events to one component at a time.
 *
 * Components identify themselves by lock IDs obtained from [nextLockId]. A
 * [com.ralsato.knockout.touch.SingleTouchConsumerNode] locks the manager it receives
 * and provides its own manager to its children; a child can only lock that inner manager
 * while the outer manager is unlocked or locked by the parent node.
 */
@MainThread
class SingleTouchManager(
    val tag: (manager: SingleTouchManager) -> String = Companion::describeManager,
    private val lockPredicate: ((lockId: Long) -> Boolean)? = null
) {
    private var lockOwner: Long = NO_LOCK_ID

    /**
     * Checks if this manager is currently locked by any component.
     */
    val isLocked: Boolean get() = lockOwner != NO_LOCK_ID

    /**
     * Checks if the manager is locked by the specified component.
     */
    fun isOwnedBy(lockId: Long): Boolean {
        return lockOwner == lockId
    }

    /**
     * Attempts to acquire a lock for the specified component.
     * Does nothing if already locked.
     * Returns true if the lock was acquired, false otherwise.
     */
    fun tryLock(lockId: Long): Boolean {
        // Even the current owner gets false here. The predicate is only consulted while unlocked.
        val result = if (lockOwner == NO_LOCK_ID) {
            if (lockPredicate == null || lockPredicate.invoke(lockId)) {
                lockOwner = lockId
                true
            } else false
        } else false
        return result
    }

    /**
     * Releases the lock if it is currently held by the specified component.
     * Returns true if the lock was released, false otherwise.
     */
    fun unlock(lockId: Long): Boolean {
        // A caller that does not own the lock cannot release it.
        val result = if (lockOwner == lockId) {
            lockOwner = NO_LOCK_ID
            true
        } else {
            false
        }
        return result
    }

    companion object : TouchListener {
        /**
         * Special lock ID value indicating no component owns a lock.
         */
        const val NO_LOCK_ID = Long.MIN_VALUE

        const val LOGGING_ENABLED = true

        /**
         * Not synchronized. Like the rest of the class it is meant for the main thread.
         */
        @PublishedApi
        internal var idCounter = NO_LOCK_ID + 1

        /**
         * Generates a unique lock ID for a component, skipping [NO_LOCK_ID] on overflow.
         */
        fun nextLockId(): Long {
            // Example: with idCounter at Long.MAX_VALUE, this call returns MAX_VALUE and wraps the
            // counter to NO_LOCK_ID. The next call skips it and returns NO_LOCK_ID + 1.
            var result = idCounter++
            if (result == NO_LOCK_ID) {
                idCounter = NO_LOCK_ID + 1
                result = idCounter++
            }
            return result
        }

        fun withLogScope(logScope: (TouchListener) -> Unit) {
            logScope.invoke(this)
        }

        /**
         * Default tag function that generates a descriptive string from the manager's class name
         * and hashCode.
         */
        private fun describeManager(manager: SingleTouchManager): String {
            val hashCode = manager.hashCode()
            // Example: a hashCode of 255 gives "SingleTouchManager@ff".
            return manager::class.java.simpleName + "@" + hashCode.toString(16)
        }

        /**
         * Default TouchListener implementation that logs all touch events via LogUtils.dTag().
         */
        override fun handleEvent(tag: String, msg: String) {
            LogUtils.dTag(tag, msg)
        }
    }
}
