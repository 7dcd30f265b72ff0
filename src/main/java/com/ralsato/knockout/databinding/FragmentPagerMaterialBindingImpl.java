/*
 * Connects the pager material layout's fifteen views to their base binding and applies dark-mode
 * backgrounds and search text color to the five views the layout marks for binding. The
 * constructor maps the hierarchy into fifteen slots, with the five bound views in slots 0 to 4 and
 * ten id-only views in slots 5 to 14. It then clears tags on the bound views and invalidates.
 * executeBindings consumes the single dirty bit and calls DarkModeBindings with fixed color and
 * drawable resources, with three views sharing the gray background.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

import app.darkmode.DarkModeBindings;

public class FragmentPagerMaterialBindingImpl extends FragmentPagerMaterialBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ten ids take slots 5 to 14; these views get references only and no styling.
        sViewsWithIds.put(R.id.view_statusbar, 5);
        sViewsWithIds.put(R.id.tv_search_cancel, 6);
        sViewsWithIds.put(R.id.view_search_divider, 7);
        sViewsWithIds.put(R.id.material_indicator, 8);
        sViewsWithIds.put(R.id.tv_history, 9);
        sViewsWithIds.put(R.id.ivClearHistory, 10);
        sViewsWithIds.put(R.id.chip_group, 11);
        sViewsWithIds.put(R.id.group_history, 12);
        sViewsWithIds.put(R.id.historyFlowLayout, 13);
        sViewsWithIds.put(R.id.container, 14);
    }

    public FragmentPagerMaterialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludedLayouts, sViewsWithIds));
    }
    public FragmentPagerMaterialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping for the bound views: 0 rootLayout, 1 pagerBackground, 2 searchView, 3
        // pagerContent, 4 searchHistoryLayout; pagerBackground comes first in the argument list
        // but sits in slot 1.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.google.android.material.chip.ChipGroup) bindings[11]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (com.ralsato.common_ui.layout.flow.TagFlowLayout) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.SearchView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[5]
            );
        // Exactly these five views have their binding tags cleared, and they are the same five
        // that executeBindings styles.
        this.pagerBackground.setTag(null);
        this.pagerContent.setTag(null);
        this.rootLayout.setTag(null);
        this.searchHistoryLayout.setTag(null);
        this.searchView.setTag(null);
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
            // Claiming and zeroing the flags under the lock keeps a concurrent invalidateAll from
            // being lost, since it will set the bit again and request another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxIntR2groundRes = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIntR3groundRes = 0;
        // This local holds text_select_color1 and is used only for the search text color; the next
        // holds pager_material_bg_color_white and is used only for pagerContent.
        int androidxDatabindingViewDataBindingSafeUnboxIntR3groundResRalsaToAlbumR6groundResGetColorBg = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIntR2groundResRalsaToAlbumR6groundResGetColorBg = 0;
        if ((dirtyFlags & 0x1L) != 0) {

                    // read com.ralsato.material.R.color.pager_material_bg_color_gray
                    androidxDatabindingViewDataBindingSafeUnboxIntR2groundRes = com.ralsato.material.R.color.pager_material_bg_color_gray;
                    // read com.ralsato.album.R.drawable.search_bg
                    androidxDatabindingViewDataBindingSafeUnboxIntR3groundRes = com.ralsato.album.R.drawable.search_bg;

                    // read com.ralsato.material.R.color.text_select_color1
                    androidxDatabindingViewDataBindingSafeUnboxIntR3groundResRalsaToAlbumR6groundResGetColorBg = com.ralsato.material.R.color.text_select_color1;
                    // read com.ralsato.material.R.color.pager_material_bg_color_white
                    androidxDatabindingViewDataBindingSafeUnboxIntR2groundResRalsaToAlbumR6groundResGetColorBg = com.ralsato.material.R.color.pager_material_bg_color_white;
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {

            // Gray goes to pagerBackground, rootLayout and searchHistoryLayout, and white goes to
            // pagerContent; with dirtyFlags 0 none of these calls run.
            DarkModeBindings.bindDarkBgColor(this.pagerBackground, androidxDatabindingViewDataBindingSafeUnboxIntR2groundRes);
            DarkModeBindings.bindDarkBgColor(this.pagerContent, androidxDatabindingViewDataBindingSafeUnboxIntR2groundResRalsaToAlbumR6groundResGetColorBg);
            DarkModeBindings.bindDarkBgColor(this.rootLayout, androidxDatabindingViewDataBindingSafeUnboxIntR2groundRes);
            DarkModeBindings.bindDarkBgColor(this.searchHistoryLayout, androidxDatabindingViewDataBindingSafeUnboxIntR2groundRes);
            // searchView gets two calls: a background drawable from the com.ralsato.album
            // search_bg resource and a text color through bindSearchDarkTextColor; both depend on
            // the same claimed bit.
            DarkModeBindings.bindDarkBgDrawable(this.searchView, androidxDatabindingViewDataBindingSafeUnboxIntR3groundRes);
            DarkModeBindings.bindSearchDarkTextColor(this.searchView, androidxDatabindingViewDataBindingSafeUnboxIntR3groundResRalsaToAlbumR6groundResGetColorBg);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
