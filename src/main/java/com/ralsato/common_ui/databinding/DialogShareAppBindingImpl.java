/*
 * Binds the share dialog layout to views looked up by id, with nothing to compute at bind time.
 * The first constructor has mapBindings fill a ten-slot array; the second hands the slots to the
 * parent in a fixed order and marks the binding dirty. executeBindings only clears that mark, so
 * hasPendingBindings is true from construction until the first binding pass.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;

public class DialogShareAppBindingImpl extends DialogShareAppBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array: back goes to slot 3, and the five share
        // views go to slots 4 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.share_facebook, 4);
        sViewsWithIds.put(R.id.share_pyq, 5);
        sViewsWithIds.put(R.id.share_qq, 6);
        sViewsWithIds.put(R.id.share_qqzone, 7);
        sViewsWithIds.put(R.id.share_wx, 8);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public DialogShareAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: slot 0 is the root and slots 3 to 8 come from the id table; slots 1, 2 and 9
        // are passed on as the three LinearLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public DialogShareAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must match the parent constructor's parameter order; a wrong
        // slot gives the wrong view or a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (com.ralsato.common_ui.CustomTextView) bindings[4]
            , (com.ralsato.common_ui.CustomTextView) bindings[5]
            , (com.ralsato.common_ui.CustomTextView) bindings[6]
            , (com.ralsato.common_ui.CustomTextView) bindings[7]
            , (com.ralsato.common_ui.CustomTextView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing in the layout reads a variable, so a pass only resets the dirty flag.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = -1L;
}
