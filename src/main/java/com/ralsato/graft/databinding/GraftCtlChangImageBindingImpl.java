/*
 * Concrete binding for graft_ctl_chang_image. Two static tables map 12 view ids and 3 include tags
 * into a 25-slot array that mapBindings fills. The constructor then hands those slots to the
 * superclass, clears the view tags, links the included bindings and starts a first full pass.
 * mDirtyFlags is a bitmask shared by every method here and guarded by this object's lock. Bits 0–2
 * record that an included binding changed, and bit 3 asks for the one-time work in
 * executeBindings: dark-mode resource ids and home-content wiring. Each executeBindings call also
 * runs the pending work of all three included bindings.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.album.databinding.LayoutEmptyDataBinding;
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding;
import com.ralsato.graft.BR;
import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;
import app.darkmode.HomeContentBindings;

public class GraftCtlChangImageBindingImpl extends GraftCtlChangImageBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 25 is the total slot count, indices 0–24. Slots 0–9 are views that carry binding
        // expressions and are found by their tags, slots 10–12 are includes, and slots 13–24 are
        // views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // Includes nested under the view in slot 4 land in slots 10, 11 and 12, in the order the
        // names are listed: search result, empty data, then error retry.
        sIncludes.setIncludes(4, 
            new String[] {"layout_search_result", "layout_empty_data", "layout_error_click_retry"},
            new int[] {10, 11, 12},
            new int[] {R.layout.layout_search_result,
                com.ralsato.album.R.layout.layout_empty_data,
                com.ralsato.album.R.layout.layout_error_click_retry});
        // Gives views that have an id but no expression a fixed slot. For example, R.id.chip_group
        // goes to slot 24, which becomes chipGroup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.homeContentLayout, 13);
        sViewsWithIds.put(R.id.ccl_top1, 14);
        sViewsWithIds.put(R.id.cl_search, 15);
        sViewsWithIds.put(R.id.tv_search_cancel, 16);
        sViewsWithIds.put(R.id.searchView_mask, 17);
        sViewsWithIds.put(R.id.iv_album, 18);
        sViewsWithIds.put(R.id.vertical_dividing_line, 19);
        sViewsWithIds.put(R.id.rv_classification, 20);
        sViewsWithIds.put(R.id.rv_images, 21);
        sViewsWithIds.put(R.id.tv_history, 22);
        sViewsWithIds.put(R.id.ivClearHistory, 23);
        sViewsWithIds.put(R.id.chip_group, 24);
    }
    /**
     * Slot 0, the layout's root view, which has no public field in the superclass.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 2, kept only so executeBindings can link it to homeContentLayout.
     */
    @NonNull
    public final android.widget.FrameLayout mboundView2;
    /**
     * Slot 4, the view that holds the three includes and is given the dark background colour.
     */
    @NonNull
    public final ConstraintLayout mboundView4;

    public GraftCtlChangImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 25 slots using the two static
        // tables, then the array constructor below consumes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public GraftCtlChangImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 must match the local field ids handled in onFieldChange (0, 1, 2). Each cast picks
        // a slot; for example, bar comes from slot 3 and homeTopLayout from slot 1.
        super(bindingComponent, root, 3
            , (com.ralsato.common_ui.home.HomeTouchScrollLayout) bindings[3]
            , (com.ralsato.common_ui.card.CardConstraintLayout) bindings[14]
            , (com.google.android.material.chip.ChipGroup) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.ralsato.common_ui.home.HomeExpandTopLayout) bindings[9]
            , (com.ralsato.common_ui.home.HomeContentLayout) bindings[13]
            , (com.ralsato.common_ui.home.HomeTouchScrollLayout) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.SearchView) bindings[5]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[19]
            , (com.ralsato.album.databinding.LayoutEmptyDataBinding) bindings[11]
            , (com.ralsato.album.databinding.LayoutErrorClickRetryBinding) bindings[12]
            , (com.ralsato.graft.databinding.LayoutSearchResultBinding) bindings[10]
            );
        // The binding tags on these views served only to locate them during mapBindings. Clearing
        // them leaves each view's tag free for other code.
        this.bar.setTag(null);
        this.collapsedLayout.setTag(null);
        this.homeTopLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.searchHistoryLayout.setTag(null);
        this.searchHistoryLayoutBG.setTag(null);
        this.searchView.setTag(null);
        this.tvAlbum.setTag(null);
        // Registers this binding as the container of each include, so rebind requests from an
        // included binding are routed through this one.
        setContainedBinding(this.viewstubEmptyData);
        setContainedBinding(this.viewstubNetError);
        setContainedBinding(this.vstubSearchResult);
        // Stores this binding on the root view, which lets a later DataBindingUtil lookup on the
        // same root find it instead of binding again.
        setRootTag(root);
        // Sets the first flags and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by bit 3 alone. For
                // example, 0x3 becomes 0x8, which is enough because bit 3 triggers every view
                // update in executeBindings.
                mDirtyFlags = 8L;
        }
        // The included bindings are invalidated too, so their own first pass runs when
        // executeBindingsOn reaches them.
        vstubSearchResult.invalidateAll();
        viewstubEmptyData.invalidateAll();
        viewstubNetError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit, including one that only marks an include, counts as pending. The
            // included bindings are asked only if this binding's own flags are clear.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the same owner down lets the included bindings observe lifecycle-aware data with
        // the same scope as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        vstubSearchResult.setLifecycleOwner(lifecycleOwner);
        viewstubEmptyData.setLifecycleOwner(lifecycleOwner);
        viewstubNetError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the flag order (empty data, search result, error retry), not the
        // include slot order (search result, empty data, error retry). Unknown ids return false,
        // meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return markEmptyDataDirty((com.ralsato.album.databinding.LayoutEmptyDataBinding) object, fieldId);
            case 1 :
                return markSearchResultDirty((com.ralsato.graft.databinding.LayoutSearchResultBinding) object, fieldId);
            case 2 :
                return markErrorRetryDirty((com.ralsato.album.databinding.LayoutErrorClickRetryBinding) object, fieldId);
        }
        return false;
    }
    public final boolean markEmptyDataDirty(LayoutEmptyDataBinding ViewstubEmptyData, int fieldId) {
        // Only a whole-binding change (BR._all) sets the bit. Any other field id leaves the flags
        // alone and returns false. The binding passed in is not read.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean markSearchResultDirty(LayoutSearchResultBinding VstubSearchResult, int fieldId) {
        // Sets bit 1 (0x2) under the same lock as executeBindings, so the bit cannot be lost
        // between that method's read and its reset.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean markErrorRetryDirty(LayoutErrorClickRetryBinding ViewstubNetError, int fieldId) {
        // Sets bit 2 (0x4). Like bits 0 and 1, it gates no block in executeBindings; it only makes
        // hasPendingBindings report true until the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a change that arrives while this
        // method runs sets fresh bits for the next pass instead of being cleared.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxAppcompatWidgetSearchViewBindingxDrawableDarkMode = 0;
        int androidxConstraintlayoutWidgetConstraintLayoutBindingxBgColorDarkMode = 0;
        int textSelectColor1 = 0;
        int textNoSelectColor1 = 0;

        // Only bit 3 selects work here. With flags of 0x2, for example, both blocks are skipped
        // and only the included bindings are run.
        if ((dirtyFlags & 0x8L) != 0) {
            androidxAppcompatWidgetSearchViewBindingxDrawableDarkMode = R.drawable.bg_sticke_search;
            androidxConstraintlayoutWidgetConstraintLayoutBindingxBgColorDarkMode = com.ralsato.material.R.color.main_bg_color_white;
            textSelectColor1 = com.ralsato.material.R.color.text_select_color1;
            textNoSelectColor1 = com.ralsato.material.R.color.text_no_select_color1;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Links bar, collapsedLayout, homeTopLayout and the slot-2 frame to homeContentLayout.
            // bar uses the NoFold variant, and the other two layouts share the delegate variant.
            HomeContentBindings.bindHomeContentLayoutNoFold(this.bar, this.homeContentLayout);
            HomeContentBindings.bindHomeContentDelegate(this.collapsedLayout, this.homeContentLayout);
            HomeContentBindings.bindHomeContentDelegate(this.homeTopLayout, this.homeContentLayout);
            HomeContentBindings.bindFrameLayoutToContent(this.mboundView2, this.homeContentLayout);
            // The same colour resource id goes to the slot-4 container and both search-history
            // views, so they switch together with the theme.
            DarkModeBindings.bindDarkBgColor(this.mboundView4, androidxConstraintlayoutWidgetConstraintLayoutBindingxBgColorDarkMode);
            DarkModeBindings.bindDarkBgColor(this.searchHistoryLayout, androidxConstraintlayoutWidgetConstraintLayoutBindingxBgColorDarkMode);
            DarkModeBindings.bindDarkBgColor(this.searchHistoryLayoutBG, androidxConstraintlayoutWidgetConstraintLayoutBindingxBgColorDarkMode);
            DarkModeBindings.bindDarkBgDrawable(this.searchView, androidxAppcompatWidgetSearchViewBindingxDrawableDarkMode);
            // searchView gets both a background drawable and a text colour, through two separate
            // adapter calls.
            DarkModeBindings.bindSearchDarkTextColor(this.searchView, textSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.tvAlbum, textNoSelectColor1);
        }
        // Runs on every pass, whatever the flags, so each included binding flushes its own pending
        // work here.
        executeBindingsOn(vstubSearchResult);
        executeBindingsOn(viewstubEmptyData);
        executeBindingsOn(viewstubNetError);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyData
        flag 1 (0x2L): searchResult
        flag 2 (0x4L): errorRetry
        flag 3 (0x8L): null
    flag mapping end*/
}
