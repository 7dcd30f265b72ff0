/*
 * Runs one fine-tuning tool inside the photo editing screen. enterEdit links a PhotoEditManager,
 * inflates or finds the tool panel, wires its bottom bar and posts the enter animation. exitEdit
 * gives the content back and runs the matching exit animation. Each animation doubles its animated
 * fraction, so the first half slides one bar away and the second half slides the other in while
 * the preview is scaled and shifted to fit. The static animLocked flag is shared by every
 * controller instance: enterEdit and exitEdit set it and the end listeners clear it, and while it
 * is set, clicks and enterEdit are ignored.
 */
package com.ralsato.photoedit.controller;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import com.billy.cc.core.component.CCUtil;
import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_base.BaseActivity;
import com.ralsato.common_ui.ViewUtilsKt;
import com.ralsato.graft.R;
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding;
import com.ralsato.graft.databinding.ToolBottomControlBinding;
import com.ralsato.material.utils.LabelFormatter;
import com.ralsato.photoedit.PhotoEditManager;

import java.util.Locale;

import app.event.LiveEventHub;

import analytics.Analytics;

/**
 * 精修界面具体微调功能控制器，该类只关注单个功能模块的事件处理
 */
public abstract class BasePhotoController {
    /** 标题显示区域 */
    public TextView titleText;
    /** 关闭按钮 */
    public ImageView cancelButton;
    /**
     * These panel views are copied from the bottom bar binding in enterEdit; until then they are
     * null, and if createToolBinding returns null they keep whatever they held before.
     */
    public TextView hintText;
    public TextView subtitleText;
    public TextView valueText;
    public ImageView overlayImageTop;
    public ImageView overlayImageMiddle;
    public ImageView editImageView;
    /** 当前关联的编辑内容 */
    public PhotoEditManager editContent = null;

    /**
     * Result of createToolBinding; when it is null the bar's close and confirm buttons are not
     * wired.
     */
    public ToolBottomControlBinding toolBottomBinding;
    /**
     * The end values are recomputed by updateScaleAndTranslation on second-half frames, while the
     * start values are read from the preview when an animation starts.
     */
    public float endTranslationY;
    public float startTranslationY;
    public float startScale;
    public float endScale;
    /**
     * The panel is inflated from its ViewStub on first entry; a ViewStub leaves the hierarchy once
     * inflated, so later entries find the panel by its own id.
     */
    public View toolView = null;
    /**
     * The main footer, found in findToolView; it slides down during the first half of entering and
     * back up during the second half of exiting.
     */
    public View footView;
    /**
     * Static, so one lock covers all controllers at once.
     */
    public static boolean animLocked;
    /** 是否在进入/退出动画中缩放预览图 */
    public boolean scaleAnimEnabled = true;
    public View rootView;
    /**
     * The tool title localized with Locale.CHINA, used as the detail of every analytics event this
     * class sends.
     */
    public String statisticsName = "";
    /** true表示已经进入精修 */
    public boolean inEditMode;
    /**
     * Read from hasSideViews at entry; at exit it decides whether the three overlay image views
     * are hidden and their drawables dropped.
     */
    public boolean hasExtraViews;
    /**
     * -1 means no saved type; the type is saved when the enter animation starts, restored when the
     * exit animation ends, then reset to -1.
     */
    public int savedCompositionAidType = -1;
    public boolean compositionAidSuspended;
    public Analytics.BuriedPoint usageStatistics = Analytics.create("PhotoEditUsageCount");
    public Analytics.BuriedPoint searchStatistics = Analytics.create("Search_Statistics");
    /** 上次点击时间 */
    public static long lastClickTime;
    /** 点击间隔2次判定的阀值 */
    public static int clickIntervalMillis = 350;
    /** 记录进入动画 */
    public ValueAnimator enterAnimator;
    /** 记录退出动画 */
    public ValueAnimator exitAnimator;
    public final ActivityPhotoEditingBinding binding;

