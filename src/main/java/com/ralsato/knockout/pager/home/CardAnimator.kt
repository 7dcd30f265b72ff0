/*
 * Animates home cards between a raised state and a resting state. animateCardSwap lowers the
 * previous card and raises the new one. Each card gets a list of five property animators, and
 * playAnimators runs each list together over 500 ms. Both builders expect a CardView whose second
 * child is a RelativeLayout, and they fade and slide that layout's first child as the card's
 * title.
 */
package com.ralsato.knockout.pager.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView

/**
 * 主页卡片上浮/下沉动画工具。
 */
class CardAnimator {

    companion object {

        fun animateCardSwap(newCard: View?, oldCard: View?) {
            // The same view, or null for both, means there is nothing to swap, so no animation
            // restarts.
            if (newCard == oldCard) return

            // With no old card only the new one is raised; otherwise both sets start back to back
            // and run in parallel.
            if (oldCard != null) {
                val animators = buildScaleDownAnimators(oldCard)
                playAnimators(animators, 500)
            }
            val animators = buildScaleUpAnimators(newCard)
            playAnimators(animators, 500)
        }

        fun buildScaleUpAnimators(card: View?): MutableList<Animator> {
            // These casts are unchecked, so a null card, a view that is not a CardView, or a
            // second child that is not a RelativeLayout throws here.
            val relativeLayout = (card as CardView).getChildAt(1) as RelativeLayout
            val title = relativeLayout.getChildAt(0)
            val cardScaleX = ObjectAnimator.ofFloat(card, "scaleX", 1.0f, 1.1f)
            val cardScaleY = ObjectAnimator.ofFloat(card, "scaleY", 1.0f, 1.1f)
            val cardElevate = ObjectAnimator.ofFloat(card, "translationZ", 0.0f, 50.0f)
            val titleAlpha = ObjectAnimator.ofFloat(title, "alpha", 0.0f, 1.0f)
            // The title rises from 50 to -15 px while fading in; scaling down instead moves it
            // from 0 to 50 while fading out.
            val titleTranslateY = ObjectAnimator.ofFloat(title, "translationY", 50.0f, -15.0f)
            return mutableListOf(cardScaleX, cardScaleY, cardElevate, titleAlpha, titleTranslateY)
        }

        fun buildScaleDownAnimators(card: View?): MutableList<Animator> {
            val relativeLayout = (card as CardView).getChildAt(1) as RelativeLayout
            val title = relativeLayout.getChildAt(0)
            val cardScaleX = ObjectAnimator.ofFloat(card, "scaleX", 1.1f, 1.0f)
            val cardScaleY = ObjectAnimator.ofFloat(card, "scaleY", 1.1f, 1.0f)
            val cardElevate = ObjectAnimator.ofFloat(card, "translationZ", 50.0f, 0.0f)
            val titleAlpha = ObjectAnimator.ofFloat(title, "alpha", 1.0f, 0.0f)
            val titleTranslateY = ObjectAnimator.ofFloat(title, "translationY", 0.0f, 50.0f)
            return mutableListOf(cardScaleX, cardScaleY, cardElevate, titleAlpha, titleTranslateY)
        }

        fun playAnimators(listOfAnimator: MutableList<Animator>, duration: Long) {
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(listOfAnimator)
            animatorSet.duration = duration
            animatorSet.start()
        }
    }
}
