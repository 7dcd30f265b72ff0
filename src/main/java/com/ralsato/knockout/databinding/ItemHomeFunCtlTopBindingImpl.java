/*
 * Concrete binding for item_home_fun_ctl_top. On a dirty rebind it passes the bg_home_small_item
 * drawable id to DarkModeBindings for the root ConstraintLayout. The three children are found by
 * id and the root by its tag, and the constructor marks everything dirty once through
 * invalidateAll. With no variable or observed field, a later rebind here only follows another
 * invalidateAll. Each executeBindings swaps mDirtyFlags to zero under the lock before it acts.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;

import app.darkmode.DarkModeBindings;

public class ItemHomeFunCtlTopBindingImpl extends ItemHomeFunCtlTopBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 1 to 3, and slot 0, the root, comes from its tag. stv_new takes
        // slot 2 and stv_item_title takes slot 3, which sets the argument order in the constructor
        // below.
        sViewsWithIds.put(R.id.riv_item_img, 1);
        sViewsWithIds.put(R.id.stv_new, 2);
        sViewsWithIds.put(R.id.stv_item_title, 3);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    /**
     * All bits start set, and the constructor's invalidateAll narrows them to 0x1.
     */
    public long mDirtyFlags = -1L;

    public ItemHomeFunCtlTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemHomeFunCtlTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes image, title and new in that order, so slots 1, 3 and 2 are passed
        // in turn.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (SelTextView) bindings[3]
            , (SelTextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit stands for the whole layout, so it is assigned rather than ORed.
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
            // The flags are copied and cleared atomically, so a change marked during this pass
            // still leads to another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bgDarkModeDrawable = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // When the bit is clear the id stays 0 and the block below is skipped as well.
            bgDarkModeDrawable = R.drawable.bg_home_small_item;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The drawable resource id is passed as is, and the root layout is the view that
            // receives it.
            DarkModeBindings.bindDarkBgDrawable(this.mboundView0, bgDarkModeDrawable);
        }
    }
}
