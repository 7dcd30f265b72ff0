package com.ralbenex.design.cup.utils;

import android.view.View;

/**
 * The small view animations of the cup design screens.
 */
public class AnimationUtils {
    private static final long DURATION = 200;

    /** A short press-like pulse: grows a little and comes back. */
    public static void dilationAndContraction(View view) {
        view.animate().scaleX(1.15f).scaleY(1.15f).setDuration(DURATION / 2)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION / 2).start()).start();
    }

    public static void rotate(View view, int degrees) {
        view.animate().rotationBy(degrees).setDuration(DURATION).start();
    }

    /** Shows a hidden view sliding up from the bottom, or hides a shown one. */
    public static void toggleView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            hideViewAnimation(view);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setTranslationY(view.getHeight());
            view.animate().translationY(0).setDuration(DURATION).start();
        }
    }

    /** As toggleView, from the top. */
    public static void toggleViewTop(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.animate().translationY(-view.getHeight()).setDuration(DURATION)
                    .withEndAction(() -> view.setVisibility(View.GONE)).start();
        } else {
            view.setVisibility(View.VISIBLE);
            view.setTranslationY(-view.getHeight());
            view.animate().translationY(0).setDuration(DURATION).start();
        }
    }

    public static void hideViewAnimation(View view) {
        view.animate().translationY(view.getHeight()).setDuration(DURATION)
                .withEndAction(() -> view.setVisibility(View.GONE)).start();
    }
}
