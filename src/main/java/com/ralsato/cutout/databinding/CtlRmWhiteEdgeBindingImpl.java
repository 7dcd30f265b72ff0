/*
 * Maps the white-edge control layout into a 4-slot array: root at 0, the text view at 1, the seek
 * bar and indicator at 2 and 3. It passes the views up and schedules a first pass. Bit 0x2 is the
 * only flag set or tested; a pass with it gives the root the white main background and
 * removeWhiteEdgeText the selection text color. The range-erase controller is stored and readable
 * through the getter, but nothing here reads it.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.darkmode.DarkModeBindings;

import com.ralsato.cutout.R;

public class CtlRmWhiteEdgeBindingImpl extends CtlRmWhiteEdgeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The highest index used is 3, which is why mapBindings is asked for 4 slots.
        sViewsWithIds.put(R.id.isb_remove_white_edge, 2);
        sViewsWithIds.put(R.id.magic_auto_switch, 3);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CtlRmWhiteEdgeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public CtlRmWhiteEdgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[2]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags used to find the bound views while mapping are reset to null once the views are
        // held in fields.
        this.mboundView0.setTag(null);
        this.removeWhiteEdgeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 is the only bit executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only TOOL_14 is accepted; any other id returns false. A value that is not a
            // RangEraseController throws ClassCastException.
            if (com.ralsato.cutout.CutoutToolIds.TOOL_14 == variableId) {
                setRangEraseController((com.ralsato.cutout.controller.RangEraseController) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setRangEraseController(@Nullable com.ralsato.cutout.controller.RangEraseController RangEraseController) {
        // Sets no dirty bit and requests no rebind, so the views stay as they are.
        this.rangEraseController = RangEraseController;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is handled.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock so a flag set during the updates below survives
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int drakmodeBg=0;
        int drakmodeTextColor=0;
        // Flags 0x2 choose and apply both colors; flags 0 leave the views untouched.
        if ((dirtyFlags & 0x2L) != 0) {

                drakmodeBg = com.ralsato.material.R.color.main_bg_color_white;
                drakmodeTextColor = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.mboundView0, drakmodeBg);
            DarkModeBindings.bindDarkTextColor(this.removeWhiteEdgeText, drakmodeTextColor);
        }
    }
    // pending rebind flags; all bits set until the first executeBindings
    public long mDirtyFlags = 0xffffffffffffffffL;
}
