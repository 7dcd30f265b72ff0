/*
 * Runs a two-step start guide: after layout, the first image is scaled to fill its view's height
 * and, if it is then wider than the view, panned left by the overflow while the first tag block
 * drops in. The next button calls onNext, which stops that pan, swaps in the second image and tag
 * block, and pans the second image by the same distance. A press on the second page hands control
 * to callback. tryToFitImages computes scale and maxOffset once, and both pans use them.
 */
package com.ralsato.knockout.start_guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import animation.ViewAnimations
import app.fragments.FragmentCallback
import com.ralsato.common_base.BaseVBFragment
import com.ralsato.common_ui.R
import com.ralsato.knockout.databinding.FragmentGuideBinding

/**
 * 引导页面
 */
class GuideFragment : BaseVBFragment<FragmentGuideBinding>() {

    /**
     * Length in milliseconds of each pan, used by both scrollAnimator and slideAnimator.
     */
    var duration = 5000
    /**
     * Pixels the scaled image overflows its view horizontally; both pans run from 0 to this value,
     * and it stays 0 when the image fits.
     */
    var maxOffset = 0f
    /**
     * Height-fit factor, kept so ivGuide2 is scaled exactly like ivGuide1.
     */
    var scale = 1f
    var scrollAnimator: ValueAnimator? = null
    var slideAnimator: ValueAnimator? = null

    var callback: FragmentCallback? = null

    val greyColor by lazy { ContextCompat.getColor(_mActivity, R.color.grey_500) }
    val whiteColor by lazy { ContextCompat.getColor(_mActivity, R.color.white) }


    override fun initUi()  = with(binding){
        btnNext.setOnClickListener {
            try {
                // A visible second image means the guide is on its last page, so the button
                // finishes instead of advancing; an exception while advancing also finishes the
                // guide.
                if (ivGuide2.isVisible) {
                    callback?.onFragment(this@GuideFragment)
                    return@setOnClickListener
                }
                onNext()
            }catch (e: Exception){
                e.printStackTrace()
                callback?.onFragment(this@GuideFragment)
            }
        }
    }

    companion object {
        /**
         * 获取新的实例
         */
        fun newInstance(callback: FragmentCallback?) = GuideFragment().apply {
            // The callback is held only in a field, not in the arguments bundle.
            arguments = Bundle()
            this.callback = callback
        }
    }

    /**
     * Running animators are cancelled before teardown so their update listeners stop writing image
     * matrices; the listeners also check isDestroy.
     */
    override fun onDestroy() {
        scrollAnimator?.let {
            if (it.isRunning){
                it.cancel()
            }
        }
        slideAnimator?.let {
            if (it.isRunning){
                it.cancel()
            }
        }
        try {
            super.onDestroy()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onInitCreate(rootLayout: View): Unit =
        with(binding) {
            try {
                // The tag block's height is known only after layout, so here it is moved one
                // height up with alpha 0, then slid down and faded in over 400 ms; the listener
                // removes itself so this runs once.
                guideTagLayout1.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        guideTagLayout1.translationY = -guideTagLayout1.height.toFloat()
                        guideTagLayout1.alpha = 0f
                        guideTagLayout1.animate().setDuration(400).alpha(1f)
                            .translationY(0f).start()
                        guideTagLayout1.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
                // Posted so the view's width and height are read after it has been laid out.
                ivGuide1.post { tryToFitImages() }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }


    private fun tryToFitImages() = with(binding){
        try {
            val bw = ivGuide1.drawable.intrinsicWidth
            val bh = ivGuide1.drawable.intrinsicHeight
            val vw = ivGuide1.width
            val vh = ivGuide1.height
            val matrix = ivGuide1.imageMatrix
            // Example: a 1000x500 drawable in a 400x800 view gives scale 1.6 and scaled width
            // 1600, which overflows, so maxOffset becomes 1200.
            scale = 1f * vh / bh //以高度填充
            //判断是否需要超过移动
            if (bw * scale > vw) {
                matrix.setScale(scale, scale)
                maxOffset = bw * scale - vw
                ivGuide1.imageMatrix = matrix
                //滚动动画
                scrollAnimator = ValueAnimator.ofFloat(0f, maxOffset).setDuration(duration.toLong())
                scrollAnimator?.let {
                    it.interpolator = LinearInterpolator()
                    it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        //上一次的值
                        var lastValue = 0f

                        override fun onAnimationUpdate(animation: ValueAnimator) {
                            try {
                                //判断界面是否已经销毁
                                if (isDestroy) {
                                    animation.cancel()
                                    return
                                }
                                val currentValue = animation.animatedValue as Float
                                // postTranslate accumulates on the matrix, so only the change
                                // since the previous frame is applied; over the full run the image
                                // moves left by exactly maxOffset.
                                val offset = currentValue - lastValue
                                matrix.postTranslate(-offset, 0f)
                                lastValue = animation.animatedValue as Float
                                ivGuide1.imageMatrix = matrix
                            }catch (e: Exception){
                                e.printStackTrace()
                            }
                        }
                    })
                    it.start()
                }
                val matrix2 = ivGuide2.imageMatrix
                matrix2.setScale(scale, scale)
                ivGuide2.imageMatrix = matrix2
            } else {
                // When the scaled image fits, no pan is created and scrollAnimator stays null, so
                // onNext builds no slideAnimator and the second page does not pan.
                ivGuide1.scaleType = ImageView.ScaleType.CENTER_CROP
                ivGuide2.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Next
     */
    @SuppressLint("CheckResult")
    fun onNext() {
        scrollAnimator?.let {
            if (it.isRunning){
                it.cancel()
            }
            // Built here but started only after ivGuide2 finishes entering.
            slideAnimator = ValueAnimator.ofFloat(0f, maxOffset).setDuration(duration.toLong())
            slideAnimator?.let { animator ->
                animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    //上一次的值
                    var lastValue = 0f
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        //判断界面是否已经销毁
                        if (isDestroy) {
                            animation.cancel()
                            return
                        }
                        val currentValue = animation.animatedValue as Float
                        val offset = currentValue - lastValue
                        val matrix = binding.ivGuide2.imageMatrix
                        matrix.postTranslate(-offset, 0f)
                        binding.ivGuide2.imageMatrix = binding.ivGuide2.imageMatrix
                        binding.ivGuide2.invalidate()
                        lastValue = animation.animatedValue as Float
                    }
                })
                animator.interpolator = LinearInterpolator()
            }
        }
        binding.apply {
            //动画
            ViewAnimations.startQuit(ivGuide1, 500, 1001, LinearInterpolator(), null)
            ViewAnimations.startEnter(ivGuide2, 500, 1003, LinearInterpolator(), object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Starting the pan here keeps it from overlapping the second image's entry
                    // animation.
                    slideAnimator?.start()
                }
            })
            ViewAnimations.startQuit(guideTagLayout1, 400, 1001, null, null)
            ViewAnimations.startEnter(guideTagLayout2, 500, 1003, null, null)
            //改变状态
            vIn1.setImageResource(R.color.grey_500)
            vIn2.setImageResource(com.ralsato.knockout.R.color.guide_style_color)
        }
    }
}
