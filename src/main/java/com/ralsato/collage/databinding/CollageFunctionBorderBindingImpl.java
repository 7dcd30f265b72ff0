/*
 * Binds the collage_function_border layout through an 8-slot array and gives its root a dark-mode
 * background. The included bottom bar fills slot 1 and the id-tagged views fill slots 2 to 7. The
 * root ConstraintLayout in slot 0 is kept in mboundView0 because the base binding has no field for
 * it. invalidateAll sets bit 0x2, which makes executeBindings apply the white background, and a
 * bottom bar change sets bit 0x1. Every pass, every invalidation and the lifecycle owner also
 * reach the bottom bar.
 */
package com.ralsato.collage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.collage.CollageCodes;
import com.ralsato.collage.R;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;

import app.darkmode.DarkModeBindings;

public class CollageFunctionBorderBindingImpl extends CollageFunctionBorderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots, matching the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
                , new String[]{"collage_function_bottom"}
                , new int[]{1}
                , new int[]{R.layout.collage_function_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.isb_collage_border_tense, 2);
        sViewsWithIds.put(R.id.relativeLayout2, 3);
        sViewsWithIds.put(R.id.stv_collage_seamless, 4);
        sViewsWithIds.put(R.id.stv_collage_inner_border, 5);
        sViewsWithIds.put(R.id.stv_collage_outer_border, 6);
        sViewsWithIds.put(R.id.stv_collage_corner, 7);
    }

    /**
     * Root view and the only view this binding colors; its tag is cleared after mapping.
     */
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * All bits set at first; the constructor's invalidateAll narrows it to 0x2, and it is read and
     * cleared only under synchronized(this).
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): collageBottom
        flag 1 (0x2L): null
    flag mapping end*/


    public CollageFunctionBorderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public CollageFunctionBorderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: the labels run corner 7, inner 5, outer 6,
        // seamless 4, as the base constructor expects.
        super(bindingComponent, root, 1
                , (CollageFunctionBottomBinding) bindings[1]
                , (IndicatorSeekBar) bindings[2]
                , (LinearLayout) bindings[3]
                , (SelTextView) bindings[7]
                , (SelTextView) bindings[5]
                , (SelTextView) bindings[6]
                , (SelTextView) bindings[4]
        );
        // Registers the bottom bar so that its rebinds are run from executeBindings.
        setContainedBinding(this.collageBottom);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a change made during the pass is kept for the next
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bgColorColorMainBgColorWhite = 0;

        if ((dirtyFlags & 0x2L) != 0) {

                // Resource id of the color, handed to DarkModeBindings rather than a resolved
                // color value.
                bgColorColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }

        if ((dirtyFlags & 0x2L) != 0) {

                DarkModeBindings.bindDarkBgColor(this.mboundView0, bgColorColorMainBgColorWhite);
        }
        // Not guarded by the flags, so the bottom bar runs its own pending bindings on each pass.
        executeBindingsOn(collageBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending while this binding or the bottom bar still has dirty flags.
        if (collageBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces rather than ORs, so a pending 0x1 bit is cleared.
                mDirtyFlags = 0x2L;
        }
        collageBottom.invalidateAll();
        requestRebind();
    }

    public final boolean onCollageBottomFieldChange(CollageFunctionBottomBinding CollageBottom, int fieldId) {
        switch (fieldId) {
            // Only ALL_FIELDS sets the bottom bar bit; other field ids return false.
            case CollageCodes.ALL_FIELDS: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCollageBottomFieldChange((CollageFunctionBottomBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        collageBottom.setLifecycleOwner(lifecycleOwner);
    }
}
