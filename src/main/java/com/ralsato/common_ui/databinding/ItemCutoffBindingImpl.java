/*
 * Concrete binding for item_cutoff that finds a root ConstraintLayout, a card image and a default
 * text view and binds no data. The root is not passed to the superclass but stored in this class's
 * own rootLayout field. invalidateAll marks one dirty bit that executeBindings clears without
 * updating any view.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.card.CardImageView;

public class ItemCutoffBindingImpl extends ItemCutoffBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Image and text take slots 1 and 2 by id; slot 0 is the root found by its binding tag,
        // hence the 3 slots passed to mapBindings.
        sViewsWithIds.put(R.id.riv_item_img, 1);
        sViewsWithIds.put(R.id.tv_default, 2);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemCutoffBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemCutoffBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives only slots 1 and 2, with 0 observable fields to track.
        super(bindingComponent, root, 0
            , (CardImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Slot 0 must be a ConstraintLayout or this cast fails.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices because the pass has no views to update.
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
        // Any variable id is reported as set and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The pass just clears the flag, ending any pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
