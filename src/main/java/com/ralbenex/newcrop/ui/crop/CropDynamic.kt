/*
 * Runs 200 ms ValueAnimator animations that move a crop frame's RectF or rewrite a content Matrix
 * in place, calling onUpdate on every frame so the caller can redraw. Each start method registers
 * its animator with one of two coordinators, one keyed by frame rectangles and one by content
 * matrices, and gets back a token. The update and end listeners check that token, so a cancelled
 * animation stops writing, and onEnd runs only when finish returns true. Content animations copy
 * the matrix at start and rebuild it from that copy on every frame, so steps never pile up.
 * animateCount is shared by all animations: it goes up on start and down on end.
 */
package com.ralbenex.newcrop.ui.crop

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import java.util.concurrent.atomic.AtomicInteger

//图片操作动画
internal object CropDynamic {
    //是否有动画正在播放
    var animateCount = AtomicInteger(0)
    /**
     * Tracks frame animations per RectF; every frame start, cancel and resize call goes through
     * it.
     */
    private val frameAnimations = AnimationTargetCoordinator<RectF>()
    /**
     * Tracks content animations per Matrix; the translate, scale and combined animations all share
     * it, so they compete for the same matrix.
     */
    private val contentAnimations = AnimationTargetCoordinator<Matrix>()

    /**
     * Animates frameRectF's edges from their current values to the two target corners, writing
     * into the same RectF each frame. Any earlier frame animation on this rectangle is cancelled
     * first.
     */
    fun animateUpdateFrameRectF(frameRectF: RectF,
                                targetLeftTop: PointF,
                                targetRightBottom: PointF,
                                onUpdate: () -> Unit,
                                onEnd: () -> Unit,
                                onCancel: (() -> Unit)? = onEnd) {
        frameAnimations.cancelForReplacement(frameRectF)

        val targetFrameDynamicData = FrameDynamicData(targetLeftTop,targetRightBottom)
        // The start corners are copied out of frameRectF now, because the rectangle itself is
        // overwritten while the animation runs.
        val currentFrameDynamicData = FrameDynamicData(PointF(frameRectF.left,frameRectF.top),PointF(frameRectF.right,frameRectF.bottom))
        // Assigned only after the listeners exist, but it must be set before start(), since
        // reading a lateinit var before assignment throws.
        lateinit var animationToken: AnimationTargetCoordinator.Token<RectF>
        val animator = ValueAnimator.ofObject(FrameEvaluator(), currentFrameDynamicData, targetFrameDynamicData).apply {
            addUpdateListener {
                // Once the token is marked cancelled, late frames are ignored and leave the
                // rectangle alone.
                if (animationToken.isCancelled) return@addUpdateListener
                // The evaluator's output is safe-cast; any other value skips the frame rather than
                // throwing.
                val value = it.animatedValue as? FrameDynamicData ?: return@addUpdateListener
                frameRectF.left = value.leftTopPoint.x
                frameRectF.top = value.leftTopPoint.y
                frameRectF.right = value.rightBottomPoint.x
                frameRectF.bottom = value.rightBottomPoint.y
                onUpdate.invoke()
            }
        }
        // Makes sure the shared counter is lowered only after this animator raised it, and only
        // once.
        var counted = false
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                counted = true
                animateCount.getAndIncrement()
            }
            // Android calls onAnimationEnd after a cancel as well, so the counter is balanced here
            // for both normal and cancelled runs.
            override fun onAnimationEnd(animation: Animator) {
                if (counted) {
                    counted = false
                    animateCount.getAndDecrement()
                }
                if (frameAnimations.finish(animationToken)) onEnd.invoke()
            }

