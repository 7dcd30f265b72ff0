/*
 * Concrete binding for item_home_fun_ctl_big. It collects the layout's views, and on any rebind
 * with the dirty bit set it hands two fixed color resource ids to DarkModeBindings for the title
 * and tip text views. The class has no variables or observed fields, so within this class only
 * invalidateAll marks it dirty, and the constructor calls it once. Dirty state lives in
 * mDirtyFlags, which executeBindings reads and clears under the instance lock; requestRebind
 * schedules that pass.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.knockout.R;

import eightbitlab.com.blurview.BlurView;

import app.darkmode.DarkModeBindings;

public class ItemHomeFunCtlBigBindingImpl extends ItemHomeFunCtlBigBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only item_icon is found by id, at slot 3; slots 0 to 2 are found through the binding
        // tags placed in the layout.
        sViewsWithIds.put(R.id.item_icon, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1, the only
     * bit this binding uses.
     */
    public long mDirtyFlags = -1L;

    public ItemHomeFunCtlBigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array, which matches the four views the other constructor
        // unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemHomeFunCtlBigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BlurView) bindings[0]
            , (ImageView) bindings[3]
            , (AutoFitTextView) bindings[1]
            , (AutoFitTextView) bindings[2]
            );
        // The three views found by tag have those mapping tags cleared here; item_icon was found
        // by id and keeps its tag.
        this.blurView.setTag(null);
        this.itemTvName.setTag(null);
        this.itemTvNameTip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because the single bit stands for the whole layout.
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
        // Flags are copied and zeroed in one locked step, so a change marked while the views are
        // being updated asks for another rebind and is not wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int homeBigTitleTextColor = 0;
        int homeBigTextColor = 0;

        // Both blocks test the same 0x1 bit. When it is clear, the ids stay 0 and no call is made.
        if ((dirtyFlags & 0x1L) != 0) {
            homeBigTitleTextColor = com.ralsato.material.R.color.home_big_title_color;
            homeBigTextColor = com.ralsato.material.R.color.home_big_text_color;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The resource ids themselves are passed, not resolved colors: the title gets
            // home_big_title_color and the tip gets home_big_text_color.
            DarkModeBindings.bindDarkTextColor(this.itemTvName, homeBigTitleTextColor);
            DarkModeBindings.bindDarkTextColor(this.itemTvNameTip, homeBigTextColor);
        }
    }
}
