/*
 * Listens to the controller's show animation and forwards start, cancel and end to the
 * controller's show hooks. It reports index 0 at start and 1 at end, and at end sets the render
 * content's scale, translation and usable height.
 */
package com.ralsato.graft.controller.impl

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.ralsato.graft.BlendView
import com.ralsato.graft.controller.base.BaseBlendController

class ShowAnimatorListener(
    private val controller: BlendController<*>,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        controller.onShowAnimStart(animation)
        controller.indexListener?.invoke(0)
    }

    override fun onAnimationCancel(animation: Animator) {
        controller.onShowAnimCancel(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        controller.onShowAnimEnd(animation)

        controller.indexListener?.invoke(1)

        // Both branches pass the usable height: availableHeight minus the bottom and top offsets,
        // truncated to Int. For example, 2000 - 120 - 80 gives 1800.
        if (controller.useTransformAnim) {
            controller.renderContent?.setScaleAndTranslate(
                controller.anchorView.scaleX,
                controller.anchorView.translationX,
                controller.anchorView.translationY,
                (controller.availableHeight - BaseBlendController.getBottomOffset() - BaseBlendController.getTopOffset()).toInt()
            )
        } else {
            // Without transform animation, scale stays 1 and only the vertical offset
            // translationOffsetY applies. bindView_2 is then redrawn.
            controller.renderContent?.setScaleAndTranslate(
                1f,
                0f,
                controller.translationOffsetY, (controller.availableHeight
                        - BaseBlendController.getBottomOffset() - BaseBlendController.getTopOffset()).toInt()
            )
            (controller.anchorView as BlendView).bindView_2?.invalidate()
        }

    }
}
