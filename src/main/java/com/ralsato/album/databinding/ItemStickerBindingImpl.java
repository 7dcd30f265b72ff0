/*
 * Binds the sticker item layout. The constructor maps the inflated view tree into a four-slot
 * array, hands the two image views, the shimmer root and the spinner to the base class, and marks
 * everything dirty. Later, executeBindings takes the dirty flags under the lock. When bit 0 is
 * set, it applies the sticker background drawable to the root through DarkModeBindings.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.album.R;

import app.darkmode.DarkModeBindings;

public class ItemStickerBindingImpl extends ItemStickerBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views in this table are found by id during mapping. Slot 0 is the root, which is not
        // listed because it carries a binding expression and is located by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_sticker, 1);
        sViewsWithIds.put(R.id.iv_download, 2);
        sViewsWithIds.put(R.id.skv_loading, 3);
    }

    public ItemStickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemStickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 2 (iv_download) goes first, then slot 1
        // (iv_sticker), then the root at 0 and the spinner at 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.ralsato.common_ui.shimmer.ShimmerConstraintLayout) bindings[0]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[3]
            );
        // Clears the marker tag the root carried for mapping; setRootTag then attaches this
        // binding to the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses. Setting it makes hasPendingBindings
                // report true until executeBindings runs.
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
        // The flags are copied and cleared together under the lock, so an invalidateAll arriving
        // meanwhile sets a fresh bit instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int BgSticker = 0;

        if ((dirtyFlags & 0x1L) != 0) {

                // read R.drawable.bg_sticker
                BgSticker = R.drawable.bg_sticker;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            DarkModeBindings.bindDarkBgDrawable(this.rootLayout, BgSticker);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
