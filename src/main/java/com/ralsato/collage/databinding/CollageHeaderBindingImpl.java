/*
 * Concrete binding for collage_header that finds the header's views and applies dark-mode colors
 * to four of them. The constructor maps the view tree into a 12-slot array, hands the slots to the
 * parent constructor, and calls invalidateAll, which sets the one dirty bit and asks for a rebind.
 * When the rebind runs, executeBindings takes and clears the flags under the object lock and, if
 * bit 0x1 is set, passes color resource ids to DarkModeBindings. No variables or observable fields
 * feed these bindings, so invalidation is the only trigger.
 */
package com.ralsato.collage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.DarkModeBindings;

public class CollageHeaderBindingImpl extends CollageHeaderBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.collage.R.id.cl_head, 4);
        sViewsWithIds.put(com.ralsato.collage.R.id.ll_collage_title, 5);
        sViewsWithIds.put(com.ralsato.collage.R.id.siv_undo, 6);
        sViewsWithIds.put(com.ralsato.collage.R.id.siv_redo, 7);
        sViewsWithIds.put(com.ralsato.collage.R.id.ll_collage_folders, 8);
        sViewsWithIds.put(com.ralsato.collage.R.id.tv_collage_save, 9);
        sViewsWithIds.put(com.ralsato.collage.R.id.tv_collage_next_step, 10);
        sViewsWithIds.put(com.ralsato.collage.R.id.iv_collage_next_step, 11);
    }

    public CollageHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public CollageHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. Slot order follows the map above, for example
        // bindings[1] is the back button and bindings[11] the next-step image.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Only the four tagged views have their tag cleared, after mapBindings has used that tag
        // to find them.
        this.collageHeaderLayout.setTag(null);
        this.backButton.setTag(null);
        this.collageDropDownButton.setTag(null);
        this.enterTitleText.setTag(null);
        // Stores this binding in the root view's tag, which is how a later lookup on the same view
        // finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: the all-ones start value and any earlier bits are replaced
                // by the single bit that executeBindings checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist here, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a request that arrives while the views
            // are being updated sets a fresh bit and gets a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vDarkBgColorMainBgColorWhite = 0;
        int RContColor1 = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                // read R.color.main_bg_color_white
                vDarkBgColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
                // read R.color.text_select_color1
                RContColor1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.collageHeaderLayout, vDarkBgColorMainBgColorWhite);
            DarkModeBindings.bindTintDark(this.backButton, RContColor1);
            DarkModeBindings.bindTintDark(this.collageDropDownButton, RContColor1);
            DarkModeBindings.bindDarkTextColor(this.enterTitleText, RContColor1);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
