/*
 * Binds the picture-capture layout. The static tables tell mapBindings which array slot each view
 * and the included head layout fill, and the constructor casts those slots into the typed fields
 * of PhotographPictureViewBinding. mDirtyFlags then drives rebinding, and every method here reads
 * or writes it under this object's lock. No expressions are evaluated here: executeBindings only
 * forwards to the head binding and, once the stub is inflated, to the stub's binding.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.cutoff.CutoffView;
import com.ralsato.common_ui.BR2;

public class PhotographPictureViewBindingImpl extends PhotographPictureViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root ConstraintLayout, 1 the included head binding, and 2 to 11
        // the views listed by id below; mapBindings is given the same count.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The view in slot 0 directly holds one include, tagged photograph_head_view, whose
        // binding fills slot 1 and is inflated from R.layout.photograph_head_view.
        sIncludes.setIncludes(0, 
            new String[] {"photograph_head_view"},
            new int[] {1},
            new int[] {R.layout.photograph_head_view});
        // Views found by id rather than by tag; each value is the slot the view fills, so values
        // must stay unique and within 2 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.previewView, 2);
        sViewsWithIds.put(R.id.view_cutoff, 3);
        sViewsWithIds.put(R.id.photoPreview, 4);
        sViewsWithIds.put(R.id.layout_cut_off, 5);
        sViewsWithIds.put(R.id.photograph, 6);
        sViewsWithIds.put(R.id.remake, 7);
        sViewsWithIds.put(R.id.tv_remake, 8);
        sViewsWithIds.put(R.id.determine, 9);
        sViewsWithIds.put(R.id.tv_determine, 10);
        sViewsWithIds.put(R.id.group_complete, 11);
    }

    public PhotographPictureViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public PhotographPictureViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, the head binding. The casts follow the
        // superclass constructor's parameter order, so a slot that no longer matches its field
        // type throws ClassCastException. Slot 5 is a ViewStub, wrapped in a proxy because its
        // layout is inflated later.
        super(bindingComponent, root, 1
            , (ImageView) bindings[9]
            , (Group) bindings[11]
            , (PhotographHeadViewBinding) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[5])
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (PreviewView) bindings[2]
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (CutoffView) bindings[3]
            );
        // Registers the head as a child so its rebinding runs from executeBindings here.
        setContainedBinding(this.headBinding);
        // Ties the stub's future binding to this one in the same way.
        this.cutOffLayout.setContainingBinding(this);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing is enough, because executeBindings clears every
                // bit alike.
                mDirtyFlags = 0x2L;
        }
        headBinding.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, after onHeadFieldChange the flags are 0x1, so this returns true without
            // asking the head.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and returns true for any id, since this class stores no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the head binding counted in the constructor; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onHeadFieldChange((com.ralsato.common_ui.databinding.PhotographHeadViewBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onHeadFieldChange(PhotographHeadViewBinding HeadView, int fieldId) {
        // Only the head property id sets flag 0x1 and returns true, which asks for a rebind.
        if (fieldId == BR2.head) {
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
            // Flags are cleared before the children run, so bits set during their binds survive to
            // the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(headBinding);
        // The stub has no binding until it is inflated, so it is skipped until then.
        if (cutOffLayout.getBinding() != null) {
            executeBindingsOn(cutOffLayout.getBinding());
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headView
        flag 1 (0x2L): null
    flag mapping end*/
}
