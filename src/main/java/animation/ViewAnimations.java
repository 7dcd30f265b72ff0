/*
 * Static helpers that animate Android views with property animators: slide in or out from each
 * edge, fade, rotate, pulse-scale and swap two images. The startEnter and startQuit dispatchers
 * map a Direction code to an edge or fade helper, and most helpers funnel into setObjAnim, which
 * builds one ObjectAnimator on a named float property. Enter helpers act only on a GONE or
 * INVISIBLE view and make it VISIBLE first; edge quit helpers act only on a VISIBLE view and,
 * without a caller listener, set it GONE at the end. The shared animIngViews list, filled by
 * setClickSmallScaleAnim, makes setObjAnim skip views still pulsing.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ViewAnimations {

    // content 都是用objectAnim 属性动画实现
    public final static int DEFAULT_DURATION = 250;  // 默认动画时间

    public static boolean IS_RIGHT_ENTER = true;  // 默认右边进入
    /**
     * Views whose click pulse from setClickSmallScaleAnim is running; a view is added when that
     * animator set starts and removed on end or cancel, and while listed, setObjAnim returns
     * without animating it, so slide, fade and rotate calls made during the pulse are dropped, not
     * queued.
     */
    private static List<View> animIngViews = new ArrayList<>();  // 当前执行的动画View
    
    
    /**
     * Source-retained holder of the int codes the startEnter and startQuit switches compare
     * against; values outside 1001 to 1006 reach the default branch and do nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction{  // 动画进出方向
        int LEFT = 1001;
        int TOP = 1002;
        int RIGHT = 1003;
        int BOTTOM = 1004;

        /**
         * <p>透明度从 0~1 方式，下同</p>
         */
        int FADE_IN = 1005;
        /**
         * <p>透明度从 1~0 方式</p>
         */
        int FADE_OUT = 1006;

    }

    

    /**
     * <p>进入动画, 默认时长</p>
     * @param view 目标控件
     * @param direction 方向
     */
    public static void startEnter(View view, int direction){
        // Passes a null interpolator and listener, so the animator keeps its default interpolator
        // and no caller callback is attached.
        startEnter(view, DEFAULT_DURATION, direction, null, null);
    }

    /**
     * <p>进入动画</p>
     * @param view 目标控件
     * @param duration 持续时间
     * @param direction 方向
     */
    public static void startEnter(View view, int duration, int direction){
        startEnter(view, duration, direction, null, null);
    }

    /**
     * <p>进入动画</p>
     * @param view 目标控件
     * @param duration 持续时间
     * @param direction 方向
     * @param listener 默认监听器
     */
    public static void startEnter(View view, int duration, int direction, AnimatorListenerAdapter listener){
        startEnter(view, duration, direction, null, listener);
    }

    /**
     * <p>进入动画</p>
     * @param view 目标控件
     * @param duration 持续时间
     * @param direction 方向
     * @param interpolator 插值器,匀变速,减速加速
     * @param listener 默认监听器
     */
    public static void startEnter(View view, int duration, int direction, TimeInterpolator interpolator, AnimatorListenerAdapter listener){
        // FADE_IN and FADE_OUT ignore the interpolator; an unrecognised direction returns without
        // touching the view.
        switch (direction){
            case Direction.LEFT:{
                setLeftEnter(view, duration, interpolator, listener);
                break;
            }
            case Direction.TOP:{
                setTopEnter(view, duration, interpolator, listener);
                break;
            }
            case Direction.RIGHT:{
                setRightEnter(view, duration, interpolator, listener);
                break;
            }
            case Direction.BOTTOM:{
                setBottomEnter(view, duration, interpolator, listener);
                break;
            }
            case Direction.FADE_IN:
                setFadeInEnter(view,duration,listener);
                break;
            case Direction.FADE_OUT:
                setFadeOutEnter(view,duration,listener);
                break;
            default:
                break;
        }
    }

    /**
     * <p>退出动画, 默认时长</p>
     * @param view 目标控件
     * @param direction 方向
     */
    public static void startQuit(View view, int direction){
        // This overload calls the three-argument quit helpers with a null listener, so a slid-out
        // view ends GONE; FADE_IN here runs a fade-in, which only acts on a hidden view, while
        // FADE_OUT fades out and also ends GONE.
        switch (direction){
            case Direction.LEFT:{
                setLeftQuit(view, DEFAULT_DURATION, null);
                break;
            }
            case Direction.TOP:{
                setTopQuit(view, DEFAULT_DURATION, null);
                break;
            }
            case Direction.RIGHT:{
                setRightQuit(view, DEFAULT_DURATION, null);
                break;
            }
            case Direction.BOTTOM:{
                setBottomQuit(view, DEFAULT_DURATION, null);
                break;
            }
            case Direction.FADE_IN:
                setFadeInEnter(view,DEFAULT_DURATION);
                break;
            case Direction.FADE_OUT:
                setFadeOutEnter(view,DEFAULT_DURATION);
                break;
            default:
                break;
        }
    }

    /**
     * <p>退出动画</p>
     * @param view 目标控件
     * @param duration 持续时间
     * @param direction 方向
     */
    public static void startQuit(View view, int duration , int direction){
        // With a null listener the edge quit helpers install their own end listener that sets the
        // view GONE.
        startQuit(view,duration,direction, null, null);
    }

    /**
     * <p>退出动画</p>
     * @param view 目标控件
     * @param duration 持续时间
     * @param direction 方向
     * @param listener 默认监听器
     */
    public static void startQuit(View view, int duration , int direction, AnimatorListenerAdapter listener){
        // A non-null listener replaces that default end listener, so the view stays VISIBLE,
        // translated past its edge, unless the listener hides it.
        startQuit(view,duration,direction, null, listener); 
    }

    /**
     * <p>退出动画</p>
     * @param view 目标控件
     * @param duration 持续时间
     * @param direction 方向
     * @param interpolator 插值器,匀变速,减速加速
     * @param listener 默认监听器
     */
    public static void startQuit(View view, int duration , int direction, TimeInterpolator interpolator, AnimatorListenerAdapter listener){
        // Same mapping as startEnter: FADE_IN fades in and FADE_OUT fades out, both ignoring the
        // interpolator.
        switch (direction){
            case Direction.LEFT:{
                setLeftQuit(view, duration, interpolator, listener);
                break;
            }
            case Direction.TOP:{
                setTopQuit(view, duration,interpolator, listener);
                break;
            }
            case Direction.RIGHT:{
                setRightQuit(view, duration, interpolator, listener);
                break;
            }
            case Direction.BOTTOM:{
                setBottomQuit(view, duration, interpolator, listener);
                break;
            }
            case Direction.FADE_IN:
                setFadeInEnter(view,duration,listener);
                break;
            case Direction.FADE_OUT:
                setFadeOutEnter(view,duration,listener);
                break;
            default:
                break;
        }
    }

    // 透明渐显  简单动画，自行修改
    public static void setFadeInEnter(View view) {
        setFadeInEnter(view, DEFAULT_DURATION);

    }
    /**
     * Runs only when the view is GONE or INVISIBLE; it is made VISIBLE before the animator starts
     * so the alpha ramp from 0 to 1 is drawn from its first frame, and alpha stays at 1
     * afterwards.
     */
    public static void setFadeInEnter(final View view, final int duration) {
        if (View.GONE != view.getVisibility() && View.INVISIBLE != view.getVisibility())
            return;
        view.setVisibility(View.VISIBLE);
        setObjAnim(view,"alpha",0.0f,1.0f, duration,null,null);
    }
    /**
     * Same fade-in with the caller listener attached after setObjAnim's own; nothing here changes
     * visibility at the end.
     */
    public static void setFadeInEnter(View view, int duration, AnimatorListenerAdapter listener) {
        if (View.GONE != view.getVisibility() && View.INVISIBLE != view.getVisibility())
            return;
        view.setVisibility(View.VISIBLE);
        setObjAnim(view,"alpha",0.0f,1.0f, duration, null, listener);
    }

    // 透明渐隐  简单动画，自行修改
    public static void setFadeOutEnter(View view) {
        setFadeOutEnter(view,DEFAULT_DURATION);
    }
    /**
     * Acts only on a VISIBLE view; once alpha reaches 0 the end listener sets it GONE, so it stops
     * taking layout space and a later setFadeInEnter passes its hidden-state check.
     */
    public static void setFadeOutEnter(final View view, final int duration) {
        if (View.VISIBLE != view.getVisibility())
            return;
        setObjAnim(view,"alpha",1.0f,0.0f, duration,null,new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Here the caller listener is the only end action, so the view stays VISIBLE at alpha 0 unless
     * that listener hides it, and a later fade-in would then return early because the view is
     * neither GONE nor INVISIBLE.
     */
    public static void setFadeOutEnter(View view, int duration, AnimatorListenerAdapter listener) {
        if (View.VISIBLE != view.getVisibility())
            return;
        setObjAnim(view,"alpha",1.0f,0.0f, duration, null, listener);
    }



    // 左边进入
    public static void setLeftEnter(View view, int duration, AnimatorListenerAdapter listener) {
        setLeftEnter(view,duration,null,listener);
    }
    /**
     * Slides in from the left: translationX runs from minus the width to 0, e.g. width 240 gives
     * -240 to 0. Before the first layout both sizes read 0, so the slide waits for the next global
     * layout to get the real size.
     */
    public static void setLeftEnter(final View view, final int duration,final TimeInterpolator interpolator, final AnimatorListenerAdapter listener) {
        if (View.GONE != view.getVisibility() && View.INVISIBLE != view.getVisibility())
            return;
        view.setVisibility(View.VISIBLE);
        if (view.getWidth()!=0&&view.getHeight()!=0) {
            setObjAnim(view, "translationX", -view.getWidth(), 0.0f, duration,interpolator, listener);
        }else{
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    setObjAnim(view, "translationX", -view.getWidth(), 0.0f, duration, interpolator,listener);
                    // Removed inside the callback so the slide starts on one layout pass only, not
                    // on every later one.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
    // 左边退出
    public static void setLeftQuit(View view, int duration , AnimatorListenerAdapter listener){
        setLeftQuit(view,duration,null, listener);
    }
    /**
     * Slides from translationX 0 to minus the width. A null listener is swapped for one that sets
     * the view GONE at the end; a caller listener replaces that default. No layout wait happens
     * here, so an unmeasured view animates from 0 to 0.
     */
    public static void setLeftQuit(final View view, final int duration, TimeInterpolator interpolator, AnimatorListenerAdapter listener) {
        if (View.VISIBLE != view.getVisibility())
            return;
        if (listener == null) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            };
        }
        setObjAnim(view, "translationX", 0.0f, -view.getWidth(), duration, interpolator, listener);
    }



    // 右边进入
    public static void setRightEnter(View view, int duration, AnimatorListenerAdapter listener) {
        setRightEnter(view,duration,null, listener);
    }
    /**
     * Mirror of setLeftEnter: translationX from plus the width to 0, e.g. width 240 gives 240 to
     * 0, deferred to the next global layout while the size is still 0.
     */
    public static void setRightEnter(final View view, final int duration, final TimeInterpolator interpolator, final AnimatorListenerAdapter listener) {
        if (View.GONE != view.getVisibility() && View.INVISIBLE != view.getVisibility())
            return;
        view.setVisibility(View.VISIBLE);
        if (view.getWidth()!=0&&view.getHeight()!=0) {
            setObjAnim(view, "translationX", view.getWidth(), 0.0f, duration,interpolator, listener);
        }else{
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    setObjAnim(view, "translationX", view.getWidth(), 0.0f, duration,interpolator, listener);
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
    // 右边退出
    public static void setRightQuit(View view, int duration, AnimatorListenerAdapter listener){
        setRightQuit(view,duration,null,listener);
    }
    /**
     * Mirror of setLeftQuit toward the right edge: 0 to plus the width, with the same
     * null-listener default that ends GONE.
     */
    public static void setRightQuit(final View view, final int duration, TimeInterpolator interpolator, AnimatorListenerAdapter listener) {
        if (View.VISIBLE != view.getVisibility())
            return;
        if (listener == null) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            };
        }
        setObjAnim(view, "translationX", 0.0f, view.getWidth(), duration, interpolator, listener);
    }



    // 上边进入
    public static void setTopEnter(View view, int duration, AnimatorListenerAdapter listener) {
        setTopEnter(view,duration,null, listener);
    }
    /**
     * Vertical version driven by height: translationY from minus the height to 0, e.g. height 80
     * gives -80 to 0; width and height must both be non-zero or the slide waits for layout.
     */
    public static void setTopEnter(final View view, final int duration,final TimeInterpolator interpolator, final AnimatorListenerAdapter listener) {
        if (View.GONE != view.getVisibility() && View.INVISIBLE != view.getVisibility())
            return;
        view.setVisibility(View.VISIBLE);
        if (view.getWidth()!=0&&view.getHeight()!=0) {
            setObjAnim(view, "translationY", -view.getHeight(), 0.0f, duration,interpolator, listener);
        }else{
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    setObjAnim(view, "translationY", -view.getHeight(), 0.0f, duration,interpolator, listener);
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
    // 上边退出
    public static void setTopQuit(View view, int duration, AnimatorListenerAdapter listener){
        setTopQuit(view,duration,null, listener);
    }
    /**
     * translationY from 0 to minus the height; when no listener is given the default one sets the
     * view GONE at the end.
     */
    public static void setTopQuit(final View view, final int duration, TimeInterpolator interpolator, AnimatorListenerAdapter listener) {
        if (View.VISIBLE != view.getVisibility())
            return;
        if (listener == null) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            };
        }
        setObjAnim(view, "translationY", 0.0f, -view.getHeight(), duration, interpolator, listener);
    }



    // 下边进入
    public static void setBottomEnter(View view, int duration, AnimatorListenerAdapter listener) {
        setBottomEnter(view,duration,null, listener);
    }
    /**
     * translationY from plus the height to 0, so the view rises from below its resting place;
     * deferred to layout while unmeasured.
     */
    public static void setBottomEnter(final View view, final int duration, final TimeInterpolator interpolator, final AnimatorListenerAdapter listener) {
        if (View.GONE != view.getVisibility() && View.INVISIBLE != view.getVisibility())
            return;
        view.setVisibility(View.VISIBLE);
        if (view.getWidth()!=0&&view.getHeight()!=0) {
            setObjAnim(view, "translationY", view.getHeight(), 0.0f, duration,interpolator, listener);
        }else{
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    setObjAnim(view, "translationY", view.getHeight(), 0.0f, duration,interpolator, listener);
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
    // 下边退出
    public static void setBottomQuit(View view, int duration, AnimatorListenerAdapter listener){
        setBottomQuit(view,duration,null, listener);
    }
    /**
     * translationY from 0 to plus the height, ending GONE through the default listener when none
     * is passed.
     */
    public static void setBottomQuit(final View view, final int duration, TimeInterpolator interpolator, AnimatorListenerAdapter listener) {
        if (View.VISIBLE != view.getVisibility())
            return;
        if (listener == null) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            };
        }
        setObjAnim(view, "translationY", 0.0f, view.getHeight(), duration, interpolator, listener);
    }



    // 从顶部退出, 结束后设为不可见
    public static void setTopQuitDefaultListener(final View view, final int duration) {
        // Travels three heights instead of one, e.g. height 100 ends at translationY -300, then
        // INVISIBLE so the view keeps its layout space; the offset remains applied after the end.
        if (View.VISIBLE != view.getVisibility())
            return;
        setObjAnim(view,"translationY", 0.0f, -view.getHeight() * 3, duration,null,new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }
    // 从底部退出, 结束后设为不可见
    public static void setBottomQuitDefaultListener(final View view, final int duration) {
        // Downward counterpart: height 100 ends at translationY 300, then INVISIBLE.
        if (View.VISIBLE != view.getVisibility())
            return;
        setObjAnim(view, "translationY", 0.0f, view.getHeight() * 3, duration, null, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }


    // 图形在旋转后是否是 180° 变换，(不是180°返回到0°状态)
    public static void setRotate(final View view,final int rotate,final int duration) {
        // Toggles between 0 and 180 degrees: the target is 180 when current rotation plus rotate
        // is at most 180, otherwise 0. Example: rotation 0, rotate 90 gives 90, so it turns 0 to
        // 180; called again, 180 + 90 = 270, so it turns back to 0. rotate only steers this
        // choice, not the angle turned.
        float rotation = view.getRotation();
        boolean res = (rotation + rotate) <= 180;
        float ro = 0;
        if (res){
            ro = 180;
        }
        setObjAnim(view,"rotation",rotation,ro, duration,null,null);
    }

    /**
     * Dims to alpha 0 and back to 1 in 400 ms; built directly rather than through setObjAnim, so
     * the animIngViews guard does not apply.
     */
    public static void setFlickerAnim(View view){
        ObjectAnimator anim = ObjectAnimator.ofFloat(view,"alpha",1,0,1);
        anim.setDuration(400);
        anim.start();
    }

    // 放大缩小呼吸动画
    public static void setClickSmallScaleAnim(final View view) {
        // Ignores repeat taps while this view's own pulse is running.
        if (animIngViews.contains(view))return;
        
        // Used as a scale offset on both axes: from scale 1 the view goes 1, 1.15, 0.85, back to 1
        // over 200 ms.
        float _duration = 0.15f;
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX",
                view.getScaleX(), view.getScaleX()+_duration, view.getScaleX()-_duration, view.getScaleX());
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY",
                view.getScaleY(), view.getScaleY()+_duration, view.getScaleY()-_duration, view.getScaleY());
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animatorX).with(animatorY);
        animSet.setDuration(200);
        // Listing happens at start and unlisting on both cancel and end, so a cancelled pulse does
        // not leave the view blocked for setObjAnim.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                getAnimIngViews().remove(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getAnimIngViews().remove(view);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getAnimIngViews().add(view);
            }
        });
        animSet.start();

    }
    

    /**
     * <p>设置View 的 主要属性</p>
     * @param view 目标View
     * @param targetProperty 目标View 属性字符串名称  注意获取set方法的名字(首字母大写)
     * @param start int 或 float
     * @param end  int 或 float
     * @param duration 持续时间
     * @param interpolator 插值器, 匀速,加速,减速
     * @param listener 内置动画完成回调
     */
    public static void setObjAnim(final View view, String targetProperty , float start, float end, final int duration, TimeInterpolator interpolator, AnimatorListenerAdapter listener){
        // 停止执行动画的不重复执行
        if (animIngViews.contains(view)) return;

        // ObjectAnimator drives the property through its setter by name, so targetProperty must
        // name a float property such as alpha, translationX, translationY or rotation; start is
        // applied explicitly, so the view jumps to it on the first frame.
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(view,targetProperty,start, end).setDuration(duration);
        if (interpolator != null){
            objAnim.setInterpolator(interpolator);
        }

        objAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });
        // The caller listener is added after the internal one, whose callbacks only forward to its
        // superclass.
        if (listener != null) {
            objAnim.addListener(listener);
        }
        objAnim.start();
    }

    /**
     * Hands out the shared list itself as a raw List, so anything a caller adds or removes changes
     * which views setObjAnim skips.
     */
    public static List getAnimIngViews(){
        return animIngViews;
    }

    /**
     * Pop-in: all seven animators start together and their start delays chain the scale stages:
     * alpha 0 to 1 over 0 to 130 ms, scale 0.7 to 1.05 over 0 to 165 ms, 1.05 to 0.95 over 165 to
     * 270 ms, then 0.95 to 1.0 over 270 to 330 ms.
     */
    public static void setAlphaScaleShowAnim(View view, int duration, AnimatorListenerAdapter listener){
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alphaAnim.setDuration(130);
        ObjectAnimator scaleX0 = ObjectAnimator.ofFloat(view, "scaleX", 0.7f, 1.05f);
        scaleX0.setDuration(165);
        ObjectAnimator scaleY0 = ObjectAnimator.ofFloat(view, "scaleY", 0.7f, 1.05f);
        scaleY0.setDuration(165);
        
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", 1.05f, 0.95f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", 1.05f, 0.95f);
        scaleX1.setStartDelay(165);
        scaleX1.setDuration(105);
        scaleY1.setStartDelay(165);
        scaleY1.setDuration(105);

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1.0f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1.0f);
        scaleX2.setStartDelay(270);
        scaleY2.setStartDelay(270);
        scaleX2.setDuration(60);
        scaleY2.setDuration(60);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(alphaAnim).with(scaleX0).with(scaleY0).with(scaleX1).with(scaleY1).with(scaleX2).with(scaleY2);
        if (listener != null){
            animSet.addListener(listener);
        }
        animSet.start();
    }


    /**
     * Fades and shrinks alpha, scaleX and scaleY from 1 to 0 together over duration; visibility is
     * not changed here, so the view ends at scale 0 but still VISIBLE.
     */
    public static void setAlphaScaleHideAnim(View view, int duration, AnimatorListenerAdapter listener){
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(alphaAnim).with(scaleX).with(scaleY);
        animSet.setDuration(duration);
        if (listener != null)
        animSet.addListener(listener);
        animSet.start();
    }

    /**
     * <p>旋转到另一view(有scale效果)</p>
     * @param imgBottom : 底部图层( 未旋转到的Image )
     * @param imgTop : (放大的Image)
     * @param diffX : 新位置偏移
     * @param diffY
     */
    public static void setBgToFg(ImageView imgBottom, ImageView imgTop, float diffX, float diffY) {

        // Reverse of setFgToBg: each image starts from the offset and scale setFgToBg ends on and
        // returns to translation 0 and scale 1 over 500 ms. Example: diffX 100 starts imgBottom at
        // translationX 80 growing from 0.7 and imgTop at -80 shrinking from 1.3.
        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(imgBottom, "translationX", diffX-20, 0);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(imgBottom, "translationY", diffY-20, 0);


        ObjectAnimator translationX1 = ObjectAnimator.ofFloat(imgTop, "translationX", 20-diffX, 0);
        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(imgTop, "translationY", 20-diffY, 0);
        
        
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(imgBottom, "scaleX", 0.7f, 1f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(imgBottom, "scaleY", 0.7f, 1f);
        
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(imgTop, "scaleX", 1.3f, 1f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(imgTop, "scaleY", 1.3f, 1f);  // 恢复到原来大小


        AnimatorSet animSet = new AnimatorSet();
        animSet.play(translationX1).with(translationY1).with(translationX2).with(translationY2).with(scaleX1).with(scaleY1).with(scaleX2).with(scaleY2);

        animSet.setDuration(500);
        animSet.start();
        
        
    }

    /**
     * @param img1 低层
     * @param img2 顶层
     * @param diffX  x偏移增量
     * @param diffY
     */
    public static void setFgToBg(ImageView img1, ImageView img2, float diffX, float diffY) {
        
        // img1 moves by diffX-20 and diffY-20 while shrinking to 0.7, img2 moves the opposite way
        // by 20-diffX and 20-diffY while growing to 1.3, all over 500 ms; the end state stays
        // applied for setBgToFg to undo.
        ObjectAnimator translationX1 = ObjectAnimator.ofFloat(img1, "translationX", 0, diffX-20);
        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(img1, "translationY", 0, diffY-20);
        
        
        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(img2, "translationX", 0, 20-diffX);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(img2, "translationY", 0, 20-diffY);
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(img1, "scaleX", 1f, 0.7f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(img1, "scaleY", 1f, 0.7f);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(img2, "scaleX", 1f, 1.3f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(img2, "scaleY", 1f, 1.3f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(translationX1).with(translationY1).with(translationX2).with(translationY2).with(scaleX1).with(scaleY1).with(scaleX2).with(scaleY2);
        animSet.setDuration(500);
        animSet.start();
        
    }

}
