/*
 * Concrete binding for ctl_intelligent. It maps views by slot index from mapBindings, clears the
 * tags on expression-bound views and calls invalidateAll, which sets the single flag 0x1 and
 * schedules executeBindings. That pass applies only dark-mode background and text colour resources
 * to five views. It declares no variables and no observable fields, so after the first pass only
 * another invalidateAll causes a rebind.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.R;

import app.darkmode.DarkModeBindings;

public class CtlIntelligentBindingImpl extends CtlIntelligentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 10 are views that have ids but no binding expressions. Slot 0 is the root,
        // and slots 1 to 5 are the expression-bound views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.isb_white_edge, 6);
        sViewsWithIds.put(R.id.isb_bg_alpha, 7);
        sViewsWithIds.put(R.id.isb_size, 8);
        sViewsWithIds.put(R.id.tv_erase, 9);
        sViewsWithIds.put(R.id.tv_restore, 10);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CtlIntelligentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array length, slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public CtlIntelligentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields, matching the empty onFieldChange switch.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[8]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears layout-processing tags on the expression-bound views so they are not taken for
        // binding markers later.
        this.layoutIsb.setTag(null);
        this.layoutOuter.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bgAlphaText.setTag(null);
        this.sizeText.setTag(null);
        this.whiteEdgeText.setTag(null);
        // Stores this binding on the root so the static bind methods can find it again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it gates every step in executeBindings.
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
        // No variables are declared. It returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock, so an invalidateAll during this pass sets 0x1 again
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults of 0 are never used, because both blocks need bit 0x1.
        int androidColorVal_main_bg_color_white = 0;
        int androidColorVal_text_select_color1 = 0;
        int androidColorVal_cutout_translucent_bg_color = 0;
        if ((dirtyFlags & 0x1L) != 0) {
            // read com.ralsato.cutout.R.color.cutout_translucent_bg_color
            androidColorVal_cutout_translucent_bg_color = com.ralsato.cutout.R.color.cutout_translucent_bg_color;
            // read com.ralsato.material.R.color.main_bg_color_white
            androidColorVal_main_bg_color_white = com.ralsato.material.R.color.main_bg_color_white;
            // read com.ralsato.material.R.color.text_select_color1
            androidColorVal_text_select_color1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Arguments are colour resource ids. The seek-bar container gets the translucent
            // background, and the outer container gets the main white background.
            DarkModeBindings.bindDarkBgColor(this.layoutIsb, androidColorVal_cutout_translucent_bg_color);
            DarkModeBindings.bindDarkBgColor(this.layoutOuter, androidColorVal_main_bg_color_white);
            // All three labels share the same text colour resource.
            DarkModeBindings.bindDarkTextColor(this.bgAlphaText, androidColorVal_text_select_color1);
            DarkModeBindings.bindDarkTextColor(this.sizeText, androidColorVal_text_select_color1);
            DarkModeBindings.bindDarkTextColor(this.whiteEdgeText, androidColorVal_text_select_color1);
        }
    }
    // dirty flag: 0x1 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
