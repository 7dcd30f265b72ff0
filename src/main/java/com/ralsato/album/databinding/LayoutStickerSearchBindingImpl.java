/*
 * Binds the views of an inflated search layout to typed fields and pushes color and drawable
 * resources into them through DarkModeBindings. The constructors map 11 view slots from the root
 * into an array, hand them to the superclass, clear the view tags and mark the binding dirty.
 * executeBindings later takes the dirty bit once, reads four color resource ids and applies them
 * to eight views. It then forwards the pass to any view-stub layouts that have been inflated. The
 * single bit in mDirtyFlags, read and written under the instance lock, is the only state shared
 * between invalidation and binding.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;

import app.darkmode.DarkModeBindings;

public class LayoutStickerSearchBindingImpl extends LayoutStickerSearchBinding  {

    /**
     * Null because this layout maps no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 7 to 10 of the bindings array, which the second constructor
     * reads back by index. For example, R.id.chip_group goes to slot 8, which is cast to
     * ChipGroup.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClearHistory, 7);
        sViewsWithIds.put(R.id.chip_group, 8);
        sViewsWithIds.put(R.id.vStub_empty1, 9);
        sViewsWithIds.put(R.id.vStub_error1, 10);
    }

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x1, the
     * only bit that executeBindings tests.
     */
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and fills an array of 11 slots, which the
     * three-argument constructor then unpacks.
     */
    public LayoutStickerSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type the superclass expects, in its parameter order. Slots 9
     * and 10 hold ViewStubs, which are wrapped in ViewStubProxy so that layouts inflated from them
     * later can still be bound.
     */
    public LayoutStickerSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.chip.ChipGroup) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.SearchView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            );
        // The tags were needed only to find the views during mapping. Clearing them leaves each
        // view's tag free for other use.
        this.clRoot.setTag(null);
        this.flSearch11.setTag(null);
        this.searchHistoryLayout.setTag(null);
        this.searchView.setTag(null);
        this.tvCopyrightTips.setTag(null);
        this.tvHistory.setTag(null);
        this.tvSearchCancel.setTag(null);
        // Links each stub proxy to this binding so that a layout inflated from the stub later can
        // take part in this binding's passes.
        this.vStubEmpty1.setContainingBinding(this);
        this.vStubError1.setContainingBinding(this);
        setRootTag(root);
        // Marks the binding dirty so the first pass applies the colors.
        invalidateAll();
    }

    /**
     * Sets the one dirty bit under the lock, then requestRebind schedules executeBindings, which
     * does the actual work.
     */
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
        // The flags are copied and cleared inside the lock, so an invalidateAll that arrives
        // during this pass sets the bit again and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These zero defaults would be used only if the bit were clear, and in that case the block
        // at the next check skips every view.
        int androidxAppcompatColorBackgroundLight = 0;
        int androidxAppcompatTextColorPrimaryDisableOnlyBackgroundLight = 0;
        int comRalsatoMaterialMainNight = 0;
        int androidxAppcompatTextColorSecondary = 0;
        if ((dirtyFlags & 0x1L) != 0) {



                // read R.color.material_item_bg
                androidxAppcompatColorBackgroundLight = com.ralsato.material.R.color.material_item_bg;
                // read R.color.text_select_color1
                androidxAppcompatTextColorPrimaryDisableOnlyBackgroundLight = com.ralsato.material.R.color.text_select_color1;
                // read R.color.main_bg_color_gray
                comRalsatoMaterialMainNight = com.ralsato.material.R.color.main_bg_color_gray;
                // read R.color.text_select_color1
                androidxAppcompatTextColorSecondary = com.ralsato.material.R.color.text_select_color1;


        }
        // After invalidateAll the bit is 0x1, so all eight calls below run. clRoot gets
        // main_bg_color_gray; flSearch11, searchHistoryLayout and tvCopyrightTips share
        // material_item_bg.
        if ((dirtyFlags & 0x1L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.clRoot, comRalsatoMaterialMainNight);
            DarkModeBindings.bindDarkBgColor(this.flSearch11, androidxAppcompatColorBackgroundLight);
            DarkModeBindings.bindDarkBgColor(this.searchHistoryLayout, androidxAppcompatColorBackgroundLight);
            DarkModeBindings.bindDarkBgDrawable(this.searchView, R.drawable.search_bg);
            // This color, text_select_color1, is also the value held in
            // androidxAppcompatTextColorSecondary, so the search text, tvHistory and
            // tvSearchCancel all get the same resource.
            DarkModeBindings.bindSearchDarkTextColor(this.searchView, androidxAppcompatTextColorPrimaryDisableOnlyBackgroundLight);
            DarkModeBindings.bindDarkBgColor(this.tvCopyrightTips, androidxAppcompatColorBackgroundLight);
            DarkModeBindings.bindDarkTextColor(this.tvHistory, androidxAppcompatTextColorSecondary);
            DarkModeBindings.bindDarkTextColor(this.tvSearchCancel, androidxAppcompatTextColorSecondary);
        }
        // getBinding stays null until the stub is inflated, so an uninflated stub is skipped. An
        // inflated one is re-bound on every pass, whatever the dirty bits are.
        if (vStubEmpty1.getBinding() != null) {
            executeBindingsOn(vStubEmpty1.getBinding());
        }
        if (vStubError1.getBinding() != null) {
            executeBindingsOn(vStubError1.getBinding());
        }
    }
}
