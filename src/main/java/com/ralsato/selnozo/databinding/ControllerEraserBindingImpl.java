/*
 * Concrete binding for controller_eraser. It locates the layout's views, hands them to the parent
 * constructor, and on each rebind passes fixed color resources to DarkModeBindings for four text
 * views and the color layout. Its only state is mDirtyFlags, guarded by synchronized(this).
 * invalidateAll sets the flag and requestRebind schedules executeBindings, which takes and clears
 * the flag before applying the colors. No variables or observed fields exist, so a rebind can only
 * reapply the same resources.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.selnozo.R;
import com.ralsato.selnozo.widget.ColorConstraintLayout;

import app.darkmode.DarkModeBindings;

public class ControllerEraserBindingImpl extends ControllerEraserBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the bindings array for views found by id alone. Slots 6 to 16
        // come after the root and the five tagged views in slots 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.siv_previous, 6);
        sViewsWithIds.put(R.id.siv_next, 7);
        sViewsWithIds.put(R.id.isb_size, 8);
        sViewsWithIds.put(R.id.isb_soft, 9);
        sViewsWithIds.put(R.id.isb_offset, 10);
        sViewsWithIds.put(R.id.siv_eraser, 11);
        sViewsWithIds.put(R.id.stv_eraser, 12);
        sViewsWithIds.put(R.id.siv_recovery, 13);
        sViewsWithIds.put(R.id.stv_recovery, 14);
        sViewsWithIds.put(R.id.siv_move, 15);
        sViewsWithIds.put(R.id.stv_move, 16);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ControllerEraserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 17 slots, indices 0 through 16, from
        // binding tags and from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order is fixed by slot: bindings[5] becomes offsetText, bindings[3] sizeText,
     * bindings[4] softText, bindings[2] colorLayout and bindings[1] movePromptText. A layout whose
     * slots disagree would fail these casts.
     */
    public ControllerEraserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AutoFitTextView) bindings[5]
            , (AutoFitTextView) bindings[3]
            , (AutoFitTextView) bindings[4]
            , (ColorConstraintLayout) bindings[2]
            , (IndicatorSeekBar) bindings[10]
            , (IndicatorSeekBar) bindings[8]
            , (IndicatorSeekBar) bindings[9]
            , (SelImageView) bindings[11]
            , (SelImageView) bindings[15]
            , (SelImageView) bindings[7]
            , (SelImageView) bindings[6]
            , (SelImageView) bindings[13]
            , (SelTextView) bindings[12]
            , (SelTextView) bindings[16]
            , (SelTextView) bindings[14]
            , (AutoFitTextView) bindings[1]
            );
        // Clears the tags through which mapBindings located the views that receive colors in
        // executeBindings.
        this.offsetText.setTag(null);
        this.sizeText.setTag(null);
        this.softText.setTag(null);
        this.colorLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.movePromptText.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // The mDirtyFlags initializer has already set every bit by the time this runs. This call
        // narrows it to the single bit in use and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is harmless here, because 0x1 is the only flag
                // defined.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for any id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means an invalidateAll that runs after this point
        // sets the flag again and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x1, so the colors are applied on the first pass and after each
        // full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {

                DarkModeBindings.bindDarkTextColor(this.offsetText, com.ralsato.material.R.color.text_select_color1);
                DarkModeBindings.bindDarkTextColor(this.sizeText, com.ralsato.material.R.color.text_select_color1);
                DarkModeBindings.bindDarkTextColor(this.softText, com.ralsato.material.R.color.text_select_color1);
                DarkModeBindings.bindDarkBgColor(this.colorLayout, com.ralsato.material.R.color.main_bg_color_white);
                DarkModeBindings.bindDarkTextColor(this.movePromptText, com.ralsato.material.R.color.text_select_color1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
