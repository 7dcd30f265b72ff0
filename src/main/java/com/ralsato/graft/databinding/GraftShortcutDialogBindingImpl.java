/*
 * Applies dark-mode styling to a shortcut dialog: a rounded top background drawable on the root
 * and a text color on the expand title. There are no variables or observed fields, so one dirty
 * bit drives everything. invalidateAll sets that bit, and the next executeBindings applies both
 * resources and clears it.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class GraftShortcutDialogBindingImpl extends GraftShortcutDialogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Only the recycler view is found by id, in slot 2; the root in slot 0 and the title in
        // slot 1 are found by tag. Together these make up the three slots passed to mapBindings.
        viewIdMap.put(R.id.rv_function_shortcut, 2);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GraftShortcutDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    public GraftShortcutDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (com.ralsato.common_ui.selection.SelTextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvExpandTitle.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, replacing the all-ones start value with 0x1, so
        // the first pass applies the styling.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, yet every id is reported as set and nothing is stored.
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
        // Snapshotting and clearing under the lock keeps an invalidateAll arriving during a pass
        // from being lost between the read and the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int R_drawableGraft_top_round_corner = 0;
        int R_colorText_select_color1 = 0;

        if ((dirtyFlags & 0x1L) != 0) {



                R_drawableGraft_top_round_corner = R.drawable.graft_top_round_corner;
                R_colorText_select_color1 = com.ralsato.material.R.color.text_select_color1;
        }
        // The drawable and the color are fixed resources, so they are reapplied only on a full
        // rebind, never on partial changes.
        if ((dirtyFlags & 0x1L) != 0) {

            DarkModeBindings.bindDarkBgDrawable(this.mboundView0, R_drawableGraft_top_round_corner);
            DarkModeBindings.bindDarkTextColor(this.tvExpandTitle, R_colorText_select_color1);
        }
    }

    // dirty flag: 0x1 = full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
