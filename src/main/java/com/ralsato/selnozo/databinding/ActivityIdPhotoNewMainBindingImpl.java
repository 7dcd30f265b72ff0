/*
 * mapBindings walks the inflated tree and fills a 21-slot array: views tagged by the layout go in
 * slots 0 and 1, and views found through sViewsWithIds go in slots 2 to 20. The second constructor
 * casts each slot into the base class's fields. The layout has no variables or observed fields, so
 * a rebind only clears mDirtyFlags.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ralsato.selnozo.R;

/**
 * Binds R.layout.activity_id_photo_new_main: no variables. The root is root_view (slot 0), the
 * search view is tagged binding_1 (its id is in no R.java here), the rest are found by id.
 */
public class ActivityIdPhotoNewMainBindingImpl extends ActivityIdPhotoNewMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is an index into the array mapBindings fills. A changed slot needs the
        // matching cast in the constructor changed too.
        sViewsWithIds.put(R.id.ad_banner, 2);
        sViewsWithIds.put(R.id.bg_search_result, 3);
        sViewsWithIds.put(R.id.bottom_id_photo_type, 4);
        sViewsWithIds.put(R.id.cl_history, 5);
        sViewsWithIds.put(R.id.contents, 6);
        sViewsWithIds.put(R.id.iv_back, 7);
        sViewsWithIds.put(R.id.iv_history_delete, 8);
        sViewsWithIds.put(R.id.iv_pro_id, 9);
        sViewsWithIds.put(R.id.lcl_top, 10);
        sViewsWithIds.put(R.id.linkage_scroll_layout, 11);
        sViewsWithIds.put(R.id.ll_no_result, 12);
        sViewsWithIds.put(R.id.rl_search_result, 13);
        sViewsWithIds.put(R.id.rv_search_log, 14);
        sViewsWithIds.put(R.id.rv_search_result, 15);
        sViewsWithIds.put(R.id.top_id_photo_type, 16);
        sViewsWithIds.put(R.id.tv_close, 17);
        sViewsWithIds.put(R.id.tv_id_photo_library, 18);
        sViewsWithIds.put(R.id.tv_search, 19);
        sViewsWithIds.put(R.id.tv_title, 20);
    }

    public ActivityIdPhotoNewMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots cover indices 0 to 20: the two tagged views plus the 19 id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public ActivityIdPhotoNewMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched. The casts follow the base constructor's
        // parameter order, not slot order, which is why bindings[0] and bindings[1] appear in the
        // middle.
        super(bindingComponent, root, 0
            , (com.example.ads.AdBannerView) bindings[2]
            , (View) bindings[3]
            , (com.ralsato.selnozo.widget.linkage.view.LinkageRecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.ralsato.common_ui.card.CardImageView) bindings[9]
            , (com.ralsato.selnozo.widget.linkage.view.LinkageConstraintLayout) bindings[10]
            , (com.ralsato.selnozo.widget.linkage.LinkageScrollLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.appcompat.widget.SearchView) bindings[1]
            , (com.ralsato.selnozo.widget.linkage.view.LinkageRecyclerView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        // mapBindings found these two views by their tags. Clearing the tags after that leaves
        // them free for the app's own use.
        this.root_view.setTag(null);
        this.searchView.setTag(null);
        // This stores the binding on the root view so DataBindingUtil.getBinding can find it
        // again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with all bits set. This leaves only the single bit this layout
                // uses, marking one full rebind as pending.
                mDirtyFlags = 0x1L;
        }

        // requestRebind schedules executeBindings for the next frame instead of running it now.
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate. Clearing the flags is the whole job, and it
            // makes hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
