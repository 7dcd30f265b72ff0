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
                // Cancels a hide fade still running on this view.
                setAutoCancel(true)
                start()
            }
        } else {
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
                this.duration = duration
                addListener(object : AnimatorListenerAdapter() {
                    private var cancelled = false

                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // This listener is only attached when hiding, so the view ends GONE
                        // unless a show cancelled the fade.
                        if (!cancelled) view.visibility = if (show) View.VISIBLE else View.GONE
                    }
                })
                start()
            }
        }
    }
}
