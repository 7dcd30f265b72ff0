/*
 * Binds the options screen's root layout by mapping 13 view slots out of the inflated tree. It
 * passes seven FrameLayouts to the base class and wraps five included layouts (filter, adjustment,
 * clipping, rotate, type) as child bindings. Invalidation, pending checks, the lifecycle owner and
 * binding execution are each forwarded to those five children after this binding's own single
 * dirty bit is handled. The only expression applied here is a dark-mode background on flContainer,
 * driven by that bit.
 */
package com.ralbenex.design.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.DarkModeBindings;

public class CupDesignOptionsFragmentBindingImpl extends CupDesignOptionsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 13 is the total slot count and must match the count passed to mapBindings in the
        // public constructor and every index read from bindings below. Each
        // setIncludes(parentSlot, ...) says the named layout sits inside the view in parentSlot
        // and its binding goes into the given slot; for example, the filter layout is included
        // inside slot 2 and its binding is read back from bindings[8].
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(2, 
            new String[] {"cup_design_filter_layout"},
            new int[] {8},
            new int[] {com.ralbenex.design.R.layout.cup_design_filter_layout});
        sIncludes.setIncludes(3, 
            new String[] {"cup_design_adjustment_layout"},
            new int[] {9},
            new int[] {com.ralbenex.design.R.layout.cup_design_adjustment_layout});
        sIncludes.setIncludes(4, 
            new String[] {"cup_design_clipping_layout"},
            new int[] {10},
            new int[] {com.ralbenex.design.R.layout.cup_design_clipping_layout});
        sIncludes.setIncludes(5, 
            new String[] {"cup_design_rotate_layout"},
            new int[] {11},
            new int[] {com.ralbenex.design.R.layout.cup_design_rotate_layout});
        sIncludes.setIncludes(6, 
            new String[] {"cup_design_type_layout"},
            new int[] {12},
            new int[] {com.ralbenex.design.R.layout.cup_design_type_layout});
        // No view is looked up by id here; every slot is filled from tagged views or from the
        // includes above.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.ralbenex.design.databinding.CupDesignBottomLayoutBinding mboundView1;
    /**
     * The five included bindings below are non-null once constructed, because the methods further
     * down call into each of them without a null check.
     */
    @Nullable
    private final com.ralbenex.design.databinding.CupDesignFilterLayoutBinding mboundView2;
    @Nullable
    private final com.ralbenex.design.databinding.CupDesignAdjustmentLayoutBinding mboundView3;
    @Nullable
    private final com.ralbenex.design.databinding.CupDesignClippingLayoutBinding mboundView4;
    @Nullable
    private final com.ralbenex.design.databinding.CupDesignRotateLayoutBinding mboundView5;
    @Nullable
    private final com.ralbenex.design.databinding.CupDesignTypeLayoutBinding mboundView6;

    /**
     * mapBindings walks the root once and fills a 13-entry array that the private constructor then
     * reads slot by slot.
     */
    public CupDesignOptionsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CupDesignOptionsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. The casts are passed positionally in
        // the order the base constructor declares, and all seven are FrameLayouts, so a swapped
        // index would still compile; keep each slot index paired with its parameter position.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.flContainer.setTag(null);
        this.mAdjustmentParent.setTag(null);
        this.mBottomParent.setTag(null);
        this.mClippingParent.setTag(null);
        this.mFilterParent.setTag(null);
        this.mRotateParent.setTag(null);
        this.mTypeParent.setTag(null);
        // Slot 7 holds a plain view that is bound with the bottom layout's static bind rather than
        // as an included binding. The field is null when the slot is empty, and it is never
        // invalidated, executed or given a lifecycle owner by the methods below.
        Object temp1 = bindings[7];
        this.mboundView1 = (temp1 != null) ? com.ralbenex.design.databinding.CupDesignBottomLayoutBinding.bind((View) temp1) : null;
        this.mboundView2 = (com.ralbenex.design.databinding.CupDesignFilterLayoutBinding) bindings[8];
        // setContainedBinding links each included binding to this one as its parent, so a rebind
        // requested by the child is routed through this binding.
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (com.ralbenex.design.databinding.CupDesignAdjustmentLayoutBinding) bindings[9];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (com.ralbenex.design.databinding.CupDesignClippingLayoutBinding) bindings[10];
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (com.ralbenex.design.databinding.CupDesignRotateLayoutBinding) bindings[11];
        setContainedBinding(this.mboundView5);
        this.mboundView6 = (com.ralbenex.design.databinding.CupDesignTypeLayoutBinding) bindings[12];
        setContainedBinding(this.mboundView6);
        // setRootTag stores this binding on the root view so it can be retrieved from that view,
        // and invalidateAll then schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit covers every expression here. The field's all-ones start value is
                // overwritten by this call from the constructor.
                mDirtyFlags = 0x1l;
        }
        // The children are invalidated too, so a full refresh reaches the included layouts and not
        // only flContainer.
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The checks run in order and stop early: the first child with pending work makes the
        // result true.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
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
        // Each included layout receives the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means that an invalidateAll racing with this
            // pass sets the bit again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorWhite0 = 0;

        // Example: after invalidateAll, dirtyFlags is 1, and 1 & 1 != 0 selects the white
        // background resource. With flags of 0 the value stays 0, and the guarded call below is
        // skipped.
        colorWhite0 = (dirtyFlags & 0x1l) != 0 ?             com.ralsato.material.R.color.main_bg_color_white
 
 : 0;

        if ((dirtyFlags & 0x1l) != 0) {
            DarkModeBindings.bindDarkBgColor(this.flContainer, colorWhite0);
        }
        // The children run whether or not this binding's bit was set, because each one holds its
        // own dirty state.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView6);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
