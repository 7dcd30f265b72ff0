/*
 * Base class for the collage editor's bottom panels, which inflates a panel from a ViewStub, binds
 * its data-binding object and routes the header's cancel and confirm icons to the subclass. It
 * slides the panel in and out while moving the header and shrinking or restoring the body view. A
 * subclass's initView calls inflateStub once and then showController, and hide calls
 * hideControllerAnimation. header and body must be set, through the three-argument constructor or
 * setHeaderAndBody, before showing or hiding, since the animation callbacks and the log line
 * dereference them. The start and end listeners are static and shared by every controller.
 */
package com.ralsato.collage.controller;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.blankj.utilcode.util.LogUtils;
import com.ralsato.collage.R;
import com.ralsato.collage.utils.AnimatorHelper;
import com.ralsato.common_ui.ViewUtilsKt;

public abstract class CollageController<T extends ViewDataBinding> implements CollageMarker,DefaultLifecycleObserver {
    /**
     * Root of the inflated panel; it is null until inflateStub runs, which subclasses use as their
     * first-call test.
     */
    public View controllerView;
    public View body;
    public View header;
    /**
     * Fraction by which the body shrinks while a panel is shown: 0.1 by default, and 0.2 for
     * panels without a header.
     */
    public float scaleFactor = .1f;
    public boolean hasHeader = true;
    public Activity activity;

    public T binding;

    /**
     * Panel height measured in showController and used as the slide distance and translation
     * offset in both animations.
     */
    public int bodyHeight = 0;
    /**
     * Static, so setAnimationListeners affects all controllers; showController and
     * hideControllerAnimation hand these to AnimatorHelper on each call.
     */
    public static AnimatorHelper.OnAnimationStartListener animationStartListener;
    public static AnimatorHelper.OnAnimationEndListener animationEndListener;
    public int animationDuration = 200;

    /**
     * Added to the body height in the show-time shrink test.
     */
    public float paddingTop = 0;
    public float paddingBottom = 0;

    public static View getBody(CollageController controller) {
        return controller.body;
    }

    public static View getHeader(CollageController controller) {
        return controller.header;
    }

    public static float getScaleFactor(CollageController controller) {
        return controller.scaleFactor;
    }

    public static void setAnimationListeners(AnimatorHelper.OnAnimationEndListener endListener, AnimatorHelper.OnAnimationStartListener startListener) {
        animationStartListener = startListener;
        animationEndListener =  endListener;
    }



    public CollageController(Activity activity) {
        this.activity = activity;
    }
    public CollageController(Activity activity, View header, View body) {
        this.activity = activity;
        this.header = header;
        this.body = body;
    }
    public abstract void initView();
    public abstract void setupViews();
    public abstract void onCancelChanges();
    public abstract void onConfirmChanges();
    public abstract void hide();
    public abstract int getControllerViewId();
    public abstract int getViewStubId();
    public abstract void onActivated();

    public void hideControllerAnimation() {
        // Reads header's visibility, so header must be non-null even when hasHeader is false.
        LogUtils.e("hideControllerAnimation ifContainHeader："+ hasHeader ,"header:"+header.getVisibility());
        AnimatorHelper.setOnAnimationEndListener(animationEndListener);
        AnimatorHelper.slideOutWithListener(controllerView , bodyHeight, this::updateAnimation,animationDuration);
    }

    /**
     * Slide-out update: with bodyHeight 400 and scaleFactor 0.1, an animated value of 0 puts the
     * header at -400 and the body at -200, and a value of 400 brings both to 0. Body scale grows
     * from 0.9 at fraction 0 to 1.0 at fraction 1.
     */
    public final void updateAnimation(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        float animatedValue = (float) animation.getAnimatedValue();
        if (hasHeader) {
            header.setTranslationY(animatedValue - bodyHeight);
        }
        body.setTranslationY(animatedValue / 2.f - bodyHeight / 2.f);
        body.setScaleY((1.0f - scaleFactor) + scaleFactor * fraction);
        body.setScaleX((1.0f - scaleFactor) + scaleFactor * fraction);
    }

