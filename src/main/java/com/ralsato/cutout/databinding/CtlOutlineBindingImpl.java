/*
 * Concrete binding for the outline control layout that finds its eight view slots and applies
 * dark-mode colors; it has no variables and observes no fields. The constructor stores the views,
 * clears their binding tags and calls invalidateAll, which sets the single dirty bit 0x1 and
 * requests a rebind. executeBindings then takes and clears the bits under the lock. While the bit
 * is set, it applies a background color to the root and a text color to tvPadding and tvSize.
 * Later passes do nothing until invalidateAll runs again.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.R;

import app.darkmode.DarkModeBindings;

public class CtlOutlineBindingImpl extends CtlOutlineBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 7 hold the views found by id; slots 0 to 2 are the root and the two text views,
     * which are the only views the binding pass touches.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.isb_outline_padding, 3);
        sViewsWithIds.put(R.id.isb_outline_radius, 4);
        sViewsWithIds.put(R.id.siv_btn_soft, 5);
        sViewsWithIds.put(R.id.rv_colors, 6);
        sViewsWithIds.put(R.id.rv_type, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CtlOutlineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7, matching the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public CtlOutlineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order: padding and radius seek bars, colors
        // and type lists, soft button, then the two text views. The local field count of 0 means
        // no observable fields.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[3]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[1]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPadding.setTag(null);
        this.tvSize.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Always false, because no observed fields exist to report changes for.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxConstraintlayoutWidgetConstraintLayoutAndroidColorMainBGColorWhite = 0;
        int darkTextSelectColor1 = 0;

        // Both color ids are constants, so they are resolved only when the invalidation bit is set
        // and skipped on every other pass.
        if ((dirtyFlags & 0x1L) != 0) {
            androidxConstraintlayoutWidgetConstraintLayoutAndroidColorMainBGColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            darkTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.mboundView0, androidxConstraintlayoutWidgetConstraintLayoutAndroidColorMainBGColorWhite);
            DarkModeBindings.bindDarkTextColor(this.tvPadding, darkTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.tvSize, darkTextSelectColor1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
