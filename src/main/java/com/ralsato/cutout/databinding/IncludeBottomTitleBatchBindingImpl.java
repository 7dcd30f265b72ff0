/*
 * Concrete binding for the batch title bar. It maps four views, sets the title from the
 * controller's getTitleRes() and sends clicks on the two buttons to the controller. State is held
 * in a two-bit dirty mask: setBatchController sets bit 0x1 and invalidateAll sets bit 0x2, and
 * executeBindings reads and clears the mask under a lock, then updates only the views those bits
 * cover. Clicks come back through ClickListener with a source id and are forwarded only while a
 * controller is set.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.DataBindingAdapters;

import callback.ClickListener;

public class IncludeBottomTitleBatchBindingImpl extends IncludeBottomTitleBatchBinding implements ClickListener.Listener {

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
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public IncludeBottomTitleBatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: root at 0, cancel at 1, title at 2, submit at 3. With no id
        // map, views are found by the binding tags set at inflation.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public IncludeBottomTitleBatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the binding tags now that mapBindings has resolved them.
        this.titleView.setTag(null);
        this.cancelButton.setTag(null);
        this.submitButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 2);
        mCallback2 = new ClickListener(this, 1);
        // Overwrites the all-ones initializer with 0x2, so the first pass sets the title and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending 0x1. That bit is still covered
                // because the 0x3 mask also matches 0x2.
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
        // Any other id returns false and leaves the controller unchanged. A non-matching object
        // type throws ClassCastException at the cast.
        if (com.ralsato.cutout.CutoutToolIds.TOOL_52 == variableId) {
            setBatchController((com.ralsato.cutout.controller.BaseCutoutControllerBatch) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBatchController(@Nullable com.ralsato.cutout.controller.BaseCutoutControllerBatch BatchController) {
        this.mBatchController = BatchController;
        synchronized(this) {
            // OR keeps a pending 0x2. For example, 0x2 | 0x1 = 0x3 makes the next pass set both
            // the title and the listeners.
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
            // Copying and clearing under the lock means a setter that runs during binding sets a
            // fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.ralsato.cutout.controller.BaseCutoutControllerBatch BatchController = mBatchController;
        int batchControllerGetTitleRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (BatchController != null) {
                    // read batchController.getTitleRes()
                    batchControllerGetTitleRes = BatchController.getTitleRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingAdapters.setTextRes(this.titleView, batchControllerGetTitleRes);
        }
        // Only a full invalidation reattaches listeners. For example, a controller change alone
        // gives 0x1 & 0x2 = 0, so the existing listeners stay.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cancelButton.setOnClickListener(mCallback2);
            this.submitButton.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads the field once, so a concurrent setBatchController cannot change the target
        // between the null check and the call.
        com.ralsato.cutout.controller.BaseCutoutControllerBatch BatchController = mBatchController;
        boolean batchControllerJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                batchControllerJavaLangObjectNull = (BatchController) != (null);
                if (batchControllerJavaLangObjectNull) {
                    BatchController.onRenderClear();
                }
                break;
            }
            case 2: {
                batchControllerJavaLangObjectNull = (BatchController) != (null);
                if (batchControllerJavaLangObjectNull) {
                    BatchController.onRenderRefresh();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): batchController
        flag 1 (0x2L): null
    flag mapping end*/
}
