/*
 * Binds the collage recycler screen: a ConstraintLayout root kept in this class's own rootLayout
 * field, a RecyclerView found by id, and the included bottom bar binding. invalidateAll,
 * hasPendingBindings and setLifecycleOwner forward to the bottom binding. Bit 0x1 is raised by
 * onChangeBottomBinding and bit 0x2 by invalidateAll. executeBindings sets the main_bg_color_white
 * background only for bit 0x2, then rebinds the bottom bar on every pass.
 */
package com.ralsato.collage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.collage.R;
import com.ralsato.collage.CollageCodes;

import app.darkmode.DarkModeBindings;

public class CollageFunctionRecyclerBindingImpl extends CollageFunctionRecyclerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Three slots: 0 is the root holding the include, 1 the included bottom binding and 2 the
        // RecyclerView found by its id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(
                3);
        sIncludes.setIncludes(0, new String[]{"collage_function_bottom"}, new int[]{1},
                new int[]{R.layout.collage_function_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_collage_result_layouts, 2);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CollageFunctionRecyclerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public CollageFunctionRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is not passed up because the base class has no field for the root layout; it
        // is assigned to rootLayout below.
        super(bindingComponent, root, 1
                , (com.ralsato.collage.databinding.CollageFunctionBottomBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        // Set up before invalidateAll runs, which calls into collageFunctionBottom and so needs it
        // in place.
        setContainedBinding(this.collageFunctionBottom);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 marks this binding's own views for a full refresh and drops bit 0x1
            // and the all-ones start value.
            mDirtyFlags = 0x2L;
        }
        collageFunctionBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Asks the bottom binding too, so pending work there counts as pending here even when this
        // binding's own flags are zero.
        if (collageFunctionBottom.hasPendingBindings()) {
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
        // Passes the same owner down so the included bottom bar is tied to the same lifecycle as
        // this screen.
        collageFunctionBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBottomBinding(((com.ralsato.collage.databinding.CollageFunctionBottomBinding) object), fieldId);
        }
        return false;
    }

    public final boolean onChangeBottomBinding(CollageFunctionBottomBinding CollageFunctionBottom, int fieldId) {
        // Only the all-fields signal raises bit 0x1 and returns true; any other field id leaves
        // the flags unchanged.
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

        if ((dirtyFlags & 0x2L) != 0) {


            // read @color/main_bg_color_white
            androidColorMainBgColorWhite0 = com.ralsato.material.R.color.main_bg_color_white;
        }
        // A pass caused only by bit 0x1 fails this test, so the background is reapplied only after
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.rootLayout, androidColorMainBgColorWhite0);
        }
        // Called on every pass, independent of the flags, so the bottom bar's pending changes are
        // applied together with this binding's.
        executeBindingsOn(collageFunctionBottom);
    }
    // dirty flag
     public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottom
        flag 1 (0x2L): null
    flag mapping end*/
}
