/*
 * Builds Android circular-reveal animators that clip a view to a circle centred on it: hiding
 * shrinks the circle and leaves the view INVISIBLE, and showing makes it VISIBLE and grows the
 * circle. hide and show start at once with radius 0 and 250 ms, while the create methods return
 * the animator unstarted.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.ralsato.common_utils.DebugLog;

public class CircularReveal {

    public static final long DURATION = 250;  // ms
    public static final int START_VALUE = 0;

    /**
     * <p>View 消失渐变动画</p>
     * @param myView 目标View
     */
    public static void hide(View myView) {
        Animator anim = createHideAnimator(myView, START_VALUE, DURATION);
        if (anim != null){
            anim.start();
        }
    }


    public static Animator createHideAnimator(View myView){
        return createHideAnimator(myView, START_VALUE, DURATION);
    }

    /**
     * <p>View 消失渐变动画,生成 Animator 对象</p>
     * @param myView 目标View
     * @param start 结束半径
     * @param duration 持续时间
     */
    public static Animator createHideAnimator(final View myView, float start, long duration) {

        // A view that is not VISIBLE yields null here, and hide() checks for that null before
        // starting.
        if (myView.getVisibility() != View.VISIBLE) return null;

        int cx = myView.getWidth() / 2;  // view 对角线交点坐标
        int cy = myView.getHeight() / 2;

        int w = myView.getWidth();
        int h = myView.getHeight();

        // Starting radius is the full diagonal plus one, wider than centre-to-corner, so the first
        // frame still shows the whole view; e.g. 300 by 400 gives sqrt(250000) = 500, plus 1 =
        // 501.
        int _x =  (int)Math.sqrt((w * w + h * h)) + 1;  // 初始半径
        Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (int) _x, start);

        anim.setDuration(duration);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The reveal clip ends with the animator, so without this the view would pop back
                // fully drawn.
                myView.setVisibility(View.INVISIBLE);
            }
        });

        return anim;
    }

    /**
     * <p>View 显示渐变动画</p>
     * @param myView 目标View
     */
    public static void show(View myView) {
        // No null check is needed here, because createShowAnimator always returns an animator.
        createShowAnimator(myView, START_VALUE, DURATION).start();
    }


    public static Animator createShowAnimator(View myView){
       return createShowAnimator(myView, START_VALUE, DURATION);
    }

    /**
     * <p>View 显示渐变动画,生成 Animator 对象</p>
     * @param myView 目标View
     * @param start 初始半径
     * @param duration 持续时间
     */
    public static Animator createShowAnimator(View myView, float start, long duration) {

        int cx = myView.getWidth() / 2;
        int cy = myView.getHeight() / 2;

        int w = myView.getWidth();
        int h = myView.getHeight();
        DebugLog.logError("---cx: " + cx + "  cy: " + cy +  "   w:" + w+"   h:"+h);

        int a = (int)Math.sqrt(w * w + h * h) + 1;
        Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, start, (float) a);
        // Made VISIBLE before starting so the growing circle is drawn from its first frame.
        myView.setVisibility(View.VISIBLE);  // 展现

        anim.setDuration(duration);
        return anim;
    }

}
