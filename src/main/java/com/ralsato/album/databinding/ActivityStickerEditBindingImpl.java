/*
 * Concrete binding for activity_sticker_edit that resolves its views with mapBindings and applies
 * dark-mode background and text colors. It has no variables and no observed fields, so its only
 * dirty bit is 0x1. invalidateAll sets that bit and executeBindings consumes it, both under
 * synchronized(this). The constructor's invalidateAll call triggers requestRebind, which schedules
 * the first executeBindings pass.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.album.R;

import app.darkmode.DarkModeBindings;

public class ActivityStickerEditBindingImpl extends ActivityStickerEditBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null for includes.
        sIncludes = null;
        // Views found only by id, with their slots. Slots 0 to 2 (root, tvTitle, layer) are found
        // by tag instead, giving ten slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_select_all, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.stickerRecycler, 5);
        sViewsWithIds.put(R.id.iv_delete, 6);
        sViewsWithIds.put(R.id.iv_delete_mask, 7);
        sViewsWithIds.put(R.id.iv_save, 8);
        sViewsWithIds.put(R.id.iv_save_mask, 9);
    }

    public ActivityStickerEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityStickerEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange always
        // returning false. Each array slot is cast to its field's type; for example, slot 5
        // becomes stickerRecycler.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags of the three views located by tag, now that the fields hold them.
        this.layer.setTag(null);
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with the single bit
                // this binding uses.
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
            // Snapshot and reset inside the lock, so an invalidate arriving after the read is not
            // erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int text_select_color1 = 0;
        int main_bg_color_white = 0;

        // Both blocks test the same bit: the first picks the resource ids, the second applies them
        // to layer, rootLayout and tvTitle.
        if ((dirtyFlags & 0x1L) != 0) {
                    main_bg_color_white = com.ralsato.material.R.color.main_bg_color_white;
                    text_select_color1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.layer, main_bg_color_white);
            DarkModeBindings.bindDarkBgColor(this.rootLayout, main_bg_color_white);
            DarkModeBindings.bindDarkTextColor(this.tvTitle, text_select_color1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
