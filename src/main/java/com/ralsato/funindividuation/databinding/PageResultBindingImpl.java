/*
 * Holds the generated view binding for the result page and applies its dark-mode background
 * colours. The second constructor takes the views found by mapBindings, clears the tags on the two
 * views located without ids, then calls invalidateAll, which sets dirty bit 0x1 and asks for a
 * rebind. executeBindings later copies and clears the flags under the same lock that invalidateAll
 * and hasPendingBindings use, and passes one colour resource to both the result image and the root
 * layout.
 */
package com.ralsato.funindividuation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.funindividuation.R;

import app.darkmode.DarkModeBindings;

public class PageResultBindingImpl extends PageResultBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array; slots 0 (root layout) and 1 (result
        // image) are left out because they are found without an id.
        sViewsWithIds.put(R.id.tv_back, 2);
        sViewsWithIds.put(R.id.tv_type, 3);
        sViewsWithIds.put(R.id.iv_type, 4);
        sViewsWithIds.put(R.id.tv_cutout, 5);
        sViewsWithIds.put(R.id.rv_temp, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PageResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the bindings array length, covering slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public PageResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange never has anything to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            );
        this.ivResult.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first pass; mDirtyFlags starts as all ones, but executeBindings reads only
        // bit 0x1.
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
            // Copying and clearing under the lock means an invalidateAll arriving during the pass
            // sets the bit again and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cpu_bg_color = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // A colour resource id, not a resolved colour, is handed to DarkModeBindings.
            cpu_bg_color = com.ralsato.material.R.color.main_bg_color_gray;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.ivResult, cpu_bg_color);
            DarkModeBindings.bindDarkBgColor(this.rootLayout, cpu_bg_color);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
