/*
 * Drives the collage editor's border panel, where four buttons choose the seamless, default, thin
 * or round style and one IndicatorSeekBar edits the chosen value. Each style method converts the
 * activity's current value into a slider position, marks its button and stores its mode in
 * borderMode. The slider listener converts touch-driven positions back and posts borderMode with
 * the value on CollageEventBus. Entering seamless from a style, or leaving seamless for a style,
 * first asks through a confirm dialog. seamlessMode holds the unsaved choice; onConfirmChanges
 * copies it into savedSeamlessMode, and initView restores it from there, so a cancelled session
 * drops it.
 */
package com.ralsato.collage.controller;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralsato.collage.CollageEventBus;
import com.ralsato.collage.CollageMainActivity;
import com.ralsato.collage.databinding.CollageFunctionBorderBinding;
import com.ralsato.collage.event.CollageEvent;
import com.ralsato.collage.puzzle.SquarePuzzleView;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.dialog.DialogBuildFactory;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;

import app.dialog2.SuperDialog;
import org.jetbrains.annotations.NotNull;

public class CollageBorderController extends CollageController<CollageFunctionBorderBinding> {

    /**
     * Gates the slider listener: touch changes are posted only while this is true, and initView
     * and updateStyleSelection set it.
     */
    public boolean isSliderActive = false;

    /**
     * Both the current slider mode and the event code posted with each slider value: 5 default, 6
     * thin, 7 round, 30 seamless, as the apply methods set them.
     */
    public int borderMode;


    public static final int STYLE_NONE = 0;
    public static final int STYLE_SOLID = 1;
    public static final int STYLE_DASHED = 2;
    public static final int STYLE_ROUND = 3;
    /**
     * When false, initView greys out cornerText and applyRoundStyle changes neither borderMode nor
     * the selection.
     */
    public boolean rounderAble = true;

    /**
     * Every non-seamless style method sets this true and applySeamless sets it false;
     * onSeamlessClick asks for confirmation only while it is true.
     */
    public boolean seamlessMode = false;
    /**
     * Last confirmed value of seamlessMode; onConfirmChanges is the only place that writes it.
     */
    public boolean savedSeamlessMode = false;

    public CollageBorderController(Activity activity) {
        super(activity);
    }

    public static int getBorderMode(CollageBorderController controller) {
        return controller.borderMode;
    }

    public static boolean getSliderActive(CollageBorderController controller) {
        return controller.isSliderActive;
    }

    @Override
    public void initView() {
        // A stub inflates only once, so views and listeners are created only on the first call,
        // and later calls reuse controllerView.
        if (controllerView == null) {
            controllerView = inflateStub(getViewStubId(), getControllerViewId());
            setupViews();
        }
        // Discards any seamlessMode change left over from a cancelled session.
        seamlessMode = savedSeamlessMode;
        if (!rounderAble) {
            binding.cornerText.setSrcTints(ContextCompat.getColor(activity, R.color.gray_200), ContextCompat.getColor(activity, R.color.gray_200));
        } else {
            binding.cornerText.setSrcTints(ContextCompat.getColor(activity, R.color.gray_600), ContextCompat.getColor(activity, R.color.gray_600));
        }
        // INVISIBLE rather than GONE keeps the slider's layout space while it is hidden.
        if (isSeamlessActive()) {
            binding.borderTenseSeekBar.setVisibility(View.VISIBLE);
        } else {
            binding.borderTenseSeekBar.setVisibility(View.INVISIBLE);
        }

        showController();

        // The seamless button mirrors the activity's state, and the slider starts in mode 30, so a
        // drag right after opening is converted as a seamless value even before any style is
        // picked.
        if (activity instanceof CollageMainActivity) {
            binding.seamlessText.setSelected(((CollageMainActivity) activity).isSeamless());
            isSliderActive=true;
            borderMode = 30;

        }
    }


    // 切换到无缝模式
    public final void applySeamless(View v) {
        // Sets seamlessText to the opposite of v's state; onSeamlessClick calls this only while v
        // is unselected, so it ends up selected and event 31 carries true. STYLE_ROUND has no case
        // in updateStyleSelection, so all three style buttons are cleared.
        binding.borderTenseSeekBar.setVisibility(View.VISIBLE);
        seamlessMode = false;
        borderMode = 30;
        updateStyleSelection(STYLE_ROUND);
        binding.seamlessText.setSelected(!v.isSelected());
        CollageEventBus.collageEvents().post(new CollageEvent(31, binding.seamlessText.isSelected()));
        // Inverse of the mode-30 conversion in the slider listener: a radius of 25 gives (25 - 10)
        // * 2 = 30, and dragging to 30 posts 10 + 30 / 2 = 25.
        binding.borderTenseSeekBar.setProgress((getBorderWidth() - 10) * 2);
    }

