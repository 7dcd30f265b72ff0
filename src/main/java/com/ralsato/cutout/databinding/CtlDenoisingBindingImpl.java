/*
 * Concrete binding for the denoising layout: it applies dark-mode colours and wires the previous
 * and next views to undo and redo on the controller. The constructor maps seven views, clears
 * their tags, creates two click listeners with source ids 1 and 2, and calls invalidateAll. The
 * first executeBindings run therefore sets the background and text colours and attaches the
 * listeners. Clicks come back through _internalCallbackOnClick, which reads the current controller
 * when the click fires, so replacing the controller needs no listener rebinding.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

public class CtlDenoisingBindingImpl extends CtlDenoisingBinding implements callback.ClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the guideline and the seek bar are found by id, at indices 5 and 6. Indices 1 to 4
        // come from tagged views and index 0 is the root, which gives the array size of 7.
        sViewsWithIds.put(R.id.Guideline, 5);
        sViewsWithIds.put(R.id.isb_tolerance, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener clickCallback1;
    @Nullable
    public final android.view.View.OnClickListener clickCallback2;

    public CtlDenoisingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public CtlDenoisingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.view.View) bindings[3]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.background.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextView.setTag(null);
        this.previousView.setTag(null);
        this.toleranceText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback1 = new callback.ClickListener(this, 1);
        this.clickCallback2 = new callback.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 1 (0x2) is raised here, and it is the only flag executeBindings tests,
                // so a full invalidation reapplies both colours and both listeners.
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
            setController((com.ralsato.cutout.controller.DenoisingController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.DenoisingController Ctl) {
        this.mController = Ctl;
        synchronized(this) {
            // Flag 0 records the controller change, but executeBindings tests only 0x2. The rebind
            // triggered here therefore clears the flag without touching any view, and clicks pick
            // up the new controller by reading mController.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bgColor = 0;
        int textColor = 0;

        // Example: after setController alone the flags are 0x1, and 0x1 & 0x2 is 0, so both colour
        // ids stay 0 and are never used.
        if ((dirtyFlags & 0x2L) != 0) {



                bgColor = com.ralsato.material.R.color.main_bg_color_white;
                textColor = com.ralsato.material.R.color.text_select_color1;
        }

        if ((dirtyFlags & 0x2L) != 0) {

            app.darkmode.DarkModeBindings.bindDarkBgColor(this.background, bgColor);
            this.nextView.setOnClickListener(clickCallback2);
            // previousView uses source id 1, which calls onUndo. nextView uses id 2, which calls
            // onRedo.
            this.previousView.setOnClickListener(clickCallback1);
            app.darkmode.DarkModeBindings.bindDarkTextColor(this.toleranceText, textColor);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids other than 1 and 2 match no case and are ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.ralsato.cutout.controller.DenoisingController controller = mController;
                // controller != null
                boolean controllerJavaLangObjectNull = false;



                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {



                    controller.onUndo();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.ralsato.cutout.controller.DenoisingController controller = mController;
                // controller != null
                boolean controllerJavaLangObjectNull = false;



                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {



                    controller.onRedo();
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
