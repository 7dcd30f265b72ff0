/*
 * Connects an inflated tool_color_brush tree to its binding. mapBindings fills a five-slot array,
 * and the constructor casts the slots to the superclass fields and links the included bottom
 * control as a child binding. Invalidation, pending checks and the lifecycle owner are each
 * forwarded to that child after this binding's own state is handled. No values are copied into
 * views, so executeBindings only clears mDirtyFlags and runs the child's pending bindings.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.R;

/**
 * Binds the colour brush tool layout: the root, three views found by id and the included bottom
 * control; no variables.
 */
public class ToolColorBrushBindingImpl extends ToolColorBrushBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The tool_bottom_control include fills slot 4 inside root slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"tool_bottom_control"},
            new int[] {4},
            new int[] {R.layout.tool_bottom_control});
        // Slots 1 to 3 hold the views with these ids; the casts in the private constructor depend
        // on this numbering.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.brush_size_seek_bar, 1);
        sViewsWithIds.put(R.id.iv_left, 2);
        sViewsWithIds.put(R.id.iv_right, 3);
    }

    public ToolColorBrushBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolColorBrushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order: the include from
        // slot 4 is passed second.
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[1]
            , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.colorBrushBottomControl);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks this binding dirty and also invalidates the child, so both rebind on the
                // next pass.
                mDirtyFlags = 0x1L;
        }
        colorBrushBottomControl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending when either this binding or the included control still has work.
        return colorBrushBottomControl.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.colorBrushBottomControl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the id and the value and reports true for any variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(colorBrushBottomControl);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
