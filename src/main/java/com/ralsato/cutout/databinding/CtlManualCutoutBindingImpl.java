/*
 * Implements CtlManualCutoutBinding: the constructor casts the 10 mapped view slots into the base
 * fields, creates two ClickListeners and invalidates, so the first executeBindings applies the
 * listeners and colours. mDirtyFlags collects pending work: setController sets 0x2, a change in
 * the controller's progress observable sets 0x1, and invalidateAll resets the flags to 0x4. On any
 * bit, executeBindings re-reads and re-registers the progress observable and passes its value to
 * the switch image. Help and switch clicks are routed by source id to whichever controller is set
 * when the click happens.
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

public class CtlManualCutoutBindingImpl extends CtlManualCutoutBinding implements ClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The seek bars have ids but no binding expressions, so they take slots 7 to 9 after the
        // bound views in slots 0 to 6, filling the 10-slot array.
        sViewsWithIds.put(R.id.isb_remove_white_edge, 7);
        sViewsWithIds.put(R.id.isb_optimize_edge, 8);
        sViewsWithIds.put(R.id.isb_strength, 9);
    }
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public CtlManualCutoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public CtlManualCutoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the layout's root ConstraintLayout, stored as rootLayout.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[8]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[4]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[3]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[5]
            );
        this.background.setTag(null);
        this.helpView.setTag(null);
        this.switchImageView.setTag(null);
        this.rootLayout.setTag(null);
        this.tvOptimizeEdge.setTag(null);
        this.tvRemoveWhiteEdge.setTag(null);
        this.tvStrenth.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onObservableChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification, which ObservableInt.set sends, sets bit 0x1; notifications for
     * any other property id are ignored.
     */
    private boolean onObservableChanged(androidx.databinding.ObservableInt ObservableProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.ctl == variableId) {
            setController((com.ralsato.cutout.controller.ManualCutoutController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.ManualCutoutController Controller) {
        this.controller = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.ctl);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorMainBgColorWhite = 0;
        int colorMainTextSelectColor = 0;
        com.ralsato.cutout.controller.ManualCutoutController controller = this.controller;
        androidx.databinding.ObservableInt progress = null;
        int androidxDatabindingViewDataBindingSafeUnboxProgress = 0;

        // Example: setController(c) sets 0x2; this block reads c.getProgressObservable(),
        // registers it as local field 0 and unboxes its current value, say 3, which the last block
        // then passes to setImageRes.
        if ((dirtyFlags & 0x7L) != 0) {

                if (controller != null) {
                    // read controller.progress
                    progress = controller.getProgressObservable();
                }
                updateRegistration(0, progress);

                if (progress != null) {
                    // read controller.progress.get()
                    androidxDatabindingViewDataBindingSafeUnboxProgress = progress.get();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

                // read @color/main_bg_color_white
                colorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
                // read @color/text_select_color1
                colorMainTextSelectColor = com.ralsato.material.R.color.text_select_color1;
        }
        // Runs only on the first pass or after invalidateAll; listeners need not be reapplied when
        // the controller changes, because each click reads this.controller when it fires.
        if ((dirtyFlags & 0x4L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.background, colorMainBgColorWhite);
            this.helpView.setOnClickListener(mCallback1);
            this.switchImageView.setOnClickListener(mCallback2);
            DarkModeBindings.bindDarkTextColor(this.tvOptimizeEdge, colorMainTextSelectColor);
            DarkModeBindings.bindDarkTextColor(this.tvRemoveWhiteEdge, colorMainTextSelectColor);
            DarkModeBindings.bindDarkTextColor(this.tvStrenth, colorMainTextSelectColor);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            DataBindingAdapters.setImageRes(this.switchImageView, androidxDatabindingViewDataBindingSafeUnboxProgress);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the controller into a local before the null check, so it cannot change
        // between the check and the call; with no controller set the click is ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                com.ralsato.cutout.controller.ManualCutoutController controller = this.controller;

                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {

                    controller.restartCutout();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // controller != null
                boolean controllerJavaLangObjectNull = false;
                // controller
                com.ralsato.cutout.controller.ManualCutoutController controller = this.controller;

                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {

                    controller.showCutOutPanel();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controller.progress
        flag 1 (0x2L): controller
        flag 2 (0x4L): null
    flag mapping end*/
}
