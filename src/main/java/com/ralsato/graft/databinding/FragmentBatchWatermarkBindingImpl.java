/*
 * Binds the batch-watermark fragment layout. The constructor resolves a three-slot view array: the
 * root layout at slot 0, the included watermark tool binding at slot 1 and the image list, found
 * by id, at slot 2. It hands these to the base class and registers the included binding as a
 * child. The layout declares no variables, so the dirty flags only record a full refresh or a
 * change reported by the included binding. Invalidation, lifecycle owner and binding execution are
 * all forwarded to that child so both refresh together.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;
import com.ralsato.graft.GraftRequestCodes;

public class FragmentBatchWatermarkBindingImpl extends FragmentBatchWatermarkBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count of 3 must equal the count passed to mapBindings. The included watermark
        // layout sits inside root slot 0, and its binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"tool_watermark"},
            new int[] {1},
            new int[] {R.layout.tool_watermark});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no binding expressions are located by id into fixed slots, so
        // the image list always arrives at bindings[2].
        sViewsWithIds.put(R.id.rv_images, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBatchWatermarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentBatchWatermarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the included watermark binding, which
        // onFieldChange handles as field 0.
        super(bindingComponent, root, 1
            , (com.ralsato.graft.databinding.ToolWatermarkBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        setContainedBinding(this.layoutToolWatermark);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout used to mark this view for mapBindings, which leaves the
        // view's tag free for other code.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2), the full-refresh bit; the included binding is
                // invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        layoutToolWatermark.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if either this binding's own flags or the included binding's
            // state is dirty.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToolWatermark.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id returns true and nothing is stored, because this binding has no variables to
        // set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutToolWatermark.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWatermark((com.ralsato.graft.databinding.ToolWatermarkBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeWatermark(com.ralsato.graft.databinding.ToolWatermarkBinding Watermark, int fieldId) {
        // Only the change id CODE_0 from the included binding sets flag 0 and is reported as
        // handled; any other id returns false.
        if (fieldId == GraftRequestCodes.CODE_0) {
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
            // The flags are cleared under the lock before the child runs, so a change that arrives
            // during execution dirties the binding again for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutToolWatermark);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Watermark
        flag 1 (0x2L): null
    flag mapping end*/
}
