/*
 * Wires the batch move and scale panel to a MoveScaleControllerBatch. The constructor collects the
 * layout's 19 views into an array, passes them to the base class by index, and calls
 * invalidateAll; setController stores the controller and raises dirty bit 0x1. When
 * executeBindings runs, it reads and clears the flags under synchronized(this) and turns the
 * controller into reusable listener wrappers: eight step buttons get click, long-click and touch
 * listeners forwarding to one ViewInteractionListener from getLongClickUtils, and three refresh
 * buttons get click listeners calling onResetClick, onConfirmClick or onCancelClick.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;

public class CtlMoveScaleBatchBindingImpl extends CtlMoveScaleBatchBinding  {

    /**
     * No included layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of seven views that carry no listener to slots 12 to 18 of the bindings array;
     * slots 0 to 11 are the root and the eleven buttons, the views whose tags the constructor
     * later clears.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_position, 12);
        sViewsWithIds.put(R.id.tv_position, 13);
        sViewsWithIds.put(R.id.ll_size, 14);
        sViewsWithIds.put(R.id.tv_size, 15);
        sViewsWithIds.put(R.id.ll_rotate, 16);
        sViewsWithIds.put(R.id.tv_rotate, 17);
        sViewsWithIds.put(R.id.isb_rotate, 18);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    public com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.MoveRefreshListener mControllerOnResetClickViewU;
    /**
     * These wrappers are created lazily on the first executeBindings pass that has a non-null
     * value and are then reused: later passes only swap the value they forward to, so buttons keep
     * the same listener objects across controller changes.
     */
    public com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.ScaleRefreshListener mControllerOnCancelClickViewU;
    public com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.RotateRefreshListener mControllerOnConfirmClickViewU;
    public com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.OperateLongClickListener mControllerGetLongClickUtilsOnLongCli;
    public com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.OperateTouchListener mControllerGetLongClickUtilsOnTouchVie;
    public com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.OperateClickListener mControllerGetLongClickUtilsOnClickVie;

    /**
     * 19 is the size of the bindings array, one slot for each index 0 to 18 read by the array
     * constructor.
     */
    public CtlMoveScaleBatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type of the matching base constructor parameter, so slot numbers
     * must agree with sViewsWithIds and the layout; for example slot 18 is the IndicatorSeekBar
     * and slot 4 the move-bottom button. The local field count is 0 because no observable field is
     * tracked.
     */
    public CtlMoveScaleBatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[10]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[11]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            );
        // Tags used to locate these views are cleared once the array is built, freeing each view's
        // tag.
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
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs after every field is assigned, because the rebind it schedules reads those fields.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in; 0x2 still overlaps the 0x3 mask in executeBindings, so
     * the next pass rebuilds every listener even with no controller set, and a dropped 0x1 is
     * covered by the same mask.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, for example right after setController and before
     * executeBindings clears the flags.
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
     * Generic setter keyed by variable id; only BR.controller is recognized, and any other id
     * returns false with nothing changed. A value of another type makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setController((com.ralsato.cutout.controller.MoveScaleControllerBatch) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the flag so the scheduled executeBindings reads the new
     * controller, and OR-ing 0x1 keeps a pending 0x2. notifyPropertyChanged then informs observers
     * of the bindable property, and requestRebind schedules the rebind instead of binding at once.
     */
    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.MoveScaleControllerBatch Controller) {
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    /**
     * No fields are observed, so a change reported here never triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flags are copied and reset inside the lock, so a setController arriving during this pass
     * raises a fresh bit and schedules another pass instead of being erased.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.ScaleRefreshListener controllerOnCancelClickViewU = null;
        com.ralsato.common_utils.operate.ViewInteractionListener controllerGetLongClickUtils = null;
        com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.RotateRefreshListener controllerOnConfirmClickViewU = null;
        com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.OperateLongClickListener controllerGetLongClickUtilsOnLongCli = null;
        com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.OperateTouchListener controllerGetLongClickUtilsOnTouchVie = null;
        com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.MoveRefreshListener controllerOnResetClickViewU = null;
        com.ralsato.cutout.controller.MoveScaleControllerBatch controller = mController;
        com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.OperateClickListener controllerGetLongClickUtilsOnClickVie = null;

        // Both bits share mask 0x3, so a new controller or an invalidateAll recomputes all
        // listeners together.
        if ((dirtyFlags & 0x3L) != 0) {



                    // controller != null
                    boolean controllerJavaLangObjectNull = false;
                    // controller.onCancelClick(viewU)
                    com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.ScaleRefreshListener controllerOnCancelClickViewUCachedView = null;
                    // controller.getLongClickUtils
                    com.ralsato.common_utils.operate.ViewInteractionListener controllerGetLongClickUtilsCached = null;
                    // controller.onConfirmClick(viewU)
                    com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.RotateRefreshListener controllerOnConfirmClickViewUCachedView = null;
                    // controller.onResetClick(viewU)
                    com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.MoveRefreshListener controllerOnResetClickViewUCachedView = null;


                    controllerJavaLangObjectNull = (controller) != (null);
                    // With a null controller the four locals stay null, so
                    // controllerGetLongClickUtils is null too, the second block yields null
                    // wrappers, and each button below gets null listeners.
                    if (controllerJavaLangObjectNull) {



                        // setValue returns null for a null argument, otherwise the same cached
                        // wrapper now pointing at this controller.
                        controllerOnCancelClickViewUCachedView = (((mControllerOnCancelClickViewU == null) ? (mControllerOnCancelClickViewU = new com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.ScaleRefreshListener()) : mControllerOnCancelClickViewU).setValue(controller));
                        // Read once per pass and shared by the three wrappers below; a null result
                        // is handled by the next check.
                        controllerGetLongClickUtilsCached = controller.getLongClickUtils();
                        controllerOnConfirmClickViewUCachedView = (((mControllerOnConfirmClickViewU == null) ? (mControllerOnConfirmClickViewU = new com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.RotateRefreshListener()) : mControllerOnConfirmClickViewU).setValue(controller));
                        controllerOnResetClickViewUCachedView = (((mControllerOnResetClickViewU == null) ? (mControllerOnResetClickViewU = new com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.MoveRefreshListener()) : mControllerOnResetClickViewU).setValue(controller));
                    }
                controllerOnCancelClickViewU = controllerOnCancelClickViewUCachedView;
                controllerGetLongClickUtils = controllerGetLongClickUtilsCached;
                controllerOnConfirmClickViewU = controllerOnConfirmClickViewUCachedView;
                controllerOnResetClickViewU = controllerOnResetClickViewUCachedView;


                // controller.getLongClickUtils != null
                boolean controllerGetLongClickUtilsJavaLangObjectNull = false;
                // controller.getLongClickUtils.onLongClick(viewU)
                com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.OperateLongClickListener controllerGetLongClickUtilsOnLongCliCached = null;
                // controller.getLongClickUtils.onTouch(viewU, viewT)
                com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.OperateTouchListener controllerGetLongClickUtilsOnTouchVieCached = null;
                // controller.getLongClickUtils.onClick(viewU)
                com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.OperateClickListener controllerGetLongClickUtilsOnClickVieCached = null;


                controllerGetLongClickUtilsJavaLangObjectNull = (controllerGetLongClickUtils) != (null);
                if (controllerGetLongClickUtilsJavaLangObjectNull) {




                    // All three wrappers forward to the same ViewInteractionListener object, so
                    // click, long-click and touch on any step button reach one handler.
                    controllerGetLongClickUtilsOnLongCliCached = (((mControllerGetLongClickUtilsOnLongCli == null) ? (mControllerGetLongClickUtilsOnLongCli = new com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.OperateLongClickListener()) : mControllerGetLongClickUtilsOnLongCli).setValue(controllerGetLongClickUtils));
                    controllerGetLongClickUtilsOnTouchVieCached = (((mControllerGetLongClickUtilsOnTouchVie == null) ? (mControllerGetLongClickUtilsOnTouchVie = new com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.OperateTouchListener()) : mControllerGetLongClickUtilsOnTouchVie).setValue(controllerGetLongClickUtils));
                    controllerGetLongClickUtilsOnClickVieCached = (((mControllerGetLongClickUtilsOnClickVie == null) ? (mControllerGetLongClickUtilsOnClickVie = new com.ralsato.cutout.databinding.CtlMoveScaleBatchBindingImpl.OperateClickListener()) : mControllerGetLongClickUtilsOnClickVie).setValue(controllerGetLongClickUtils));
                }
            controllerGetLongClickUtilsOnLongCli = controllerGetLongClickUtilsOnLongCliCached;
            controllerGetLongClickUtilsOnTouchVie = controllerGetLongClickUtilsOnTouchVieCached;
            controllerGetLongClickUtilsOnClickVie = controllerGetLongClickUtilsOnClickVieCached;
        }
        // Same mask as above, so listeners are assigned in the pass that computed them. The eight
        // step buttons share the three wrapper instances, and each callback receives the pressed
        // View.
        if ((dirtyFlags & 0x3L) != 0) {

            this.moveBottomButton.setOnClickListener(controllerGetLongClickUtilsOnClickVie);
            this.moveBottomButton.setOnLongClickListener(controllerGetLongClickUtilsOnLongCli);
            this.moveBottomButton.setOnTouchListener(controllerGetLongClickUtilsOnTouchVie);
            this.moveLeftButton.setOnClickListener(controllerGetLongClickUtilsOnClickVie);
            this.moveLeftButton.setOnLongClickListener(controllerGetLongClickUtilsOnLongCli);
            this.moveLeftButton.setOnTouchListener(controllerGetLongClickUtilsOnTouchVie);
            // Refresh buttons get only a click listener that calls the controller directly: move
            // refresh to onResetClick, rotate refresh to onConfirmClick, scale refresh to
            // onCancelClick.
            this.moveRefreshButton.setOnClickListener(controllerOnResetClickViewU);
            this.moveRightButton.setOnClickListener(controllerGetLongClickUtilsOnClickVie);
            this.moveRightButton.setOnLongClickListener(controllerGetLongClickUtilsOnLongCli);
            this.moveRightButton.setOnTouchListener(controllerGetLongClickUtilsOnTouchVie);
            this.moveTopButton.setOnClickListener(controllerGetLongClickUtilsOnClickVie);
            this.moveTopButton.setOnLongClickListener(controllerGetLongClickUtilsOnLongCli);
            this.moveTopButton.setOnTouchListener(controllerGetLongClickUtilsOnTouchVie);
            this.rotateAddButton.setOnClickListener(controllerGetLongClickUtilsOnClickVie);
            this.rotateAddButton.setOnLongClickListener(controllerGetLongClickUtilsOnLongCli);
            this.rotateAddButton.setOnTouchListener(controllerGetLongClickUtilsOnTouchVie);
            this.rotateLessButton.setOnClickListener(controllerGetLongClickUtilsOnClickVie);
            this.rotateLessButton.setOnLongClickListener(controllerGetLongClickUtilsOnLongCli);
            this.rotateLessButton.setOnTouchListener(controllerGetLongClickUtilsOnTouchVie);
            this.rotateRefreshButton.setOnClickListener(controllerOnConfirmClickViewU);
            this.scaleAddButton.setOnClickListener(controllerGetLongClickUtilsOnClickVie);
            this.scaleAddButton.setOnLongClickListener(controllerGetLongClickUtilsOnLongCli);
            this.scaleAddButton.setOnTouchListener(controllerGetLongClickUtilsOnTouchVie);
            this.scaleLessButton.setOnClickListener(controllerGetLongClickUtilsOnClickVie);
            this.scaleLessButton.setOnLongClickListener(controllerGetLongClickUtilsOnLongCli);
            this.scaleLessButton.setOnTouchListener(controllerGetLongClickUtilsOnTouchVie);
            this.scaleRefreshButton.setOnClickListener(controllerOnCancelClickViewU);
        }
    }
    // Listener Stub Implementations

    public static class OperateClickListener implements android.view.View.OnClickListener{
        /**
         * Reassigned on each rebind; onClick dereferences it without a check, which is why
         * setValue hands back null for a null value so no wrapper gets installed.
         */
        public com.ralsato.common_utils.operate.ViewInteractionListener value;
        public OperateClickListener setValue(com.ralsato.common_utils.operate.ViewInteractionListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    /**
     * Passes the handler's result out of onTouch; under Android's touch rules a true result
     * consumes the event, so the button's own click and long-click detection is skipped for it.
     */
    public static class OperateTouchListener implements android.view.View.OnTouchListener{
        public com.ralsato.common_utils.operate.ViewInteractionListener value;
        public OperateTouchListener setValue(com.ralsato.common_utils.operate.ViewInteractionListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            return this.value.onTouch(arg0, arg1); 
        }
    }
    /**
     * A true result from onLongClick consumes the long press, so no click follows on release.
     */
    public static class OperateLongClickListener implements android.view.View.OnLongClickListener{
        public com.ralsato.common_utils.operate.ViewInteractionListener value;
        public OperateLongClickListener setValue(com.ralsato.common_utils.operate.ViewInteractionListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            return this.value.onLongClick(arg0); 
        }
    }
    /**
     * Holds the controller and calls its onCancelClick; bound only to scaleRefreshButton.
     */
    public static class ScaleRefreshListener implements android.view.View.OnClickListener{
        public com.ralsato.cutout.controller.MoveScaleControllerBatch value;
        public ScaleRefreshListener setValue(com.ralsato.cutout.controller.MoveScaleControllerBatch value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClick(arg0); 
        }
    }
    /**
     * Calls onConfirmClick on the held controller; bound only to rotateRefreshButton.
     */
    public static class RotateRefreshListener implements android.view.View.OnClickListener{
        public com.ralsato.cutout.controller.MoveScaleControllerBatch value;
        public RotateRefreshListener setValue(com.ralsato.cutout.controller.MoveScaleControllerBatch value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onConfirmClick(arg0); 
        }
    }
    /**
     * Calls onResetClick on the held controller; bound only to moveRefreshButton, and like the
     * other wrappers its setValue returns null for null so no listener with a null value is set.
     */
    public static class MoveRefreshListener implements android.view.View.OnClickListener{
        public com.ralsato.cutout.controller.MoveScaleControllerBatch value;
        public MoveRefreshListener setValue(com.ralsato.cutout.controller.MoveScaleControllerBatch value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onResetClick(arg0); 
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L) controller
        flag 1 (0x2L) null
    flag mapping end*/
}