    private float getBorderWidth() {
        // Falls back to 25 when the activity does not implement SeamlessProvider.
        if (activity instanceof SquarePuzzleView.SeamlessProvider) {
            return ((SquarePuzzleView.SeamlessProvider) activity).getSeamlessRadius();
        }
        return 25;
    }

    /**
     * Reports false when the activity is not a SeamlessProvider, so the style clicks then apply
     * directly without a dialog.
     */
    private boolean isSeamlessActive() {
        if (activity instanceof SquarePuzzleView.SeamlessProvider) {
            return ((SquarePuzzleView.SeamlessProvider) activity).isSeamless();
        }
        return false;
    }

    // 切换到默认图片样式
    public final void applyDefaultStyle(boolean isSeamlessCancelPerformed) {
        // The flag is true only on the confirmed-dialog path, which clears the seamless button and
        // posts event 31 with false. The activity must be a CollageMainActivity, or the cast below
        // throws.
        binding.borderTenseSeekBar.setVisibility(View.VISIBLE);
        seamlessMode = true;
        if (isSeamlessCancelPerformed) {
            binding.seamlessText.setSelected(false);
            CollageEventBus.collageEvents().post(new CollageEvent(31, binding.seamlessText.isSelected()));
        }
        borderMode = 5;
        // Mode 5 has no conversion in the slider listener, so the padding is shown and posted
        // unchanged.
        binding.borderTenseSeekBar.setProgress(((CollageMainActivity) activity).getPiecePadding());
        updateStyleSelection(STYLE_NONE);
    }

    public final void applyThinStyle(boolean isSeamlessCancelPerformed) {
        binding.borderTenseSeekBar.setVisibility(View.VISIBLE);
        seamlessMode = true;
        if (isSeamlessCancelPerformed) {
            binding.seamlessText.setSelected(false);
            CollageEventBus.collageEvents().post(new CollageEvent(31, binding.seamlessText.isSelected()));
        }
        borderMode = 6;
        float puzzleScale = ((CollageMainActivity) activity).getPuzzleViewScale();
        // Maps the scale onto the slider: a scale of 0.9 gives 200 - 180 = 20, and the listener
        // turns 20 back into 1 - 20 / 100 / 2 = 0.9.
        binding.borderTenseSeekBar.setProgress(200.0f - 200.0f * puzzleScale);
        updateStyleSelection(STYLE_SOLID);
    }

    public final void applyRoundStyle(boolean isSeamlessCancelPerformed) {
        binding.borderTenseSeekBar.setVisibility(View.VISIBLE);
        seamlessMode = true;
        if (isSeamlessCancelPerformed) {
            binding.seamlessText.setSelected(false);
            CollageEventBus.collageEvents().post(new CollageEvent(31, binding.seamlessText.isSelected()));
        }
        // With rounding disabled, the slider still shows and the optional event 31 is still
        // posted, but borderMode and the selection stay as they were.
        if (rounderAble) {
            borderMode = 7;
            // Halves the radian for display and the listener doubles it back, so 40 shows as 20
            // and a drag to 20 posts 40.
            binding.borderTenseSeekBar.setProgress(((CollageMainActivity) activity).getPieceRadian() / 2.0f);
            updateStyleSelection(STYLE_DASHED);
        }
    }

    public final void onSeamlessConfirm(View seamlessTextView) {
        applySeamless(seamlessTextView);
    }

    /**
     * Dialog callbacks pass true so the seamless button is cleared and that change is posted.
     */
    private void onConfirmDefault() {
        applyDefaultStyle(true);
    }

    private void onConfirmThin() {
        applyThinStyle(true);
    }

    private void onConfirmRound() {
        applyRoundStyle(true);
    }

    @Override
    public void setupViews() {
        binding.collageBottom.titleText.setText(com.ralsato.collage.R.string.collage_border);
        bindListeners();
    }

    public void setRounderAble(boolean rounderAble) {
        this.rounderAble = rounderAble;
    }

    @Override
    public void onCancelChanges() {
        // Event 10 is posted before hiding, and savedSeamlessMode is left untouched, so the next
        // initView restores the old choice.
        CollageEventBus.collageEvents().post(new CollageEvent(10));
        hide();
    }

    @Override
    public void onConfirmChanges() {
        // Saving before hide lets the next initView keep this session's seamless choice.
        savedSeamlessMode = seamlessMode;
        CollageEventBus.collageEvents().post(new CollageEvent(11));
        hide();
    }


    /**
     * Marks at most one style button: STYLE_NONE selects innerBorderText, STYLE_SOLID
     * outerBorderText and STYLE_DASHED cornerText, while STYLE_ROUND or any other value leaves all
     * three cleared. It also enables the slider listener.
     */
    public final void updateStyleSelection(int style) {
        isSliderActive = true;
        binding.cornerText.setSelected(false);
        binding.innerBorderText.setSelected(false);
        binding.outerBorderText.setSelected(false);
        switch (style) {
            case STYLE_NONE:
                binding.innerBorderText.setSelected(true);
                break;
            case STYLE_SOLID:
                binding.outerBorderText.setSelected(true);
                break;
            case STYLE_DASHED:
                binding.cornerText.setSelected(true);
                break;
        }
    }

