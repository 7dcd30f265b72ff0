/*
 * Shrinks and fades ViewPager2 pages as they move off centre. The page offset is clamped to [-1,
 * 1] and turned into a closeness factor, from 1 when centred to 0 when a full page away. That
 * factor is mapped linearly onto scale 0.8–1 and alpha 0.7–1. Either effect can be turned off
 * through the public flags or setAlphaAndScaleEnabled.
 */
package com.ralsato.renlelor.adapter;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * viewpager2 缩放和透明度调节
 */
public class ScaleAlphaPageTransformer implements ViewPager2.PageTransformer {
        public static final float MAX_SCALE = 1f;
        public static final float MIN_SCALE = 0.8f;
        public static final float MAX_ALPHA = 1f;
        public static final float MIN_ALPHA = 0.7f;
        public boolean enableAlpha = true;
        public boolean enableScale = true;

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) {
                position = -1;
            } else if (position > 1) {
                position = 1;
            }

            // Example: position -0.5 gives 0.5, so scale 0.8 + 0.5 * 0.2 = 0.9 and alpha 0.7 + 0.5
            // * 0.3 = 0.85.
            float tempScale = position < 0 ? 1 + position : 1 - position;
            // With a flag off, the page keeps whatever scale or alpha it had before; nothing is
            // reset here.
            if(enableScale){
                float slope1 = MAX_SCALE - MIN_SCALE;
                float scaleValue = MIN_SCALE + tempScale * slope1;
                page.setScaleX(scaleValue);
                page.setScaleY(scaleValue);
           }
            if( enableAlpha ){
                float slope2 = MAX_ALPHA - MIN_ALPHA;
                float alphaValue = MIN_ALPHA + tempScale * slope2;
                page.setAlpha(alphaValue);
            }
        }

        public void setAlphaAndScaleEnabled(boolean _enableAlpha, boolean _enableScale){
            enableAlpha = _enableAlpha;
            enableScale = _enableScale;
        }
    }
