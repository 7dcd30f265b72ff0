/*
 * Binds a MoreController to the five buttons of the graft_ctl_more layout. Changes are recorded as
 * bits in mDirtyFlags: 0x1 for the current-layer field, 0x2 for the controller and 0x4 for static
 * values. invalidateAll, setController and onCurrentLayerChange raise them, and executeBindings
 * clears them under the lock and reapplies only the bindings they touch. Clicks go through five
 * small listener classes that hold the controller and forward to one of its methods. The
 * observable from getItemField decides, through isBackgroundLayer, which buttons are visible.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.material.R;

import app.darkmode.DarkModeBindings;

public class GraftCtlMoreBindingImpl extends GraftCtlMoreBinding {

    /**
     * Null tables tell mapBindings there are no included layouts and no views mapped by id alone,
     * so only tagged views fill the bindings array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public com.ralsato.graft.databinding.GraftCtlMoreBindingImpl.FillingListener mController2OnFillingAndroidViewViewOnClickListener;
    /**
     * Like the listener field above, each of these is created the first time executeBindings sees
     * a non-null controller and is reused after that, with only its controller swapped.
     */
    public com.ralsato.graft.databinding.GraftCtlMoreBindingImpl.FlipHorizontalListener mController2OnFlipHorizontalAndroidViewViewOnClickListener;
    public com.ralsato.graft.databinding.GraftCtlMoreBindingImpl.FlipVerticallyListener mController2OnFlipVerticallyAndroidViewViewOnClickListener;
    public com.ralsato.graft.databinding.GraftCtlMoreBindingImpl.RotateListener mController2OnRotateAndroidViewViewOnClickListener;
    public com.ralsato.graft.databinding.GraftCtlMoreBindingImpl.CenterListener mController2OnToggleBackgroundCenterAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the view tree into a 6-slot array: slot 0 holds the root ConstraintLayout
     * and slots 1 to 5 hold the buttons.
     */
    public GraftCtlMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public GraftCtlMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0 for the current-layer field. The
        // slots unpack as 1 rotate, 2 flip horizontal, 3 flip vertically, 4 center and 5 filling.
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings has already read, so the views no longer carry
        // them.
        this.mboundView0.setTag(null);
        this.centerButton.setTag(null);
        this.fillingButton.setTag(null);
        this.flipHorizontalButton.setTag(null);
        this.flipVerticallyButton.setTag(null);
        this.rotateButton.setTag(null);
        // Marks the root with this binding so a later DataBindingUtil lookup or bind on the same
        // view finds it.
        setRootTag(root);
        // Leaves only 0x4 set and schedules the first executeBindings. That pass reads a
        // still-null controller, applies the background, sets null listeners, and shows center and
        // filling while hiding rotate.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, dropping any earlier bits. Nothing is lost,
                // because 0x4 alone passes every mask executeBindings tests: 0x7, 0x6 and 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do; executeBindings zeroes
            // the flags as it starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id that setController also reports through notifyPropertyChanged is accepted. A
        // non-MoreController object fails the cast with ClassCastException, and any other id
        // returns false with nothing changed.
        if (com.ralsato.graft.GraftRequestCodes.CODE_14 == variableId) {
            setController((com.ralsato.graft.controller.more.MoreController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.graft.controller.more.MoreController Controller) {
        // Assigned before the flag is raised, so a pass that sees 0x2 also reads this controller.
        this.mController = Controller;
        synchronized(this) {
            // 0x2 passes the 0x7 and 0x6 masks, so visibility and all five click listeners are
            // recomputed; the background, which needs 0x4, is left as it is.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding's properties, such as an enclosing binding, that the
        // controller changed.
        notifyPropertyChanged(com.ralsato.graft.GraftRequestCodes.CODE_14);
        // Schedules executeBindings instead of running it now, so several setter calls before the
        // next pass collapse into one.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable this binding registers: the one passed to
        // updateRegistration(0, …) in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onCurrentLayerChange((androidx.databinding.ObservableField<com.ralsato.graft.blend.GraftLayer>) object, fieldId);
        }
        return false;
    }
    public final boolean onCurrentLayerChange(androidx.databinding.ObservableField<com.ralsato.graft.blend.GraftLayer> CtlObserverCurrentLayer, int fieldId) {
        // Only a change reported for this property id marks the layer dirty. Returning true makes
        // the base class schedule a rebind, while false ignores the change.
        if (fieldId == com.ralsato.graft.GraftRequestCodes.CODE_0) {
            synchronized(this) {
                // 0x1 passes only the 0x7 mask, so a layer change recomputes visibility and leaves
                // listeners and background alone.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen under one lock, so a flag raised while this pass runs
            // stays set and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener ControllerDrawableRotateAndroidDrawableCtlRotateControllerOnRotateAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener ControllerOnToggleBackgroundCenterAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        int Controller2CurrentLayerEnableRotationGONECtlRotateCtlControllerController2CurrentLayerEnableRotationVISIBLECtlRotateCtlController2CurrentLayerEnableRotation = 0;
        // Reads the controller once, so the whole pass works with one value even if setController
        // runs in the middle.
        com.ralsato.graft.controller.more.MoreController Controller = mController;
        int Controller2CurrentLayerEnableRotationGONECtlRotateCtlController2CurrentLayerEnableRotationVISIBLECtlRotateCtlController2CurrentLayerEnableRotation = 0;
        boolean controller2CurrentLayerEnableRotation = false;
        android.view.View.OnClickListener ControllerOnFillingAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener ControllerOnToggleFlipHAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<com.ralsato.graft.blend.GraftLayer> Controller2CurrentLayer = null;
        com.ralsato.graft.blend.GraftLayer Controller2CurrentLayerGet = null;
        android.view.View.OnClickListener ControllerDrawableFlipVerticallynullAndroidDrawableCtlMirrorFlipNewControllerOnFlipVAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;

        // Entered for any of bits 0x1, 0x2 or 0x4. A missing controller, field or layer leaves the
        // rotation flag false.
        if ((dirtyFlags & 0x7L) != 0) {
                if (Controller != null) {
                    // read controller.currentLayer
                    Controller2CurrentLayer = Controller.getItemField();
                }
                // Runs even when the field is null, so the listener moves to the current
                // observable and leaves any previous one. Only the present controller's field can
                // then reach onFieldChange.
                updateRegistration(0, Controller2CurrentLayer);


                if (Controller2CurrentLayer != null) {
                    // read controller.currentLayer.get()
                    Controller2CurrentLayerGet = Controller2CurrentLayer.get();
                }
                // With no controller, no field or an empty field, isBackgroundLayer is never
                // called and the flag stays false.
                if (Controller2CurrentLayerGet != null) {
                    // read controller.currentLayer.get().isBackgroundLayer()
                    controller2CurrentLayerEnableRotation = Controller2CurrentLayerGet.isBackgroundLayer();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(controller2CurrentLayerEnableRotation) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read controller.currentLayer.get().isBackgroundLayer() ? View.VISIBLE : View.GONE
                Controller2CurrentLayerEnableRotationGONECtlRotateCtlControllerController2CurrentLayerEnableRotationVISIBLECtlRotateCtlController2CurrentLayerEnableRotation = ((controller2CurrentLayerEnableRotation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read controller.currentLayer.get().isBackgroundLayer() ? View.GONE : View.VISIBLE
                Controller2CurrentLayerEnableRotationGONECtlRotateCtlController2CurrentLayerEnableRotationVISIBLECtlRotateCtlController2CurrentLayerEnableRotation = ((controller2CurrentLayerEnableRotation) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Listeners depend only on the controller, so the 0x1 layer bit alone never reaches this
        // block.
        if ((dirtyFlags & 0x6L) != 0) {
                // Each ternary creates its listener on first use and reuses it after that, and
                // setController hands back that listener. With a null controller the block is
                // skipped and all five locals stay null.
                if (Controller != null) {
                    // controller::onToggleFlipH
                    ControllerOnToggleFlipHAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = (((mController2OnFlipHorizontalAndroidViewViewOnClickListener == null) ? (mController2OnFlipHorizontalAndroidViewViewOnClickListener = new com.ralsato.graft.databinding.GraftCtlMoreBindingImpl.FlipHorizontalListener()) : mController2OnFlipHorizontalAndroidViewViewOnClickListener).setController(Controller));
                    // controller::onFlipBackground
                    ControllerOnToggleBackgroundCenterAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = (((mController2OnToggleBackgroundCenterAndroidViewViewOnClickListener == null) ? (mController2OnToggleBackgroundCenterAndroidViewViewOnClickListener = new com.ralsato.graft.databinding.GraftCtlMoreBindingImpl.CenterListener()) : mController2OnToggleBackgroundCenterAndroidViewViewOnClickListener).setController(Controller));
                    // controller::rotate
                    ControllerDrawableRotateAndroidDrawableCtlRotateControllerOnRotateAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = (((mController2OnRotateAndroidViewViewOnClickListener == null) ? (mController2OnRotateAndroidViewViewOnClickListener = new com.ralsato.graft.databinding.GraftCtlMoreBindingImpl.RotateListener()) : mController2OnRotateAndroidViewViewOnClickListener).setController(Controller));
                    // controller::onFlipV
                    ControllerDrawableFlipVerticallynullAndroidDrawableCtlMirrorFlipNewControllerOnFlipVAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = (((mController2OnFlipVerticallyAndroidViewViewOnClickListener == null) ? (mController2OnFlipVerticallyAndroidViewViewOnClickListener = new com.ralsato.graft.databinding.GraftCtlMoreBindingImpl.FlipVerticallyListener()) : mController2OnFlipVerticallyAndroidViewViewOnClickListener).setController(Controller));
                    // controller::onSwapLayer
                    ControllerOnFillingAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = (((mController2OnFillingAndroidViewViewOnClickListener == null) ? (mController2OnFillingAndroidViewViewOnClickListener = new com.ralsato.graft.databinding.GraftCtlMoreBindingImpl.FillingListener()) : mController2OnFillingAndroidViewViewOnClickListener).setController(Controller));
                }
        }
        // Of the setters shown, only invalidateAll raises 0x4, so the background color is
        // reapplied per invalidation and not on controller or layer changes.
        if ((dirtyFlags & 0x4L) != 0) {
                // read @color/main_bg_color_white
                DarkModeBindings.bindDarkBgColor(this.mboundView0, R.color.main_bg_color_white);
        }
        // After the controller is cleared, these calls install null listeners, which removes every
        // button's click handler.
        if ((dirtyFlags & 0x6L) != 0) {
            this.centerButton.setOnClickListener(ControllerOnToggleBackgroundCenterAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.fillingButton.setOnClickListener(ControllerOnFillingAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.flipHorizontalButton.setOnClickListener(ControllerOnToggleFlipHAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.flipVerticallyButton.setOnClickListener(ControllerDrawableFlipVerticallynullAndroidDrawableCtlMirrorFlipNewControllerOnFlipVAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.rotateButton.setOnClickListener(ControllerDrawableRotateAndroidDrawableCtlRotateControllerOnRotateAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
        }
        // With a background layer, isBackgroundLayer is true, so rotate is VISIBLE while center
        // and filling are GONE. Any other layer, or no controller, field or layer, gives false, so
        // rotate is GONE while center and filling are VISIBLE. The two flip buttons' visibility is
        // never set here.
        if ((dirtyFlags & 0x7L) != 0) {
            this.centerButton.setVisibility(Controller2CurrentLayerEnableRotationGONECtlRotateCtlController2CurrentLayerEnableRotationVISIBLECtlRotateCtlController2CurrentLayerEnableRotation);
            this.fillingButton.setVisibility(Controller2CurrentLayerEnableRotationGONECtlRotateCtlController2CurrentLayerEnableRotationVISIBLECtlRotateCtlController2CurrentLayerEnableRotation);
            this.rotateButton.setVisibility(Controller2CurrentLayerEnableRotationGONECtlRotateCtlControllerController2CurrentLayerEnableRotationVISIBLECtlRotateCtlController2CurrentLayerEnableRotation);
        }
    }
    /**
     * Holds the controller that clicks forward to; center clicks call onFlipBackground.
     * setController returns null for a null controller, so the button gets no listener rather than
     * one with nothing to call.
     */
    public static class CenterListener implements android.view.View.OnClickListener{
        public com.ralsato.graft.controller.more.MoreController value;
        public CenterListener setController(com.ralsato.graft.controller.more.MoreController value)
        {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFlipBackground(arg0);
        }
    }
    /**
     * Same pattern as CenterListener; filling clicks call onSwapLayer.
     */
    public static class FillingListener implements android.view.View.OnClickListener{
        public com.ralsato.graft.controller.more.MoreController value;
        public FillingListener setController(com.ralsato.graft.controller.more.MoreController value)
        {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSwapLayer(arg0);
        }
    }
    /**
     * Same pattern; flip-horizontal clicks call onToggleFlipH.
     */
    public static class FlipHorizontalListener implements android.view.View.OnClickListener{
        public com.ralsato.graft.controller.more.MoreController value;
        public FlipHorizontalListener setController(com.ralsato.graft.controller.more.MoreController value)
        {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onToggleFlipH(arg0);
        }
    }
    /**
     * Same pattern; rotate clicks call the controller's rotate.
     */
    public static class RotateListener implements android.view.View.OnClickListener{
        public com.ralsato.graft.controller.more.MoreController value;
        public RotateListener setController(com.ralsato.graft.controller.more.MoreController value)
        {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.rotate(arg0);
        }
    }
    /**
     * Same pattern; flip-vertically clicks call onFlipV.
     */
    public static class FlipVerticallyListener implements android.view.View.OnClickListener{
        public com.ralsato.graft.controller.more.MoreController value;
        public FlipVerticallyListener setController(com.ralsato.graft.controller.more.MoreController value)
        {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFlipV(arg0);
        }
    }
    // dirty flag: 0x1 current layer field, 0x2 controller, 0x4 static values
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