    /** 初始化进入动画 */
    public final void initEnterAnimator() {
        // The 0,1,2 values are never read; frames use getAnimatedFraction doubled, so each half of
        // the 300 ms lasts 150 ms.
        enterAnimator = ValueAnimator.ofFloat(0f, 1f, 2f);
        enterAnimator.setDuration(300);
        enterAnimator.setInterpolator(new LinearInterpolator());
        enterAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                // Captures the preview's current position and scale so the second half
                // interpolates from wherever it is now.
                startTranslationY = binding.glPhotoEditingView.getTranslationY();
                startScale = binding.glPhotoEditingView.getScaleX();
                // Only the text tool keeps the back button visible while editing.
                if(BasePhotoController.this instanceof PhotoTextController){
                    binding.ivBack.setVisibility(View.VISIBLE);
                }else{
                    binding.ivBack.setVisibility(View.INVISIBLE);
                }
                binding.tvSave.setVisibility(View.INVISIBLE);

                // Saves the current composition line type and hides the lines on the preview.
                setCompositionAidSuspended(true);
            }

            @Override public void onAnimationEnd(Animator animation) {
                onEditAnimationState(true);
                animLocked = false;
            }

            @Override public void onAnimationCancel(Animator animation) {
                // A cancelled animation runs the end logic, so the lock is still released and the
                // state still updated.
                this.onAnimationEnd(animation);
            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
        View view = binding.glPhotoEditingView;
        enterAnimator.addUpdateListener(animation -> applyEnterFrame(view, animation));
    }

    /** 初始化退出动画 */
    public final void initExitAnimator() {
        exitAnimator = ValueAnimator.ofFloat(0f, 1f, 2f);
        exitAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                startTranslationY = binding.glPhotoEditingView.getTranslationY();
                startScale = binding.glPhotoEditingView.getScaleX();
                setCompositionAidSuspended(false);
            }

            @Override public void onAnimationEnd(Animator animation) {
                // Hides the panel and controller layout and restores back and save, then unlocks
                // and restores the composition lines through onEditAnimationState(false).
                toolView.setVisibility(View.GONE);
                binding.controllerLayout.getRoot().setVisibility(View.GONE);
                binding.ivBack.setVisibility(View.VISIBLE);
                binding.tvSave.setVisibility(View.VISIBLE);
                animLocked = false;
                onEditAnimationState(false);
            }

