/*
 * Tracks every created BaseActivity in a shared static list so callers can fetch one by index, get
 * the top one, or finish them all. Each instance joins the list in onCreate, where it also sets
 * slide enter and exit transitions, and leaves it in finish or onDestroy. The startActivity
 * overloads attach a scene-transition bundle when useAnim is true, which is what lets those
 * transitions play.
 */
package com.ralsato.account.base

import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.Window
import androidx.core.app.ActivityOptionsCompat
import java.util.LinkedList
import me.yokeyword.fragmentation.SupportActivity

abstract class BaseActivity : SupportActivity() {

    companion object {
        // Created activities in launch order; the last one is on top
        var activityStack: LinkedList<BaseActivity> = LinkedList()

        /**
         * Valid indexes run from 0 to size minus 1, with 0 the oldest activity; any other index,
         * including any index on an empty stack, throws IllegalArgumentException.
         */
        fun getActivity(index: Int): BaseActivity {
            if (index >= 0 && index < activityStack.size) {
                return activityStack[index]
            } else {
                throw IllegalArgumentException("out of queue")
            }
        }

        /**
         * LinkedList.last throws NoSuchElementException when the stack is empty.
         */
        fun getTopActivity(): BaseActivity = activityStack.last
    }

    override fun finish() {
        super.finish()
        // Removes this instance's entry; does nothing when it is not in the stack.
        activityStack.remove(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        activityStack.remove(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature throws once content has been added to the window, so this call must stay
        // ahead of any setContentView.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.enterTransition = Slide(Gravity.END)
        window.exitTransition = Slide(Gravity.START)
        if (!activityStack.contains(this)) {
            activityStack.add(this)
        }
    }

    fun startActivity(intent: Intent?, useAnim: Boolean) {
        if (useAnim) {
            runOnUiThread {
                val option = ActivityOptionsCompat.makeSceneTransitionAnimation(this)
                startActivity(intent, option.toBundle())
            }
        } else startActivity(intent)
    }

    fun startActivityForResult(intent: Intent, code: Int, useAnim: Boolean) {
        if (useAnim) {
            runOnUiThread {
                val option = ActivityOptionsCompat.makeSceneTransitionAnimation(this)
                startActivityForResult(intent, code, option.toBundle())
            }
        } else startActivityForResult(intent, code)
    }

    /**
     * The loop ends only because each finish() call removes that activity from the stack;
     * activities are finished from the top down.
     */
    fun finishAll() {
        while (activityStack.size > 0) {
            activityStack.last.finish()
        }
    }
}
