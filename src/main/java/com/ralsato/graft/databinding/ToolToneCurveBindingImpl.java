/*
 * Wires the views of tool_tone_curve into ToolToneCurveBinding. mapBindings fills a fifteen-slot
 * array: the root at slot 0, the included bottom control at slot 1 and the thirteen id-mapped
 * views at slots 2 to 14. The constructor reorders those slots into the base constructor's
 * parameter order. No values are bound to the views; executeBindings only clears the dirty flags
 * and lets ToneBottom rebind. Invalidation, pending checks and the lifecycle owner are forwarded
 * to ToneBottom.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

public class ToolToneCurveBindingImpl extends ToolToneCurveBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // Fifteen slots cover the highest index used below, 14. setIncludes puts the include found
        // under the root into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"tool_bottom_control"}, new int[]{1}, new int[]{R.layout.tool_bottom_control});
        // Each id maps to a slot. For example, R.id.iv_rgb goes to slot 4, which the constructor
        // passes as the ivRgb argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.curves_view, 2);
        sViewsWithIds.put(R.id.color_layout, 3);
        sViewsWithIds.put(R.id.iv_rgb, 4);
        sViewsWithIds.put(R.id.iv_red, 5);
        sViewsWithIds.put(R.id.iv_green, 6);
        sViewsWithIds.put(R.id.iv_blue, 7);
        sViewsWithIds.put(R.id.tv_rgb, 8);
        sViewsWithIds.put(R.id.tv_red, 9);
        sViewsWithIds.put(R.id.tv_green, 10);
        sViewsWithIds.put(R.id.tv_blue, 11);
        sViewsWithIds.put(R.id.color_filter, 12);
        sViewsWithIds.put(R.id.curves_reset, 13);
        sViewsWithIds.put(R.id.curve_show, 14);
    }

    public ToolToneCurveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public ToolToneCurveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots are taken out of order to fit the alphabetical parameters: slot 12 (color_filter)
        // comes first and slot 8 (tv_rgb) last.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[13]
                , (com.ralsato.photoedit.widget.curve.CurveView) bindings[2]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[1]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes ToneBottom a contained binding of this one before invalidateAll first touches it.
        setContainedBinding(this.ToneBottom);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings never tests this bit, so it only makes hasPendingBindings report
            // true until the next pass.
            mDirtyFlags = 0x2L;
        }
        ToneBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ToneBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onToneBottomChange((com.ralsato.graft.databinding.ToolBottomControlBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onToneBottomChange(com.ralsato.graft.databinding.ToolBottomControlBinding ToneBottom, int fieldId) {
        // Only a whole-object change sets bit 0x1. Other field ids return false and request no
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ToneBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        // Clearing under the lock is the whole step, since no view values depend on the flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The include rebinds on every pass.
        executeBindingsOn(ToneBottom);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
