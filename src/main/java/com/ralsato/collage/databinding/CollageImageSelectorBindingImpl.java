/*
 * Concrete binding for collage_image_selector whose only work is to keep the included header
 * binding in step. Construction maps seven slots, with slot 1 filled by a CollageHeaderBinding for
 * the included collage_header, registers that child with setContainedBinding and invalidates both.
 * Invalidation, pending checks and the lifecycle owner all fan out to the header. executeBindings
 * clears this object's flags and then runs the header's pending bindings, because this layout has
 * no expressions of its own.
 */
package com.ralsato.collage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CollageImageSelectorBindingImpl extends CollageImageSelectorBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table has 7 entries, matching the slot count passed to mapBindings;
        // setIncludes(0, ...) places the header include inside view 0 and sends it to slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"collage_header"},
            new int[] {1},
            new int[] {com.ralsato.collage.R.layout.collage_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.collage.R.id.cl_permission, 2);
        sViewsWithIds.put(com.ralsato.collage.R.id.tv_permission_hint, 3);
        sViewsWithIds.put(com.ralsato.collage.R.id.tv_permission_edit, 4);
        sViewsWithIds.put(com.ralsato.collage.R.id.rv_collage_photo_list, 5);
        sViewsWithIds.put(com.ralsato.collage.R.id.rv_collage_folders_list, 6);
    }

    public CollageImageSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public CollageImageSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the included header is observed as local field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.ralsato.collage.databinding.CollageHeaderBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.selectorWrapper.setTag(null);
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks this binding itself, while bit 0x1 is kept for changes reported by
                // the header.
                mDirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the header observes on the same lifecycle as this binding.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnterHeader((com.ralsato.collage.databinding.CollageHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnterHeader(com.ralsato.collage.databinding.CollageHeaderBinding EnterHeader, int fieldId) {
        // Only a change id equal to CollageCodes.ALL_FIELDS sets the header bit; any other id is
        // ignored and reported as not handled.
        if (fieldId == com.ralsato.collage.CollageCodes.ALL_FIELDS) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are reset without being read because no view here depends on them; the
            // header keeps its own flags and decides in its own executeBindings what to refresh.
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enterHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
