/*
 * Fills ProductFragmentChooseTShirtBinding for product_fragment_choose_t_shirt and applies its
 * color bindings. mapBindings collects 13 views: slots 5 to 12 come from the ids in sViewsWithIds,
 * and slots 0 to 4 come from the tags the layout puts on views that carry expressions. The
 * constructor casts them into the parent fields, keeps the root and the slot-3 LinearLayout
 * privately, clears their tags and calls invalidateAll. That call sets dirty bit 0x1 and requests
 * a rebind. The next executeBindings sees the bit and passes fixed color resources to
 * DarkModeBindings for five of the views.
 */
package com.ralbenex.design.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

import app.darkmode.DarkModeBindings;

public class ProductFragmentChooseTShirtBindingImpl extends ProductFragmentChooseTShirtBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps ids to slots 5 to 12; slots 0 to 4 are not listed because mapBindings finds those
        // views through their layout tags.
        sViewsWithIds.put(R.id.btn_short, 5);
        sViewsWithIds.put(R.id.btn_long, 6);
        sViewsWithIds.put(R.id.ll_Shirt_man, 7);
        sViewsWithIds.put(R.id.vp_Tshirt_man, 8);
        sViewsWithIds.put(R.id.tv_man_type, 9);
        sViewsWithIds.put(R.id.ll_Shirt_Woman, 10);
        sViewsWithIds.put(R.id.vp_Tshirt_woman, 11);
        sViewsWithIds.put(R.id.tv_woman_type, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public ProductFragmentChooseTShirtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size, covering slots 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ProductFragmentChooseTShirtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (com.ralbenex.design.widgets.custom_view.ClipViewPager) bindings[8]
            , (com.ralbenex.design.widgets.custom_view.ClipViewPager) bindings[11]
            );
        // Each tagged view has its mapping tag cleared once it is captured, so only the root keeps
        // a tag, set by setRootTag below.
        this.header.setTag(null);
        // Slot 0 is the root and slot 3 a LinearLayout with no public field; they are kept only so
        // executeBindings can color them.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.pdLoad.setTag(null);
        this.tShirtChooseBack.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which is the one that applies all five color bindings.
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
            // The flags are copied and reset under the lock, so an invalidateAll that runs during
            // this pass sets the bit again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after invalidateAll mDirtyFlags is 0x1, so dirtyFlags & 0x1 is 1 and the
        // colors are applied; on a pass with no invalidation the value is 0 and nothing is
        // touched.
        if ((dirtyFlags & 0x1L) != 0) {
            // The color ids come from the com.ralsato.material R class rather than this package's
            // R.
            DarkModeBindings.bindDarkBgColor(this.header, com.ralsato.material.R.color.main_bg_color_white);
            DarkModeBindings.bindDarkBgColor(this.mboundView0, com.ralsato.material.R.color.main_bg_color_white);
            DarkModeBindings.bindDarkBgColor(this.mboundView3, com.ralsato.material.R.color.main_bg_color_gray);
            DarkModeBindings.bindDarkTextColor(this.pdLoad, com.ralsato.material.R.color.text_select_color1);
            // The back ImageView gets a tint rather than a background or text color, from the same
            // resource used for pdLoad's text.
            DarkModeBindings.bindTintDark(this.tShirtChooseBack, com.ralsato.material.R.color.text_select_color1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
