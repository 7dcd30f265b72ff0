/*
 * Binds a retry button, a root ConstraintLayout, an image and a text view, and on a full rebind
 * gives the button and the root the same main_bg_color_white background through
 * DarkModeBindings.bindDarkBgColor. The constructor resolves the views into a four-slot array,
 * clears their tags and calls invalidateAll. executeBindings later consumes the single dirty bit
 * that invalidateAll sets.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.album.R;

import app.darkmode.DarkModeBindings;

public class LayoutEmptyDataBindingImpl extends LayoutEmptyDataBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the image and the text view are located by id, in slots 2 and 3; slots 0 and 1 hold
        // the root and the button, which mapBindings finds through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_error, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
    }

    public LayoutEmptyDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public LayoutEmptyDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.btnRetry.setTag(null);
        this.clRoot.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 so that the first executeBindings pass applies the background colours.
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
        // This binding has no variables: nothing is stored, and true is returned for any id.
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
        // Flags are read and cleared under the lock, so an invalidateAll that races with this pass
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBgColorWhite = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.btnRetry, mainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.clRoot, mainBgColorWhite);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
