/*
 * Binds a crop-list item layout: a ConstraintLayout root holding a RatioImageView and an
 * AutoFitTextView, with no data variables and nothing to bind into the views. The constructor
 * collects the views into a three-slot array, hands the two children to the base class and
 * requests a rebind. When that rebind runs, executeBindings only clears the dirty flags.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.crop.RatioImageView;
import com.ralsato.graft.R;

public class PhotoEditItemCropBindingImpl extends PhotoEditItemCropBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id go into slots 1 and 2, and slot 0 is kept for the root, so mapBindings
        // is asked for 3 slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.riv_item_img, 1);
        sViewsWithIds.put(R.id.riv_item_text, 2);
    }
    @NonNull
    public final ConstraintLayout constraintRoot;

    public PhotoEditItemCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public PhotoEditItemCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RatioImageView) bindings[1]
            , (AutoFitTextView) bindings[2]
            );
        this.constraintRoot = (ConstraintLayout) bindings[0];
        // Drops the layout tag that mapBindings used to find the root; setRootTag below then links
        // the root view to this binding.
        this.constraintRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses, and any non-zero value keeps
                // hasPendingBindings true until executeBindings resets it to 0.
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

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
