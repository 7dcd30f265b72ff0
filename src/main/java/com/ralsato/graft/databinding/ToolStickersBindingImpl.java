/*
 * Concrete binding for the stickers tool: it scans the inflated tree into eighteen slots, hands
 * them to the base constructor, and registers four included layouts as child bindings. Dark-mode
 * styling goes to the content layout and the search view, and the search view gets both a
 * background drawable and a text color. mDirtyFlags keeps one bit per child change (0x1 to 0x8)
 * plus 0x10 for a full rebind, and is read and cleared under the lock. Every lifecycle,
 * invalidation, pending and execution call is repeated on all four children.
 */
package com.ralsato.graft.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.album.databinding.LayoutEmptyDataBinding;
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding;
import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.photoedit.widget.StrikerBottomContentLayout;
import com.google.android.material.chip.ChipGroup;

import app.darkmode.DarkModeBindings;

public class ToolStickersBindingImpl extends ToolStickersBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // The root (index 0) includes tool_bottom_control into slot 6, and the content layout
        // (index 1) includes search result, network error and empty data into slots 3, 4 and 5.
        includes.setIncludes(0
            , new String[] {"tool_bottom_control"}
            , new int[] {6}
            , new int[] {R.layout.tool_bottom_control});
        includes.setIncludes(1
            , new String[] {"layout_search_result", "layout_error_click_retry", "layout_empty_data"}
            , new int[] {3, 4, 5}
            , new int[] {R.layout.layout_search_result, com.ralsato.album.R.layout.layout_error_click_retry, com.ralsato.album.R.layout.layout_empty_data});
        // Slots 7 to 17 are views found by id; slots 0, 1 and 2 (root, content layout, search
        // view) are found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_cl, 7);
        sViewsWithIds.put(R.id.bar1, 8);
        sViewsWithIds.put(R.id.view_seek, 9);
        sViewsWithIds.put(R.id.cl_search, 10);
        sViewsWithIds.put(R.id.tv_search_cancel, 11);
        sViewsWithIds.put(R.id.searchHistoryLayout, 12);
        sViewsWithIds.put(R.id.tv_history, 13);
        sViewsWithIds.put(R.id.ivClearHistory, 14);
        sViewsWithIds.put(R.id.chip_group, 15);
        sViewsWithIds.put(R.id.striker_title, 16);
        sViewsWithIds.put(R.id.striker_content, 17);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public ToolStickersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen matches the IncludedLayouts size: slot 0 is the root, 1 and 2 are tagged views,
        // 3 to 6 are includes, and 7 to 17 are id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, sViewsWithIds));
    }

    public ToolStickersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per nested binding, matching the four cases in onFieldChange.
        super(bindingComponent, root, 4
                , (CardConstraintLayout) bindings[8]
                , (StrikerBottomContentLayout) bindings[7]
                , (ChipGroup) bindings[15]
                , (ConstraintLayout) bindings[10]
                , (ImageView) bindings[14]
                , (ConstraintLayout) bindings[12]
                , (SearchView) bindings[2]
                , (ToolBottomControlBinding) bindings[6]
                , (ViewPager2) bindings[17]
                , (RecyclerView) bindings[16]
                , (TextView) bindings[13]
                , (TextView) bindings[11]
                , (View) bindings[9]
                , (LayoutEmptyDataBinding) bindings[5]
                , (LayoutErrorClickRetryBinding) bindings[4]
                , (LayoutSearchResultBinding) bindings[3]
        );
        // Each child is registered as contained, so its rebinds are driven from this binding's
        // executeBindings.
        setContainedBinding(this.stickersBottom);
        setContainedBinding(this.viewstubEmptyData);
        setContainedBinding(this.viewstubNetError);
        setContainedBinding(this.vstubSearchResult);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        // The search view carries dark-mode bindings, so its tag is cleared just as the root's and
        // the content layout's are.
        this.searchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit and replaces any child bits, and then each child is
            // invalidated in turn.
            mDirtyFlags = 0x10L;
        }
        vstubSearchResult.invalidateAll();
        viewstubNetError.invalidateAll();
        viewstubEmptyData.invalidateAll();
        stickersBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in turn, and the first with pending work makes this true.
        if (vstubSearchResult.hasPendingBindings()) {
            return true;
        }
        if (viewstubNetError.hasPendingBindings()) {
            return true;
        }
        if (viewstubEmptyData.hasPendingBindings()) {
            return true;
        }
        if (stickersBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything; this layout's bindings read only
        // fixed resources.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.vstubSearchResult.setLifecycleOwner(lifecycleOwner);
        this.viewstubNetError.setLifecycleOwner(lifecycleOwner);
        this.viewstubEmptyData.setLifecycleOwner(lifecycleOwner);
        this.stickersBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to children as 0 bottom control, 1 empty data, 2 search result and 3
        // network error, and each sets its own dirty bit below.
        switch (localFieldId) {
            case 0 :
                return onStickersBottomChanged((com.ralsato.graft.databinding.ToolBottomControlBinding) object, fieldId);
            case 1 :
                return onViewstubEmptyDataChanged((LayoutEmptyDataBinding) object, fieldId);
            case 2 :
                return onVstubSearchResultChanged((com.ralsato.graft.databinding.LayoutSearchResultBinding) object, fieldId);
            case 3 :
                return onViewstubNetErrorChanged((LayoutErrorClickRetryBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onStickersBottomChanged(com.ralsato.graft.databinding.ToolBottomControlBinding StickersBottom, int fieldId) {
        // Only a whole-object change (BR._all) counts; any other fieldId is ignored and returns
        // false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewstubEmptyDataChanged(LayoutEmptyDataBinding ViewstubEmptyData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onVstubSearchResultChanged(com.ralsato.graft.databinding.LayoutSearchResultBinding VstubSearchResult, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewstubNetErrorChanged(LayoutErrorClickRetryBinding ViewstubNetError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBgColorWhite = 0;
        // All three resource ids stay 0 unless the full-rebind bit is set, and they are used only
        // inside the matching branch.
        int searchBgDrawable = 0;
        int searchTextColor = 0;

        if ((dirtyFlags & 0x10L) != 0) {
            mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            searchBgDrawable = com.ralsato.graft.R.drawable.bg_sticke_search;
            searchTextColor = com.ralsato.material.R.color.text_select_color1;
        }
        // Example: a network-error change alone leaves the flags at 0x8, so 0x8 & 0x10 is 0 and
        // the styling is skipped, but the four children below are still executed.
        if ((dirtyFlags & 0x10L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.contentLayout, mainBgColorWhite);
            // The search view receives both the background drawable and the text color resource in
            // the same full-rebind pass.
            DarkModeBindings.bindDarkBgDrawable(this.searchView, searchBgDrawable);
            DarkModeBindings.bindSearchDarkTextColor(this.searchView, searchTextColor);
        }
        // Children run after this binding's own styling, in the same order used by invalidateAll.
        executeBindingsOn(vstubSearchResult);
        executeBindingsOn(viewstubNetError);
        executeBindingsOn(viewstubEmptyData);
        executeBindingsOn(stickersBottom);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
