/*
 * Turns clicks, touches and long presses on views into item selections on a ViewIdListener, which
 * maps a view id to an item index that is used as a bit flag. onTouch keeps a mask of the views
 * that are pressed now. onLongClick starts a background loop that keeps posting the view's index
 * through a Handler while its bit stays set. The handler then calls onItemSelected about every 50
 * ms on the thread that created this listener. A touch action that is not a press clears the bit
 * and ends the loop.
 */
package com.ralsato.common_utils.operate

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ViewInteractionListener(private val onLongClickedListener: ViewIdListener) : View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Repeater threads read the mask while touch callbacks on the view's thread write it.
     */
    @Volatile
    private var mask: Int = 0
    private var executor: ExecutorService? = null
    private var stateListener: ((Int, MotionEvent) -> Unit)? = null
    val handler: LongClickHandler = LongClickHandler(onLongClickedListener)

    /**
     * Handler() binds to the looper of the thread that builds it, and msg.what carries the item
     * index.
     */
    class LongClickHandler(private val listener: ViewIdListener) : Handler() {
        override fun handleMessage(msg: Message) {
            listener.onItemSelected(msg.what)
        }
    }

    /**
     * It sleeps before each post, so the first repeat comes about 50 ms after the long click. It
     * checks the flag again after the sleep, so no message is sent once the view is released.
     */
    inner class LongPressRepeater(val handler: LongClickHandler, val target: Int): Runnable {
        override fun run() {
            while (hasFlag(target)) {
                SystemClock.sleep(50)
                if (hasFlag(target)) handler.sendEmptyMessage(target)
            }
        }
    }

    // Press-like actions set the view's flag in the mask, all other actions clear it
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // MOVE counts as a press, so dragging keeps the flag set. The whole action value is
        // compared, so a pointer-down with a pointer index above zero falls into the clear branch.
        if (motionEvent.action == MotionEvent.ACTION_BUTTON_PRESS
                || motionEvent.action == MotionEvent.ACTION_DOWN
                || motionEvent.action == MotionEvent.ACTION_HOVER_ENTER
                || motionEvent.action == MotionEvent.ACTION_MASK
                || motionEvent.action == MotionEvent.ACTION_POINTER_DOWN
                || motionEvent.action == MotionEvent.ACTION_MOVE)
            // With mask 0b01 and index 0b10, this gives 0b11; a release then ANDs with the inverse
            // and leaves 0b01.
            mask = mask or onLongClickedListener.getItemIndex(view.id)
        else
            mask = mask and (onLongClickedListener.getItemIndex(view.id).inv())
        stateListener?.invoke(mask, motionEvent)
        // Returning false leaves the event unconsumed, so the view still does its own click and
        // long-click handling.
        return false
    }

    override fun onLongClick(view: View): Boolean {
        val target = onLongClickedListener.getItemIndex(view.id)
        // Index 0 has no bit for hasFlag to find, so the long click is left unconsumed.
        if (target != 0) {
            val repeater: LongPressRepeater = LongPressRepeater(handler, target)
            getExecutor().execute(repeater)
            return true
        }
        return false
    }

    override fun onClick(view: View) {
        onLongClickedListener.onItemSelected(onLongClickedListener.getItemIndex(view.id))
    }

    /**
     * The cached pool is made on first use and adds a thread for each repeater that runs at the
     * same time.
     */
    fun getExecutor(): ExecutorService {
        if (executor == null) {
            executor = Executors.newCachedThreadPool()
        }
        return executor!!
    }

    fun getStateListener(): ((Int, MotionEvent) -> Unit)? {
        return stateListener
    }

    fun getMask(): Int {
        return mask
    }

    /**
     * This is true if any bit of target is set; a zero target is never true.
     */
    fun hasFlag(target: Int): Boolean {
        return (target and mask) != 0
    }

    fun clearMask() {
        mask = 0
    }

    fun setStateListener(stateListener: ((Int, MotionEvent) -> Unit)?) {
        this.stateListener = stateListener
    }

    fun setMask(mask: Int) {
        this.mask = mask
    }
}
