/*
 * Supplies the binding logic for item_paging_album, which has no variables or observed fields, so
 * it only maps views and tracks a dirty flag. mapBindings walks the root and fills an array using
 * the slot numbers in sViewsWithIds, with slot 0 holding the root. The constructor hands those
 * slots to the parent's fields. A rebind then only clears mDirtyFlags, since there are no
 * expressions to evaluate.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.album.widget.NumImageView;

public class ItemPagingAlbumBindingImpl extends ItemPagingAlbumBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots here are 1 to 4, so mapBindings needs an array of 5 to also hold the root in
        // slot 0.
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.item_image, 2);
        sViewsWithIds.put(R.id.tv_duration, 3);
        sViewsWithIds.put(R.id.iv_video, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ItemPagingAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemPagingAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ivVideo takes slot 4 and tvDuration slot 3, following sViewsWithIds rather than the
        // order of the fields.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (NumImageView) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first pass runs after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written under this binding's lock in these methods, so other
        // threads see a consistent value.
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

    @Override
    public void executeBindings() {
        // Nothing is bound, so executing only clears the flags; after that, hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
