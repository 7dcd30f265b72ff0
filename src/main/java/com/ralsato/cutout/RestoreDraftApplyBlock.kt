package com.ralsato.cutout

import com.ralsato.cutout.draft.CutoutDraftFactory
import com.ralsato.cutout.transitions.TransitionHistory

class RestoreDraftApplyBlock(val factory: CutoutDraftFactory, val activity: CutoutActivity) {

    suspend operator fun invoke() {
        // Everything inside this block runs only when the factory holds render content, but the
        // transition info below is applied and loading is hidden in either case.
        factory.getRenderContent()?.let { renderContent ->
            applyTransitionInfoAccess(
                activity,
                TransitionHistory.getOrCreateStack(activity.getCurrentCacheName()).transitionInfo,
                true
            )
            renderContent.renderContent = activity
            activity.binding.cutoutView.renderContent = renderContent

            activity.onContentShow()
            activity.getCtlAdapter().selectPosition = -1
            val position = activity.getCtlAdapter().indexOfType(3)
            // The scroll happens only for a position above 0 and below the item count, so
            // position 0 is never scrolled to.
            if (position > 0 && position < activity.getCenterLayoutManager().getItemCount()) {
                activity.getCenterLayoutManager().smoothScrollTo(position)
            }
        }
        // The second argument keeps its default value here
        applyTransitionInfo(
            activity,
            TransitionHistory.getOrCreateStack(activity.getCurrentCacheName()).transitionInfo
        )
        activity.hideLoad()
    }
}
