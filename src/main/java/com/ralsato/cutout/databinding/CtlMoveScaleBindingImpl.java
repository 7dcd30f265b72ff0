/*
 * Binds the move, rotate and scale control panel to a MoveScaleController. It looks up 19 view
 * slots, hands them to the superclass constructor, and rewires button listeners whenever the
 * controller changes. setController and setVariable store the controller and set dirty bit 0x1,
 * invalidateAll sets bit 0x2, and both request a rebind. executeBindings later reads and clears
 * the bits under the instance lock: bit 0x2 applies dark-mode colors to the background and the
 * three labels, and either bit rewires listeners. The eight step buttons share click, long-click
 * and touch wrappers around the controller's ViewInteractionListener, and each refresh button gets
 * a click wrapper around the controller itself.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.common_utils.operate.ViewInteractionListener;
import com.ralsato.cutout.CutoutToolIds;
import com.ralsato.cutout.R;

import app.darkmode.DarkModeBindings;

public class CtlMoveScaleBindingImpl extends CtlMoveScaleBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 15 to 18 for views that are found by id rather than by
     * binding tag; mapBindings fills those slots, and the second constructor reads them back by
     * the same numbers.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_position, 15);
        sViewsWithIds.put(R.id.ll_size, 16);
        sViewsWithIds.put(R.id.ll_rotate, 17);
        sViewsWithIds.put(R.id.isb_rotate, 18);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public OperateClickListener operateClickListener;
    public OperateLongClickListener operateLongClickListener;
    public OperateTouchListener operateTouchListener;
    public RotateClickListener rotateClickListener;
    public ScaleClickListener scaleClickListener;
    public MoveClickListener moveClickListener;

    public CtlMoveScaleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 19 slots, indices 0 to 18, so the size
        // must cover the highest slot used in sViewsWithIds and in the casts of the other
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public CtlMoveScaleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by position, so these casts must follow the superclass constructor's
        // parameter order; a slot holding the wrong view type fails here with ClassCastException.
        // The 0 is the local field count, so no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[13]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[12]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[14]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers mapBindings used to find these views,
        // which leaves each view's tag free for other use.
        this.mboundView0.setTag(null);
        this.moveBottomButton.setTag(null);
        this.moveLeftButton.setTag(null);
        this.moveRefreshButton.setTag(null);
        this.moveRightButton.setTag(null);
        this.moveTopButton.setTag(null);
        this.rotateAddButton.setTag(null);
        this.rotateLessButton.setTag(null);
        this.rotateRefreshButton.setTag(null);
        this.scaleAddButton.setTag(null);
        this.scaleLessButton.setTag(null);
        this.scaleRefreshButton.setTag(null);
        this.positionText.setTag(null);
        this.rotateText.setTag(null);
        this.sizeText.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll marks it dirty so the
        // first pass applies both the colors and the listeners.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x2, yet listeners are still rewired because executeBindings tests them
     * against the mask 0x3, and 0x2 & 0x3 is 2, not 0. Plain assignment drops a pending 0x1 bit,
     * which loses nothing because 0x2 already covers that work. This call, made at the end of the
     * constructor, replaces the field's all-ones starting value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit remains, that is, between a setController or
     * invalidateAll call and the next executeBindings.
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
     * Accepts only the id CutoutToolIds.TOOL_14 and routes it to setController; any other id
     * returns false and leaves the controller unchanged. A value of the wrong type for that id
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (CutoutToolIds.TOOL_14 == variableId) {
            setController((com.ralsato.cutout.controller.MoveScaleController) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 alone rewires listeners but skips the colors, since 0x1 & 0x2 is 0. Passing null
     * makes the next pass set every button listener to null.
     */
    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.MoveScaleController Ctl) {
        this.mController = Ctl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CutoutToolIds.TOOL_14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a change made while binding runs sets
        // fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxConstraintlayoutWidgetConstraintLayoutAndroidColorMainBGColorWhite = 0;
        int darkCutoutBottomCtlBtnCancelTint = 0;
        com.ralsato.cutout.controller.MoveScaleController controller = this.mController;
        ViewInteractionListener operateListener = null;
        android.view.View.OnClickListener scaleResetListener = null;
        android.view.View.OnClickListener rotateResetListener = null;
        android.view.View.OnClickListener moveResetListener = null;
        android.view.View.OnClickListener repeatClickListener = null;
        android.view.View.OnTouchListener repeatListener = null;
        android.view.View.OnLongClickListener repeatLongListener = null;

        // With a null controller every local listener stays null, so the assignments further down
        // remove all handlers from the buttons.
        if ((dirtyFlags & 0x3L) != 0) {
            if (controller != null) {
                // Each wrapper is created once per binding and retargeted with setValue on every
                // pass, so the views keep the same listener objects across rebinds.
                if (scaleClickListener == null) {
                    scaleClickListener = new ScaleClickListener();
                }
                scaleResetListener = scaleClickListener.setValue(controller);
                // If getLongClickUtils returns null, the block below is skipped: the step buttons
                // lose their handlers while the refresh buttons still get theirs.
                operateListener = controller.getLongClickUtils();
                if (rotateClickListener == null) {
                    rotateClickListener = new RotateClickListener();
                }
                rotateResetListener = rotateClickListener.setValue(controller);
                if (moveClickListener == null) {
                    moveClickListener = new MoveClickListener();
                }
                moveResetListener = moveClickListener.setValue(controller);
            }
            // one shared listener drives the repeatable move, rotate and scale buttons
            if (operateListener != null) {
                if (operateClickListener == null) {
                    operateClickListener = new OperateClickListener();
                }
                repeatClickListener = operateClickListener.setValue(operateListener);
                if (operateTouchListener == null) {
                    operateTouchListener = new OperateTouchListener();
                }
                repeatListener = operateTouchListener.setValue(operateListener);
                if (operateLongClickListener == null) {
                    operateLongClickListener = new OperateLongClickListener();
                }
                repeatLongListener = operateLongClickListener.setValue(operateListener);
            }
        }
        // The color resource ids are constants, so they are resolved and applied only on a full
        // invalidation (bit 0x2), never on a controller change alone.
        if ((dirtyFlags & 0x2L) != 0) {
            androidxConstraintlayoutWidgetConstraintLayoutAndroidColorMainBGColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            darkCutoutBottomCtlBtnCancelTint = R.color.cutout_bottom_ctl_btn_cancel_tint;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.mboundView0, androidxConstraintlayoutWidgetConstraintLayoutAndroidColorMainBGColorWhite);
            DarkModeBindings.bindDarkTextColor(this.positionText, darkCutoutBottomCtlBtnCancelTint);
            DarkModeBindings.bindDarkTextColor(this.rotateText, darkCutoutBottomCtlBtnCancelTint);
            DarkModeBindings.bindDarkTextColor(this.sizeText, darkCutoutBottomCtlBtnCancelTint);
        }
        // Eight step buttons get all three repeat listeners. Each of the three refresh buttons
        // gets only a click listener: the move, rotate or scale wrapper that matches its name.
        if ((dirtyFlags & 0x3L) != 0) {
            this.moveBottomButton.setOnClickListener(repeatClickListener);
            this.moveBottomButton.setOnLongClickListener(repeatLongListener);
            this.moveBottomButton.setOnTouchListener(repeatListener);
            this.moveLeftButton.setOnClickListener(repeatClickListener);
            this.moveLeftButton.setOnLongClickListener(repeatLongListener);
            this.moveLeftButton.setOnTouchListener(repeatListener);
            this.moveRefreshButton.setOnClickListener(moveResetListener);
            this.moveRightButton.setOnClickListener(repeatClickListener);
            this.moveRightButton.setOnLongClickListener(repeatLongListener);
            this.moveRightButton.setOnTouchListener(repeatListener);
            this.moveTopButton.setOnClickListener(repeatClickListener);
            this.moveTopButton.setOnLongClickListener(repeatLongListener);
            this.moveTopButton.setOnTouchListener(repeatListener);
            this.rotateAddButton.setOnClickListener(repeatClickListener);
            this.rotateAddButton.setOnLongClickListener(repeatLongListener);
            this.rotateAddButton.setOnTouchListener(repeatListener);
            this.rotateLessButton.setOnClickListener(repeatClickListener);
            this.rotateLessButton.setOnLongClickListener(repeatLongListener);
            this.rotateLessButton.setOnTouchListener(repeatListener);
            this.rotateRefreshButton.setOnClickListener(rotateResetListener);
            this.scaleAddButton.setOnClickListener(repeatClickListener);
            this.scaleAddButton.setOnLongClickListener(repeatLongListener);
            this.scaleAddButton.setOnTouchListener(repeatListener);
            this.scaleLessButton.setOnClickListener(repeatClickListener);
            this.scaleLessButton.setOnLongClickListener(repeatLongListener);
            this.scaleLessButton.setOnTouchListener(repeatListener);
            this.scaleRefreshButton.setOnClickListener(scaleResetListener);
        }
    }
    // Listener Stub Implementations
    public static class OperateClickListener implements android.view.View.OnClickListener{
        public com.ralsato.common_utils.operate.ViewInteractionListener operateListener;

        /**
         * Returns null for a null target, so the view gets no listener at all rather than a
         * wrapper that would throw NullPointerException on click; otherwise it returns this same
         * instance.
         */
        public OperateClickListener setValue(com.ralsato.common_utils.operate.ViewInteractionListener value) {
            this.operateListener = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.operateListener.onClick(arg0); 
        }
    }
    public static class OperateLongClickListener implements android.view.View.OnLongClickListener{
        public com.ralsato.common_utils.operate.ViewInteractionListener operateListener;

        public OperateLongClickListener setValue(com.ralsato.common_utils.operate.ViewInteractionListener value) {
            this.operateListener = value;
            return value == null ? null : this;
        }
        /**
         * Returns the shared listener's result, so that listener decides whether the long press is
         * consumed.
         */
        @Override
        public boolean onLongClick(android.view.View arg0) { 
            return this.operateListener.onLongClick(arg0); 
        }
    }
    public static class OperateTouchListener implements android.view.View.OnTouchListener{
        public com.ralsato.common_utils.operate.ViewInteractionListener operateListener;

        public OperateTouchListener setValue(com.ralsato.common_utils.operate.ViewInteractionListener value) {
            this.operateListener = value;
            return value == null ? null : this;
        }
        /**
         * The shared listener sees every touch event on the step buttons, and its return value
         * tells the view whether the event was consumed.
         */
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) { 
            return this.operateListener.onTouch(arg0, arg1); 
        }
    }
    /**
     * Wraps the controller for rotateRefreshButton; setValue returns null for a null controller,
     * as in the other wrappers.
     */
    public static class RotateClickListener implements android.view.View.OnClickListener{
        public com.ralsato.cutout.controller.MoveScaleController controller;

        public RotateClickListener setValue(com.ralsato.cutout.controller.MoveScaleController value) {
            this.controller = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // This wrapper is bound to rotateRefreshButton.
            this.controller.onResetClick(arg0); 
        }
    }
    /**
     * Wraps the controller for scaleRefreshButton, with the same null-returning setValue contract
     * as the other wrappers.
     */
    public static class ScaleClickListener implements android.view.View.OnClickListener{
        public com.ralsato.cutout.controller.MoveScaleController controller;

        public ScaleClickListener setValue(com.ralsato.cutout.controller.MoveScaleController value) {
            this.controller = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.controller.onRotateAddClick(arg0); 
        }
    }
    /**
     * Wraps the controller for moveRefreshButton, so a click there reaches the controller's
     * onCenterClick.
     */
    public static class MoveClickListener implements android.view.View.OnClickListener{
        public com.ralsato.cutout.controller.MoveScaleController controller;

        public MoveClickListener setValue(com.ralsato.cutout.controller.MoveScaleController value) {
            this.controller = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.controller.onCenterClick(arg0); 
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controller
        flag 1 (0x2L): null
    flag mapping end*/
}
