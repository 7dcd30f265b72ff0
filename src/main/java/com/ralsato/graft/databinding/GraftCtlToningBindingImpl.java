/*
 * Concrete toning binding with no variables and no observed fields; its only work is applying the
 * dark-mode background resource to the tint view and the pager. dirtyFlags uses a single bit, set
 * by invalidateAll from the constructor, so executeBindings applies the colors on the first pass
 * and again after each full invalidation.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.darkmode.DarkModeBindings;
import com.ralsato.common_ui.simple.SimpleSeekBar;
import com.ralsato.graft.R;

public class GraftCtlToningBindingImpl extends GraftCtlToningBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the compare image at slot 3 and the seek bar at slot 4 are located by id; slots 0
        // to 2, the container, tint view and pager, are read by index in the constructor.
        sViewsWithIds.put(R.id.iv_compare, 3);
        sViewsWithIds.put(R.id.seek_bar_toning, 4);
    }
    public long dirtyFlags = -1L;
    // views
            @NonNull
            public final ConstraintLayout containerLayout;
            /**
             * The container and tint view are held here rather than in the base class.
             */
            @NonNull
            public final View tintView;

    public GraftCtlToningBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings({"unchecked"})
    public GraftCtlToningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (SimpleSeekBar) bindings[4]
            , (ViewPager2) bindings[2]
            );
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.tintView = (View) bindings[1];
        this.tintView.setTag(null);
        // viewPager is a base-class field, already assigned by super before its tag is cleared
        // here.
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
     * With no observed fields, no change notification can mark anything dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so an invalidateAll arriving mid-pass is kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            int binddarkViewpager0Viewpagerandroidcolormainbgcolorwhite = 0;
        // The tint view and the pager get the same resource id, while the container, compare image
        // and seek bar are not touched.
        if ((dirtyFlags & 0x1L) != 0) {
                binddarkViewpager0Viewpagerandroidcolormainbgcolorwhite = com.ralsato.material.R.color.main_bg_color_white;
            DarkModeBindings.bindDarkBgColor(this.tintView, binddarkViewpager0Viewpagerandroidcolormainbgcolorwhite);
            DarkModeBindings.bindDarkBgColor(this.viewPager, binddarkViewpager0Viewpagerandroidcolormainbgcolorwhite);
        }
    }
}
