/*
 * Concrete page_erase binding that wraps the included graft controller binding and forwards
 * invalidation, pending checks, the lifecycle owner and execution to it. mapBindings fills an
 * eleven-slot array: slot 0 is the root ConstraintLayout, slot 1 the include declared in
 * sIncludes, and slots 2 to 10 the views listed in sViewsWithIds. mDirtyFlags, guarded by
 * synchronizing on this, is the binding's own pending state; the page declares no variables, so
 * executeBindings only clears it and then runs the child's bindings.
 */
package com.ralsato.funindividuation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.funindividuation.ActionCodes;
import com.ralsato.funindividuation.view.FunBlendView;
import com.ralsato.graft.R;
import com.ralsato.graft.databinding.IncludeGraftControllerBinding;

public class PageEraseBindingImpl extends PageEraseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Sized 11 to match the mapBindings count; setIncludes(0, ...) records that the root, slot
        // 0, holds one include_graft_controller layout whose binding lands in slot 1. The
        // unqualified R here is the graft module's, where that layout lives, while the view ids
        // below use the fully qualified funindividuation R.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"include_graft_controller"},
                new int[]{1}, new int[]{R.layout.include_graft_controller});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ralsato.funindividuation.R.id.iv_back, 2);
        sViewsWithIds.put(com.ralsato.funindividuation.R.id.tv_use_adjustment, 3);
        sViewsWithIds.put(com.ralsato.funindividuation.R.id.cardConstraintLayout, 4);
        sViewsWithIds.put(com.ralsato.funindividuation.R.id.blendView, 5);
        sViewsWithIds.put(com.ralsato.funindividuation.R.id.cl_rebuild, 6);
        sViewsWithIds.put(com.ralsato.funindividuation.R.id.tv_replace, 7);
        sViewsWithIds.put(com.ralsato.funindividuation.R.id.cl_erase, 8);
        sViewsWithIds.put(com.ralsato.funindividuation.R.id.tv_batch_save, 9);
        sViewsWithIds.put(com.ralsato.funindividuation.R.id.viewGroup, 10);
    }

    /**
     * Bit 0x1 is set when the graft controller reports a whole-object change and bit 0x2 by
     * invalidateAll; starting at -1 keeps everything pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public PageEraseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public PageEraseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field slot 0, which onFieldChange maps to the graft controller.
        super(bindingComponent, root, 1
            , (FunBlendView) bindings[5]
            , (CardConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[6]
            , (IncludeGraftControllerBinding) bindings[1]
            , (ImageView) bindings[2]
            , (SelTextView) bindings[9]
            , (SelTextView) bindings[7]
            , (TextView) bindings[3]
            , (Group) bindings[10]
            );
        // Registers the included binding as contained in this one so its rebind requests go
        // through this binding.
        setContainedBinding(this.graftController);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child as well so both layouts rebind in the next pass.
        graftController.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included controller still has work.
        if (graftController.hasPendingBindings()) {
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
        // Passes the owner on so LiveData in the controller layout follows the same lifecycle as
        // this page.
        graftController.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is used; any other id returns false and records no change.
                return onChangeGraftController((IncludeGraftControllerBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeGraftController(IncludeGraftControllerBinding GraftControllerIncludeLayout, int fieldId) {
        // Only a change reported under ActionCodes._all marks bit 0x1; other field ids are ignored
        // and return false.
        if (fieldId == ActionCodes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears this binding's flags first, then executes the child's pending bindings within the
        // same pass.
        executeBindingsOn(graftController);
    }
}
