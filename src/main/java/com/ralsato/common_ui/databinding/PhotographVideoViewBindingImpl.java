/*
 * Concrete binding for the video-capture layout. It fills a ten-slot array from the view tree,
 * hands the slots to PhotographVideoViewBinding, and tracks dirty bits so that a change in the
 * included head binding, or a full invalidation, leads to a rebind. No expressions are evaluated
 * here; a rebind only runs the head binding. Every method reads or writes mDirtyFlags under this
 * object's lock.
 */
package com.ralsato.common_ui.databinding;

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

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.camera.utils.AutoFitTextureView;
import com.ralsato.common_ui.BR2;

public class PhotographVideoViewBindingImpl extends PhotographVideoViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 the root, 1 the included head binding, 2 to 9 the id-matched views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include is found under the root in slot 0 by its tag, and its binding goes into slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"photograph_head_view"},
            new int[] {1},
            new int[] {R.layout.photograph_head_view});
        // Each view id maps to the array slot it fills; values must be unique and fall within 2 to
        // 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_finder, 2);
        sViewsWithIds.put(R.id.photograph, 3);
        sViewsWithIds.put(R.id.time, 4);
        sViewsWithIds.put(R.id.remake, 5);
        sViewsWithIds.put(R.id.tv_remake, 6);
        sViewsWithIds.put(R.id.determine, 7);
        sViewsWithIds.put(R.id.tv_determine, 8);
        sViewsWithIds.put(R.id.group_complete, 9);
    }

    public PhotographVideoViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once; the count must equal the size given to IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public PhotographVideoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the head as local field 0, the id onFieldChange switches on. The casts
        // follow the parameter order of the shown superclass constructor; slot 2 must be an
        // AutoFitTextureView and slot 9 a Group.
        super(bindingComponent, root, 1
            , (ImageView) bindings[7]
            , (Group) bindings[9]
            , (PhotographHeadViewBinding) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (AutoFitTextureView) bindings[2]
            );
        // The head becomes a child binding, so this binding runs its rebinding.
        setContainedBinding(this.head);
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil find this binding from the root view.
        setRootTag(root);
        // Sets the initial dirty flag and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stands for a full rebind; any earlier 0x1 is overwritten, which is fine
                // because all bits are cleared together.
                mDirtyFlags = 0x2L;
        }
        head.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or its head has unbound work.
        if (head.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and returns true for any id; this class keeps no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The head observes under the same lifecycle as this binding.
        head.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeadFieldChange((com.ralsato.common_ui.databinding.PhotographHeadViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onHeadFieldChange(PhotographHeadViewBinding Head, int fieldId) {
        // A head change with any other property id is ignored and returns false.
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
            // Clearing first lets a change raised while the head binds mark a new pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(head);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): head
        flag 1 (0x2L): null
    flag mapping end*/
}
