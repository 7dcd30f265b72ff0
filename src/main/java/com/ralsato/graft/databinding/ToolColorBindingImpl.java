/*
 * Joins the colour tool panel to its included bottom control. The child binding is created in slot
 * 1 and made a contained binding. Invalidation, the pending check, the lifecycle owner and
 * rebinding are all passed on to the child. This binding writes no expressions of its own; its
 * dirty bits only record that a pass is due, and executeBindings clears them and runs the child's
 * bindings.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

/**
 * Binds tool_color: slot 0 the root, 1 the included bottom control, 2 to 8 the views found by id.
 * The layout binds no variable.
 */
public class ToolColorBindingImpl extends ToolColorBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The 9 is the slot count. setIncludes puts tool_bottom_control, found under the root at
        // index 0, into slot 1, so mapBindings creates it as a child binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0
            , new String[] {"tool_bottom_control"}
            , new int[] {1}
            , new int[] {R.layout.tool_bottom_control});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.seek_bar, 2);
        sViewsWithIds.put(R.id.iv_contrast_ratio, 3);
        sViewsWithIds.put(R.id.tv_contrast_ratio, 4);
        sViewsWithIds.put(R.id.iv_saturation, 5);
        sViewsWithIds.put(R.id.tv_saturation, 6);
        sViewsWithIds.put(R.id.iv_temperature, 7);
        sViewsWithIds.put(R.id.tv_temperature, 8);
    }

    public ToolColorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ToolColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in its own order, not in slot order: seek_bar in
        // slot 2 comes after the three icons in slots 3, 5 and 7.
        super(bindingComponent, root, 1
                , (ToolBottomControlBinding) bindings[1]
                , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
                , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
                , (com.ralsato.common_ui.selection.SelImageView) bindings[7]
                , (com.ralsato.common_ui.simple.SimpleSeekBar) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
        // Registers the child as local field 0 so its changes reach onFieldChange; without this,
        // the child's updates would not mark this binding.
        setContainedBinding(this.colorBottom);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // A full refresh of the parent also forces the child to rebind fully, so the included
        // views are refreshed too.
        colorBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // A pass is pending when either binding has dirty flags; after only the child changes,
        // this returns true even though mDirtyFlags is 0.
        return colorBottom.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is declined.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout observes with the same lifecycle owner as this one.
        this.colorBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included bottom control; only a whole change of it marks this binding.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the child's pending bindings within this pass, after this
        // binding's flags are cleared.
        executeBindingsOn(colorBottom);
    }

    // bit 0x1L: the bottom control changed, bit 0x2L: full rebind pending
    private long mDirtyFlags = 0xffffffffffffffffL;
}