            @Override public void onAnimationCancel(Animator animation) {
                this.onAnimationEnd(animation);
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });

        View view = binding.glPhotoEditingView;
        exitAnimator.addUpdateListener(animation -> applyExitFrame(view, animation));
    }


    public final void onCancelClick(View view) {
        // Input is dropped both for rapid repeats and while any enter or exit animation is
        // running.
        if (!BaseActivity.isFastClick() && !animLocked) {
            onCancel(view);
        }
    }

    public final void onConfirmClick(View view) {
        if (!BaseActivity.isFastClick() && !animLocked) {
            // Confirm usage is not counted for ReplaceToolController.
            if (!(this instanceof ReplaceToolController))
                usageStatistics.withDetails("Confirm", "", "", statisticsName).commit();
            onConfirm(view);
        }
    }

    public abstract void onCancel(View view);

    public abstract void onConfirm(View view);

    /**
     * Called with true after entering ends and false after exiting ends; the false branch posts 0
     * on the transition event and puts back the saved line type.
     */
    public void onEditAnimationState(boolean isBegin) {
        if (isBegin) {
            compositionAidSuspended = true;
        } else {
            LiveEventHub.INSTANCE.getTransitionUpdate().post(0);
            binding.glPhotoEditingView.setCompositionAidAuxiliaryLineType(savedCompositionAidType);
            savedCompositionAidType = -1;
        }
    }

    public abstract void draw2(Canvas canvas, Paint fgPaint);

    public abstract boolean onTouchEvent3(MotionEvent event);

    /** 由子类中微调设置对应子功能的值 */
    public abstract void setResult();

    public static void setStartTranslationY(BasePhotoController controller, float translationY) {
        controller.startTranslationY = translationY;
    }

    public static void setStartScale(BasePhotoController controller, float scale) {
        controller.startScale = scale;
    }

    public BasePhotoController(ActivityPhotoEditingBinding binding) {
        this.rootView = binding.getRoot();
        this.binding=binding;
    }

    /** 进入精修功能
     * @param photoContent 当前编辑内容*/
    public void enterEdit(PhotoEditManager photoContent) {
        // Ignored while an animation holds the lock or with no content; editContent then keeps its
        // previous value.
        if(animLocked||photoContent==null) {
            return;
        }
        editContent = photoContent;
        // 统计使用量
        statisticsName = LabelFormatter.Companion.getLocalizedString(photoContent.getActivity(), getTitleResId(),
            Locale.CHINA);
        LogUtils.e("test__",statisticsName + "--------begin");
        usageStatistics.withDetails("Enter", "", "", statisticsName).commit();

        String fromString =
            CCUtil.getNavigateParam(photoContent.getActivity(), "fromString", "");

        // Entries opened from search results are also counted under the search event.
        if (!TextUtils.isEmpty(fromString) && fromString.contains("搜索_")) {
            searchStatistics.withDetails("Search_PhotoEditor", "", "", statisticsName).commit();
        }

        inEditMode = true;
        // Cleared for the whole editing session and set back in exitEdit.
        photoContent.canTransform = false;

        // Locking before the layout work makes repeated taps during the setup and animation do
        // nothing.
        animLocked = true;
        toolView = findToolView(getStubViewId(), getToolViewId());
        // INVISIBLE rather than GONE keeps these views in layout, so their heights stay valid for
        // the animation frames.
        binding.editingTopBg.setVisibility(View.INVISIBLE);
        binding.controllerLayout.getRoot().setVisibility(View.INVISIBLE);
        toolView.setVisibility(View.INVISIBLE);
        footView.setVisibility(View.INVISIBLE);

        if( (toolBottomBinding = createToolBinding(toolView)) != null) {
            overlayImageTop = toolBottomBinding.ivLeftTool;
            overlayImageMiddle = toolBottomBinding.ivCenterTool;
            editImageView = toolBottomBinding.ivRightTool;
            hintText = toolBottomBinding.tvLeftTool;
            subtitleText = toolBottomBinding.tvCenterTool;
            valueText = toolBottomBinding.tvRightTool;
            cancelButton = toolBottomBinding.ivClose;
            titleText = toolBottomBinding.ivToolTitle;

            cancelButton.setOnClickListener(this::onCancelClick);
            toolBottomBinding.ivConfirm.setOnClickListener(this::onConfirmClick);

            // A title id of 0 hides the title instead of showing empty text.
            int titleId = getTitleResId();
            if (titleId != 0) {
                if (titleText.getVisibility() != View.VISIBLE) titleText.setVisibility(View.VISIBLE);
                titleText.setText(titleId);
            } else {
                if (titleText.getVisibility() != View.GONE) titleText.setVisibility(View.GONE);
            }
        }

        hasExtraViews = hasSideViews();
        // Posting starts the animation after the current message, giving the newly shown panel a
        // chance to be laid out before frames read its size and position.
        binding.controllerLayout.getRoot().post(this::startEnterAnimation);
    }

    /** 默认不拦截触摸事件 */
    public boolean interceptTouch(MotionEvent event) {
        return false;
    }

    /** 精修编辑，在编辑功能时候是否有多余展示view ， 方便退出时候release图片信息以减少内存占用 */
    public boolean hasSideViews() {
        return false;
    }

    /** 当前未关联精修内容 */
    public boolean isContentDetached() {
        return this.editContent == null;
    }

    /** The tool panel's views, the detached check and the scale animation switch by the names the controllers use. */
    public TextView getTvLeftTool() { return hintText; }
    public TextView getTvCenterTool() { return subtitleText; }
    public TextView getTvRightTool() { return valueText; }
    public TextView getTvToolTitle() { return titleText; }
    public boolean isDetached() { return isContentDetached(); }
    public boolean getOpenAnim() { return scaleAnimEnabled; }
    public void setOpenAnim(boolean open) { scaleAnimEnabled = open; }

    /** 是否支持变形和缩放，是则需要平移和缩放达到居中效果，进入和退出精修 */
    public abstract boolean isEnabledForTool();

    /** 工具面板的ViewStub id */
    @IdRes public abstract int getStubViewId();

    @IdRes public abstract int getToolViewId();

    /** 进入精修需要显示对应的标题 */
    @StringRes public abstract int getTitleResId();

    /** 由工具面板创建底部控制栏的绑定 */
    public abstract ToolBottomControlBinding createToolBinding(View toolView);

    public void exitEdit() {
        inEditMode = false;
        try {
            if (animLocked) return;

            animLocked = true;
            binding.editingTopBg.setVisibility(View.VISIBLE);

            // Hands transforms back to the content and detaches it, so isContentDetached reports
            // true from here on.
            editContent.canTransform = true;
            editContent = null;

            if (hasExtraViews) {
                // Only views still visible are hidden, and their drawables are released to free
                // image memory.
                if ((overlayImageTop != null) && (overlayImageMiddle != null) && (editImageView
                    != null)) {
                    if (overlayImageTop.getVisibility() == View.VISIBLE) {
                        overlayImageTop.setVisibility(View.GONE);
                        overlayImageTop.setImageDrawable(null);
                    }
                    if (overlayImageMiddle.getVisibility() == View.VISIBLE) {
                        overlayImageMiddle.setVisibility(View.GONE);
                        overlayImageMiddle.setImageDrawable(null);
                    }
                    if (editImageView.getVisibility() == View.VISIBLE) {
                        editImageView.setVisibility(View.GONE);
                        editImageView.setImageDrawable(null);
                    }
                }
            }

            startExitAnimation();

            // Posted at once, while the exit animation is still running rather than after it ends.
            LiveEventHub.INSTANCE.getExitController().post(true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public float getToolTop() {
        // The stickers panel lets the preview reach two thirds of the way down the controller
        // layout: with top 1500 and height 600 the limit is 1500 + 400 = 1900.
        if (getStubViewId() == R.id.tool_stickers_stub) {
            return binding.controllerLayout.getRoot().getTop() + (binding.controllerLayout
                .getRoot().getHeight() / 3f) * 2;
        } else {
            return binding.controllerLayout.getRoot().getTop();
        }
    }

    /** 计算底部距离 */
    public float getImageBottom() {
        // Bottom edge of the preview in its parent's coordinates, which is where the preview sits
        // at full size.
        return binding.glPhotoEditingView.getTop() + binding.glPhotoEditingView.getHeight();
    }

    /** 点击判断防止快速点击 */
    public static Boolean checkRapidClick() {
        // With lastClickTime 1000, a click at 1200 gives 200 < 350, so it counts as rapid and the
        // time is kept; a click at 1400 is allowed and stores 1400. abs also treats a clock that
        // moved backwards by less than the threshold as rapid.
        long newTime = System.currentTimeMillis();
        boolean delta = Math.abs(newTime - lastClickTime) < clickIntervalMillis;
        if (!delta) lastClickTime = newTime;
        return delta;
    }

    /** 进入时保存并隐藏构图辅助线，退出时清除暂停标记 */
    public void setCompositionAidSuspended(boolean needToSave) {
        if (needToSave) {
            savedCompositionAidType = binding.glPhotoEditingView.getCompositionAidAuxiliaryLineType();
            binding.glPhotoEditingView.setCompositionAidAuxiliaryLineType(-1);
        } else {
            compositionAidSuspended = false;
        }
    }

    public void startEnterAnimation() {
        // Each animator is built on first use and reused for later entries and exits.
        if (enterAnimator == null) {
            initEnterAnimator();
        }
        enterAnimator.start();
    }

    public void startExitAnimation() {
        if (exitAnimator == null) {
            initExitAnimator();
        }
        exitAnimator.start();
    }

    /**
     * Both accessors synchronize on the class, while the listeners and enterEdit write the field
     * directly.
     */
    public static synchronized void setAnimLocked(boolean flag) {
        animLocked = flag;
    }

    public static synchronized boolean getAnimLocked() {
        return animLocked;
    }

    private View findToolView(int stubId, int toolViewId) {
        View toolView=null;
        // Motion splitting is turned off across the whole inflated panel subtree.
        if (((ViewStub) rootView.findViewById(stubId)) != null) {
            toolView=((ViewStub) rootView.findViewById(stubId)).inflate();
            ViewUtilsKt.setMotionSplittingRecursive(toolView, false);
        } else {
            toolView=rootView.findViewById(toolViewId);
        }
        // The footer is looked up again on every entry.
        footView=rootView.findViewById(R.id.foot_main);
        return toolView;
    }

    public final void applyEnterFrame(View view, ValueAnimator animation) {
        // The doubled fraction runs from 0 to 2: the first half slides the footer down by its own
        // height, and the second half is mapped back to 0..1.
        float fraction = animation.getAnimatedFraction() * 2.0f;
        if (fraction <= 1.0f) {
            footView.setTranslationY(footView.getHeight() * fraction);
        } else {
            fraction -=1.0f;

            updateScaleAndTranslation(animation);

            // The controller layout slides up from one full height below its place to its resting
            // position.
            binding.controllerLayout.getRoot().setTranslationY(binding.controllerLayout.getRoot().getHeight() * (1.0f - fraction));

            // On the first frame of the second half, the panel is swapped in for the footer.
            if (binding.controllerLayout.getRoot().getVisibility() != View.VISIBLE){
                binding.controllerLayout.getRoot().setVisibility(View.VISIBLE);
                toolView.setVisibility(View.VISIBLE);
                footView.setVisibility(View.INVISIBLE);
            }
            // Tools that do not support transforms leave the preview untouched.
            if (isEnabledForTool()) {
                if (startTranslationY != endTranslationY) {
                    view.setTranslationY(
                            startTranslationY + (endTranslationY - startTranslationY) * fraction);
                }
                if (scaleAnimEnabled && (startScale != endScale)) {
                    view.setScaleX(startScale + (endScale - startScale) * fraction);
                    view.setScaleY(view.getScaleX());
                }
            }
        }
    }

    public final void updateScaleAndTranslation(ValueAnimator animation) {
        final View view = binding.glPhotoEditingView;
        // The preview must end above getToolTop when entering, and above its own bottom when
        // exiting.
        float scaleYMax =
                ((animation == enterAnimator) ? getToolTop() : getImageBottom())
                    - view.getTop();
        // Example with top 100 and height 1000: a tool top of 800 gives a limit of 700, scale 0.7
        // and shift -150. Scaling about the default centre pivot spans 250..950, and the shift
        // moves it to 100..800. On exit the limit equals the height, so the scale is 1 and the
        // shift is 0. A computed scale of 0 or above 1 becomes 1.
        endScale = (scaleYMax / view.getHeight());
        if ((endScale == 0) || (endScale > 1)) {
            endScale = 1f;
        }
        endTranslationY = (scaleYMax - view.getHeight()) / 2f;
    }

    public final void applyExitFrame(View view, ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction() * 2.0f;
        // Exiting reverses the order: the controller layout slides down first, then the footer
        // slides back up.
        if (fraction <= 1.0f) {
            binding.controllerLayout.getRoot().setTranslationY(binding.controllerLayout.getRoot().getHeight() * fraction);
        } else {
            fraction -= 1.0f;
            if (footView.getVisibility() != View.VISIBLE){
                footView.setVisibility(View.VISIBLE);
                binding.controllerLayout.getRoot().setVisibility(View.GONE);
            }

            footView.setTranslationY(footView.getHeight() * (1.0f - fraction));

            if (isEnabledForTool()) {
                updateScaleAndTranslation(animation);
                if (scaleAnimEnabled && (startScale != endScale)) {
                    view.setScaleX(startScale + (endScale - startScale) * fraction);
                    view.setScaleY(view.getScaleX());
                }
                if (startTranslationY != endTranslationY) {
                    // The preview's translation heads back to 0 here, not to endTranslationY.
                    view.setTranslationY(startTranslationY + (0 - startTranslationY) * fraction);
                }
            }
        }
    }

    /**
     * Calls onCancel directly, skipping the rapid-click and lock checks that onCancelClick
     * applies.
     */
    public void triggerCancel(){
        onCancel(cancelButton);
    }
}
