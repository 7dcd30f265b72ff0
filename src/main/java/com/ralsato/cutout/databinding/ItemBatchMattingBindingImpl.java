/*
 * Concrete binding for item_batch_matting, a layout with no binding variables or expressions. The
 * constructor has mapBindings collect the root and the seven ID-mapped views into an array, passes
 * the typed views to the parent holder, then marks everything dirty and requests a rebind.
 * executeBindings only clears the dirty flag, since there is nothing to bind.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.batchmatting.widget.BatchMattingView;
import com.ralsato.cutout.R;

public class ItemBatchMattingBindingImpl extends ItemBatchMattingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each view ID maps to its slot in the bindings array; slot 0 is the root, so seven IDs
        // give the array size of 8 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.batch_matting_view, 1);
        sViewsWithIds.put(R.id.bottom_mask, 2);
        sViewsWithIds.put(R.id.iv_brush, 3);
        sViewsWithIds.put(R.id.tv_cutout, 4);
        sViewsWithIds.put(R.id.tv_retry, 5);
        sViewsWithIds.put(R.id.load_mask, 6);
        sViewsWithIds.put(R.id.spin_kit_view, 7);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public ItemBatchMattingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemBatchMattingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order rather than slot order, so each cast
        // must use the slot given to that ID above, for example loadMask is slot 6 and tvCutout
        // slot 4.
        super(bindingComponent, root, 0
            , (BatchMattingView) bindings[1]
            , (View) bindings[2]
            , (ImageView) bindings[3]
            , (View) bindings[6]
            , (SpinKitView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit here; hasPendingBindings stays true until
                // executeBindings resets the flags to zero.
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
