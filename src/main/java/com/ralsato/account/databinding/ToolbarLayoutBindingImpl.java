/*
 * Concrete binding for toolbar_layout that applies dark-mode colours to its four views. The views
 * come only from tags, so mapBindings fills four slots with no include or id tables. The
 * constructor clears those tags, registers the root tag and calls invalidateAll, which sets bit
 * 0x1 and requests a rebind. executeBindings then passes each view, with a colour id, to
 * DarkModeBindings. Nothing is observed, so onFieldChange never marks a change.
 */
package com.ralsato.account.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.material.R;

import app.darkmode.DarkModeBindings;

public class ToolbarLayoutBindingImpl extends ToolbarLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ToolbarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ToolbarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is appBar 0, back 1, title 2 and right 3, so slot 3 goes to the tvRight
        // parameter and slot 2 goes to tvTitle.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Each view's mapping tag is cleared once it has been read into its slot.
        this.appBar.setTag(null);
        this.backButton.setTag(null);
        this.rightText.setTag(null);
        this.titleText.setTag(null);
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
        // The flags are copied and cleared under the lock, and the colours are applied outside it.
        // An invalidateAll call that lands after the clear sets 0x1 again and requests another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The colour ids come from com.ralsato.material.R, not the account module's R. They
            // are reapplied only after invalidateAll.
            DarkModeBindings.bindDarkBgColor(this.appBar, R.color.main_bg_color_white);
            DarkModeBindings.bindTintDark(this.backButton, R.color.text_select_color1);
            DarkModeBindings.bindDarkTextColor(this.rightText, R.color.text_select_color1);
            DarkModeBindings.bindDarkTextColor(this.titleText, R.color.text_select_color1);
        }
    }
    // bit 0x1: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
