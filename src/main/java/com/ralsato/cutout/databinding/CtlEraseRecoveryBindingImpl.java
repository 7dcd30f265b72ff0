/*
 * Binds the erase/recovery control layout to an EraseController. It locates 28 views and routes
 * clicks on 14 of them to controller methods through nine small listener classes. setController or
 * invalidateAll marks dirty flags under a lock and requests a rebind. executeBindings later
 * snapshots and clears those flags, rewires every click listener when the controller flag or the
 * full-refresh flag is set, and applies the dark-mode background only on a full refresh. Each
 * listener class is created once, cached in a field and repointed at the current controller on
 * every pass, so several views can share one instance.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.EraseController;

import app.darkmode.DarkModeBindings;

public class CtlEraseRecoveryBindingImpl extends CtlEraseRecoveryBinding  {

    /**
     * No included layouts are merged into this one, so the include table stays null.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for the views found by id rather than by
        // binding tag; slots 16 to 27 are filled this way, while slots 0 to 15 belong to the
        // tagged views cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_seek_bar_layout, 16);
        sViewsWithIds.put(R.id.guide_line, 17);
        sViewsWithIds.put(R.id.erase_mode_magic, 18);
        sViewsWithIds.put(R.id.tv_size, 19);
        sViewsWithIds.put(R.id.isb_size, 20);
        sViewsWithIds.put(R.id.tv_offset, 21);
        sViewsWithIds.put(R.id.isb_offset, 22);
        sViewsWithIds.put(R.id.tv_transparent, 23);
        sViewsWithIds.put(R.id.isb_transparent, 24);
        sViewsWithIds.put(R.id.tv_bg_transparent, 25);
        sViewsWithIds.put(R.id.isb_bg_transparent, 26);
        sViewsWithIds.put(R.id.bg_top, 27);
    }
    // listeners, created lazily and reused across rebinds
    public RotateClickListener mRotateClickListener;
    public RecoveryClickListener mRecoveryClickListener;
    public MoveScaleClickListener mMoveScaleClickListener;
    public PreviousClickListener mPreviousClickListener;
    public NextClickListener mNextClickListener;
    public EraseClickListener mEraseClickListener;
    public TriangleClickListener mTriangleClickListener;
    public CircleClickListener mCircleClickListener;
    public RectangleClickListener mRectangleClickListener;

    public CtlEraseRecoveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated hierarchy once and collects its views into an array of 28 slots,
        // indices 0 to 27, which the second constructor hands to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    public CtlEraseRecoveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are tracked, which is why onFieldChange has nothing to
        // react to. The view arguments follow the parent's parameter order, not slot order, so
        // bindings[7] goes first; reordering this list would hand views to the wrong parent
        // fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[26]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[22]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[20]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[10]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[14]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[11]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[13]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[15]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[12]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[25]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[21]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[19]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[23]
            );
        // Clears the binding tags that let mapBindings find these 16 views, so the tags do not
        // remain as ordinary view tags; views found by id are left untouched.
        this.bg.setTag(null);
        this.rootLayout.setTag(null);
        this.sivCircle.setTag(null);
        this.sivErase.setTag(null);
        this.sivEraseUnfold.setTag(null);
        this.sivMoveScale.setTag(null);
        this.sivNext.setTag(null);
        this.sivPrevious.setTag(null);
        this.sivRecovery.setTag(null);
        this.sivRecoveryUnfold.setTag(null);
        this.sivRectangle.setTag(null);
        this.sivRotate.setTag(null);
        this.sivTriangle.setTag(null);
        this.stvErase.setTag(null);
        this.stvMoveScale.setTag(null);
        this.stvRecovery.setTag(null);
        // Stores this binding on the root view so ViewDataBinding can find the binding again from
        // that view.
        setRootTag(root);
        // Must come last, after every field is set, because it schedules the first executeBindings
        // pass; it also overwrites the all-ones start value of mDirtyFlags with just the
        // full-refresh flag.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 rather than OR-ing it in; since executeBindings tests 0x3 for
     * listeners and 0x2 for the background, 0x2 alone is enough to redo both.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any flag is still set, that is, between a setController or invalidateAll
     * call and the executeBindings pass that clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry for layout variables by BR id. Only BR.controller is known here, and false for
     * any other id tells the caller the variable was not taken. The cast throws ClassCastException
     * if a value that is not an EraseController is passed for that id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setController((com.ralsato.cutout.controller.EraseController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the controller before raising flag 0x1 so the coming pass sees it; null is allowed
     * and makes the next pass detach all click listeners. The background is not redrawn because
     * that needs flag 0x2.
     */
    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.EraseController Controller) {
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change ever calls for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Worked example: after setController alone the flags are 0x1, so 0x1 & 0x3 rewires the
     * listeners while 0x1 & 0x2 is zero and the background is skipped; after invalidateAll the
     * flags are 0x2 and both blocks run.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so a setController arriving during this
        // pass sets a fresh flag and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every listener in this pass points at the same controller, even if
        // mController changes meanwhile.
        EraseController controller = this.mController;
        int bgColorMaterialColorMainBgColorWhite = 0;
        RotateClickListener controllerOnRotateClick = null;
        RecoveryClickListener controllerOnRecoveryClick = null;
        MoveScaleClickListener controllerOnMoveScaleClick = null;
        PreviousClickListener controllerOnPreviousClick = null;
        NextClickListener controllerOnNextClick = null;
        EraseClickListener controllerOnEraseClick = null;
        TriangleClickListener controllerOnTriangleClick = null;
        CircleClickListener controllerOnCircleClick = null;
        RectangleClickListener controllerOnRectangleClick = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null controller every local listener stays null, and the block at the end
                // then sets null listeners, detaching each click handler.
                if (controller != null) {
                    // reuse the cached listeners and point them at the current controller
                    if (mRotateClickListener == null) {
                        mRotateClickListener = new RotateClickListener();
                    }
                    controllerOnRotateClick = mRotateClickListener.setValue(controller);
                    if (mRecoveryClickListener == null) {
                        mRecoveryClickListener = new RecoveryClickListener();
                    }
                    controllerOnRecoveryClick = mRecoveryClickListener.setValue(controller);
                    if (mMoveScaleClickListener == null) {
                        mMoveScaleClickListener = new MoveScaleClickListener();
                    }
                    controllerOnMoveScaleClick = mMoveScaleClickListener.setValue(controller);
                    if (mPreviousClickListener == null) {
                        mPreviousClickListener = new PreviousClickListener();
                    }
                    controllerOnPreviousClick = mPreviousClickListener.setValue(controller);
                    if (mNextClickListener == null) {
                        mNextClickListener = new NextClickListener();
                    }
                    controllerOnNextClick = mNextClickListener.setValue(controller);
                    if (mEraseClickListener == null) {
                        mEraseClickListener = new EraseClickListener();
                    }
                    controllerOnEraseClick = mEraseClickListener.setValue(controller);
                    if (mTriangleClickListener == null) {
                        mTriangleClickListener = new TriangleClickListener();
                    }
                    controllerOnTriangleClick = mTriangleClickListener.setValue(controller);
                    if (mCircleClickListener == null) {
                        mCircleClickListener = new CircleClickListener();
                    }
                    controllerOnCircleClick = mCircleClickListener.setValue(controller);
                    if (mRectangleClickListener == null) {
                        mRectangleClickListener = new RectangleClickListener();
                    }
                    controllerOnRectangleClick = mRectangleClickListener.setValue(controller);
                }
        }
        // The color resource is fixed, so it is only looked up and applied on a full refresh,
        // never on a controller change alone.
        if ((dirtyFlags & 0x2L) != 0) {
                bgColorMaterialColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Passes the color resource id itself, not a resolved color value, to
            // DarkModeBindings.bindDarkBgColor.
            DarkModeBindings.bindDarkBgColor(this.bg, bgColorMaterialColorMainBgColorWhite);
        }
        // Uses the same 0x3 test as the listener setup above, so views are rewired exactly when
        // their listeners may have changed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.sivCircle.setOnClickListener(controllerOnCircleClick);
            this.sivErase.setOnClickListener(controllerOnEraseClick);
            // The erase and recovery actions each have three trigger views and move-scale has two;
            // they share one listener instance, so one setValue call repoints all of them.
            this.sivEraseUnfold.setOnClickListener(controllerOnEraseClick);
            this.sivMoveScale.setOnClickListener(controllerOnMoveScaleClick);
            this.sivNext.setOnClickListener(controllerOnNextClick);
            this.sivPrevious.setOnClickListener(controllerOnPreviousClick);
            this.sivRecovery.setOnClickListener(controllerOnRecoveryClick);
            this.sivRecoveryUnfold.setOnClickListener(controllerOnRecoveryClick);
            this.sivRectangle.setOnClickListener(controllerOnRectangleClick);
            this.sivRotate.setOnClickListener(controllerOnRotateClick);
            this.sivTriangle.setOnClickListener(controllerOnTriangleClick);
            this.stvErase.setOnClickListener(controllerOnEraseClick);
            this.stvMoveScale.setOnClickListener(controllerOnMoveScaleClick);
            this.stvRecovery.setOnClickListener(controllerOnRecoveryClick);
        }
    }

    /**
     * Forwards clicks to onRotateStepClick on the held controller. onClick does not check for null: it
     * relies on setValue returning null for a null controller, so the listener is never attached
     * without one. The eight classes below follow the same pattern.
     */
    public static class RotateClickListener implements View.OnClickListener {
        public EraseController value;

        @Override
        public void onClick(View arg0) {
            this.value.onRotateStepClick(arg0);
        }

        public RotateClickListener setValue(EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    public static class RecoveryClickListener implements View.OnClickListener {
        public EraseController value;

        @Override
        public void onClick(View arg0) {
            this.value.onRecoveryClick(arg0);
        }

        public RecoveryClickListener setValue(EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    public static class MoveScaleClickListener implements View.OnClickListener {
        public EraseController value;

        @Override
        public void onClick(View arg0) {
            this.value.onMoveScaleClick(arg0);
        }

        public MoveScaleClickListener setValue(EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    public static class PreviousClickListener implements View.OnClickListener {
        public EraseController value;

        @Override
        public void onClick(View arg0) {
            // Attached to sivPrevious, this calls the controller's undo handler onStackUndoClick.
            this.value.onStackUndoClick(arg0);
        }

        public PreviousClickListener setValue(EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    public static class NextClickListener implements View.OnClickListener {
        public EraseController value;

        @Override
        public void onClick(View arg0) {
            // Attached to sivNext, this calls onStackRedoClick, the redo counterpart of
            // PreviousClickListener.
            this.value.onStackRedoClick(arg0);
        }

        public NextClickListener setValue(EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    public static class EraseClickListener implements View.OnClickListener {
        public EraseController value;

        @Override
        public void onClick(View arg0) {
            this.value.onEraseClick(arg0);
        }

        public EraseClickListener setValue(EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    public static class TriangleClickListener implements View.OnClickListener {
        public EraseController value;

        @Override
        public void onClick(View arg0) {
            // Attached only to sivTriangle, this calls onRotateClick, which is a different method
            // from the onRotateStepClick that RotateClickListener calls for sivRotate.
            this.value.onRotateClick(arg0);
        }

        public TriangleClickListener setValue(EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    public static class CircleClickListener implements View.OnClickListener {
        public EraseController value;

        @Override
        public void onClick(View arg0) {
            // Attached only to sivCircle, this calls onEraseToolClick, a separate method from the
            // onEraseClick behind EraseClickListener.
            this.value.onEraseToolClick(arg0);
        }

        public CircleClickListener setValue(EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    public static class RectangleClickListener implements View.OnClickListener {
        public EraseController value;

        @Override
        public void onClick(View arg0) {
            // Attached only to sivRectangle, this calls onBrushToolClick.
            this.value.onBrushToolClick(arg0);
        }

        public RectangleClickListener setValue(EraseController value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Starts as all ones, but field initializers run before the constructor body, where
     * invalidateAll narrows the value to 0x2; only bits 0x1 and 0x2 are ever tested.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controller
        flag 1 (0x2L): null
    flag mapping end*/
}
