/*
 * Listens to the controller's hide animation and forwards start, cancel and end to the
 * controller's hide hooks. It reports index 0 at start and 1 at end through indexListener, and at
 * end syncs the render content's scale and translation.
 */
package com.ralsato.graft.controller.impl

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.ralsato.graft.BlendView

class HideAnimatorListener(
    private val controller: BlendController<*>,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {

        controller.onHideAnimStart(animation)

        controller.indexListener?.invoke(0)
        controller.renderContent?.resetTranslation()
    }

    /**
     * Android's Animator also calls onAnimationEnd after a cancel, so the end steps below still
     * run.
     */
    override fun onAnimationCancel(animation: Animator) {
        controller.onHideAnimCancel(animation)
    }

    override fun onAnimationEnd(animation: Animator) {

        controller.onHideAnimEnd(animation)

        controller.indexListener?.invoke(1)

        // With transform animation, the anchor view's final scale and translation are copied.
        // Otherwise the render goes back to identity (scale 1, no offset) and bindView_2 is
        // redrawn.
        if (controller.useTransformAnim) {
            controller.renderContent?.setScaleAndTranslate(
                controller.anchorView.scaleX,
                controller.anchorView.translationX,
                controller.anchorView.translationY,
                null
            )
        } else {
            controller.renderContent?.setScaleAndTranslate(
                1f,
                0f,
                0f, null
            )
            (controller.anchorView as BlendView).bindView_2?.invalidate()
        }
    }
}
