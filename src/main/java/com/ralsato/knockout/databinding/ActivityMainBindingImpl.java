/*
 * Concrete binding for the main activity layout: it finds the layout's views, hands them to the
 * parent class, and keeps one data-driven setting, the background color of the mask view. A bit in
 * mDirtyFlags marks that the binding must run. invalidateAll sets that bit and asks for a rebind.
 * executeBindings later clears the bit under the same lock and applies the color through
 * ViewAdapters.bindBackColor.
 */
package com.ralsato.knockout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

import viewadapters.ViewAdapters;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array built by mapBindings; slots 0 and 1
        // are not listed here and receive the root ConstraintLayout and the mask view, as the
        // constructor's casts show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.blurTarget, 2);
        sViewsWithIds.put(R.id.main_view_Pager, 3);
        sViewsWithIds.put(R.id.blurView, 4);
        sViewsWithIds.put(R.id.cl_bottom, 5);
        sViewsWithIds.put(R.id.ll_main_btn, 6);
        sViewsWithIds.put(R.id.stv_main_btn_main, 7);
        sViewsWithIds.put(R.id.stv_main_btn_template, 8);
        sViewsWithIds.put(R.id.fl_main_fun, 9);
        sViewsWithIds.put(R.id.stv_main_btn_draft, 10);
        sViewsWithIds.put(R.id.stv_main_btn_mine, 11);
        sViewsWithIds.put(R.id.main_ad_view, 12);
        sViewsWithIds.put(R.id.iv_banner_close, 13);
        sViewsWithIds.put(R.id.search_content, 14);
        sViewsWithIds.put(R.id.main_id_content, 15);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots cover indexes 0 through 15, the highest index used in the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (eightbitlab.com.blurview.BlurTarget) bindings[2]
            , (eightbitlab.com.blurview.BlurView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (com.example.ads.AdBannerView) bindings[12]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (android.widget.FrameLayout) bindings[14]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[11]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[8]
            , (android.view.View) bindings[1]
            );
        this.clMain.setTag(null);
        this.viewMask.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the mask color is applied on the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x1 is the only flag this binding
                // uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true until executeBindings clears the flags; the field starts with all
            // bits set, so it is true even before invalidateAll runs.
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
            // Copying and clearing inside the lock means an invalidateAll that runs during this
            // pass sets the flag again for the next pass, so that request is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // color resource id for the mask background
        int viewMaskBgColor = 0;

        // Example: right after construction mDirtyFlags is 0x1, so the first pass sets the mask
        // background; a second pass without another invalidateAll sees 0 and changes nothing.
        if ((dirtyFlags & 0x1L) != 0) {
                viewMaskBgColor = com.ralsato.material.R.color.main_bg_color_gray;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ViewAdapters.bindBackColor(this.viewMask, viewMaskBgColor);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
