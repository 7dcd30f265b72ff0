/*
 * Connects the move, scale and rotate panel's views to a MoveScaleController. setController or
 * invalidateAll sets a bit in mDirtyFlags and requests a rebind; executeBindings later takes and
 * clears those bits under the lock, reads the controller and its touch helper, and installs
 * listener objects on the buttons. Five action and reset buttons get click listeners that each
 * call one controller method, while eight move, rotate and scale step buttons share one touch, one
 * click and one long-click listener forwarding to the touch helper. Listener objects are created
 * once per binding and retargeted on each rebind, and the root background is bound only on a full
 * rebind.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.darkmode.DarkModeBindings;

import com.ralsato.graft.GraftRequestCodes;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.movescale.MoveScaleController;

public class GraftCtlMoveScaleRotateBindingImpl extends GraftCtlMoveScaleRotateBinding {

    /**
     * No included sub-layouts, so mapBindings has none to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no binding expressions, mapped to their slots in the bindings array;
        // slot 0 is the root and slots 1 to 13 are the buttons with listener expressions, giving
        // the 19 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_position, 14);
        sViewsWithIds.put(R.id.ll_size, 15);
        sViewsWithIds.put(R.id.tv_size, 16);
        sViewsWithIds.put(R.id.tv_rotate, 17);
        sViewsWithIds.put(R.id.isb_rotate, 18);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Cached listener instances, one per kind, created the first time a rebind has a non-null
     * target and reused afterwards; executeBindings repoints them at the current controller or
     * touch helper instead of allocating new ones.
     */
    public OperateTouchListener mMControllerGetTouchHelperAndroidViewViewOnTouchListener;
    public OperateClickListener mMControllerGetTouchHelperAndroidViewViewOnClickListener;
    public OperateLongClickListener mMControllerGetTouchHelperAndroidViewViewOnLongClickListener;
    public MoveRefreshListener mControllerOnResetPositionClickAndroidViewViewOnClickListener;
    public RotateRefreshListener mControllerOnResetRotationClickAndroidViewViewOnClickListener;
    public ScaleRefreshListener mControllerOnRestoreStateClickAndroidViewViewOnClickListener;
    public CenterClickListener mControllerOnApplyClickAndroidViewViewOnClickListener;
    public FillingClickListener mControllerOnRevertClickAndroidViewViewOnClickListener;
    // dirty flags: bit 0 = controller changed, bit 1 = full rebind
    public long mDirtyFlags = -1L;

    public GraftCtlMoveScaleRotateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the 19 view slots from the root using the id table above, then delegates to the
        // array constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public GraftCtlMoveScaleRotateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its view type in the order the base constructor expects; the zero
        // means no observable fields are tracked, matching onFieldChange, which ignores every
        // change.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.simple.SimpleSeekBar) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[12]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[11]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[13]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags mapBindings used to find the root and the thirteen buttons;
        // setRootTag then records this binding on the root so it can be looked up from that view
        // later.
        this.mboundView0.setTag(null);
        this.sivBtnCenter.setTag(null);
        this.sivBtnFilling.setTag(null);
        this.sivBtnMoveBottom.setTag(null);
        this.sivBtnMoveLeft.setTag(null);
        this.sivBtnMoveRefresh.setTag(null);
        this.sivBtnMoveRight.setTag(null);
        this.sivBtnMoveTop.setTag(null);
        this.sivBtnRotateAdd.setTag(null);
        this.sivBtnRotateLess.setTag(null);
        this.sivBtnRotateRefresh.setTag(null);
        this.sivBtnScaleAdd.setTag(null);
        this.sivBtnScaleLess.setTag(null);
        this.sivBtnScaleRefresh.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, so the background is applied even before a
        // controller is set; the listeners are then installed as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because the full-rebind bit alone already passes the
                // listener checks in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set; executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The controller is the single variable known here; any other id returns false and leaves
        // the binding unchanged.
        if (com.ralsato.graft.BR.controller == variableId) {
            setController((MoveScaleController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable MoveScaleController Controller) {
        // Stored before marking dirty so the rebind reads the new controller; the OR keeps a
        // pending full rebind intact. Example: setting it on a fresh binding turns 0x2 into 0x3,
        // so the next pass binds the background and the listeners; setting it later, when the
        // flags are 0, gives 0x1 and the background step is skipped.
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its controller property changed, before scheduling
        // the rebind.
        notifyPropertyChanged(com.ralsato.graft.BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to and no rebind is
        // requested.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so a setController that lands while
            // bindings run sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorDrawableColorMainBgColorWhite = 0;
        OperateTouchListener moveScaleControllerGetTouchHelperAndroidViewViewOnTouchListener = null;
        com.ralsato.common_utils.operate.ViewInteractionListener moveScaleControllerGetTouchHelper = null;
        ScaleRefreshListener controllerOnRestoreStateClickAndroidViewViewOnClickListener = null;
        com.ralsato.graft.controller.movescale.MoveScaleController moveScaleController = mController;
        CenterClickListener controllerOnApplyClickAndroidViewViewOnClickListener = null;
        FillingClickListener controllerOnRevertClickAndroidViewViewOnClickListener = null;
        RotateRefreshListener controllerOnResetRotationClickAndroidViewViewOnClickListener = null;
        OperateClickListener moveScaleControllerGetTouchHelperAndroidViewViewOnClickListener = null;
        OperateLongClickListener moveScaleControllerGetTouchHelperAndroidViewViewOnLongClickListener = null;
        MoveRefreshListener controllerOnResetPositionClickAndroidViewViewOnClickListener = null;

        // Either bit means the listeners must be recomputed; the flags only ever use bits 0 and 1,
        // so this block runs on every pass that had work pending.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null controller every listener variable stays null, so each button's
                // listener is cleared below rather than left pointing at an earlier controller.
                if (moveScaleController != null) {
                    // read controller.getTouchHelper()
                    moveScaleControllerGetTouchHelper = moveScaleController.getTouchHelper();


                    // read controller.onRestoreStateClick(android.view.View)
                    controllerOnRestoreStateClickAndroidViewViewOnClickListener = (mControllerOnRestoreStateClickAndroidViewViewOnClickListener == null) ? (mControllerOnRestoreStateClickAndroidViewViewOnClickListener = new ScaleRefreshListener()) : mControllerOnRestoreStateClickAndroidViewViewOnClickListener;

                    // setController returns null only for a null target, so here the result is the
                    // cached listener now aimed at moveScaleController.
                    controllerOnRestoreStateClickAndroidViewViewOnClickListener = controllerOnRestoreStateClickAndroidViewViewOnClickListener.setController(moveScaleController);
                    // read controller.onApplyClick(android.view.View)
                    controllerOnApplyClickAndroidViewViewOnClickListener = (mControllerOnApplyClickAndroidViewViewOnClickListener == null) ? (mControllerOnApplyClickAndroidViewViewOnClickListener = new CenterClickListener()) : mControllerOnApplyClickAndroidViewViewOnClickListener;

                    controllerOnApplyClickAndroidViewViewOnClickListener = controllerOnApplyClickAndroidViewViewOnClickListener.setController(moveScaleController);
                    // read controller.onRevertClick(android.view.View)
                    controllerOnRevertClickAndroidViewViewOnClickListener = (mControllerOnRevertClickAndroidViewViewOnClickListener == null) ? (mControllerOnRevertClickAndroidViewViewOnClickListener = new FillingClickListener()) : mControllerOnRevertClickAndroidViewViewOnClickListener;

                    controllerOnRevertClickAndroidViewViewOnClickListener = controllerOnRevertClickAndroidViewViewOnClickListener.setController(moveScaleController);
                    // read controller.onResetRotationClick(android.view.View)
                    controllerOnResetRotationClickAndroidViewViewOnClickListener = (mControllerOnResetRotationClickAndroidViewViewOnClickListener == null) ? (mControllerOnResetRotationClickAndroidViewViewOnClickListener = new RotateRefreshListener()) : mControllerOnResetRotationClickAndroidViewViewOnClickListener;

                    controllerOnResetRotationClickAndroidViewViewOnClickListener = controllerOnResetRotationClickAndroidViewViewOnClickListener.setController(moveScaleController);
                    // read controller.onResetPositionClick(android.view.View)
                    controllerOnResetPositionClickAndroidViewViewOnClickListener = (mControllerOnResetPositionClickAndroidViewViewOnClickListener == null) ? (mControllerOnResetPositionClickAndroidViewViewOnClickListener = new MoveRefreshListener()) : mControllerOnResetPositionClickAndroidViewViewOnClickListener;

                    controllerOnResetPositionClickAndroidViewViewOnClickListener = controllerOnResetPositionClickAndroidViewViewOnClickListener.setController(moveScaleController);
                }
        // Sits inside the dirty check but outside the controller test: the helper is null when the
        // controller is null or getTouchHelper returned null, and then the step buttons get no
        // touch, click or long-click listener.
        if (moveScaleControllerGetTouchHelper != null) {
            // read (controller.getTouchHelper()).onTouch(android.view.View, android.view.MotionEvent)
            moveScaleControllerGetTouchHelperAndroidViewViewOnTouchListener = (mMControllerGetTouchHelperAndroidViewViewOnTouchListener == null) ? (mMControllerGetTouchHelperAndroidViewViewOnTouchListener = new OperateTouchListener()) : mMControllerGetTouchHelperAndroidViewViewOnTouchListener;

            moveScaleControllerGetTouchHelperAndroidViewViewOnTouchListener = moveScaleControllerGetTouchHelperAndroidViewViewOnTouchListener.setOperate(moveScaleControllerGetTouchHelper);
            // read (controller.getTouchHelper()).onClick(android.view.View)
            moveScaleControllerGetTouchHelperAndroidViewViewOnClickListener = (mMControllerGetTouchHelperAndroidViewViewOnClickListener == null) ? (mMControllerGetTouchHelperAndroidViewViewOnClickListener = new OperateClickListener()) : mMControllerGetTouchHelperAndroidViewViewOnClickListener;

            moveScaleControllerGetTouchHelperAndroidViewViewOnClickListener = moveScaleControllerGetTouchHelperAndroidViewViewOnClickListener.setOperate(moveScaleControllerGetTouchHelper);
            // read (controller.getTouchHelper()).onLongClick(android.view.View)
            moveScaleControllerGetTouchHelperAndroidViewViewOnLongClickListener = (mMControllerGetTouchHelperAndroidViewViewOnLongClickListener == null) ? (mMControllerGetTouchHelperAndroidViewViewOnLongClickListener = new OperateLongClickListener()) : mMControllerGetTouchHelperAndroidViewViewOnLongClickListener;

            moveScaleControllerGetTouchHelperAndroidViewViewOnLongClickListener = moveScaleControllerGetTouchHelperAndroidViewViewOnLongClickListener.setOperate(moveScaleControllerGetTouchHelper);
        }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on a full rebind because the color does not depend on the controller; the
            // root view and the resource id of main_bg_color_white go to DarkModeBindings.
            androidColorDrawableColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            DarkModeBindings.bindDarkBgColor(this.mboundView0, androidColorDrawableColorMainBgColorWhite);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Apply goes to the center button and revert to the filling button; each takes a
            // listener calling one controller method.
            this.sivBtnCenter.setOnClickListener(controllerOnApplyClickAndroidViewViewOnClickListener);
            this.sivBtnFilling.setOnClickListener(controllerOnRevertClickAndroidViewViewOnClickListener);
            this.sivBtnMoveBottom.setOnClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnClickListener);
            this.sivBtnMoveBottom.setOnLongClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnLongClickListener);
            // The step buttons share the helper for touch, click and long click; the helper's
            // onTouch result decides whether the view still handles the event itself, which is
            // what lets the click and long-click callbacks fire.
            this.sivBtnMoveBottom.setOnTouchListener(moveScaleControllerGetTouchHelperAndroidViewViewOnTouchListener);
            this.sivBtnMoveLeft.setOnClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnClickListener);
            this.sivBtnMoveLeft.setOnLongClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnLongClickListener);
            this.sivBtnMoveLeft.setOnTouchListener(moveScaleControllerGetTouchHelperAndroidViewViewOnTouchListener);
            // The move reset button calls onResetPositionClick.
            this.sivBtnMoveRefresh.setOnClickListener(controllerOnResetPositionClickAndroidViewViewOnClickListener);
            this.sivBtnMoveRight.setOnClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnClickListener);
            this.sivBtnMoveRight.setOnLongClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnLongClickListener);
            this.sivBtnMoveRight.setOnTouchListener(moveScaleControllerGetTouchHelperAndroidViewViewOnTouchListener);
            this.sivBtnMoveTop.setOnClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnClickListener);
            this.sivBtnMoveTop.setOnLongClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnLongClickListener);
            this.sivBtnMoveTop.setOnTouchListener(moveScaleControllerGetTouchHelperAndroidViewViewOnTouchListener);
            this.sivBtnRotateAdd.setOnClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnClickListener);
            this.sivBtnRotateAdd.setOnLongClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnLongClickListener);
            this.sivBtnRotateAdd.setOnTouchListener(moveScaleControllerGetTouchHelperAndroidViewViewOnTouchListener);
            this.sivBtnRotateLess.setOnClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnClickListener);
            this.sivBtnRotateLess.setOnLongClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnLongClickListener);
            this.sivBtnRotateLess.setOnTouchListener(moveScaleControllerGetTouchHelperAndroidViewViewOnTouchListener);
            // The rotate reset button calls onResetRotationClick.
            this.sivBtnRotateRefresh.setOnClickListener(controllerOnResetRotationClickAndroidViewViewOnClickListener);
            this.sivBtnScaleAdd.setOnClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnClickListener);
            this.sivBtnScaleAdd.setOnLongClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnLongClickListener);
            this.sivBtnScaleAdd.setOnTouchListener(moveScaleControllerGetTouchHelperAndroidViewViewOnTouchListener);
            this.sivBtnScaleLess.setOnClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnClickListener);
            this.sivBtnScaleLess.setOnLongClickListener(moveScaleControllerGetTouchHelperAndroidViewViewOnLongClickListener);
            this.sivBtnScaleLess.setOnTouchListener(moveScaleControllerGetTouchHelperAndroidViewViewOnTouchListener);
            // The scale reset button calls onRestoreStateClick.
            this.sivBtnScaleRefresh.setOnClickListener(controllerOnRestoreStateClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations

    public static class ScaleRefreshListener implements android.view.View.OnClickListener{
        /**
         * Controller the click is sent to; onClick dereferences it without a check, and
         * executeBindings installs this listener only after setting a non-null controller.
         */
        public com.ralsato.graft.controller.movescale.MoveScaleController value;
        /**
         * Returns null for a null target so the caller installs no listener, though the field is
         * still overwritten with null; the same pattern holds in every listener below.
         */
        public ScaleRefreshListener setController(com.ralsato.graft.controller.movescale.MoveScaleController value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Reached from the scale reset button.
            this.value.onRestoreStateClick(arg0);
        }
    }
    public static class CenterClickListener implements android.view.View.OnClickListener{
        public com.ralsato.graft.controller.movescale.MoveScaleController value;
        public CenterClickListener setController(com.ralsato.graft.controller.movescale.MoveScaleController value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Reached from the center button.
            this.value.onApplyClick(arg0);
        }
    }
    public static class FillingClickListener implements android.view.View.OnClickListener{
        public com.ralsato.graft.controller.movescale.MoveScaleController value;
        public FillingClickListener setController(com.ralsato.graft.controller.movescale.MoveScaleController value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Reached from the filling button.
            this.value.onRevertClick(arg0);
        }
    }
    public static class RotateRefreshListener implements android.view.View.OnClickListener{
        public com.ralsato.graft.controller.movescale.MoveScaleController value;
        public RotateRefreshListener setController(com.ralsato.graft.controller.movescale.MoveScaleController value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Reached from the rotate reset button.
            this.value.onResetRotationClick(arg0);
        }
    }
    public static class MoveRefreshListener implements android.view.View.OnClickListener{
        public com.ralsato.graft.controller.movescale.MoveScaleController value;
        public MoveRefreshListener setController(com.ralsato.graft.controller.movescale.MoveScaleController value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Reached from the move reset button.
            this.value.onResetPositionClick(arg0);
        }
    }
    public static class OperateClickListener implements android.view.View.OnClickListener{
        /**
         * Touch helper shared by all eight step buttons; installed only when non-null.
         */
        public com.ralsato.common_utils.operate.ViewInteractionListener value;
        public OperateClickListener setOperate(com.ralsato.common_utils.operate.ViewInteractionListener value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Forwards a tap on any step button, with the tapped view, so the helper can tell the
            // buttons apart.
            this.value.onClick(arg0);
        }
    }
    public static class OperateTouchListener implements android.view.View.OnTouchListener{
        public com.ralsato.common_utils.operate.ViewInteractionListener value;
        public OperateTouchListener setOperate(com.ralsato.common_utils.operate.ViewInteractionListener value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) { 
            // Returns the helper's result; true consumes the event, so the button does not process
            // it further.
            return this.value.onTouch(arg0, arg1);
        }
    }
    public static class OperateLongClickListener implements android.view.View.OnLongClickListener{
        public com.ralsato.common_utils.operate.ViewInteractionListener value;
        public OperateLongClickListener setOperate(com.ralsato.common_utils.operate.ViewInteractionListener value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) { 
            // Returning true marks the long click as handled, so no click is performed when the
            // press ends.
            return this.value.onLongClick(arg0);
        }
    }
}
