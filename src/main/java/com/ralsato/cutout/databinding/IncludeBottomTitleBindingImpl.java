/*
 * Concrete binding for the single-item title bar, mapping the same four slots as the batch bar
 * with extra dark-mode styling. A two-bit dirty mask controls the work: bit 0x1 comes from
 * setController and refreshes only the title text, and bit 0x2 comes from invalidateAll and
 * applies the dark-mode colours, the tints and both click listeners. executeBindings takes and
 * clears the mask under a lock before touching views. Clicks return through ClickListener source
 * ids and reach the controller only when it is non-null.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

import app.binding.DataBindingAdapters;

import callback.ClickListener;

import app.darkmode.DarkModeBindings;

public class IncludeBottomTitleBindingImpl extends IncludeBottomTitleBinding implements ClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    public IncludeBottomTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses four slots, root at 0, cancel at 1, title at 2 and submit at 3, all located by
        // binding tags because no id map is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public IncludeBottomTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.titleView.setTag(null);
        this.cancelButton.setTag(null);
        this.submitButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 1);
        // Replaces the all-ones field initializer with 0x2, so the first pass runs the colour and
        // listener block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id returns false with no change. An object of the wrong type fails at the cast
        // with ClassCastException.
        if (com.ralsato.cutout.CutoutToolIds.TOOL_52 == variableId) {
            setController((com.ralsato.cutout.controller.BaseCutoutController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.BaseCutoutController Controller) {
        this.mController = Controller;
        synchronized(this) {
            // OR preserves a pending full invalidation, so 0x2 | 0x1 = 0x3 runs every block on the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.cutout.CutoutToolIds.TOOL_52);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the mask together lets a setter called during binding set a new
            // bit and schedule another pass.
            mDirtyFlags = 0;
        }
        com.ralsato.cutout.controller.BaseCutoutController Controller = mController;
        int controllerGetTitleRes = 0;
        int cutoutBottomCtlBtnSubmitTint = 0;
        int mainBgColorWhite = 0;
        int cutoutBottomCtlBtnCancelTint = 0;

        // The colour resource ids are loaded only when bit 0x2 is set, because only the 0x2 block
        // below uses them.
        if ((dirtyFlags & 0x2L) != 0) {
                cutoutBottomCtlBtnSubmitTint = R.color.cutout_bottom_ctl_btn_submit_tint;
                mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
                cutoutBottomCtlBtnCancelTint = R.color.cutout_bottom_ctl_btn_cancel_tint;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                if (Controller != null) {
                    // read controller.getTitleRes()
                    controllerGetTitleRes = Controller.getTitleRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingAdapters.setTextRes(this.titleView, controllerGetTitleRes);
        }
        // This block runs only on invalidation. For example, setController alone leaves 0x1 & 0x2
        // = 0, so the tints and listeners are not reapplied.
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkTextColor(this.titleView, cutoutBottomCtlBtnCancelTint);
            this.cancelButton.setOnClickListener(mCallback3);
            DarkModeBindings.bindTintDark(this.cancelButton, cutoutBottomCtlBtnCancelTint);
            this.submitButton.setOnClickListener(mCallback5);
            DarkModeBindings.bindTintDark(this.submitButton, cutoutBottomCtlBtnSubmitTint);
            DarkModeBindings.bindDarkBgColor(this.mboundView0, mainBgColorWhite);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The single read keeps the null check and the call on the same controller even if
        // setController runs meanwhile.
        com.ralsato.cutout.controller.BaseCutoutController Controller = mController;
        boolean controllerJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                controllerJavaLangObjectNull = (Controller) != (null);
                if (controllerJavaLangObjectNull) {
                    Controller.onRenderRefresh();
                }
                break;
            }
            case 2: {
                controllerJavaLangObjectNull = (Controller) != (null);
                if (controllerJavaLangObjectNull) {
                    Controller.onReset();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controller
        flag 1 (0x2L): null
    flag mapping end*/
}
