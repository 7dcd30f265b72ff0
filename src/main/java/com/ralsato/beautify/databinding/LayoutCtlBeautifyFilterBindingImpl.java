/*
 * Builds and updates the filter controller binding, using the same dirty-flag scheme and include
 * forwarding as the face controller binding. Two views receive data here: rootLayout gets a
 * background color resource and ivBeautifyFilterPreview gets a tint color resource. The static
 * tables size an eleven-slot bindings array and the constructor casts each slot into a field.
 * executeBindings applies both resources only when bit 0x2 is set and always rebinds the include.
 * mDirtyFlags is read and cleared under synchronized(this).
 */
package com.ralsato.beautify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.DarkModeBindings;

public class LayoutCtlBeautifyFilterBindingImpl extends LayoutCtlBeautifyFilterBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eleven slots: 0 is the root, 1 and 2 are the tagged rootLayout and preview
        // image, 3 is the include, and 4 through 10 are the seven views with ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The bottom layout sits inside the view at slot 1, and its binding lands in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"layout_ctl_beautify_common_bottom"},
            new int[] {3},
            new int[] {com.ralsato.beautify.R.layout.layout_ctl_beautify_common_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_compare, 4);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_undo, 5);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_redo, 6);
        sViewsWithIds.put(com.ralsato.beautify.R.id.beautify_seekBar, 7);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_filter_result, 8);
        sViewsWithIds.put(com.ralsato.beautify.R.id.rv_beautify_filter, 9);
        sViewsWithIds.put(com.ralsato.beautify.R.id.rv_filter_name, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView ivBeautifyFilterPreview;

    public LayoutCtlBeautifyFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public LayoutCtlBeautifyFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts must follow the base constructor's parameters. For example, slot
        // 6 (the redo id) goes to the redo parameter and slot 5 (undo) to the undo parameter.
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.ralsato.common_ui.card.CardConstraintLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            );
        this.clBeautifyControllerWrapper.setTag(null);
        setContainedBinding(this.incBottom);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        // The preview image is held only in this class because it is one of the two views that
        // receive data in executeBindings.
        this.ivBeautifyFilterPreview = (android.widget.ImageView) bindings[2];
        this.ivBeautifyFilterPreview.setTag(null);
        setRootTag(root);
        // This sets bit 0x2 so the first pass applies both color resources.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated along with the parent so that its bindings rerun on the same
        // pass.
        incBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the include counts as pending for the parent too.
        if (incBottom.hasPendingBindings()) {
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
        // The include is given the same lifecycle owner as the parent.
        incBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included bottom binding; no other field id is observed.
                return onIncBottomFieldChanged((com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncBottomFieldChanged(com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding IncBottom, int fieldId) {
        switch (fieldId) {
            // A whole-object change sets bit 0x1 and returns true, which asks the library to
            // rebind.
            case com.ralsato.beautify.BeautifyFieldIds._all : {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the same lock that onIncBottomFieldChanged uses
            // when it sets bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBgColorWhite = 0;
        int textSelectColor1 = 0;
        // With a snapshot of 0x1 both resources stay 0, but the next branch is skipped as well, so
        // those zeros are never applied.
        if ((dirtyFlags & 0x2L) != 0) {
                mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
                textSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, mainBgColorWhite);
            // The tint goes through bindTintDark, while the background goes through
            // bindDarkBgColor.
            DarkModeBindings.bindTintDark(this.ivBeautifyFilterPreview, textSelectColor1);
        }
        // This runs on every pass, including when only the include's 0x1 bit was set.
        executeBindingsOn(incBottom);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incBottom
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
