/*
 * Runs single-property ObjectAnimator animations on views and ties the view's visibility to them.
 * Show types make the view visible before starting, hide types set it GONE when the animation
 * ends, and the move type leaves visibility alone. The slide and fade helpers and moveY are
 * presets over animate: each picks the property name ("translationY" or "alpha"), the display type
 * and one or two values. Two static listeners are shared by all animations: callers set them
 * before starting one, the next animation to start or end fires them, and every end clears both.
 * slideToWithEndListener builds its own animator so it can also call a per-call listener.
 */
package com.ralsato.collage.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A utility class for animating views.
 */
public final class AnimatorHelper {

    public static float defaultDistance = -1;

    /**
     * Source retention means only the constants survive compilation; animate accepts any int and
     * treats values other than show and hide the same as move.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimationType {
        int TYPE_SHOW = 1;
        int TYPE_HIDE = 2;
        int TYPE_MOVE = 3;
    }


    /**
     * Shared by every animation this class starts: set them through the setters below before
     * starting an animation, and resetListeners clears them when any animation ends.
     */
    public static OnAnimationEndListener onEndListener;
    public static OnAnimationStartListener onStartListener;


    public static OnAnimationEndListener getOnEndListener() {
        return onEndListener;
    }

    public static OnAnimationStartListener getOnStartListener() {
        return onStartListener;
    }

    /**
     * Resets the listeners and reference of listeners.
     */
    public static void resetListeners() {
        clearListeners();
    }

    /**
     * A common animation executor that performs view animations based on the provided parameters.
     */
    public static void animate(View view, String animationType, int displayType, int duration,
                               ValueAnimator.AnimatorUpdateListener updateListener,
                               float... translate) {

        LogUtils.e("animationExecutor");

        // Visibility is switched on before the animator starts so the first frames are drawn; hide
        // types wait for onAnimationEnd instead.
        if (displayType == AnimationType.TYPE_SHOW) {
            view.setVisibility(View.VISIBLE);
        }


        ObjectAnimator animation;
        // One value animates from the property's current value to that value; otherwise the first
        // two values are start and end, and any further values are ignored. For example,
        // slideTo(v, 200, 300) passes one value, so translationY goes from wherever it is now to
        // 200. An empty array throws ArrayIndexOutOfBoundsException at translate[0].
        if (translate.length == 1) {
            animation = ObjectAnimator.ofFloat(view, animationType, translate[0]);
        } else {
            animation = ObjectAnimator.ofFloat(view, animationType, translate[0], translate[1]);
        }


        animation.setDuration(duration);
        // The callbacks read the static listeners when they fire, not when animate is called, so a
        // listener set after start but before end is the one notified.
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getOnStartListener() != null) {
                    getOnStartListener().onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (displayType == AnimationType.TYPE_HIDE) {
                    view.setVisibility(View.GONE);
                }

                if (getOnEndListener() != null) {
                    getOnEndListener().onAnimationEnd(animation);
                }

                // Clearing right after the shared end listener has run means a set listener serves
                // at most one animation end; chained animations must set their listeners again.
                resetListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Optional per-frame callback; the fade and plain slide presets pass null and skip it.
        if (updateListener != null) {
            animation.addUpdateListener(updateListener);
        }
        animation.start();

    }

    /**
     * Updates the height of the specified view.
     */

    public static void setViewHeight(View rvCollagePhotoList, int translateDistance) {
        // translateDistance is taken as the new height in pixels. Passing the same LayoutParams
        // object back through setLayoutParams is what requests a new layout, because changing the
        // height field alone does not. The view must already have layout params.
        ViewGroup.LayoutParams layoutParams = rvCollagePhotoList.getLayoutParams();
        layoutParams.height = translateDistance;
        rvCollagePhotoList.setLayoutParams(layoutParams);
    }


    public interface OnAnimationEndListener {
        void onAnimationEnd(Animator animator);
    }

    public interface OnAnimationStartListener {
        void onAnimationStart(Animator animator);
    }

    public static void clearListeners() {
        onEndListener = null;
        onStartListener = null;
    }

    /**
     * Sets the listener for animation end events.
     */
    public static void setOnAnimationEndListener(OnAnimationEndListener newOnAnimationEndListener) {
        onEndListener = newOnAnimationEndListener;
    }

    /**
     * Sets the listener for animation start events.
     */

    public static void setOnAnimationStartListener(OnAnimationStartListener newOnAnimationStartListener) {
        onStartListener = newOnAnimationStartListener;
    }


    public static void slideOutWithListener(View v,
                                            float translateDistance,
                                            ValueAnimator.AnimatorUpdateListener updateListener,
                                            int duration) {
        // A single value slides from the current translationY to translateDistance, and the view
        // goes GONE at the end.
        animate(v, "translationY", AnimationType.TYPE_HIDE, duration, updateListener, translateDistance);
    }

    public static void fadeIn(View view, int duration) {
        animate(view, "alpha", AnimationType.TYPE_SHOW, duration, null, 0f, 1f);
    }

    public static void fadeOut(View view, int duration) {
        // The view is left with alpha 0 after it goes GONE, so showing it again needs fadeIn or an
        // alpha reset.
        animate(view, "alpha", AnimationType.TYPE_HIDE, duration, null, 1f, 0f);
    }

    public static void slideIn(View v, float startDistance, float endDistance, int duration) {
        animate(v, "translationY", AnimationType.TYPE_SHOW, duration, null, startDistance, endDistance);
    }


    public static void slideTo(View v, float translateDistance, int duration) {
        animate(v, "translationY", AnimationType.TYPE_SHOW, duration, null, translateDistance);
    }

    public static void slideFrom(View v, float translateDistance, int duration) {
        // Starts displaced by translateDistance and returns to 0, the view's laid-out position.
        animate(v, "translationY", AnimationType.TYPE_SHOW, duration, null, translateDistance, 0f);
    }


    public static void slideOut(View v, float translateDistance, int duration) {
        // Starts from 0 whatever the current translationY is, unlike slideOutWithListener, which
        // starts from the current value.
        animate(v, "translationY", AnimationType.TYPE_HIDE, duration, null, 0f, translateDistance);
    }


    public static void slideToWithEndListener(View v,
                                              float translateDistance,
                                              OnAnimationEndListener listener,
                                              int duration) {
        // The animator below fires and clears the shared static listeners. The listener argument
        // is called by it too and must be non-null.
        v.setVisibility(View.VISIBLE);

        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", translateDistance);
        animator.setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getOnStartListener() != null) {
                    getOnStartListener().onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The order is fixed: the shared listener runs, both shared listeners are cleared,
                // and only then the per-call listener runs. Shared listeners that it sets for a
                // next animation are therefore not wiped.
                if (getOnEndListener() != null) {
                    getOnEndListener().onAnimationEnd(animation);
                }
                resetListeners();
                listener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }


    public static void slideInWithListener(View v,
                                           float startDistance,
                                           float endDistance,
                                           ValueAnimator.AnimatorUpdateListener updateListener,
                                           int duration) {
        animate(v, "translationY", AnimationType.TYPE_SHOW, duration, updateListener, startDistance, endDistance);
    }

    public static void moveY(View v, float toY, int duration) {
        // TYPE_MOVE leaves visibility untouched, so moving a GONE view keeps it hidden.
        animate(v, "translationY", AnimationType.TYPE_MOVE, duration, null, toY);
    }


}
