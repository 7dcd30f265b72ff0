/*
 * Binds the collage stubs screen: a FrameLayout root and five view stubs, each found by id and
 * wrapped in a ViewStubProxy. The constructor makes this binding the container of every proxy,
 * stores itself on the root and marks the single flag dirty. executeBindings has no views of its
 * own to update. It clears the flags and rebinds whichever stubs have already been inflated,
 * skipping the rest.
 */
package com.ralsato.collage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.collage.R;

public class CollageFunctionStubsBindingImpl extends CollageFunctionStubsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot numbers follow this order, not the field order: 1 border, 2 edit, 3 layout, 4
        // background color and 5 image selector, with the root at slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.collage_view_stub_border, 1);
        sViewsWithIds.put(R.id.collage_view_stub_edit, 2);
        sViewsWithIds.put(R.id.collage_view_stub_layout, 3);
        sViewsWithIds.put(R.id.collage_view_stub_bg_color, 4);
        sViewsWithIds.put(R.id.collage_view_stub_image_selector, 5);
    }

    // views
    @NonNull
    public final android.widget.FrameLayout flRoot;

    public CollageFunctionStubsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public CollageFunctionStubsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so slot 4 becomes collageViewStubBgColor
        // and slot 1 becomes collageViewStubBorder; changing the slots above means updating these
        // indexes too.
        super(bindingComponent, root, 0
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
        );
        // Gives each proxy this binding as its container, which the proxy draws on to bind the new
        // view when its stub is inflated.
        this.collageViewStubBgColor.setContainingBinding(this);
        this.collageViewStubBorder.setContainingBinding(this);
        this.collageViewStubEdit.setContainingBinding(this);
        this.collageViewStubImageSelector.setContainingBinding(this);
        this.collageViewStubLayout.setContainingBinding(this);
        // The root is kept only in this class, because the base class declares fields for the five
        // stubs alone.
        this.flRoot = (android.widget.FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports only this binding's own flag; the bindings of inflated stubs are not asked.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
          boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flag value is not read: every pass rebinds all inflated stubs regardless of what
            // was marked dirty.
            mDirtyFlags = 0;
        }
        // stubs that are not inflated yet have no binding
        if (collageViewStubBgColor.getBinding() != null) {
            executeBindingsOn(collageViewStubBgColor.getBinding());
        }
        if (collageViewStubBorder.getBinding() != null) {
            executeBindingsOn(collageViewStubBorder.getBinding());
        }
        if (collageViewStubEdit.getBinding() != null) {
            executeBindingsOn(collageViewStubEdit.getBinding());
        }
        if (collageViewStubImageSelector.getBinding() != null) {
            executeBindingsOn(collageViewStubImageSelector.getBinding());
        }
        if (collageViewStubLayout.getBinding() != null) {
            executeBindingsOn(collageViewStubLayout.getBinding());
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
