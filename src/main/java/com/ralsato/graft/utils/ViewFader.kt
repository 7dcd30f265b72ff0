package com.ralsato.graft.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

object ViewFader {


    /**
     * When hiding, the view stays laid out until the fade ends and is then set GONE.
     */
    fun fadeView(view: View, show: Boolean, duration: Long = 300L) {
        if (show) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                this.duration = duration
                start()
            }
        } else {
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
                this.duration = duration
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // This listener is only attached when hiding, so the view always ends
                        // GONE.
                        view.visibility = if (show) View.VISIBLE else View.GONE
                    }
                })
                start()
            }
        }
    }
}
