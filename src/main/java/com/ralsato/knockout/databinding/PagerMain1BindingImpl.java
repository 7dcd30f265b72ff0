/*
 * Binds the home pager layout. The constructor maps the inflated view tree into a 20-slot array,
 * passes most views to the PagerMain1Binding base, and keeps the main background view itself.
 * There are no variables or observed fields, so the single dirty bit 0x1 is set only by
 * invalidateAll. executeBindings then passes fixed drawable and color resource ids to
 * DarkModeBindings and links several views to contentLayout through HomeContentBindings. In the
 * same pass, the error ViewStub's binding also has its pending bindings run once it exists.
 */
package com.ralsato.knockout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.knockout.R;

import app.darkmode.DarkModeBindings;
import app.darkmode.HomeContentBindings;

public class PagerMain1BindingImpl extends PagerMain1Binding  {

    /**
     * This layout has no include tags, so mapBindings receives null for included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // View ids map to fixed slots 8 through 19 of the bindings array; slots 0 to 7 come from
        // views that mapBindings finds by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.target, 8);
        sViewsWithIds.put(R.id.banner_main, 9);
        sViewsWithIds.put(R.id.fl_vip_pag, 10);
        sViewsWithIds.put(R.id.fl_vip_pag_mask, 11);
        sViewsWithIds.put(R.id.cl_go_template_search, 12);
        sViewsWithIds.put(R.id.homeBannerBar, 13);
        sViewsWithIds.put(R.id.rv_main_btn_big, 14);
        sViewsWithIds.put(R.id.homeContentLayout, 15);
        sViewsWithIds.put(R.id.material_indicator, 16);
        sViewsWithIds.put(R.id.tv_template_all, 17);
        sViewsWithIds.put(R.id.vStub_ent_error, 18);
        sViewsWithIds.put(R.id.collapsedRecyclerView, 19);
    }
    // views
    @NonNull
    public final android.view.View mainBackground;

    public PagerMain1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count: one more than the highest index, 19, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public PagerMain1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base expects, and the 0 tells the base there are no
        // observed local fields. Slot 18 is wrapped in a ViewStubProxy that becomes errorStub.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[9]
            , (com.ralsato.common_ui.home.HomeTouchScrollLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.ralsato.common_ui.home.HomeExpandTopLayout) bindings[7]
            , (com.ralsato.knockout.pager.home.widget.MyRecyclerView) bindings[19]
            , (android.widget.FrameLayout) bindings[10]
            , (android.view.View) bindings[11]
            , (com.ralsato.knockout.utils.HomeBannerBar) bindings[13]
            , (com.ralsato.common_ui.home.HomeContentLayout) bindings[15]
            , (com.ralsato.common_ui.home.HomeTouchScrollLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (eightbitlab.com.blurview.BlurTarget) bindings[8]
            , (android.widget.TextView) bindings[17]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[18])
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        // Clears the binding tags these views carried from inflation, so each view's tag is free
        // for other uses.
        this.scrollBar.setTag(null);
        this.collapsedTop.setTag(null);
        this.topScrollLayout.setTag(null);
        this.spreadIcon.setTag(null);
        // Slot 3 is held in this class rather than in the base, and it only ever receives a
        // background color binding.
        this.mainBackground = (android.view.View) bindings[3];
        this.mainBackground.setTag(null);
        this.pagerLayout.setTag(null);
        this.mainButtonList.setTag(null);
        // Links the stub proxy to this binding, so a binding created when the stub inflates is
        // tied to it and can be reached through getBinding in executeBindings.
        this.errorStub.setContainingBinding(this);
        this.funPager.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil finds it again for
        // that view.
        setRootTag(root);
        // Replaces the all-ones initial flags with just 0x1 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only bit this class uses;
                // requestRebind schedules executeBindings instead of running it here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is reported as set and nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to mark dirty, so no change reaches a rebind
        // through here.
        return false;
    }




    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock before any binding work. An invalidateAll
        // that arrives mid-pass therefore sets 0x1 again and causes another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These ids stay 0 unless bit 0x1 is set, and the block that uses them has the same test,
        // so a 0 id is never passed on.
        int androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdDrawableHomeSpread = 0;
        int androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdDrawableHomeBarBg = 0;
        int androidXAppCompatDrawable0DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorWhite = 0;
        int androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorGray = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdDrawableHomeSpread = R.drawable.home_spread;
            androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdDrawableHomeBarBg = R.drawable.home_bar_bg;
            androidXAppCompatDrawable0DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorGray = com.ralsato.material.R.color.main_bg_color_gray;
        }


        // Example: after invalidateAll the flags are 0x1, so the first pass makes every call
        // below. A later pass with no new invalidation sees 0 and goes straight to the stub check.
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgDrawable(this.scrollBar, androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdDrawableHomeBarBg);
            // scrollBar, collapsedTop, topScrollLayout and mainButtonList are all linked to
            // contentLayout, the HomeContentLayout from slot 15.
            HomeContentBindings.bindHomeContentLayoutNoFold(this.scrollBar, this.contentLayout);
            HomeContentBindings.bindHomeContentDelegate(this.collapsedTop, this.contentLayout);
            // The gray color id goes to collapsedTop, topScrollLayout (as a mask color),
            // mainBackground and pagerLayout; only funPager gets the white id.
            DarkModeBindings.bindDarkBgColor(this.collapsedTop, androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorGray);
            HomeContentBindings.bindHomeContentDelegate(this.topScrollLayout, this.contentLayout);
            DarkModeBindings.bindMaskColorDark(this.topScrollLayout, androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorGray);
            DarkModeBindings.bindDarkSrc(this.spreadIcon, androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdDrawableHomeSpread);
            DarkModeBindings.bindDarkBgColor(this.mainBackground, androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorGray);
            DarkModeBindings.bindDarkBgColor(this.pagerLayout, androidXAppCompatDrawable1DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorGray);
            HomeContentBindings.bindRecyclerViewToContent(this.mainButtonList, this.contentLayout);
            DarkModeBindings.bindDarkBgColor(this.funPager, androidXAppCompatDrawable0DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorWhite);
        }
        // getBinding returns null until the stub has been inflated, so this runs only after the
        // error layout exists.
        if (errorStub.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(errorStub.getBinding());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
