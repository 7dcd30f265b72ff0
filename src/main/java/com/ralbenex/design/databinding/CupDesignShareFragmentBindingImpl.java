/*
 * Concrete share-screen binding that fills 17 slots in one mapBindings pass, from tagged views, a
 * toolbar include and eight id lookups. It passes twelve views to the base class, wraps the
 * toolbar include as a contained child binding, and binds two more views through their own static
 * bind methods. Its single dirty bit drives a dark-mode background on mContent and mShow.
 * Invalidation, pending checks, the lifecycle owner and execution are forwarded only to the
 * toolbar binding.
 */
package com.ralbenex.design.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.DarkModeBindings;

public class CupDesignShareFragmentBindingImpl extends CupDesignShareFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 17 slots break down as follows: slots 0 to 7 are tagged views, slot 8 is the toolbar
        // include placed inside slot 3, and slots 9 to 16 are found by id. This count must match
        // the one passed to mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(3, 
            new String[] {"toolbar_cup"},
            new int[] {8},
            new int[] {com.ralbenex.design.R.layout.toolbar_cup});
        // Each id gets a fixed slot; for example, the view with id mComplete is read back from
        // bindings[16].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralbenex.design.R.id.mShareShowCupView, 9);
        sViewsWithIds.put(com.ralbenex.design.R.id.mRecyclerCupType, 10);
        sViewsWithIds.put(com.ralbenex.design.R.id.mRecyclerSticker, 11);
        sViewsWithIds.put(com.ralbenex.design.R.id.mBottomNavigationParent, 12);
        sViewsWithIds.put(com.ralbenex.design.R.id.mBottomNavigationBar, 13);
        sViewsWithIds.put(com.ralbenex.design.R.id.mEditParent, 14);
        sViewsWithIds.put(com.ralbenex.design.R.id.mEdit, 15);
        sViewsWithIds.put(com.ralbenex.design.R.id.mComplete, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final com.ralbenex.design.databinding.ToolbarCupBinding mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @Nullable
    private final com.ralbenex.design.databinding.CupDesignSharePriceBinding mboundView41;
    @Nullable
    private final com.ralbenex.design.databinding.CupDesignShareTextAdapterBinding mboundView5;

    public CupDesignShareFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private CupDesignShareFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts map positionally onto the base constructor. For example, mContent comes from
        // slot 1, mShow from 2, mToolbarParent from 3 and mRecyclerTextParent from 5, and mixing
        // up same-typed slots would still compile.
        super(bindingComponent, root, 0
            , (com.ashokvarma.bottomnavigation.BottomNavigationBar) bindings[13]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.Button) bindings[16]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.EditText) bindings[15]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.FrameLayout) bindings[5]
            , (com.ralbenex.design.cup.widgets.ShareShowCupView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.mContent.setTag(null);
        this.mRecyclerTextParent.setTag(null);
        this.mShow.setTag(null);
        this.mToolbarParent.setTag(null);
        // The root RelativeLayout in slot 0 is kept privately, and its tag is cleared like the
        // others.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The toolbar binding from slot 8 is the only contained binding, so it alone is
        // invalidated, checked, given the lifecycle owner and executed along with this one.
        this.mboundView3 = (com.ralbenex.design.databinding.ToolbarCupBinding) bindings[8];
        setContainedBinding(this.mboundView3);
        // The FrameLayout in slot 4 has its tag cleared, but no expression here uses it.
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Slots 6 and 7 hold plain views bound with their classes' static bind methods, and an
        // empty slot leaves the field null. The price binding's bind throws NullPointerException
        // if its TextView or RatingBar child is missing. Neither binding is contained, so neither
        // takes part in invalidation or execution.
        Object temp1 = bindings[6];
        this.mboundView41 = (temp1 != null) ? com.ralbenex.design.databinding.CupDesignSharePriceBinding.bind((View) temp1) : null;
        Object temp2 = bindings[7];
        this.mboundView5 = (temp2 != null) ? com.ralbenex.design.databinding.CupDesignShareTextAdapterBinding.bind((View) temp2) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers both background expressions. It replaces the field's all-ones
                // start value when called from the constructor.
                mDirtyFlags = 0x1l;
        }
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // After its own bit, only the toolbar binding can report pending work.
        if (mboundView3.hasPendingBindings()) {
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
        // Only the toolbar include receives the owner, matching the set of contained bindings.
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps an invalidation made during this
            // pass for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorWhite0 = 0;

        colorWhite0 = (dirtyFlags & 0x1l) != 0 ?             com.ralsato.material.R.color.main_bg_color_white
 
 : 0;

        // Example: after invalidateAll the bit is 1, so both mContent and mShow receive the white
        // background resource through bindDarkBgColor. A pass with flags of 0 touches neither
        // view.
        if ((dirtyFlags & 0x1l) != 0) {
            DarkModeBindings.bindDarkBgColor(this.mContent, colorWhite0);
            DarkModeBindings.bindDarkBgColor(this.mShow, colorWhite0);
        }
        // The toolbar binding is executed on every pass and applies only what its own flags mark.
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
