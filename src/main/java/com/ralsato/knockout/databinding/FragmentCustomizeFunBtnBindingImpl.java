/*
 * Wires the customize function-button layout into its base binding and gives the root LinearLayout
 * a dark-mode background color. The constructor fills a six-slot view array and passes slots 1 to
 * 5 up as the title, cancel, back, save and list views. It keeps slot 0 as the root, then
 * invalidates so the next executeBindings applies the color once; in this class only invalidateAll
 * sets the dirty bit again.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

import app.darkmode.DarkModeBindings;

public class FragmentCustomizeFunBtnBindingImpl extends FragmentCustomizeFunBtnBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Five ids map to slots 1 to 5; slot 0 is left for the root, which is the only view
        // executeBindings styles.
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.customize_tv_cancel, 2);
        sViewsWithIds.put(R.id.customize_iv_back, 3);
        sViewsWithIds.put(R.id.customize_tv_save, 4);
        sViewsWithIds.put(R.id.rv_customize_fun_btn, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentCustomizeFunBtnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewsWithIds));
    }
    public FragmentCustomizeFunBtnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: back is slot 3, cancel 2, save 4, list 5 and
        // title 1, matching the id table.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            // Taking and zeroing the flags under the lock lets hasPendingBindings report false
            // once this pass has claimed the work.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxIntR1groundRes = 0;
        if ((dirtyFlags & 0x1L) != 0) {

                    // read com.ralsato.material.R.color.home_pager_bg
                    androidxDatabindingViewDataBindingSafeUnboxIntR1groundRes = com.ralsato.material.R.color.home_pager_bg;
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {

            // Runs only when bit 0x1 was claimed above; with flags 0 the root keeps whatever
            // background it already has.
            DarkModeBindings.bindDarkBgColor(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxIntR1groundRes);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
