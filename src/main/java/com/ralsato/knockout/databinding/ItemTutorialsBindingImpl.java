/*
 * Concrete binding for the tutorials item. The constructor maps four views into slots, passes the
 * header, refresh layout and list to the base class, and clears tags on the views it colours. Each
 * rebind applies two fixed colours. The accent and primary colours go on the refresh header, and
 * the primary colour also becomes a dark-mode aware background on the root layout and the list. No
 * variables are bound, so one dirty bit driven by invalidateAll controls when this happens.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrazo.material.ClassicsHeaderBindings;
import com.ralsato.common_ui.recyclerView.RecyclerViewAtViewPager2;
import com.ralsato.knockout.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.darkmode.DarkModeBindings;

public class ItemTutorialsBindingImpl extends ItemTutorialsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the refresh layout is looked up by id, and it lands in slot 3.
        sViewsWithIds.put(R.id.refreshLayout, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ItemTutorialsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, matching the casts below: 0 is the root layout, 1 the header, 2 the list and
        // 3 the refresh layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemTutorialsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ClassicsHeader) bindings[1]
            , (SmartRefreshLayout) bindings[3]
            , (RecyclerViewAtViewPager2) bindings[2]
            );
        // Tags are cleared only on the views that receive colours in executeBindings; the refresh
        // layout, found by id, is left as is.
        this.classicsHeader.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag marks the fixed colours as still to be applied on the next
                // executeBindings.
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
            // Reading and clearing together under the lock means each invalidateAll leads to
            // exactly one application of the colours.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorAccent = 0;
        int colorPrimary = 0;
        if ((dirtyFlags & 0x1L) != 0) {
                    // Both values are colour resource ids from the material module and are passed
                    // on unchanged.
                    colorAccent = com.ralsato.material.R.color.text_select_color1;
                    colorPrimary = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ClassicsHeaderBindings.setAccentColor(this.classicsHeader, colorAccent);
            ClassicsHeaderBindings.setPrimaryColor(this.classicsHeader, colorPrimary);
            // The primary colour is reused as the background of the root and the list, so they
            // match the header's primary colour.
            DarkModeBindings.bindDarkBgColor(this.mboundView0, colorPrimary);
            DarkModeBindings.bindDarkBgColor(this.recyclerView, colorPrimary);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
