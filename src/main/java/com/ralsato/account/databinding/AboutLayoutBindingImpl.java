/*
 * Concrete binding for about_layout: it places the views from the inflated tree into the parent's
 * fields and applies dark-mode background and text colours on each bind pass. The dirtyFlags
 * bitmask drives the work. Bit 0x2 requests a full colour rebind, and bit 0x1 records a
 * whole-object change reported by the included toolbar binding. invalidateAll sets the flags and
 * requests a rebind; executeBindings then reads and clears them under the lock and forwards to the
 * toolbar binding.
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
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.account.R;
import com.ralsato.account.AccountCodes;

import app.darkmode.DarkModeBindings;

public class AboutLayoutBindingImpl extends AboutLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // There are seven slots: 0 is the root layout, which includes toolbar_layout at slot 5,
        // slot 6 is the icon found by id, and slots 1 to 4 hold the text views read in the
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[]{"toolbar_layout"},
                new int[]{5},
                new int[]{R.layout.toolbar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_app_icon, 6);
    }

    /**
     * Pending-change bits; the starting value of -1 is replaced with 2 when the constructor calls
     * invalidateAll.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    public AboutLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public AboutLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 5 toolbar, 6 icon, 1 appName, 3 icpText, 4 updateText, 2 versionText; a
        // local field count of 1 reserves local field id 0 for the toolbar.
        super(bindingComponent, root, 1, (ToolbarLayoutBinding) bindings[5], (ImageView) bindings[6], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        setContainedBinding(this.toolbar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tags that mapBindings used to find these views are reset to null, so afterwards the
        // views carry no tag.
        this.rootLayout.setTag(null);
        this.appName.setTag(null);
        this.icpText.setTag(null);
        this.updateText.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar binding is given the same owner as this binding.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value, so setting a variable never causes a
        // rebind.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the toolbar binding; any other id reports no change.
                return onToolbarFieldChange((ToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onToolbarFieldChange(ToolbarLayoutBinding IncludeToolbar, int fieldId) {
        // Only a whole-object change marks bit 0x1; narrower field ids are ignored and return
        // false.
        if (fieldId == AccountCodes.ALL_FIELDS) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than ORed, so a pending 0x1 bit is dropped and 0x2
            // alone triggers the full colour rebind.
            dirtyFlags = (long) 2;
        }
        // The toolbar is invalidated too, so a full rebind also refreshes the included layout.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Bindings count as pending when this object's bits are non-zero or the toolbar has its
        // own pending work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change that arrives while
            // views are being updated sets fresh bits for the next pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int blackWhite=0,mainBgColorWhite=0;
        // Example: after invalidateAll the flags are 2, and 2 & 0x2 is non-zero, so colours are
        // applied; a toolbar-only change leaves the flags at 1, so only the toolbar is rebound
        // below.
        if ((dirtyFlags & 0x2L) != 0) {
            blackWhite= com.ralsato.material.R.color.black_white;
            mainBgColorWhite= com.ralsato.material.R.color.main_bg_color_white;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(rootLayout,mainBgColorWhite);
            DarkModeBindings.bindDarkTextColor(appName, blackWhite);
            DarkModeBindings.bindDarkTextColor(icpText, blackWhite);
            DarkModeBindings.bindDarkTextColor(updateText,  blackWhite);
            DarkModeBindings.bindDarkTextColor(versionText,  blackWhite);
        }
        // Runs whatever the flags are, so the toolbar's pending bindings always execute in the
        // same pass.
        executeBindingsOn(toolbar);
    }
}
