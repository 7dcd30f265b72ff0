/*
 * Concrete binding for graft_ctl_shape that maps the inflated tree into an indexed array, hands
 * the slots to the abstract parent, and applies background colors from a single dirty bit.
 * Construction runs mapBindings over sixteen slots, clears the view tags it used, and calls
 * invalidateAll, which sets bit 0x1 and requests a rebind. executeBindings later reads and clears
 * the flags under the object lock and, when 0x1 is set, passes main_bg_color_white to
 * DarkModeBindings for the root layout and vpFillContent. There are no variables or observed
 * fields, so nothing besides invalidateAll sets a dirty bit.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.DarkModeBindings;

public class GraftCtlShapeBindingImpl extends com.ralsato.graft.databinding.GraftCtlShapeBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slot indexes in the bindings array, covering slots 2 through 15; slot 0
        // is the root and slot 1 is vpFillContent, which are found without an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.graft.R.id.cl_top_func, 2);
        sViewsWithIds.put(com.ralsato.graft.R.id.iv_graft_shape_add, 3);
        sViewsWithIds.put(com.ralsato.graft.R.id.ll_graft_fill_album, 4);
        sViewsWithIds.put(com.ralsato.graft.R.id.rv_shape_title, 5);
        sViewsWithIds.put(com.ralsato.graft.R.id.rv_shape_content, 6);
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_none, 7);
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_none_isSelected, 8);
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_origin, 9);
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_origin_isSelected, 10);
        sViewsWithIds.put(com.ralsato.graft.R.id.vp_shape_content, 11);
        sViewsWithIds.put(com.ralsato.graft.R.id.textView, 12);
        sViewsWithIds.put(com.ralsato.graft.R.id.isb_shape_fill_round_circle, 13);
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_shape_feather, 14);
        sViewsWithIds.put(com.ralsato.graft.R.id.isb_shape_fill_feather, 15);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GraftCtlShapeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots cover indexes 0 through 15 used by the map above and the constructor
        // below; raising an index past 15 requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public GraftCtlShapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because this binding observes nothing; the argument order must
        // match the parent constructor, not the slot order (for example, slot 15 feeds
        // isbShapeFillFeather second).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[15]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[11]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the two views that carry bindings, after their slots have been
        // filled.
        this.rootLayout.setTag(null);
        this.vpFillContent.setTag(null);
        setRootTag(root);
        // Marks the initial state dirty so the first executeBindings applies the backgrounds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with just bit 0x1, the only bit
                // executeBindings checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; with only bit 0x1 in use this is true exactly between
            // invalidateAll and the next executeBindings.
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
        // No observed fields exist, so every change notification is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a concurrent invalidateAll either lands in
        // this pass or leaves 0x1 set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bgShapeWhite = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            bgShapeWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        // For example, after construction the flags are 0x1, so both views get
        // main_bg_color_white; a second call with no invalidation sees 0 and does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
                DarkModeBindings.bindDarkBgColor(this.rootLayout, bgShapeWhite);
                DarkModeBindings.bindDarkBgColor(this.vpFillContent, bgShapeWhite);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
