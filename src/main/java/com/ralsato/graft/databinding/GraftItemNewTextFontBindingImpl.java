/*
 * Wires the text-font item views into the parent binding and applies its one expression, a
 * dark-mode text color on the style label. The constructor fills an eight-slot array with
 * mapBindings and hands the slots to the parent in its argument order. It then sets the dirty bit
 * through invalidateAll, so requestRebind leads to executeBindings. executeBindings snapshots and
 * clears the flags under the lock and, when bit 0x1 was set, calls
 * DarkModeBindings.bindDarkTextColor.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class GraftItemNewTextFontBindingImpl extends GraftItemNewTextFontBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 (root) and slot 1 (textStyleItem) are not listed here. mapBindings fills them
        // from the views' binding tags, which brings the count below to 8.
        sViewsWithIds.put(R.id.img_loading, 2);
        sViewsWithIds.put(R.id.iv_vip_flag, 3);
        sViewsWithIds.put(R.id.text_show_img, 4);
        sViewsWithIds.put(R.id.down_pb, 5);
        sViewsWithIds.put(R.id.img_download, 6);
        sViewsWithIds.put(R.id.img_commonly, 7);
    }

    public GraftItemNewTextFontBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public GraftItemNewTextFontBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SpinKitView) bindings[5]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[6]
            , (SpinKitView) bindings[2]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            );
        // Both views that mapBindings located by tag get their tags cleared once the array is
        // built.
        this.rootLayout.setTag(null);
        this.textStyleItem.setTag(null);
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock lets invalidateAll set the bit again
            // during the pass without that request being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x1 exists, and only invalidateAll sets it. After the first pass, the color is
        // applied again only when invalidateAll runs.
        if ((dirtyFlags & 0x1L) != 0) {
            // passes the color resource id, not a resolved color
            DarkModeBindings.bindDarkTextColor(this.textStyleItem, com.ralsato.material.R.color.text_select_color1);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
