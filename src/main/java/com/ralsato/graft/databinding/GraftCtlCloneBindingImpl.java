/*
 * Concrete binding for graft_ctl_clone. The static tables map one include and four ids into a
 * 7-slot array that mapBindings fills. The constructor passes those slots to the superclass,
 * clears tags, links the included clone binding and starts a first pass. mDirtyFlags uses bit 0
 * for a change in the included binding and bit 1 for one-time work. executeBindings sets the dark
 * background on the slot-1 view only when bit 1 is set, and runs the included binding's pending
 * work on every pass.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class GraftCtlCloneBindingImpl extends GraftCtlCloneBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 is a view with an expression, 2 is the include, and 3–6
        // are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The layout_clone include sits directly under the root (slot 0) and its binding is stored
        // in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_clone"},
            new int[] {2},
            new int[] {R.layout.layout_clone});
        // Maps ids to slots 3–6. For example, R.id.siv_btn_previous goes to slot 3, which becomes
        // sivBtnPrevious.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.siv_btn_previous, 3);
        sViewsWithIds.put(R.id.siv_btn_next, 4);
        sViewsWithIds.put(R.id.iv_compare, 5);
        sViewsWithIds.put(R.id.scale_Target_view, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 1, the plain view that receives the dark background colour in executeBindings.
     */
    @NonNull
    public final View mboundView1;

    public GraftCtlCloneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public GraftCtlCloneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 matches the single case handled in onFieldChange. The next and previous buttons
        // are read from slots 4 and 3 in that order.
        super(bindingComponent, root, 1
            , (com.ralsato.graft.databinding.LayoutCloneBinding) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            );
        // Makes rebind requests from the included clone binding go through this binding.
        setContainedBinding(this.cloneLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        // Clears the tag used only to find this view while mapping.
        this.mboundView1.setTag(null);
        // Stores this binding on the root so a later lookup on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with bit 1 only, the bit that triggers the background update;
                // for example, 0x1 becomes 0x2.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so it redoes its own work when
        // executeBindingsOn runs.
        cloneLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding's flags or the included binding's own state
        // require a pass.
        if (cloneLayout.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner as this one.
        cloneLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only one registered; any other id returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return markCloneLayoutDirty((com.ralsato.graft.databinding.LayoutCloneBinding) object, fieldId);
        }
        return false;
    }
    public final boolean markCloneLayoutDirty(LayoutCloneBinding CloneLayout, int fieldId) {
        // Only a whole-binding change sets bit 0. The binding passed in is not read.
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
            // Read and reset in one locked step, so a change during the pass survives for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxConstraintlayoutWidgetConstraintLayoutBindingxBgColorDarkMode = 0;

        // The colour resource id is chosen only when bit 1 is set. When only bit 0 is set, the id
        // stays 0 and the block below is skipped too.
        if ((dirtyFlags & 0x2L) != 0) {
            androidxConstraintlayoutWidgetConstraintLayoutBindingxBgColorDarkMode = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Applies the dark-mode-aware background to the slot-1 view with the resource id
            // chosen above.
            DarkModeBindings.bindDarkBgColor(this.mboundView1, androidxConstraintlayoutWidgetConstraintLayoutBindingxBgColorDarkMode);
        }
        // Runs on every pass, whatever this binding's flags are.
        executeBindingsOn(cloneLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cloneLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
