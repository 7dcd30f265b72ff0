/*
 * Concrete binding for the type-setting page that colours its root and one label for dark mode.
 * The constructor receives the mapped views and clears the tags on clRoot and textView2, which sit
 * in slots 0 and 1 and are not in the id table. It then calls invalidateAll, which sets dirty bit
 * 0x1 and requests a rebind. executeBindings swaps the flags for zero under the lock shared with
 * hasPendingBindings and applies a background colour to clRoot and a text colour to textView2.
 */
package com.ralsato.funindividuation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.funindividuation.R;

import app.darkmode.DarkModeBindings;

public class PageTypeSettingBindingImpl extends PageTypeSettingBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to bindings slots 2 to 5; ivBack, rvDrawingType, stvStart and textView4 get no
        // bindings of their own here.
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.rv_drawing_type, 3);
        sViewsWithIds.put(R.id.stv_start, 4);
        sViewsWithIds.put(R.id.textView4, 5);
    }

    public PageTypeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array length, slots 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public PageTypeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.clRoot.setTag(null);
        this.textView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; replacing the initial all-ones value with it keeps
                // hasPendingBindings true until the next pass.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cPU_col = 0;
        int cpu_text_col = 0;

        // Both colour ids are set under the single dirty bit, so they are always applied as a
        // pair.
        if ((dirtyFlags & 0x1L) != 0) {
            cPU_col = com.ralsato.material.R.color.pager_material_bg_color_white;
            cpu_text_col = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.clRoot, cPU_col);
            DarkModeBindings.bindDarkTextColor(this.textView2, cpu_text_col);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
