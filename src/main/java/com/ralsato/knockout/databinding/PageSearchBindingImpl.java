/*
 * Concrete binding for page_search: it maps the inflated view tree into a 33-slot array, passes
 * the slots to the abstract parent's constructor, and applies the page's theme colors and
 * backgrounds after creation. Slots 0 to 13 hold the fourteen views that get binding calls, and
 * each has its tag cleared once mapped. Slots 14 to 32 hold views found by id through
 * sViewsWithIds. A single dirty bit in mDirtyFlags, guarded by the instance lock, links
 * invalidateAll, hasPendingBindings and executeBindings: setting it schedules a rebind, and
 * executeBindings reads and clears it before theming.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrazo.material.ClassicsHeaderBindings;
import com.ralsato.knockout.R;

import app.darkmode.DarkModeBindings;

@SuppressWarnings("unused")
public class PageSearchBindingImpl extends PageSearchBinding {

    /**
     * Null, so mapBindings receives no included-layout table and creates no child bindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. For example, R.id.srl maps to 15, so
     * bindings[15] is later cast to SmartRefreshLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 14 so these id-only views follow the slots 0 to 13 that receive
        // binding calls.
        sViewsWithIds.put(R.id.cl_search_container, 14);
        sViewsWithIds.put(R.id.srl, 15);
        sViewsWithIds.put(R.id.scrollView, 16);
        sViewsWithIds.put(R.id.cl_history_container, 17);
        sViewsWithIds.put(R.id.iv_delete_history, 18);
        sViewsWithIds.put(R.id.flexboxLayout, 19);
        sViewsWithIds.put(R.id.cl_hot_template, 20);
        sViewsWithIds.put(R.id.iv_more_template, 21);
        sViewsWithIds.put(R.id.rv_template, 22);
        sViewsWithIds.put(R.id.cl_hot_stickers, 23);
        sViewsWithIds.put(R.id.iv_more_stickers, 24);
        sViewsWithIds.put(R.id.rv_stickers, 25);
        sViewsWithIds.put(R.id.cl_hot_gallery, 26);
        sViewsWithIds.put(R.id.iv_more_gallery, 27);
        sViewsWithIds.put(R.id.rv_gallery, 28);
        sViewsWithIds.put(R.id.rv_search_result_function, 29);
        sViewsWithIds.put(R.id.material_indicator, 30);
        sViewsWithIds.put(R.id.rv_search_hint, 31);
        sViewsWithIds.put(R.id.main_id_content, 32);
    }
    /**
     * The AppBarLayout from slot 11. It is kept here because the parent has no field for it, yet
     * executeBindings colors its background.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout mboundView1;
    /**
     * The ClassicsHeader from slot 3, held for the same reason: executeBindings sets its accent
     * and primary colors.
     */
    @NonNull
    public final com.scwang.smart.refresh.header.ClassicsHeader mboundView3;

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x1, the only
     * bit executeBindings tests.
     */
    public long mDirtyFlags = -1L;
    public PageSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 33 slots. That count must exceed 32, the
        // largest slot used, or the id-only view there has no place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    public PageSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, then the slots in the parent's parameter order. For example,
        // slot 17 becomes clHistoryContainer, slot 4 becomes titleText and slot 0 becomes
        // rootLayout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[13]
            , (com.google.android.flexbox.FlexboxLayout) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[32]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (com.ralsato.knockout.pager.search.MyScrollView) bindings[16]
            , (androidx.appcompat.widget.SearchView) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[12]
            );
        // The tags were only markers for mapBindings. Clearing them leaves View.getTag free for
        // other use.
        this.clSearchResult.setTag(null);
        this.flSearchHint.setTag(null);
        this.mboundView1 = (com.google.android.material.appbar.AppBarLayout) bindings[11];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.scwang.smart.refresh.header.ClassicsHeader) bindings[3];
        this.mboundView3.setTag(null);
        this.rootLayout.setTag(null);
        this.rvFunction.setTag(null);
        this.searchView.setTag(null);
        this.titleText.setTag(null);
        this.tvGallery.setTag(null);
        this.tvHot.setTag(null);
        this.tvSearchCancel.setTag(null);
        this.tvStickers.setTag(null);
        this.tvTemplate.setTag(null);
        this.vpSearchResult.setTag(null);
        // Stores this binding on root, which is where the bind lookups and
        // DataBindingUtil.getBinding read it back.
        setRootTag(root);
        // Marks the theme calls dirty so they run on the next rebind pass or on
        // executePendingBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same lock that executeBindings uses to read and clear, so a concurrent
        // pass cannot lose this bit.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means an invalidation has not been consumed yet. Right after executeBindings
            // runs the flags are 0 and this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: any variable id is reported as set and then ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 observable fields, so no field change ever triggers a rebind
        // here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting in one locked step means an invalidateAll that arrives while the
        // calls below run sets a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Theme colors and backgrounds are passed as resource ids
        if ((dirtyFlags & 0x1L) != 0) {

                // Example: after construction the copy is 0x1, and 0x1 & 0x1 is nonzero, so all
                // fourteen views in slots 0 to 13 are themed. A later pass with the copy at 0
                // skips them.
                DarkModeBindings.bindDarkBgColor(this.clSearchResult, com.ralsato.material.R.color.main_bg_color_gray);
                DarkModeBindings.bindDarkBgColor(this.flSearchHint, com.ralsato.material.R.color.main_bg_color_gray);
                DarkModeBindings.bindDarkBgColor(this.mboundView1, com.ralsato.material.R.color.main_bg_color_gray);
                ClassicsHeaderBindings.setAccentColor(this.mboundView3, com.ralsato.material.R.color.text_select_color1);
                ClassicsHeaderBindings.setPrimaryColor(this.mboundView3, com.ralsato.material.R.color.main_bg_color_white);
                DarkModeBindings.bindDarkBgColor(this.rootLayout, com.ralsato.material.R.color.main_bg_color_gray);
                DarkModeBindings.bindDarkBgDrawable(this.rvFunction, com.ralsato.material.R.drawable.shape_white_16_dark);
                DarkModeBindings.bindDarkBgDrawable(this.searchView, com.ralsato.album.R.drawable.search_bg);
                DarkModeBindings.bindSearchDarkTextColor(this.searchView, com.ralsato.material.R.color.text_select_color1);
                DarkModeBindings.bindDarkTextColor(this.titleText, com.ralsato.material.R.color.text_select_color1);
                DarkModeBindings.bindDarkTextColor(this.tvGallery, com.ralsato.material.R.color.text_select_color1);
                DarkModeBindings.bindDarkTextColor(this.tvHot, com.ralsato.material.R.color.text_select_color1);
                DarkModeBindings.bindDarkTextColor(this.tvSearchCancel, com.ralsato.material.R.color.text_select_color1);
                DarkModeBindings.bindDarkTextColor(this.tvStickers, com.ralsato.material.R.color.text_select_color1);
                DarkModeBindings.bindDarkTextColor(this.tvTemplate, com.ralsato.material.R.color.text_select_color1);
                DarkModeBindings.bindDarkBgDrawable(this.vpSearchResult, com.ralsato.album.R.drawable.bg_white_top_round15);
        }
    }
}