    public View inflateStub(int viewStubId, int viewId) {

        // A ViewStub leaves the hierarchy once inflated, so this lookup works only on the first
        // call.
        ViewStub stub = activity.findViewById(viewStubId);
        // The listener is registered before inflate so that binding is assigned during inflation
        // and ready when this method returns; it stays null if bind returns null.
        stub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub viewStb, View inflated) {
                //初始化binding
                binding = DataBindingUtil.bind(inflated);
                if (binding != null) {
                    ViewUtilsKt.setMotionSplittingForBinding(binding, false);
                }
            }
        });
        View inflatedView = stub.inflate();
        // 绑定取消和确认按钮的事件处理器
        if (hasHeader) {
            View.OnClickListener confirmAndCancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.iv_collage_cancel_changes) {
                        CollageController.this.onCancelChanges(); // 调用子类中的取消逻辑
                    } else if (v.getId() == R.id.iv_collage_confirm) {
                        CollageController.this.onConfirmChanges(); // 调用子类中的确认逻辑
                    }
                }
            };
            // The confirm icon's listener is set only when the cancel icon is found.
            if (inflatedView.findViewById(R.id.iv_collage_cancel_changes)!=null){
                inflatedView.findViewById(R.id.iv_collage_cancel_changes).setOnClickListener(confirmAndCancelListener);
                inflatedView.findViewById(R.id.iv_collage_confirm).setOnClickListener(confirmAndCancelListener);
            }
        }else{
            scaleFactor= 0.2f;
        }
        return inflatedView;
    }

    /**
     * Supplies the views that showController and hideControllerAnimation animate when the
     * one-argument constructor was used.
     */
    public void setHeaderAndBody(View header,View body){
        this.header = header;
        this.body = body;
    }

    /**
     * Sets AnimatorHelper's end listener directly, but the next hideControllerAnimation replaces
     * it with the static animationEndListener.
     */
    public void setEndListener(AnimatorHelper.OnAnimationEndListener listener) {
        AnimatorHelper.setOnAnimationEndListener(listener);
    }

    public void showController() {
        AnimatorHelper.setOnAnimationStartListener(animationStartListener);
        // The height is 0 before the first layout pass, so the slide-in then waits for a global
        // layout, measures, and removes its listener so that it runs once.
        bodyHeight = controllerView.getHeight();
        if (bodyHeight==0){
            controllerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            bodyHeight = controllerView.getHeight();
                            controllerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The panel is made visible before it slides in so that the animation
                            // can be seen.
                            controllerView.setVisibility(View.VISIBLE);
                            AnimatorHelper.slideInWithListener(controllerView, bodyHeight,0.0f, new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float fraction = animation.getAnimatedFraction();
                                    float animatedValue = (float) animation.getAnimatedValue();
                                    if (hasHeader) {
                                        getHeader(CollageController.this).setTranslationY(animatedValue - bodyHeight);
                                    }
                                    getBody(CollageController.this).setTranslationY(animatedValue / 2.f - bodyHeight / 2.f);
                                    // Shrinks the body only while the header's top is less than
                                    // the body height plus padding: a header top of 800 over a
                                    // body of 1000 gives 0.8, so with scaleFactor 0.1 the body
                                    // reaches 0.9 at fraction 1. This reads header even when
                                    // hasHeader is false.
                                    if ((float) getHeader(CollageController.this).getTop() / ((float) getBody(CollageController.this).getHeight() + paddingTop + paddingBottom) < 1) {
                                        getBody(CollageController.this).setScaleX(1.0f - scaleFactor * fraction);
                                        getBody(CollageController.this).setScaleY(getBody(CollageController.this).getScaleX());
                                    }
                                }
                            },animationDuration);
                        }
                    });
        } else {
            // Same slide-in as the deferred path, started at once because the height is already
            // known.
            controllerView.setVisibility(View.VISIBLE);
            AnimatorHelper.slideInWithListener(controllerView, bodyHeight,0.0f, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    float animatedValue = (float) animation.getAnimatedValue();
                    if (hasHeader) {
                        getHeader(CollageController.this).setTranslationY(animatedValue - bodyHeight);
                    }
                    getBody(CollageController.this).setTranslationY(animatedValue / 2.f - bodyHeight / 2.f);
                    if ((float) getHeader(CollageController.this).getTop() / ((float) getBody(CollageController.this).getHeight() + paddingTop + paddingBottom) < 1) {
                        getBody(CollageController.this).setScaleX(1.0f - scaleFactor * fraction);
                        getBody(CollageController.this).setScaleY(getBody(CollageController.this).getScaleX());
                    }
                }
            },animationDuration);
        }
    }

}
