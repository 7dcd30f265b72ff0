/*
 * Extensions that shorten or switch off RecyclerView item animations. Each one returns early when
 * no animator is attached and sets one or all animation durations to zero. Each then turns off
 * change animations on a SimpleItemAnimator, so every variant also stops the flicker seen on
 * notifyItemChanged.
 */
package ui.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Zeroes the add, change, move and remove durations, so list updates apply without motion.
 */
fun RecyclerView.disableAllAnimations() {
    if (itemAnimator == null) return
    try {
        itemAnimator?.run {
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
        }
        //解决带更新的recyclerView在执行notifyItemChanged()时导致的闪烁问题
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Only the change duration is zeroed; add, move and remove keep their timings.
 */
fun RecyclerView.disableChangeAnimation(): Unit {
    if (itemAnimator == null) return
    try {
        itemAnimator?.run {
            changeDuration = 0
        }
        //解决带更新的recyclerView在执行notifyItemChanged()时导致的闪烁问题
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Zeroes only the add duration, yet still disables change animations through the cast below.
 */
fun RecyclerView.disableAddAnimation(): Unit {
    if (itemAnimator == null) return
    try {
        itemAnimator?.run {
            addDuration = 0
        }
        //解决带更新的recyclerView在执行notifyItemChanged()时导致的闪烁问题
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Zeroes only the remove duration; change animations are disabled as well.
 */
fun RecyclerView.disableRemoveAnimation(): Unit {
    if (itemAnimator == null) return
    try {
        itemAnimator?.run {
            removeDuration = 0
        }
        //解决带更新的recyclerView在执行notifyItemChanged()时导致的闪烁问题
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Zeroes only the move duration; change animations are disabled as well.
 */
fun RecyclerView.disableMoveAnimation(): Unit {
    if (itemAnimator == null) return
    try {
        itemAnimator?.run {
            moveDuration = 0
        }
        //解决带更新的recyclerView在执行notifyItemChanged()时导致的闪烁问题
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
