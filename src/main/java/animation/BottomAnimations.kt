package animation

import android.animation.AnimatorListenerAdapter
import android.view.View

/** Slides the view in from the bottom; see ViewAnimations.setBottomEnter. */
fun setBottomEnter(view: View, duration: Int, listener: AnimatorListenerAdapter?) =
    ViewAnimations.setBottomEnter(view, duration, listener)

/** Slides the view out at the bottom; see ViewAnimations.setBottomQuit. */
fun setBottomQuit(view: View, duration: Int, listener: AnimatorListenerAdapter?) =
    ViewAnimations.setBottomQuit(view, duration, listener)
