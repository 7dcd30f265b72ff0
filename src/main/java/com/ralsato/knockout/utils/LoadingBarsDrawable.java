/*
 * Draws three vertical bars side by side, each running a keyframe animation with a staggered
 * start. When the bounds change, the bars are laid out in equal slots across the inner bounds, and
 * createBars supplies the bars with their delays.
 */
package com.ralsato.knockout.utils;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import animation.KeyframeAnimatorBuilder;

import sprite.RectSprite;

public class LoadingBarsDrawable extends sprite.SpriteContainer {

  @Override public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    Rect drawBounds = getInnerBounds(bounds);
    int mItemWidth = drawBounds.width() / getCount();
    // Every step uses integer division. For an inner width of 100 and 3 bars, each slot is 33 px
    // and each bar is 12 px (100/5=20, *3=60, /5=12). Bar i then starts at left + 33*i + 6.
    int barWidth = drawBounds.width() / 5 * 3 / 5;
    for (int i = 0; i < getCount(); i++) {
      sprite.Sprite bar = getBar(i);
      int deltaX = drawBounds.left + i * mItemWidth + mItemWidth / 5;
      bar.setDrawBounds(deltaX, drawBounds.top, deltaX + barWidth, drawBounds.bottom);
    }
  }

  @Override public sprite.Sprite[] createBars() {
    BarAnimator[] animators = new BarAnimator[3];
    for (int i = 0; i < 3; i++) {
      animators[i] = new BarAnimator();
      // Delays of 600, 700 and 800 ms make the bars move one after another rather than together.
      animators[i].setStartDelay(600 + 100 * i);
    }
    return animators;
  }

  public class BarAnimator extends RectSprite {

    public BarAnimator() {
      setFraction(0.4f);
    }

    @Override public ValueAnimator createAnimator() {
      float[] fractions = { 0.4f, 0.5f, 1.0f, 1.0f };
      return new KeyframeAnimatorBuilder(this).setValues(fractions, new Float[] { 0.5f, 1.0f, 0.5f, 0.5f })
          .setDuration(1400)
          .setKeyframes(fractions)
          .build();
    }
  }
}
