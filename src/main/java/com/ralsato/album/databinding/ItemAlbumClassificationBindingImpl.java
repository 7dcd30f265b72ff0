/*
 * Concrete binding for the classification item. The constructor maps three slots, keeps the root
 * layout and recycler view, and binds the included head layout separately through
 * ItemAlbumHeadBinding.bind. The layout has no variables, so executeBindings only clears the dirty
 * flags.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.album.R;

public class ItemAlbumClassificationBindingImpl extends ItemAlbumClassificationBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the recycler view is found by id, into slot 2; slot 0 is the root and slot 1 holds
        // the included head's root view.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // included item_album_head layout
    @Nullable
    public final ItemAlbumHeadBinding albumHead;
    /**
     * -1 marks the binding as pending until its first executeBindings.
     */
    public  long mDirtyFlags = -1L;

    public ItemAlbumClassificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemAlbumClassificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[2]
            );
        this.clClassification.setTag(null);
        // An empty slot 1 leaves albumHead null; otherwise ItemAlbumHeadBinding.bind throws if any
        // of its four child views is missing.
        this.albumHead = (bindings[1] != null) ? ItemAlbumHeadBinding.bind((View) bindings[1]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set to 1 so hasPendingBindings reports true until the requested rebind runs.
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
        // No variables are declared; every id reports true and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so a pass only resets the flags to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
