/*
 * Binds the contact fragment's layout and keeps its two included layout bindings, the toolbar and
 * the include_wx_gzh block, in step with it. The view tree is mapped once into an array, whose
 * entries go to the FragmentContactBinding constructor. The layout has no variables or expressions
 * of its own, so the dirty flags only mark that work is pending, and executeBindings just clears
 * them and runs the children's bindings. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to both included bindings, so the three refresh and observe
 * together.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentContactBindingImpl extends FragmentContactBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Array slots: 0 is the LinearLayout root, 1 the ConstraintLayout, 2 and 3 the included
        // bindings, and 4 to 9 the views found by id, so mapBindings needs 10 slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The first argument is the slot of the parent view, so toolbar_layout is looked for
        // inside slot 0 and stored in slot 2; include_wx_gzh below sits inside slot 1 and lands in
        // slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {2},
            new int[] {com.ralsato.account.R.layout.toolbar_layout});
        sIncludes.setIncludes(1, 
            new String[] {"include_wx_gzh"},
            new int[] {3},
            new int[] {com.ralsato.account.R.layout.include_wx_gzh});
        // Views located by resource id, each paired with the array slot it fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.account.R.id.stv_user_id, 4);
        sViewsWithIds.put(com.ralsato.account.R.id.textView2, 5);
        sViewsWithIds.put(com.ralsato.account.R.id.stv_qq, 6);
        sViewsWithIds.put(com.ralsato.account.R.id.stv_email, 7);
        sViewsWithIds.put(com.ralsato.account.R.id.stv_phone, 8);
        sViewsWithIds.put(com.ralsato.account.R.id.stv_wx, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout linearRoot;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

    public FragmentContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once, filling the array through sIncludes and sViewsWithIds;
        // the second constructor then only reads slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, matching the ids onFieldChange handles: 0 for the
        // toolbar binding and 1 for the wx binding.
        super(bindingComponent, root, 2
            , (com.ralsato.account.databinding.ToolbarLayoutBinding) bindings[2]
            , (com.allen.library.SuperTextView) bindings[7], (com.allen.library.SuperTextView) bindings[8]
            , (com.allen.library.SuperTextView) bindings[6], (com.allen.library.SuperTextView) bindings[4]
            , (com.allen.library.SuperTextView) bindings[9], (android.widget.TextView) bindings[5]
            , (com.ralsato.account.databinding.IncludeWxGzhBinding) bindings[3]
            );
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Clears the tag that marked the view for mapping, now that mapBindings has used it.
        this.constraintRoot.setTag(null);
        this.linearRoot = (android.widget.LinearLayout) bindings[0];
        this.linearRoot.setTag(null);
        // Registers both included bindings as contained in this one, so their rebind requests go
        // through this binding.
        setContainedBinding(this.containerToolbar);
        setContainedBinding(this.wxLayout);
        setRootTag(root);
        // Runs last because it calls into containerToolbar and wxLayout, which are set only by the
        // super constructor.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x4 stands for a full refresh, and any nonzero value already
        // counts as pending.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        containerToolbar.invalidateAll();
        wxLayout.invalidateAll();
        // Called after both children are invalidated, so the scheduled pass finds all three
        // bindings dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock first, then each child is asked, stopping at the
            // first one with work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (containerToolbar.hasPendingBindings()) {
            return true;
        }
        if (wxLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables; nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        containerToolbar.setLifecycleOwner(lifecycleOwner);
        wxLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes the local field id to the handler for its included binding; any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContainerToolbar((com.ralsato.account.databinding.ToolbarLayoutBinding) object, fieldId);
            case 1 :
                return onChangeWxLayout((com.ralsato.account.databinding.IncludeWxGzhBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainerToolbar(com.ralsato.account.databinding.ToolbarLayoutBinding IncludeToolbar, int fieldId) {
        // Only a change of the whole included binding (BR._all) sets a bit; changes to single
        // properties return false and schedule nothing.
        if (fieldId == com.ralsato.account.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeWxLayout(com.ralsato.account.databinding.IncludeWxGzhBinding WxLayout, int fieldId) {
        if (fieldId == com.ralsato.account.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are cleared without being read, as no view here depends on them; the children
        // then run their own pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(containerToolbar);
        executeBindingsOn(wxLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): containerToolbar
        flag 1 (0x2L): wxLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
