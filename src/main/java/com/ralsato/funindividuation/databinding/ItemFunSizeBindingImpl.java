/*
 * Concrete binding for item_fun_size that declares no variables, so its only state is mDirtyFlags.
 * The constructor maps the layout into a three-slot array, with slot 0 the root and slots 1 and 2
 * from sViewsWithIds, then marks itself dirty through invalidateAll; executeBindings later only
 * clears the flags.
 */
package com.ralsato.funindividuation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.funindividuation.R;

public class ItemFunSizeBindingImpl extends ItemFunSizeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array that the second constructor
        // casts; slot 0 is the root, so the first child gets 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.riv_item_img, 1);
        sViewsWithIds.put(R.id.riv_item_text, 2);
    }

    /**
     * -1 sets every bit, so hasPendingBindings reports true from construction until
     * executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    public ItemFunSizeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size needed for slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemFunSizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (CardImageView) bindings[1]
            , (AutoFitTextView) bindings[2]
            );
        // Clears the tag mapBindings read on the root, then setRootTag records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every method reads or writes mDirtyFlags while synchronized on this.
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
        // Accepts any variable id and stores nothing, returning true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
