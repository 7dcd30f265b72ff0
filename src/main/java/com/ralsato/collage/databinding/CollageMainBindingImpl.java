/*
 * Concrete binding for collage_main that sets dark-mode backgrounds on three layouts and drives
 * the two included bindings. The constructor maps eight slots, registers the header and
 * function-stub bindings as children and invalidates everything. Dirty bits are split: 0x1 for
 * header changes, 0x2 for function-stub changes and 0x4 for this binding's own colors.
 * executeBindings applies its own colors when 0x4 is set, then runs the header and function-stub
 * bindings in that order.
 */
package com.ralsato.collage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.DarkModeBindings;

public class CollageMainBindingImpl extends CollageMainBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight include entries match the eight slots given to mapBindings; inside view 0,
        // collage_header fills slot 3 and collage_function_stubs fills slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"collage_header", "collage_function_stubs"},
            new int[] {3, 4},
            new int[] {com.ralsato.collage.R.layout.collage_header, com.ralsato.collage.R.layout.collage_function_stubs});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 7 are found by id. Slots 0 to 2 are the tagged layouts that receive colors,
        // and slots 3 and 4 come from the includes.
        sViewsWithIds.put(com.ralsato.collage.R.id.collage_body_view, 5);
        sViewsWithIds.put(com.ralsato.collage.R.id.rv_collage_main_functions, 6);
        sViewsWithIds.put(com.ralsato.collage.R.id.ad_banner, 7);
    }

    public CollageMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public CollageMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 declares two local fields, the header as 0 and the function stubs as 1, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.example.ads.AdBannerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.collage.puzzle.SquarePuzzleView) bindings[5]
            , (com.ralsato.collage.databinding.CollageFunctionStubsBinding) bindings[4]
            , (com.ralsato.collage.databinding.CollageHeaderBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Tags are cleared only on the three tagged layouts; the included bindings get
        // setContainedBinding instead, which makes them children of this binding.
        this.collageBodyWrapper.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.functionStubsBinding);
        setContainedBinding(this.headerBinding);
        this.relativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4, so header and stub bits from earlier field changes
                // are dropped; the children are invalidated directly on the next lines instead.
                mDirtyFlags = 0x4L;
        }
        headerBinding.invalidateAll();
        functionStubsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work anywhere in the tree counts: this binding's bits first, then the header,
        // then the function stubs.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (functionStubsBinding.hasPendingBindings()) {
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
        headerBinding.setLifecycleOwner(lifecycleOwner);
        functionStubsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.ralsato.collage.databinding.CollageHeaderBinding) object, fieldId);
            case 1 :
                return onChangeFunctionStubs((com.ralsato.collage.databinding.CollageFunctionStubsBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeHeader(com.ralsato.collage.databinding.CollageHeaderBinding Header, int fieldId) {
        // The header and function-stub handlers set a bit only for ALL_FIELDS. executeBindings
        // never reads 0x1 or 0x2, so these bits only make hasPendingBindings report true until the
        // next pass clears them.
        if (fieldId == com.ralsato.collage.CollageCodes.ALL_FIELDS) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFunctionStubs(com.ralsato.collage.databinding.CollageFunctionStubsBinding FunctionStubs, int fieldId) {
        if (fieldId == com.ralsato.collage.CollageCodes.ALL_FIELDS) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vDarkBgColorMainBgColorWhite = 0;
        int RDarkBgColorGray = 0;

        // Only bit 0x4 selects the colors: flags 0x5 still apply them, while 0x1 alone skips them.
        if ((dirtyFlags & 0x4L) != 0) {
                // read R.color.main_bg_color_white
                vDarkBgColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
                // read R.color.main_bg_color_gray
                RDarkBgColorGray = com.ralsato.material.R.color.main_bg_color_gray;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The body wrapper gets the gray background, and the root and relative layouts get the
            // white one.
            DarkModeBindings.bindDarkBgColor(this.collageBodyWrapper, RDarkBgColorGray);
            DarkModeBindings.bindDarkBgColor(this.rootLayout, vDarkBgColorMainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.relativeLayout, vDarkBgColorMainBgColorWhite);
        }
        // The children are run on every pass, after this layout's own colors.
        executeBindingsOn(headerBinding);
        executeBindingsOn(functionStubsBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Header
        flag 1 (0x2L): FunctionStubs
        flag 2 (0x4L): null
    flag mapping end*/
}
