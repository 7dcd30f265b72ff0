/*
 * Concrete binding for activity_ai_drawing. mapBindings walks the inflated tree into a nine-slot
 * array. Slots come from sViewsWithIds, plus slots 0 and 1 for rootLayout and ivBack, reached
 * through binding tags. One dirty bit is set by invalidateAll and cleared by executeBindings,
 * which then applies a dark-mode tint to ivBack and a dark background to rootLayout. No variables
 * or observable fields are kept.
 */
package com.ralsato.renlelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.renlelor.R;

import app.darkmode.DarkModeBindings;

public class ActivityPriviZoBindingImpl extends ActivityPriviZoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are missing here
        // because those views are found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_navigation_bar, 2);
        sViewsWithIds.put(R.id.global_switch_indicator, 3);
        sViewsWithIds.put(R.id.switch_controller1, 4);
        sViewsWithIds.put(R.id.switch_controller2, 5);
        sViewsWithIds.put(R.id.tv_save, 6);
        sViewsWithIds.put(R.id.vp2_main, 7);
        sViewsWithIds.put(R.id.fl_container, 8);
    }
    public long mDirtyFlags = -1L;

    public ActivityPriviZoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size, one slot for each index 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ActivityPriviZoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched. Each cast must match
        // the layout's view type or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2]
                , (FrameLayout) bindings[8]
                , (MagicIndicator) bindings[3]
                , (AppCompatImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[4]
                , (View) bindings[5]
                , (AppCompatTextView) bindings[6]
                , (ViewPager2) bindings[7]
        );
        // Removes the binding tags that mapBindings used to find these two views.
        this.ivBack.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can later return it for that
        // view.
        setRootTag(root);
        // Marks the binding dirty so the first pass applies the dark-mode colours.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id but stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together means an invalidateAll that arrives afterwards
        // starts a new pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int iviewDrawablePAINT = 0;
        int ivStatusTint = 0;

        if ((dirtyFlags & 0x1L) != 0) {

                // Both values are colour resource ids. ivStatusTint becomes rootLayout's
                // background and iviewDrawablePAINT becomes ivBack's tint.
                ivStatusTint = com.ralsato.material.R.color.main_bg_color_white;
                iviewDrawablePAINT = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Passes resource ids, not resolved colours, to the DarkModeBindings adapters.
            DarkModeBindings.bindTintDark(this.ivBack, iviewDrawablePAINT);
            DarkModeBindings.bindDarkBgColor(this.rootLayout, ivStatusTint);
        }
    }
}
