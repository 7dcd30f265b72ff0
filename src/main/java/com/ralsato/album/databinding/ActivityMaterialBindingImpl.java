/*
 * Concrete binding for activity_material that resolves every view through mapBindings, nests the
 * search layout's binding, and applies dark-mode colors in executeBindings. Its state is one long
 * of dirty bits guarded by synchronized(this). invalidateAll sets bit 0x2 and also invalidates the
 * included binding, change notifications from includeSearch set bit 0x1, and executeBindings reads
 * and clears the bits before acting. Work is deferred: requestRebind schedules executeBindings,
 * whose last step always forwards to the included binding so both stay in step.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.album.R;
import com.ralsato.album.StateCode;

import app.darkmode.DarkModeBindings;

public class ActivityMaterialBindingImpl extends ActivityMaterialBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots cover indexes 0 to 11 of the bindings array, and slot 0, the root, includes
        // layout_sticker_search at index 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_sticker_search"},
            new int[] {3},
            new int[] {R.layout.layout_sticker_search});
        // Views found only by id, each mapped to its array index. For example, fl_context lands at
        // 11 and is later cast to FrameLayout as flContext. Indexes 1 and 2 are absent because
        // those views are located by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_layout, 4);
        sViewsWithIds.put(R.id.group1, 5);
        sViewsWithIds.put(R.id.siv_back, 6);
        sViewsWithIds.put(R.id.iv_search, 7);
        sViewsWithIds.put(R.id.group2, 8);
        sViewsWithIds.put(R.id.stv_select_all, 9);
        sViewsWithIds.put(R.id.stv_cancel, 10);
        sViewsWithIds.put(R.id.fl_context, 11);
    }

    public ActivityMaterialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 12-slot array that the three-argument
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityMaterialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing includeSearch, which matches case
        // 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[1]
            , (com.ralsato.album.databinding.LayoutStickerSearchBinding) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            );
        // These views were located by their tags, which are no longer needed once the fields hold
        // the views.
        this.headTvSticker.setTag(null);
        // Registers includeSearch as a child binding so rebinding and lifecycle handling reach the
        // nested layout.
        setContainedBinding(this.includeSearch);
        this.rootLayout.setTag(null);
        this.tvStickerFeedback.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first executeBindings applies the
        // colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the included binding, so a full invalidation reaches the nested search
        // layout's bindings too.
        includeSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own bits first, then asks the included binding, so pending
            // work in either one counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIncludeSearchChanged((com.ralsato.album.databinding.LayoutStickerSearchBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field CODE_0 marks bit 0x1 and returns true. Any other field id is ignored and returns
     * false, telling the caller nothing changed.
     */
    public final boolean onIncludeSearchChanged(com.ralsato.album.databinding.LayoutStickerSearchBinding IncludeSerach, int fieldId) {
        switch (fieldId) {
            case StateCode.CODE_0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout uses the same lifecycle owner as this binding.
        includeSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags inside the lock, so a flag set while bindings run is
            // kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int text_select_color1 = 0;
        int main_bg_color_white = 0;

        // Only bit 0x2, set by invalidateAll, reapplies the colors. A pass caused only by bit 0x1
        // skips straight to the included binding.
        if ((dirtyFlags & 0x2L) != 0) {
                    // These are color resource ids, not resolved colors, and DarkModeBindings
                    // receives the ids.
                    main_bg_color_white = com.ralsato.material.R.color.main_bg_color_white;
                    text_select_color1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkTextColor(this.headTvSticker, text_select_color1);
            DarkModeBindings.bindDarkBgColor(this.rootLayout, main_bg_color_white);
            DarkModeBindings.bindDarkTextColor(this.tvStickerFeedback, text_select_color1);
        }
        executeBindingsOn(includeSearch);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeSearch
        flag 1 (0x2L): null
    flag mapping end*/
}
