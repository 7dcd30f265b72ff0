/*
 * Concrete binding for fragment_replace_sky that finds every view in one mapBindings pass, hands
 * the views to the parent constructor, and applies dark-mode colors when bindings run.
 * sViewsWithIds assigns the views that have ids to slots 4 to 13. Slots 0 to 3 (the root and three
 * text views) have no entry, and they are exactly the views whose tags the constructor clears and
 * that executeBindings colors. mDirtyFlags is only read or written under synchronized(this):
 * invalidateAll sets bit 0x1 and requests a rebind, and executeBindings takes and clears the bits
 * before doing any work.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.R;

public class FragmentReplaceSkyBindingImpl extends FragmentReplaceSkyBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_back, 4);
        sViewsWithIds.put(R.id.iv_help_me, 5);
        sViewsWithIds.put(R.id.sv_reset, 6);
        sViewsWithIds.put(R.id.tv_manual_adjustment, 7);
        sViewsWithIds.put(R.id.sv_save, 8);
        sViewsWithIds.put(R.id.replace_sky_view, 9);
        sViewsWithIds.put(R.id.isb_remove_white_edge, 10);
        sViewsWithIds.put(R.id.isb_refine_edge, 11);
        sViewsWithIds.put(R.id.isb_sky_move, 12);
        sViewsWithIds.put(R.id.rv_sky_select, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentReplaceSkyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count and covers indices 0 to 13 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentReplaceSkyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to the parent's parameters by index; for example isbRefineEdge is slot
        // 11 because R.id.isb_refine_edge maps to 11. The 0 means no observable fields are
        // tracked, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[11]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[10]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (com.ralsato.replacesky.ReplaceSkyView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[7]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[3]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[1]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPosition.setTag(null);
        this.tvRemoveWhiteEdge.setTag(null);
        this.tvStrength.setTag(null);
        // Tagging the root lets DataBindingUtil find this binding from the root view later.
        setRootTag(root);
        // Schedules the first executeBindings, so the colors are applied without any action from
        // the caller.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing is enough because 0x1 is the only bit this binding
            // uses. The assignment also replaces the all-ones initial value of mDirtyFlags.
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means an invalidateAll that arrives while colors are being
            // applied sets the bit again and triggers another pass, instead of being lost.
            mDirtyFlags = 0;
        }
        int bg_main_bg_color_white = 0;
        int text_text_select_color1 = 0;
        if ((dirtyFlags & 0x1L) != 0) {
                // These are color resource ids, not resolved colors; DarkModeBindings receives the
                // ids.
                bg_main_bg_color_white = com.ralsato.material.R.color.main_bg_color_white;
                text_text_select_color1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            app.darkmode.DarkModeBindings.bindDarkBgColor(this.mboundView0, bg_main_bg_color_white);
            app.darkmode.DarkModeBindings.bindDarkTextColor(this.tvPosition, text_text_select_color1);
            app.darkmode.DarkModeBindings.bindDarkTextColor(this.tvRemoveWhiteEdge, text_text_select_color1);
            app.darkmode.DarkModeBindings.bindDarkTextColor(this.tvStrength, text_text_select_color1);
        }
    }
    // dirty flag; bit 0x1 rebinds the colors
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
