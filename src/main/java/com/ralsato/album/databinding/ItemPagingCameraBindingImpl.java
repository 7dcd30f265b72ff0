/*
 * Maps the views of item_paging_camera into this binding and, on each rebind, applies a background
 * color resource to the inner ConstraintLayout. The constructor resolves views from the bindings
 * array, clears their tags and calls invalidateAll, which sets the single dirty bit and requests a
 * rebind. executeBindings then consumes that bit. setVariable and onFieldChange never set dirty
 * bits, so a rebind follows an invalidateAll call.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;

import app.darkmode.DarkModeBindings;

public class ItemPagingCameraBindingImpl extends ItemPagingCameraBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // iv_camera maps to slot 2 of the three-slot bindings array filled by mapBindings. Slots 0
        // and 1 hold the two ConstraintLayouts, which the constructor reads by index.
        sViewsWithIds.put(R.id.iv_camera, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ItemPagingCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemPagingCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only bit executeBindings tests, so this value makes the next pass
                // apply the color.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll that runs concurrently
            // sets the bit again for a later pass instead of having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorMainBgColorWhite = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            colorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // The color is taken from the material module's R class, not the album one, and is
            // passed as a resource id rather than a resolved color.
            DarkModeBindings.bindDarkBgColor(this.mboundView1, colorMainBgColorWhite);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
