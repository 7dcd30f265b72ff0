/*
 * Concrete push settings binding. The include table tells mapBindings to bind the toolbar layout
 * into slot 3, and the constructor wires slots 0 to 3 into fields and registers the toolbar as a
 * contained binding. invalidateAll, hasPendingBindings and setLifecycleOwner each also act on the
 * toolbar binding. executeBindings applies dark-mode background and text colors when flag 0x2 is
 * set and always runs the toolbar's bindings afterwards.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.account.BR;

public class ActivityPushSettingBindingImpl extends ActivityPushSettingBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 4 matches the four binding slots. setIncludes on index 0 says the include
        // tagged toolbar_layout under the root is bound with R.layout.toolbar_layout into slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {3},
            new int[] {com.ralsato.account.R.layout.toolbar_layout});
        sViewsWithIds = null;
    }
    /**
     * Slot 1 is a child view without an id; it is kept only so executeBindings can set its
     * background color.
     */
    @NonNull
    public final android.view.View mboundView1;

    public ActivityPushSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityPushSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0 for the included toolbar binding, which
        // onFieldChange handles as case 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.account.databinding.ToolbarLayoutBinding) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            );
        this.root.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        // Registering the toolbar as a contained binding routes its change notifications back here
        // as local field 0.
        setContainedBinding(this.toolbarLayout);
        this.tutorialPushSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the flag that drives the color bindings; the toolbar is
                // invalidated separately on the next line.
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
        // Pending work in the included toolbar also counts as pending here, so the answer covers
        // the whole screen.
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
        // Forwarding keeps the included toolbar tied to the same lifecycle as this binding.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.ralsato.account.databinding.ToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbarLayout(com.ralsato.account.databinding.ToolbarLayoutBinding ToolbarLayout, int fieldId) {
        // Only a change to the whole toolbar object (BR._all) sets flag 0x1 and reports a change;
        // any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // execution sets fresh flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorPrimary = 0;
        int color8Bet25pcBWSecondary = 0;
        int colorTextPrimary = 0;

        // Only bit 0x2 selects the colors. A pass caused by the toolbar flag alone has dirtyFlags
        // 0x1, and 0x1 & 0x2 is 0, so both blocks are skipped and only the toolbar is executed.
        if ((dirtyFlags & 0x2L) != 0) {
            colorPrimary = com.ralsato.material.R.color.main_bg_color_white;
            color8Bet25pcBWSecondary = com.ralsato.material.R.color.main_bg_color_gray;
            colorTextPrimary = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The root and the switch share the white background, the slot 1 view gets the gray
            // one, and the switch text uses text_select_color1.
            app.darkmode.DarkModeBindings.bindDarkBgColor(this.root, colorPrimary);
            app.darkmode.DarkModeBindings.bindDarkBgColor(this.mboundView1, color8Bet25pcBWSecondary);
            app.darkmode.DarkModeBindings.bindDarkBgColor(this.tutorialPushSwitch, colorPrimary);
            app.darkmode.DarkModeBindings.bindDarkTextColor(this.tutorialPushSwitch, colorTextPrimary);
        }
        // Runs on every pass whatever the flags, so the toolbar can apply its own pending
        // bindings.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
