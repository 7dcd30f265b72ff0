/*
 * Fills the settings binding, wires in the included toolbar binding and applies dark-mode
 * background colours to the root and to an unnamed child view. Construction maps five slots,
 * registers the toolbar as a contained binding and calls invalidateAll. invalidateAll marks this
 * binding dirty, invalidates the toolbar and requests a rebind. Dirty bit 0x2 drives the colour
 * pass in executeBindings, while bit 0x1 is set only when the toolbar reports a change to field
 * CODE_0. Every pass ends by running the toolbar's own bindings.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

import app.darkmode.DarkModeBindings;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Slot 0, the root layout, includes toolbar_layout, whose binding is placed in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {2},
            new int[] { com.ralsato.account.R.layout.toolbar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 and 4 carry no expressions and are found by id alone.
        sViewsWithIds.put(R.id.rvSetItem, 3);
        sViewsWithIds.put(R.id.id_content, 4);
    }
    // views
    @NonNull
    public final android.view.View mboundView1;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included toolbar binding, watched as local field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (com.ralsato.account.databinding.ToolbarLayoutBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.rootLayout.setTag(null);
        // Registering the included binding lets its changes reach onFieldChange as local field 0.
        setContainedBinding(this.toolbarLayout);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here, so the toolbar-change bit 0x1 starts clear. The
                // toolbar is invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar rebind counts as pending for this binding too, even when this binding
        // has no dirty bits.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner, so both bindings follow one lifecycle.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding registered in the constructor, and any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.ralsato.account.databinding.ToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbarLayout(com.ralsato.account.databinding.ToolbarLayoutBinding ToolbarLayout, int fieldId) {
        // Only field id CODE_0 sets bit 0x1 and returns true to request a rebind. Other field ids
        // leave the flags unchanged.
        if (fieldId == com.ralsato.account.AccountCodes.CODE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBgColorWhite = 0;
        int mainBgColorGray = 0;
        // Colours are reapplied only after invalidateAll. A toolbar change alone sets only bit
        // 0x1, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            mainBgColorGray = com.ralsato.material.R.color.main_bg_color_gray;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            // darkMode
            DarkModeBindings.bindDarkBgColor(this.rootLayout, mainBgColorWhite);
            // darkMode
            DarkModeBindings.bindDarkBgColor(this.mboundView1, mainBgColorGray);
        }
        // Runs the included binding after the colours, whether or not this binding's flags were
        // dirty.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
