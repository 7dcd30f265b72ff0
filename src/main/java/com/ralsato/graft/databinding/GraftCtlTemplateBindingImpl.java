/*
 * Concrete binding for graft_ctl_template whose only bound expression is the dark-mode background
 * of the root ConstraintLayout. The constructor maps the view tree into a four-slot array and
 * passes slots 1 to 3 to the parent's view fields. It then calls invalidateAll, which sets bit 0x1
 * of mDirtyFlags and requests a rebind. executeBindings takes the flags and clears them under the
 * lock, and when 0x1 was set it passes main_bg_color_white to DarkModeBindings.bindDarkBgColor.
 * The binding has no observables, so only invalidateAll makes it dirty again.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class GraftCtlTemplateBindingImpl extends GraftCtlTemplateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots of the array that mapBindings fills. Slot 0 is not in this map
        // and holds the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.template_title_recyclerView, 1);
        sViewsWithIds.put(R.id.template_recyclerView, 2);
        sViewsWithIds.put(R.id.vp_template, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true from the moment the object
     * exists. The constructor's invalidateAll then replaces the value with 0x1.
     */
    public long mDirtyFlags = -1L;
    public GraftCtlTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public GraftCtlTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing observable is registered. Slot 2 becomes
        // templateRecyclerView and slot 1 becomes templateTitleRecyclerView, matching the id map
        // above.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[1]
            , (ViewPager2) bindings[3]
        );
        this.constraintLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root layout.
        this.constraintLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This single bit is the only one executeBindings tests.
                mDirtyFlags = 1 << 0;
        }
        requestRebind();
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
            // Copying and clearing inside the lock means a change made during the pass marks the
            // binding dirty for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int constraintLayout_android_background = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            constraintLayout_android_background = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.constraintLayout, constraintLayout_android_background);
        }
    }
}
