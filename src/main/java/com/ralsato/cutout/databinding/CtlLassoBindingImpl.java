/*
 * Wires the lasso control panel's views to a LassoController. The constructor takes views from a
 * mapped bindings array, attaches one ClickListener per clickable view, and forwards each click by
 * its numeric source id to a controller method. Pending work is tracked as bits in mDirtyFlags:
 * setLassoController, invalidateAll and changes to the controller's modeIndex observable set bits
 * and request a rebind, and executeBindings later consumes them. Background and text colours and
 * the click listeners are applied only when bit 0x4 is set, while the switch image is refreshed
 * whenever any of the three bits is set. Clicks read mLassoController at click time, so a
 * controller set after construction takes effect without reattaching listeners.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;

import app.binding.DataBindingAdapters;
import callback.ClickListener;
import app.darkmode.DarkModeBindings;

public class CtlLassoBindingImpl extends CtlLassoBinding implements ClickListener.Listener {

    /**
     * Null because the layout has no included layouts to pass to mapBindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression; they take slots 16 to 18 after the
        // bound views in slots 0 to 15, which is why mapBindings is told the array holds 19
        // entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.radio_group_lasso, 16);
        sViewsWithIds.put(R.id.rb_lasso_inside, 17);
        sViewsWithIds.put(R.id.rb_lasso_exterior, 18);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public final android.view.View.OnClickListener mCallback10;
    public final android.view.View.OnClickListener mCallback8;
    public final android.view.View.OnClickListener mCallback6;
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback12;
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback13;
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback11;
    public final android.view.View.OnClickListener mCallback9;
    public final android.view.View.OnClickListener mCallback7;
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback14;

    public CtlLassoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 19-slot array (indices 0 through 18) from the view tree, and the
        // delegated constructor casts each slot to a fixed view type, so the slot numbers here, in
        // sViewsWithIds and in the layout must agree or a ClassCastException follows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public CtlLassoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to super is the number of observable fields this binding can watch; only
        // local field 0, the controller's modeIndex, is ever registered.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[17]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[13]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // Tags on the bound views are cleared once the views are captured; setRootTag then
        // associates the root view with this binding.
        this.backgroundView.setTag(null);
        this.helpImage.setTag(null);
        this.applyImage.setTag(null);
        this.switchInsideOutsideImage.setTag(null);
        this.undoImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ellipseImage.setTag(null);
        this.lassoImage.setTag(null);
        this.nextImage.setTag(null);
        this.polygonImage.setTag(null);
        this.previousImage.setTag(null);
        this.rectangleImage.setTag(null);
        this.ellipseText.setTag(null);
        this.lassoText.setTag(null);
        this.polygonText.setTag(null);
        this.rectangleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new ClickListener(this, 10);
        mCallback8 = new ClickListener(this, 8);
        mCallback6 = new ClickListener(this, 6);
        mCallback4 = new ClickListener(this, 4);
        mCallback12 = new ClickListener(this, 12);
        mCallback2 = new ClickListener(this, 2);
        mCallback13 = new ClickListener(this, 13);
        mCallback3 = new ClickListener(this, 3);
        mCallback11 = new ClickListener(this, 11);
        mCallback9 = new ClickListener(this, 9);
        mCallback7 = new ClickListener(this, 7);
        mCallback5 = new ClickListener(this, 5);
        mCallback1 = new ClickListener(this, 1);
        mCallback14 = new ClickListener(this, 14);
        // Marks the binding dirty and schedules the first executeBindings, which is what actually
        // attaches the listeners and colours.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x4 rather than ORing it in; because the 0x7 mask also covers 0x4, a
     * full invalidation re-reads modeIndex and refreshes the switch image as well as reapplying
     * listeners and colours.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit remains; executeBindings clears all bits at once, so this
     * turns false only after a complete pass.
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
     * Called for observables registered through updateRegistration; local field 0 is modeIndex,
     * and any other id is ignored by returning false.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onObservableChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change notified with BR._all sets bit 0x1, and ObservableInt.set notifies that way,
     * so storing a new mode makes the next pass re-read modeIndex; returning true tells the
     * framework to schedule a rebind.
     */
    private boolean onObservableChanged(androidx.databinding.ObservableInt ObservableModeIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only the BR.ctl variable; for any other id it stores nothing and returns false. A
     * value of the wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.ctl == variableId) {
            setLassoController((com.ralsato.cutout.controller.LassoController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The controller is stored before bit 0x2 is set, so the rebind that follows reads the new
     * one. Null is accepted: the next pass then drops the modeIndex registration and binds the
     * switch image with 0.
     */
    @Override
    public void setLassoController(@Nullable com.ralsato.cutout.controller.LassoController LassoController) {
        this.mLassoController = LassoController;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.ctl);
        super.requestRebind();
    }

    /**
     * Copies and clears the dirty bits under the lock, then works only from the copy, so bits set
     * while the pass runs schedule another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when the controller or its modeIndex is null, and 0 is then what the switch
        // image receives.
        int androidxDatabindingViewDataBindingSafeUnboxModeIndex = 0;
        int colorMainBgColorWhite = 0;
        int colorMainTextNoSelectColor = 0;
        com.ralsato.cutout.controller.LassoController lassoController = mLassoController;
        androidx.databinding.ObservableInt modeIndex = null;

        // Any of the three bits re-reads modeIndex; updateRegistration(0, ...) moves the watch to
        // the current controller's observable, or removes it when that is null, so a replaced
        // controller's old observable no longer triggers rebinds.
        if ((dirtyFlags & 0x7L) != 0) {

                if (lassoController != null) {
                    // read lassoController.modeIndex
                    modeIndex = lassoController.getModeIndex();
                }
                updateRegistration(0, modeIndex);

                if (modeIndex != null) {
                    // read lassoController.modeIndex.get()
                    androidxDatabindingViewDataBindingSafeUnboxModeIndex = modeIndex.get();
                }
        }
        // The colour resource ids are constants, so they are read only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

                // read @color/main_bg_color_white
                colorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
                // read @color/text_no_select_color1
                colorMainTextNoSelectColor = com.ralsato.material.R.color.text_no_select_color1;
        }
        // Listeners and colours are applied only on bit 0x4, that is on the first pass or after
        // invalidateAll; a later setLassoController does not reapply them, which works because
        // every click reads mLassoController when it fires.
        if ((dirtyFlags & 0x4L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.backgroundView, colorMainBgColorWhite);
            this.helpImage.setOnClickListener(mCallback3);
            this.applyImage.setOnClickListener(mCallback5);
            this.switchInsideOutsideImage.setOnClickListener(mCallback14);
            this.undoImage.setOnClickListener(mCallback4);
            this.ellipseImage.setOnClickListener(mCallback12);
            this.lassoImage.setOnClickListener(mCallback6);
            this.nextImage.setOnClickListener(mCallback2);
            this.polygonImage.setOnClickListener(mCallback8);
            this.previousImage.setOnClickListener(mCallback1);
            this.rectangleImage.setOnClickListener(mCallback10);
            this.ellipseText.setOnClickListener(mCallback13);
            DarkModeBindings.bindDarkTextColor(this.ellipseText, colorMainTextNoSelectColor);
            this.lassoText.setOnClickListener(mCallback7);
            this.polygonText.setOnClickListener(mCallback9);
            DarkModeBindings.bindDarkTextColor(this.polygonText, colorMainTextNoSelectColor);
            this.rectangleText.setOnClickListener(mCallback11);
            DarkModeBindings.bindDarkTextColor(this.rectangleText, colorMainTextNoSelectColor);
        }
        // Example: the controller stores 2 in modeIndex, onObservableChanged sets 0x1, and on the
        // next pass this block passes 2 to setImageRes while the 0x4 block is skipped.
        if ((dirtyFlags & 0x7L) != 0) {

            DataBindingAdapters.setImageRes(this.switchInsideOutsideImage, androidxDatabindingViewDataBindingSafeUnboxModeIndex);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 10 comes from rectangleImage; id 11 from rectangleText makes the same
            // selectMode(2) call.
            case 10: {
                // localize variables for thread safety
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.selectMode(2);
                }
                break;
            }
            // Id 8 comes from polygonImage; id 9 from polygonText also passes 1 to selectMode.
            case 8: {
                // localize variables for thread safety
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.selectMode(1);
                }
                break;
            }
            // Id 6 comes from lassoImage; id 7 from lassoText makes the same selectMode(0) call.
            case 6: {
                // localize variables for thread safety
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.selectMode(0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.redo();
                }
                break;
            }
            // Id 12 comes from ellipseImage; id 13 from ellipseText repeats selectMode(3).
            case 12: {
                // localize variables for thread safety
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.selectMode(3);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.stepBackTransition();
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.selectMode(3);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.switchToInstaAlpha();
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.selectMode(2);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.selectMode(1);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.selectMode(0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.undo();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.stepForwardTransition();
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // lassoController != null
                boolean lassoControllerJavaLangObjectNull = false;
                // lassoController
                com.ralsato.cutout.controller.LassoController lassoController = mLassoController;

                lassoControllerJavaLangObjectNull = (lassoController) != (null);
                if (lassoControllerJavaLangObjectNull) {

                    lassoController.confirm();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lassoController.modeIndex
        flag 1 (0x2L): lassoController
        flag 2 (0x4L): null
    flag mapping end*/
}