            // Left empty: the counter and completion logic live in onAnimationEnd.
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.duration = 200L
        // Hands the coordinator this animator's cancel and onCancel, which defaults to onEnd, so
        // it can stop this run later.
        animationToken = frameAnimations.register(frameRectF, animator::cancel, onCancel)
        animator.start()
    }

    /**
     * Returns true only when cancelForReplacement reports more than zero for this rectangle.
     */
    fun cancelFrameAnimation(frameRectF: RectF): Boolean {
        return frameAnimations.cancelForReplacement(frameRectF) > 0
    }

    /**
     * Moves the content by translatePointF in the content's unrotated axes: each frame undoes the
     * rotation about centerPointF, translates, then rotates back. With rotation 90 and
     * translatePointF (100, 0), the net screen move is (0, 100), because the two rotations about
     * the same center cancel and only the rotated offset remains.
     */
    fun animateTranslateToCorrectPosition(rotation: Float,
                                          centerPointF: PointF,
                                          translatePointF: PointF,
                                          contentTransformMatrix: Matrix,
                                          onUpdate: () -> Unit,
                                          onEnd: () -> Unit,
                                          onCancel: (() -> Unit)? = onEnd){
        //记录开始状态
        val originMatrix = Matrix(contentTransformMatrix)
        // The offset applied each frame is translatePointF times this fraction; for example, (100,
        // -40) at 0.25 gives (25, -10).
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        lateinit var animationToken: AnimationTargetCoordinator.Token<Matrix>
        valueAnimator.duration = 200L
        valueAnimator.addUpdateListener {
            if (animationToken.isCancelled) return@addUpdateListener
            val value = it.animatedValue as Float
            // Resetting to the copy before each frame keeps the offset proportional to the
            // fraction instead of adding up frame after frame.
            contentTransformMatrix.set(originMatrix)
            //先把这个matrix纠正过来
            contentTransformMatrix.postRotate(-rotation, centerPointF.x, centerPointF.y)
            //平移到修正位置
            contentTransformMatrix.postTranslate(translatePointF.x * value, translatePointF.y * value)
            //再把这个matrix转回去
            contentTransformMatrix.postRotate(rotation,centerPointF.x, centerPointF.y)
            onUpdate.invoke()
        }
        var counted = false
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                counted = true
                animateCount.getAndIncrement()
            }
            override fun onAnimationEnd(animation: Animator) {
                if (counted) {
                    counted = false
                    animateCount.getAndDecrement()
                }
                // The full offset is applied here only when finish returns true, so the matrix
                // lands exactly on the target whatever fraction the last frame reached.
                if (!contentAnimations.finish(animationToken)) return
                contentTransformMatrix.set(originMatrix)
                //先把这个matrix纠正过来
                contentTransformMatrix.postRotate(-rotation, centerPointF.x, centerPointF.y)
                //平移到修正位置
                contentTransformMatrix.postTranslate(translatePointF.x, translatePointF.y)
                //再把这个matrix转回去
                contentTransformMatrix.postRotate(rotation,centerPointF.x, centerPointF.y)
                // onUpdate runs once more so the final matrix is drawn before onEnd.
                onUpdate.invoke()
                onEnd.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animationToken = contentAnimations.register(contentTransformMatrix, valueAnimator::cancel, onCancel)
        valueAnimator.start()
    }

    /**
     * Scales the content about pivot by a factor that grows from 1 to 1 + extraScale, replacing
     * any running content animation. With extraScale 0.5, a frame at fraction 0.4 scales by 1.2
     * and the end scales by 1.5; a negative extraScale shrinks the content.
     */
    fun animateContentScale(extraScale: Float,
                            pivot: PointF,
                            contentTransformMatrix: Matrix,
                            onUpdate: () -> Unit,
                            onEnd: (() -> Unit)? = null,
                            onCancel: (() -> Unit)? = onEnd){
        // The cancel comes before the copy, so originMatrix is read after the previous animation
        // has been stopped.
        contentAnimations.cancelForReplacement(contentTransformMatrix)
        //记录开始状态
        val originMatrix = Matrix(contentTransformMatrix)
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        lateinit var animationToken: AnimationTargetCoordinator.Token<Matrix>
        valueAnimator.duration = 200L
        valueAnimator.addUpdateListener {
            if (animationToken.isCancelled) return@addUpdateListener
            val value = it.animatedValue as Float
            contentTransformMatrix.set(originMatrix)
            val extra = 1 + extraScale * value
            contentTransformMatrix.postScale(extra, extra, pivot.x, pivot.y)
            onUpdate.invoke()
        }
        var counted = false
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                counted = true
                animateCount.getAndIncrement()
            }
            override fun onAnimationEnd(animation: Animator) {
                if (counted) {
                    counted = false
                    animateCount.getAndDecrement()
                }
                // The final scale is rebuilt from the copy, not from the last frame; onEnd may be
                // null here, hence the safe call.
                if (!contentAnimations.finish(animationToken)) return
                //先把这个matrix纠正过来
                contentTransformMatrix.set(originMatrix)
                contentTransformMatrix.postScale(1 + extraScale, 1 + extraScale, pivot.x, pivot.y)
                onUpdate.invoke()
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animationToken = contentAnimations.register(contentTransformMatrix, valueAnimator::cancel, onCancel)
        valueAnimator.start()
    }

    /**
     * Combines a translation with a scale about centerPointF. Each frame translates by the
     * fraction of translatePointF, then scales by 1 + extraScale times the fraction. For example,
     * at fraction 0.5 with translate (20, 0) and extraScale 1, the content moves (10, 0) and then
     * scales by 1.5 about the center.
     */
    fun animateUltra(
        translatePointF: PointF,
        centerPointF: PointF,
        extraScale: Float,
        contentTransformMatrix: Matrix,
        onUpdate: () -> Unit,
        onEnd: () -> Unit,
        onCancel: (() -> Unit)? = onEnd,
    ){
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 200L
        // Any previous content animation is cancelled before originMatrix is copied.
        contentAnimations.cancelForReplacement(contentTransformMatrix)
        //记录开始状态
        val originMatrix = Matrix(contentTransformMatrix)
        lateinit var animationToken: AnimationTargetCoordinator.Token<Matrix>
        valueAnimator.addUpdateListener {
            if (animationToken.isCancelled) return@addUpdateListener
            val value = it.animatedValue as Float
            contentTransformMatrix.set(originMatrix)
            //先把这个matrix纠正过来
            contentTransformMatrix.postTranslate(translatePointF.x * value,translatePointF.y * value)
            //比例恢复一下
            val extra = 1 + extraScale * value
            contentTransformMatrix.postScale(extra, extra, centerPointF.x, centerPointF.y)
            onUpdate.invoke()
        }
        var counted = false
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                counted = true
                animateCount.getAndIncrement()
            }
            override fun onAnimationEnd(animation: Animator) {
                if (counted) {
                    counted = false
                    animateCount.getAndDecrement()
                }
                // There is no final rebuild here: the matrix keeps the last frame's values, and
                // onEnd runs only when finish returns true.
                if (contentAnimations.finish(animationToken)) onEnd.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animationToken = contentAnimations.register(contentTransformMatrix, valueAnimator::cancel, onCancel)
        valueAnimator.start()
    }

    /**
     * Delegates to the content coordinator's resize cancellation and returns its
     * PendingAnimationSettlement unchanged.
     */
    internal fun cancelContentAnimationsForResize(contentTransformMatrix: Matrix): PendingAnimationSettlement {
        return contentAnimations.cancelForResize(contentTransformMatrix)
    }

    /**
     * Same as the content variant, but for the frame rectangle's coordinator.
     */
    internal fun cancelFrameAnimationForResize(frameRectF: RectF): PendingAnimationSettlement {
        return frameAnimations.cancelForResize(frameRectF)
    }

}
