/*
 * Fills the bottom tool bar's fields from the inflated layout and applies its dark-mode colours.
 * The constructor sorts the views into ten slots, passes them to the superclass in field order and
 * requests a rebind. When that rebind runs, executeBindings takes and clears the dirty flags under
 * the lock. Only on a full rebind does it apply tint, text and background colour resources through
 * DarkModeBindings. No variables or observed fields feed the flags here.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class ToolBottomControlBindingImpl extends ToolBottomControlBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 9 are found by view id. Slots 0 to 3 hold the root, close, confirm and title
        // views, which carry bound expressions and are located by their layout tags, so only those
        // four have their tags cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_left_tool, 4);
        sViewsWithIds.put(R.id.iv_center_tool, 5);
        sViewsWithIds.put(R.id.iv_right_tool, 6);
        sViewsWithIds.put(R.id.tv_left_tool, 7);
        sViewsWithIds.put(R.id.tv_center_tool, 8);
        sViewsWithIds.put(R.id.tv_right_tool, 9);
    }
    @NonNull
    public final ConstraintLayout constraintRoot;

    public ToolBottomControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ToolBottomControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: for example, ivCenterTool comes from slot 5 and
        // ivToolTitle from slot 3, matching the id map and tag positions.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            );
        this.ivClose.setTag(null);
        this.ivConfirm.setTag(null);
        this.ivToolTitle.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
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
        // Copying and clearing the flags inside the lock means a later invalidateAll can set new
        // bits that are not lost while this pass applies colours.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long rebindAll = dirtyFlags & 0x1L;
        int mainBgColorWhite;
        int textSelectColor1;
        // Resource ids are looked up only on a full rebind; otherwise they stay 0, and the block
        // below is skipped anyway.
        if (rebindAll != 0) {
            mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            textSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        } else {
            mainBgColorWhite = 0;
            textSelectColor1 = 0;
        }
        // Apply the color resources to the close/confirm icons, the title and the background
        if (rebindAll != 0) {
            DarkModeBindings.bindTintDark(this.ivClose, textSelectColor1);
            DarkModeBindings.bindTintDark(this.ivConfirm, textSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.ivToolTitle, textSelectColor1);
            DarkModeBindings.bindDarkBgColor(this.constraintRoot, mainBgColorWhite);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
