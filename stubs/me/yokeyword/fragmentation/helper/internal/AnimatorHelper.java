// Stand-in for Fragmentation's AnimatorHelper (me.yokeyword:fragmentationx, which no registry here
// serves): loads a FragmentAnimator's enter and exit animations; no resource means no motion.
package me.yokeyword.fragmentation.helper.internal;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public final class AnimatorHelper {
    public Animation enterAnim;
    public Animation exitAnim;

    public AnimatorHelper(Context context, FragmentAnimator animator) {
        enterAnim = load(context, animator.enter);
        exitAnim = load(context, animator.exit);
    }

    private static Animation load(Context context, int id) {
        return id == 0 ? new AlphaAnimation(1f, 1f) : AnimationUtils.loadAnimation(context, id);
    }
}
