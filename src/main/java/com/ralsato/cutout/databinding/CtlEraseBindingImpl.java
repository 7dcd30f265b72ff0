/*
 * Binds the erase control panel layout to an EraseController. The constructor maps the inflated
 * views into fields. Clicks on the help, hide-seek-bar and adjustment views go through numbered
 * ClickListener callbacks into one switch. Four reusable OnClickListener handlers are attached to
 * circleView, rectangleView, rotateView and triangleView. Pending work is a bit set in
 * mDirtyFlags: 0x1 marks a new controller and 0x2 a full refresh, and executeBindings later
 * consumes the bits and reassigns listeners.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

import callback.ClickListener;

public class CtlEraseBindingImpl extends CtlEraseBinding implements ClickListener.Listener {

    /**
     * Null because no included sub-layouts are mapped for this layout.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, so mapBindings places R.id.tv_size at
        // index 9 and R.id.background at index 20; these fill slots 8 to 20 of the 21 the
        // constructor requests, while slots 0 to 7 come from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_seek_bar_layout, 8);
        sViewsWithIds.put(R.id.tv_size, 9);
        sViewsWithIds.put(R.id.isb_size, 10);
        sViewsWithIds.put(R.id.tv_transparent, 11);
        sViewsWithIds.put(R.id.isb_transparent, 12);
        sViewsWithIds.put(R.id.tv_offset, 13);
        sViewsWithIds.put(R.id.isb_offset, 14);
        sViewsWithIds.put(R.id.tv_show_transparency, 15);
        sViewsWithIds.put(R.id.switch_show_transparency, 16);
        sViewsWithIds.put(R.id.adjustment_group, 17);
        sViewsWithIds.put(R.id.iv_adjustment, 18);
        sViewsWithIds.put(R.id.tv_adjustment, 19);
        sViewsWithIds.put(R.id.background, 20);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    public RotateStepClickHandler mControllerOnRotateStepClickAndroidViewViewOnClickListener;
    /**
     * Each handler is created on the first rebind that has a controller, then reused, with only
     * its controller swapped on later rebinds.
     */
    public BrushToolClickHandler mControllerOnBrushToolClickAndroidViewViewOnClickListener;
    public EraseToolClickHandler mControllerOnEraseToolClickAndroidViewViewOnClickListener;
    public RotateClickHandler mControllerOnRotateClickAndroidViewViewOnClickListener;
    /**
     * Starts with all bits set, but the constructor's invalidateAll call replaces it with 0x2
     * before any binding runs.
     */
    public long mDirtyFlags = -1L;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mHelpCallback;
    @Nullable
    public final android.view.View.OnClickListener mHideSeekBarCallback;
    @Nullable
    public final android.view.View.OnClickListener mAdjustmentCallback;

    /**
     * Asks mapBindings for a 21-slot array, indices 0 to 20, and hands it to the array constructor
     * below.
     */
    public CtlEraseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count because this binding observes no fields, then casts each
     * slot to its view type; a slot holding a view of another type throws ClassCastException here.
     */
    public CtlEraseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.view.View) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[14]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[10]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[9]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[11]
            );
        // These views and the root were located through their tags during mapBindings, and the
        // tags are reset to null once the views are stored.
        this.adjustmentView.setTag(null);
        this.helpView.setTag(null);
        this.hideSeekBarIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.circleView.setTag(null);
        this.rectangleView.setTag(null);
        this.rotateView.setTag(null);
        this.triangleView.setTag(null);
        // Records this binding on the root view, so a later lookup of the binding from that view
        // returns this instance.
        setRootTag(root);
        // listeners
        mHelpCallback = new ClickListener(this, 3);
        // All three callbacks share _internalCallbackOnClick, and the number given to
        // ClickListener selects the switch case there: 1 for hide-seek-bar, 2 for adjustment, 3
        // for help.
        mHideSeekBarCallback = new ClickListener(this, 1);
        mAdjustmentCallback = new ClickListener(this, 2);
        // Sets bit 0x2 and requests a rebind, so the first executeBindings assigns all seven click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1 bit; the controller still
                // gets read because the 0x3 mask in executeBindings also matches 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.ralsato.cutout.CutoutToolIds.TOOL_14 == variableId) {
            setController((com.ralsato.cutout.controller.EraseController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.EraseController Controller) {
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.cutout.CutoutToolIds.TOOL_14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock; a setController that lands after this
        // point sets its bit again and requests its own rebind, so no change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.cutout.controller.EraseController controller = mController;
        EraseToolClickHandler controllerOnEraseToolClickAndroidViewViewOnClickListener = null;
        RotateClickHandler controllerOnRotateClickAndroidViewViewOnClickListener = null;
        RotateStepClickHandler controllerOnRotateStepClickAndroidViewViewOnClickListener = null;
        BrushToolClickHandler controllerOnBrushToolClickAndroidViewViewOnClickListener = null;


        // Example: after setController alone the flags are 0x1, so this block and the tool
        // listener block run while the 0x2 block is skipped; after invalidateAll they are 0x2 and
        // all three blocks run.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null controller the four locals stay null, so the views below receive
                // null listeners.
                if (controller != null) {
                    // read controller::onRotateStepClick
                    controllerOnRotateStepClickAndroidViewViewOnClickListener = (((mControllerOnRotateStepClickAndroidViewViewOnClickListener == null) ? (mControllerOnRotateStepClickAndroidViewViewOnClickListener = new RotateStepClickHandler()) : mControllerOnRotateStepClickAndroidViewViewOnClickListener).setController(controller));
                    // read controller::onBrushToolClick
                    controllerOnBrushToolClickAndroidViewViewOnClickListener = (((mControllerOnBrushToolClickAndroidViewViewOnClickListener == null) ? (mControllerOnBrushToolClickAndroidViewViewOnClickListener = new BrushToolClickHandler()) : mControllerOnBrushToolClickAndroidViewViewOnClickListener).setController(controller));
                    // read controller::onEraseToolClick
                    controllerOnEraseToolClickAndroidViewViewOnClickListener = (((mControllerOnEraseToolClickAndroidViewViewOnClickListener == null) ? (mControllerOnEraseToolClickAndroidViewViewOnClickListener = new EraseToolClickHandler()) : mControllerOnEraseToolClickAndroidViewViewOnClickListener).setController(controller));
                    // read controller::onRotateClick
                    controllerOnRotateClickAndroidViewViewOnClickListener = (((mControllerOnRotateClickAndroidViewViewOnClickListener == null) ? (mControllerOnRotateClickAndroidViewViewOnClickListener = new RotateClickHandler()) : mControllerOnRotateClickAndroidViewViewOnClickListener).setController(controller));
                }
        }
        // The three numbered callbacks are final fields and never change, so they are only
        // reassigned on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {

            this.adjustmentView.setOnClickListener(mAdjustmentCallback);
            this.helpView.setOnClickListener(mHelpCallback);
            this.hideSeekBarIcon.setOnClickListener(mHideSeekBarCallback);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.circleView.setOnClickListener(controllerOnEraseToolClickAndroidViewViewOnClickListener);
            this.rectangleView.setOnClickListener(controllerOnRotateClickAndroidViewViewOnClickListener);
            this.rotateView.setOnClickListener(controllerOnRotateStepClickAndroidViewViewOnClickListener);
            this.triangleView.setOnClickListener(controllerOnBrushToolClickAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ralsato.cutout.controller.EraseController controller = mController;
        // controller != null
        boolean controllerJavaLangObjectNull = false;
        // controller
        com.ralsato.cutout.controller.EraseController controller1 = null;
        // controller::toggleEraseLayout()
        com.ralsato.cutout.controller.EraseController controller_toggleEraseLayout = null;



        // mController was read once into a local, so a concurrent setController cannot make the
        // checked reference null before the call; ids 1 and 2 both toggle the erase layout, id 3
        // shows the help tip, and any other id does nothing.
        switch(sourceId) {
            case 1: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {




                    // controller.toggleEraseLayout()
                    controller1 = controller;
                    controller1.toggleEraseLayout();
                }
                break;
            }
            case 2: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {




                    // controller.toggleEraseLayout()
                    controller_toggleEraseLayout = controller;
                    controller_toggleEraseLayout.toggleEraseLayout();
                }
                break;
            }
            case 3: {
                // controller != null
                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {




                    // controller.showHelpTip()
                    controller.showHelpTip();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class RotateStepClickHandler implements android.view.View.OnClickListener {
        public com.ralsato.cutout.controller.EraseController value;
        /**
         * Returns null instead of the handler when given null, so executeBindings never attaches a
         * handler whose onClick would dereference a null controller.
         */
        public RotateStepClickHandler setController(com.ralsato.cutout.controller.EraseController value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this handler is attached, because executeBindings only
            // calls setController with a non-null controller.
            this.value.onRotateStepClick(arg0); 
        }
    }
    public static class BrushToolClickHandler implements android.view.View.OnClickListener {
        public com.ralsato.cutout.controller.EraseController value;
        /**
         * Same null rule as RotateStepClickHandler.setController: null in, null out.
         */
        public BrushToolClickHandler setController(com.ralsato.cutout.controller.EraseController value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBrushToolClick(arg0); 
        }
    }
    public static class EraseToolClickHandler implements android.view.View.OnClickListener {
        public com.ralsato.cutout.controller.EraseController value;
        /**
         * Same null rule: a null controller yields no listener.
         */
        public EraseToolClickHandler setController(com.ralsato.cutout.controller.EraseController value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEraseToolClick(arg0); 
        }
    }
    public static class RotateClickHandler implements android.view.View.OnClickListener {
        public com.ralsato.cutout.controller.EraseController value;
        /**
         * Same null rule: a null controller yields no listener.
         */
        public RotateClickHandler setController(com.ralsato.cutout.controller.EraseController value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRotateClick(arg0); 
        }
    }
}
