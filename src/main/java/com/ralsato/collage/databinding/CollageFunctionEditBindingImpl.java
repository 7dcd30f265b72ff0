/*
 * Connects the collage edit screen's views with its included bottom bar binding and keeps the two
 * rebinding together. The static tables tell mapBindings that slot 1 is an include of
 * collage_function_bottom inside the root at slot 0, and that slots 2 to 5 are found by view id,
 * for six slots in all. invalidateAll, hasPendingBindings and setLifecycleOwner each forward to
 * the bottom binding as well. executeBindings applies the main_bg_color_white background through
 * DarkModeBindings when bit 0x2 is set, then rebinds the bottom bar on every pass.
 */
package com.ralsato.collage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.collage.R;
import com.ralsato.collage.CollageCodes;

import app.darkmode.DarkModeBindings;

public class CollageFunctionEditBindingImpl extends CollageFunctionEditBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(
                6);
        // Index 0 is the view holding the include and 1 is the slot the included binding goes
        // into; the name and layout arrays say what is included there.
        sIncludes.setIncludes(0, new String[]{"collage_function_bottom"}, new int[]{1},
                new int[]{R.layout.collage_function_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        // These views carry no binding tag, so mapBindings finds them by id and stores each one in
        // the slot given here.
        sViewsWithIds.put(R.id.relativeLayout2, 2);
        sViewsWithIds.put(R.id.stv_collage_add, 3);
        sViewsWithIds.put(R.id.stv_collage_delete, 4);
        sViewsWithIds.put(R.id.stv_collage_replace, 5);
    }

    public CollageFunctionEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public CollageFunctionEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, matching the single field id 0 that onFieldChange
        // handles for the bottom binding.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.ralsato.collage.databinding.CollageFunctionBottomBinding) bindings[1]
                , (android.widget.RelativeLayout) bindings[2]
                , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
                , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
                , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
        );
        this.clCollageEditLayoutWrapper.setTag(null);
        // Makes this binding the container of the bottom binding, so a rebind that the child
        // requests is carried out through this binding.
        setContainedBinding(this.collageBottom);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the flag for this binding's own views; assigning it also drops bit 0x1
            // and the all-ones start value.
            mDirtyFlags = 0x2L;
        }
        collageBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (collageBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
          boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        collageBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBottomBinding(((com.ralsato.collage.databinding.CollageFunctionBottomBinding) object), fieldId);
        }
        return false;
    }

    private boolean onChangeBottomBinding(CollageFunctionBottomBinding CollageFunctionBottom, int fieldId) {
        // Only the all-fields signal marks bit 0x1; any other field id is ignored and reported as
        // unchanged by returning false.
        if (fieldId == CollageCodes.ALL_FIELDS) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorMainBgColorWhite0 = 0;

        // Bit 0x2 is set only by invalidateAll, so the background is applied on a full refresh; a
        // pass caused by bit 0x1 alone skips it.
        if ((dirtyFlags & 0x2L) != 0) {


            // read @color/main_bg_color_white
            androidColorMainBgColorWhite0 = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.clCollageEditLayoutWrapper, androidColorMainBgColorWhite0);
        }
        // Runs on every pass whatever the flags, so any pending change in the bottom bar is
        // applied in the same pass as this binding.
        executeBindingsOn(collageBottom);
    }
    // dirty flag
     public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottom
        flag 1 (0x2L): null
    flag mapping end*/
}
