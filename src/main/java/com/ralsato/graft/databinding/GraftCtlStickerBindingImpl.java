/*
 * Concrete binding for graft_ctl_sticker that maps the tree into twenty-two slots, hosts three
 * nested bindings, and ties the home scroll layouts and dark-mode colors together on the first
 * rebind. Construction clears the used view tags, registers the nested bindings with
 * setContainedBinding, and calls invalidateAll, which sets bit 0x8 and invalidates each child.
 * executeBindings reads and clears the flags; bit 0x8 wires bar, collapsedLayout, homeTopLayout
 * and frameLayout to homeContentLayout and applies color and drawable resources, and every pass
 * then runs the three children. Child change notifications set bits 0x1 to 0x4 through
 * onFieldChange, and setLifecycleOwner and hasPendingBindings are forwarded to the children.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.HomeContentBindings;
import app.darkmode.DarkModeBindings;

public class GraftCtlStickerBindingImpl extends com.ralsato.graft.databinding.GraftCtlStickerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Twenty-two slots cover indexes 0 through 21; the included layouts take slots 10 to 12
        // and the id map takes 13 to 21.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // Declares that slot 4, contentLayout, contains the three included layouts at slots 10, 11
        // and 12, each paired by position with its layout name and resource; the three arrays must
        // stay the same length and order.
        sIncludes.setIncludes(4,
            new String[] {"layout_search_result", "layout_empty_data", "layout_error_click_retry"},
            new int[] {10, 11, 12},
            new int[] { com.ralsato.graft.R.layout.layout_search_result, com.ralsato.album.R.layout.layout_empty_data,
                com.ralsato.album.R.layout.layout_error_click_retry}
            );
        // Views found by id fill slots 13 to 21; slots 0 to 9 are reached without entries here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.graft.R.id.homeContentLayout, 13);
        sViewsWithIds.put(com.ralsato.graft.R.id.ccl_top, 14);
        sViewsWithIds.put(com.ralsato.graft.R.id.cl_search, 15);
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_search_cancel, 16);
        sViewsWithIds.put(com.ralsato.graft.R.id.searchView_mask, 17);
        sViewsWithIds.put(com.ralsato.graft.R.id.rv_sticker_category, 18);
        sViewsWithIds.put(com.ralsato.graft.R.id.rv_sticker_item, 19);
        sViewsWithIds.put(com.ralsato.graft.R.id.ivClearHistory, 20);
        sViewsWithIds.put(com.ralsato.graft.R.id.chip_group, 21);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.FrameLayout frameLayout;

    public GraftCtlStickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 22 must match the IncludedLayouts size above, since both describe the same
        // slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public GraftCtlStickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 local fields, one per nested binding, matching the cases 0, 1 and 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.ralsato.common_ui.home.HomeTouchScrollLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.common_ui.card.CardConstraintLayout) bindings[14]
            , (com.google.android.material.chip.ChipGroup) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.ralsato.common_ui.home.HomeExpandTopLayout) bindings[9]
            , (com.ralsato.common_ui.home.HomeContentLayout) bindings[13]
            , (com.ralsato.common_ui.home.HomeTouchScrollLayout) bindings[1]
            , (android.widget.ImageView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.viewpager2.widget.ViewPager2) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.SearchView) bindings[5]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (com.ralsato.album.databinding.LayoutEmptyDataBinding) bindings[11]
            , (com.ralsato.album.databinding.LayoutErrorClickRetryBinding) bindings[12]
            , (com.ralsato.graft.databinding.LayoutSearchResultBinding) bindings[10]
            );
        // Tags on the slot 0 to 9 views are cleared after mapping; frameLayout and contentLayout
        // have no parent field, so they are cast into this class's own fields.
        this.bar.setTag(null);
        this.bottomCl.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[2];
        this.frameLayout.setTag(null);
        this.collapsedLayout.setTag(null);
        this.homeTopLayout.setTag(null);
        // Registering each nested binding ties it to this one, so its rebinds are driven from
        // executeBindingsOn below.
        setContainedBinding(this.viewstubEmptyData);
        setContainedBinding(this.viewstubNetError);
        setContainedBinding(this.vstubSearchResult);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.contentLayout.setTag(null);
        this.searchHistoryLayout.setTag(null);
        this.searchHistoryLayoutBG.setTag(null);
        this.searchView.setTag(null);
        this.tvHistory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the only bit that triggers the home and dark-mode calls; the child
                // bits start cleared.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated separately because their own flags live in their own bindings.
        vstubSearchResult.invalidateAll();
        viewstubEmptyData.invalidateAll();
        viewstubNetError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first; then each child in turn, so a child waiting to rebind
            // makes this return true even when this binding's flags are 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vstubSearchResult.hasPendingBindings()) {
            return true;
        }
        if (viewstubEmptyData.hasPendingBindings()) {
            return true;
        }
        if (viewstubNetError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true whatever the id, without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to each child so that observers inside the included layouts follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        vstubSearchResult.setLifecycleOwner(lifecycleOwner);
        viewstubEmptyData.setLifecycleOwner(lifecycleOwner);
        viewstubNetError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field ids follow the order the three children are tracked, not the order of
            // their slots: 0 is viewstubEmptyData, 1 vstubSearchResult and 2 viewstubNetError.
            case 0 :
                return onChangeViewstubEmptyData((com.ralsato.album.databinding.LayoutEmptyDataBinding) object, fieldId);
            case 1 :
                return onChangeVstubSearchResult((com.ralsato.graft.databinding.LayoutSearchResultBinding) object, fieldId);
            case 2 :
                return onChangeViewstubNetError((com.ralsato.album.databinding.LayoutErrorClickRetryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewstubEmptyData(com.ralsato.album.databinding.LayoutEmptyDataBinding ViewstubEmptyData, int fieldId) {
        // Only a notification whose field id equals GraftRequestCodes.CODE_0 sets the bit and
        // returns true; any other id is reported as unhandled.
        if (fieldId == com.ralsato.graft.GraftRequestCodes.CODE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVstubSearchResult(com.ralsato.graft.databinding.LayoutSearchResultBinding VstubSearchResult, int fieldId) {
        if (fieldId == com.ralsato.graft.GraftRequestCodes.CODE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewstubNetError(com.ralsato.album.databinding.LayoutErrorClickRetryBinding ViewstubNetError, int fieldId) {
        if (fieldId == com.ralsato.graft.GraftRequestCodes.CODE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps bits set during this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bgStickeSearch = 0;
        int bgWhite = 0;
        int textSelectColor1 = 0;

        // Bits 0x1 to 0x4 never pass this test; for example, flags 0x2 after a search-result
        // change give 0x2 & 0x8 = 0, so only the child passes below run.
        if ((dirtyFlags & 0x8L) != 0) {
                    bgStickeSearch = com.ralsato.graft.R.drawable.bg_sticke_search;
                    bgWhite = com.ralsato.material.R.color.main_bg_color_white;
                    textSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // Each HomeTouchScrollLayout and the HomeExpandTopLayout is handed
                // homeContentLayout, then frameLayout gets it through a separate call.
                HomeContentBindings.bindHomeContentDelegate(this.bar, this.homeContentLayout);
                HomeContentBindings.bindHomeContentDelegate(this.collapsedLayout, this.homeContentLayout);
                HomeContentBindings.bindHomeContentDelegate(this.homeTopLayout, this.homeContentLayout);
                HomeContentBindings.bindFrameLayoutToContent(this.frameLayout, this.homeContentLayout);
                DarkModeBindings.bindDarkBgColor(this.contentLayout, bgWhite);
                DarkModeBindings.bindDarkBgColor(this.searchHistoryLayout, bgWhite);
                DarkModeBindings.bindDarkBgColor(this.searchHistoryLayoutBG, bgWhite);
                // searchView gets a drawable resource and a search text color, while tvHistory
                // gets the same color through the plain text-color call.
                DarkModeBindings.bindDarkBgDrawable(this.searchView, bgStickeSearch);
                DarkModeBindings.bindSearchDarkTextColor(this.searchView, textSelectColor1);
                DarkModeBindings.bindDarkTextColor(this.tvHistory, textSelectColor1);
        }
        // Runs on every pass, whatever the flags, in the order search result, empty data, network
        // error.
        executeBindingsOn(vstubSearchResult);
        executeBindingsOn(viewstubEmptyData);
        executeBindingsOn(viewstubNetError);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewstubEmptyData
        flag 1 (0x2L): vstubSearchResult
        flag 2 (0x4L): viewstubNetError
        flag 3 (0x8L): null
    flag mapping end*/
}