    @Override
    public void hide() {
        // Selections are cleared before the slide-out so that the next opening starts with no
        // style marked.
        binding.cornerText.setSelected(false);
        binding.innerBorderText.setSelected(false);
        binding.outerBorderText.setSelected(false);
        hideControllerAnimation();
    }

    @Override
    public int getControllerViewId() {
        return com.ralsato.collage.R.id.collage_view_border;
    }

    @Override
    public int getViewStubId() {
        return com.ralsato.collage.R.id.collage_view_stub_border;
    }

    @Override
    public void onActivated() {
        // 无需特殊的Activation处理
    }


    private void bindListeners() {

        binding.seamlessText.setOnClickListener(this::onSeamlessClick);
        binding.innerBorderText.setOnClickListener(this::onDefaultClick);
        binding.outerBorderText.setOnClickListener(this::onThinClick);
        binding.cornerText.setOnClickListener(this::onRoundClick);

        binding.borderTenseSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnProgressListener() {
            @Override
            public void onProgressChanged(@NotNull IndicatorSeekBar seekBar, float progress, boolean isTouching) {
                // Changes reported with isTouching false are ignored, as are changes while
                // isSliderActive is false; each mode's conversion is the inverse of the one its
                // apply method uses.
                if (isTouching && isSliderActive) {
                    if (borderMode == 6) {
                        progress = 1.0f - progress / 100.0f / 2.0f;
                    } else if (borderMode == 7) {
                        progress = progress * 2;
                    } else if (borderMode == 30) {
                        progress = 10 + progress / 2.0f;
                    }
                    CollageEventBus.collageEvents().post(new CollageEvent(borderMode, progress));
                }
            }

            @Override
            public void onStartTrackingTouch(@NotNull IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(@NotNull IndicatorSeekBar seekBar) {

            }
        });
    }

    /**
     * Each style click asks for confirmation while the activity reports seamless mode and applies
     * directly otherwise; only the confirmed path clears the seamless button.
     */
    public final void onRoundClick(final View cornerTextView) {
        if (isSeamlessActive()) {
            showConfirmDialog(com.ralsato.collage.R.string.collage_go_normal_mode, this::onConfirmRound);
        } else {
            applyRoundStyle(false);
        }
    }

    public final void onThinClick(final View outerBorderView) {
        if (isSeamlessActive()) {
            showConfirmDialog(com.ralsato.collage.R.string.collage_go_normal_mode, this::onConfirmThin);
        } else {
            applyThinStyle(false);
        }
    }

    public final void onDefaultClick(final View innerBorderView) {
        if (isSeamlessActive()) {
            showConfirmDialog(com.ralsato.collage.R.string.collage_go_normal_mode, this::onConfirmDefault);
        } else {
            applyDefaultStyle(false);
        }
    }

    public final void onSeamlessClick(final View showSeamlessTv) {
        // Does nothing while the seamless button is already selected, and asks for confirmation
        // only while seamlessMode is true.
        if (!showSeamlessTv.isSelected()) {
            if (seamlessMode) {
                showConfirmDialog(com.ralsato.collage.R.string.collage_go_seamless_mode, () -> {
                    onSeamlessConfirm(showSeamlessTv);
                });
            } else {
                applySeamless(showSeamlessTv);
            }
        }
    }

    /**
     * Single-method callback, run only when the dialog's top button is pressed.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    public void showConfirmDialog(int hint, ConfirmCallback callback) {
        // The cast requires an AppCompatActivity; the dialog is built non-cancelable and ignores
        // outside touches, so one of its buttons has to close it.
        SuperDialog d = new DialogBuildFactory((AppCompatActivity) activity).createMessageBuilder()
                .setTitleResId(R.string.v_dialog_title)
                .setMessageResId(hint)
                .setPositiveResId(R.string.dialog_confirm)
                .setCancelResId(R.string.dialog_cancel)
                .setCancelable(false)
                .build();
        d.getDialog().setCanceledOnTouchOutside(false);
        d.setTextViewListener(new SuperDialog.TextViewListener() {
            @Override
            public void onTopClick(@NonNull TextView v) {
                // The callback runs before dismissal, while the cancel and confirm buttons only
                // dismiss.
                callback.onConfirm();
                d.dismissIfShowing();
            }

            @Override
            public void onCancelClick(@NonNull TextView v) {
                d.dismissIfShowing();
            }

            @Override
            public void onConfirmClick(@NonNull TextView v) {
                d.dismissIfShowing();
            }
        });
        d.showSafely();
    }


}
