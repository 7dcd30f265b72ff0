/*
 * Collects key fractions, values and a duration. build then pairs fractions[i] with values[i] into
 * keyframes on one property of the target. The result is animated linearly and repeats forever.
 */
package animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Builds a repeating keyframe animator for a sprite: float values drive its "fraction" (scale),
 * integer values its "alpha", at the given key fractions of the duration.
 */
public class KeyframeAnimatorBuilder {
    private final Object target;
    private float[] fractions;
    private Number[] values;
    /**
     * In milliseconds, as ObjectAnimator takes it.
     */
    private long duration = 2000;

    public KeyframeAnimatorBuilder(Object target) {
        this.target = target;
    }

    public KeyframeAnimatorBuilder setValues(float[] fractions, Number[] values) {
        this.fractions = fractions;
        this.values = values;
        return this;
    }

    /**
     * Sets the fractions only; build still needs values from setValues.
     */
    public KeyframeAnimatorBuilder setKeyframes(float[] fractions) {
        this.fractions = fractions;
        return this;
    }

    public KeyframeAnimatorBuilder setKeyTimes(float... fractions) {
        this.fractions = fractions;
        return this;
    }

    public KeyframeAnimatorBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ValueAnimator build() {
        // There is one keyframe per value, so fractions must be at least as long as values.
        Keyframe[] frames = new Keyframe[values.length];
        // The first value picks the kind for all keyframes: Integers {0, 255, 0} animate alpha,
        // while {1f, 1.2f} animate fraction. The other entries are converted to that kind.
        boolean ints = values[0] instanceof Integer;
        for (int i = 0; i < values.length; i++) {
            frames[i] = ints ? Keyframe.ofInt(fractions[i], values[i].intValue())
                    : Keyframe.ofFloat(fractions[i], values[i].floatValue());
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofKeyframe(ints ? "alpha" : "fraction", frames));
        animator.setDuration(duration);
        // Never stops by itself; the caller must cancel it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
