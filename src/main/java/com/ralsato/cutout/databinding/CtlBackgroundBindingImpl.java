/*
 * Concrete binding for the background panel that finds its root and four controls by id and keeps
 * them. The layout has no binding expressions, so executeBindings only clears the dirty flag, and
 * setVariable and onFieldChange neither store nor watch anything. invalidateAll sets bit 0x1 and
 * requests a rebind, and hasPendingBindings returns true until the rebind clears it.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.R;

public class CtlBackgroundBindingImpl extends CtlBackgroundBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array: tv_size 1, isb_outline_radius 2,
        // siv_btn_soft 3 and rv_colors 4; slot 0, the root, is found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_size, 1);
        sViewsWithIds.put(R.id.isb_outline_radius, 2);
        sViewsWithIds.put(R.id.siv_btn_soft, 3);
        sViewsWithIds.put(R.id.rv_colors, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CtlBackgroundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, the root at 0 plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public CtlBackgroundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in constructor order, not index order: 2 for the seek bar, 4 for
        // the list, 3 for the button and 1 for the text. A cast that does not match the view in
        // its slot throws ClassCastException when the layout is bound.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root had a binding tag to clear, because the four controls were found by id.
        this.rootLayout.setTag(null);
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
        // Accepts any variable without storing it, because no view value depends on one.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag under the lock is the whole rebind, because no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
