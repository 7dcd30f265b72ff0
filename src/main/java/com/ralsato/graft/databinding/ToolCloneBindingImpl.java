/*
 * Builds the clone tool screen from a LinearLayout root that includes the clone controls and the
 * bottom tool bar, and keeps the three bindings in step. The constructor maps the root and both
 * includes into three slots, registers the two children as contained bindings and invalidates
 * everything. invalidateAll, setLifecycleOwner and executeBindings each pass the call on to both
 * children. hasPendingBindings reports true whenever either child has pending work.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

public class ToolCloneBindingImpl extends ToolCloneBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Both includes sit in the root at index 0: the graft_ctl_clone tag fills slot 1 and the
        // tool_bottom_control tag fills slot 2, each inflated from the matching layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"graft_ctl_clone", "tool_bottom_control"},
            new int[] {1, 2},
            new int[] {R.layout.graft_ctl_clone,
                R.layout.tool_bottom_control});
        sViewsWithIds = null;
    }
    @NonNull
    public final LinearLayout rootLayout;

    public ToolCloneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ToolCloneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 covers ids 0 and 1, which onFieldChange casts to ctlClone and
        // ctlBottom respectively.
        super(bindingComponent, root, 2
            , (ToolBottomControlBinding) bindings[2]
            , (GraftCtlCloneBinding) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.ctlBottom);
        setContainedBinding(this.ctlClone);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks this binding dirty as a whole, separate from the per-child bits
                // 0x1 and 0x2 that the change handlers set.
                mDirtyFlags = 0x4L;
        }
        ctlClone.invalidateAll();
        ctlBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ctlClone.hasPendingBindings()) {
            return true;
        }
        if (ctlBottom.hasPendingBindings()) {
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
        ctlClone.setLifecycleOwner(lifecycleOwner);
        ctlBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCtlClone((GraftCtlCloneBinding) object, fieldId);
            case 1 :
                return onChangeCtlBottom((ToolBottomControlBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCtlClone(GraftCtlCloneBinding ctlClone, int fieldId) {
        // Only a whole-object change (BR._all) of the child sets bit 0x1; any other field id is
        // left unhandled, and the method returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCtlBottom(ToolBottomControlBinding ctlBottom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are cleared without being read, because every pass simply runs both children
        // through executeBindingsOn, which carries out each child's own pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(ctlClone);
        executeBindingsOn(ctlBottom);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
