/*
 * Concrete binding for the template pager layout. The constructor maps a 10-slot array in which
 * slot 2 holds the included gallery header binding, makes this binding the header's container, and
 * wires the empty-state ViewStub. Two dirty bits are kept: invalidateAll sets 0x2, which
 * re-applies fixed color ids to the root layout and refresh header, and a header change reported
 * as BR._all sets 0x1. Each executeBindings pass also runs the header's bindings and, once it
 * exists, the empty stub's binding. invalidateAll, hasPendingBindings and setLifecycleOwner each
 * pass through to the header.
 */
package com.ralsato.knockout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrazo.material.ClassicsHeaderBindings;
import com.ralsato.knockout.BR;
import com.ralsato.knockout.R;

import app.darkmode.DarkModeBindings;

public class PagerTemplateBindingImpl extends PagerTemplateBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots. The include inside the root (slot 0) puts layout_gallery_header's binding in
        // slot 2, next to the ClassicsHeader in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_gallery_header"},
            new int[] {2},
            new int[] {com.ralsato.knockout.R.layout.layout_gallery_header});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 3 to 9, so the highest index is 9 and mapBindings needs 10
        // slots.
        sViewsWithIds.put(R.id.srl, 3);
        sViewsWithIds.put(R.id.templateListView, 4);
        sViewsWithIds.put(R.id.levitateView, 5);
        sViewsWithIds.put(R.id.levitateView_left_text, 6);
        sViewsWithIds.put(R.id.levitateView_right_text, 7);
        sViewsWithIds.put(R.id.searchTemplateListView, 8);
        sViewsWithIds.put(R.id.vStub_empty, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.scwang.smart.refresh.header.ClassicsHeader classicsHeader;

    public PagerTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public PagerTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, used for the header binding.
        super(bindingComponent, root, 1
            , (com.ralsato.knockout.databinding.LayoutGalleryHeaderBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            );
        // Makes this binding the header's container, so a rebind that the header requests is
        // scheduled through this binding.
        setContainedBinding(this.headerView);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.classicsHeader = (com.scwang.smart.refresh.header.ClassicsHeader) bindings[1];
        this.classicsHeader.setTag(null);
        // Ties a binding created when the empty stub inflates to this one, so executeBindings can
        // reach it through getBinding.
        this.vStubEmpty.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit, and assigning it clears any pending 0x1. The header
                // keeps its own flags, so it is invalidated separately below.
                mDirtyFlags = 0x2L;
        }
        headerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending header also counts, even when this binding's own flags are clear.
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the header, is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onHeaderViewChanged((com.ralsato.knockout.databinding.LayoutGalleryHeaderBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onHeaderViewChanged(com.ralsato.knockout.databinding.LayoutGalleryHeaderBinding HeaderView, int fieldId) {
        // Only BR._all marks the header bit; a change to one specific field returns false and
        // leaves the flags alone. Example: a BR._all report sets 0x1, and hasPendingBindings then
        // stays true until the next executeBindings clears it.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header is a separate binding, so the owner is passed on to keep both under the same
        // lifecycle.
        headerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change that arrives during binding
        // re-marks the flags for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidXAppCompatDrawable0DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorWhite = 0;
        int androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdColorTextSelectColor1 = 0;
        int androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdColorPagerMaterialBgColorWhite = 0;

        // Example: after invalidateAll the flags are 0x2, so both blocks run. If only the header
        // changed, the flags are 0x1, both tests fail, and only the header and stub are bound.
        if ((dirtyFlags & 0x2L) != 0) {
            androidXAppCompatDrawable0DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdColorTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
            androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdColorPagerMaterialBgColorWhite = com.ralsato.material.R.color.pager_material_bg_color_white;
        }


        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdColorPagerMaterialBgColorWhite);
            // The refresh header gets an accent id and a primary id through
            // ClassicsHeaderBindings, while the root layout's background uses a different white
            // id.
            ClassicsHeaderBindings.setAccentColor(this.classicsHeader, androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdColorTextSelectColor1);
            ClassicsHeaderBindings.setPrimaryColor(this.classicsHeader, androidXAppCompatDrawable0DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorWhite);
        }
        // Runs on every pass; the header's own pending state decides whether it does any work.
        executeBindingsOn(headerView);
        // Stays skipped until the empty stub has been inflated and has a binding.
        if (vStubEmpty.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(vStubEmpty.getBinding());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerView
    flag mapping end*/
}
