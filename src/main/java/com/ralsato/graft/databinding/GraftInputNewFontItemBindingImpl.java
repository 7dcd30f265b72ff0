/*
 * Concrete binding for the font item layout. It maps the layout's views into an array, passes them
 * to the parent constructor, and on each binding pass hands the root container to one
 * DarkModeBindings call. Dirty state is a single bit in mDirtyFlags. invalidateAll sets it and
 * schedules a rebind; executeBindings snapshots and clears the flags under the object lock, then
 * acts on that bit. No variable or observed field writes the flags, so after the first pass the
 * bit is set again only by another invalidateAll.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.darkmode.DarkModeBindings;

public class GraftInputNewFontItemBindingImpl extends GraftInputNewFontItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the bindings array is the root view, so these five ids take slots 1 to 5 and
        // mapBindings is asked for 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_vip, 1);
        sViewsWithIds.put(R.id.roundedImageView, 2);
        sViewsWithIds.put(R.id.tv_vip_hint, 3);
        sViewsWithIds.put(R.id.tv_pay_vip, 4);
        sViewsWithIds.put(R.id.rv_font, 5);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public GraftInputNewFontItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public GraftInputNewFontItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. tv_pay_vip is slot 4 and
        // tv_vip_hint is slot 3, so slot 4 is passed before slot 3. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (RoundedImageView) bindings[2]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root container is kept in slot 0; its tag is cleared once mapBindings has placed it.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so later lookups by view return it.
        setRootTag(root);
        // Sets the single dirty bit so the first pass applies the background colour.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only flag this binding uses.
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means an invalidateAll that arrives during the pass
        // marks the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxAppcompatColorMainBgColorWhite = 0;

        androidxAppcompatColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;

        // When the snapshot has no bits set, the pass does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.mboundView0, androidxAppcompatColorMainBgColorWhite);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
