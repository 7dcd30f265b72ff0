/*
 * Binds the wrinkle killer controller layout to its views and to one included bottom-bar binding.
 * mapBindings fills a 9-slot array, the constructor casts those slots into the base class's fields
 * and into its own clRoot, and the included binding is the only observed field. invalidateAll sets
 * dirty bit 0x2, a change from the included binding sets 0x1, and executeBindings clears both
 * under the lock before acting. Only bit 0x2 applies the dark-mode background to clRoot, while
 * every pass also runs the included binding's bindings.
 */
package com.ralsato.beautify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.beautify.BeautifyFieldIds;

import app.darkmode.DarkModeBindings;

public class LayoutCtlBeautifyWrinkleKillerBindingImpl extends LayoutCtlBeautifyWrinkleKillerBinding  {

    /**
     * The view in slot 1, clRoot, holds the included layout, whose binding fills slot 2 of 9.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"layout_ctl_beautify_common_bottom"},
            new int[] {2},
            new int[] {com.ralsato.beautify.R.layout.layout_ctl_beautify_common_bottom});
        // Slots 3 to 8 are views found by id. For example, the scale mode button takes slot 3 and
        // the seek bar takes slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_scale_mode, 3);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_compare, 4);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_undo, 5);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_redo, 6);
        sViewsWithIds.put(com.ralsato.beautify.R.id.textView, 7);
        sViewsWithIds.put(com.ralsato.beautify.R.id.beautify_seekBar, 8);
    }
    // views
    @NonNull
    public final ConstraintLayout clRoot;

    public LayoutCtlBeautifyWrinkleKillerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 9-slot array from the view tree and hands it to the array constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public LayoutCtlBeautifyWrinkleKillerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order: compare comes from
        // slot 4, redo from slot 6, scale mode from slot 3 and undo from slot 5.
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.clBeautifyControllerWrapper.setTag(null);
        setContainedBinding(this.incBottom);
        // clRoot is kept here because the base class has no field for it. It is assigned before
        // invalidateAll so that the requested rebind can reach it.
        this.clRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.clRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only the full-rebind bit 0x2. The included binding is invalidated on its
                // own.
                mDirtyFlags = 0x2L;
        }
        incBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is pending work if this binding has any bit set or the included binding
            // reports pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, stores nothing and reports success.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Shares the owner with the included binding so both observe one lifecycle.
        incBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the included binding, is the only id handled. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncBottom((com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncBottom(com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding IncBottom, int fieldId) {
        // Only the BeautifyFieldIds._all change id marks bit 0x1 and returns true to request a
        // rebind.
        if (fieldId == BeautifyFieldIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes made during binding set new bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int incBottomMainBgColorWhite = 0;
        // The color resource id is taken only when bit 0x2 is set. A pass started only by bit 0x1
        // leaves clRoot's background unchanged.
        if ((dirtyFlags & 0x2L) != 0) {
                    incBottomMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.clRoot, incBottomMainBgColorWhite);
        }
        // Runs on every pass, so the included binding applies whatever it has pending.
        executeBindingsOn(incBottom);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
