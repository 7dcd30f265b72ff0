/*
 * Data-binding implementation for a category item layout. It maps the inflated view tree into a
 * five-slot array and hands the two text views, the child list and the inner layout to the base
 * binding. On each rebind it applies one fixed selectable text colour to both text views through
 * the dark-mode helpers. It binds no variables, so the only dirty state is the single bit that
 * invalidateAll sets and executeBindings consumes.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout;
import com.ralsato.knockout.R;
import com.ralsato.knockout.pager.template.ChildRecyclerView;

import app.darkmode.DarkModeBindings;

public class ItemTemplateCateBindingImpl extends ItemTemplateCateBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.template_adapter_item_text_layout, 3);
        sViewsWithIds.put(R.id.item_templateListView, 4);
    }
    // views
    @NonNull
    public final ShimmerConstraintLayout mboundView0;

    public ItemTemplateCateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Tags are cleared after the views are taken from the array. invalidateAll then schedules the
     * first bind.
     */
    public ItemTemplateCateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SelTextView) bindings[1]
            , (SelTextView) bindings[2]
            , (ChildRecyclerView) bindings[4]
            , (ConstraintLayout) bindings[3]
            );
        this.leftTextView.setTag(null);
        this.rightTextView.setTag(null);
        this.mboundView0 = (ShimmerConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; it marks the constant colour as still to
                // be applied.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that invalidateAll writes under.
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
        // Flags are read and cleared under the lock invalidateAll uses. A request that arrives
        // during the bind sets the bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textColor = 0;
        if ((dirtyFlags & 0x1L) != 0) {
                    // This is a colour resource id from the material module, and both text views
                    // receive the same one.
                    textColor = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkTextColor(this.leftTextView, textColor);
            DarkModeBindings.bindDarkTextColor(this.rightTextView, textColor);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
