/*
 * Binds the watermark tool layout. Construction maps the view tree into thirteen slots, hands the
 * views to the base class, registers the included bottom-control binding as its one observed
 * field, and schedules a first bind. Two dirty bits track a full refresh and a change in the
 * include. executeBindings clears them under the instance lock, applies the dark-mode background
 * to the root and the seekbar row only on a full refresh, and then runs the include's own pending
 * bindings.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class ToolWatermarkBindingImpl extends ToolWatermarkBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 is the root clToolWatermark, 1 llWatermarkSeekbar, 2 the included
        // bottom control declared on the root, and 3 to 12 the views with ids listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"tool_bottom_control"},
            new int[] {2},
            new int[] {R.layout.tool_bottom_control});
        // Slot numbers here must match the casts in the three-argument constructor; for example,
        // composeView is slot 12 but is passed as the second view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_keyboard, 3);
        sViewsWithIds.put(R.id.tv_template, 4);
        sViewsWithIds.put(R.id.tv_style, 5);
        sViewsWithIds.put(R.id.tv_font, 6);
        sViewsWithIds.put(R.id.tv_adjustment, 7);
        sViewsWithIds.put(R.id.watermark_seekbar_density, 8);
        sViewsWithIds.put(R.id.watermark_seekbar_misplace, 9);
        sViewsWithIds.put(R.id.watermark_seekbar_rotate, 10);
        sViewsWithIds.put(R.id.watermark_seekbar_transparency, 11);
        sViewsWithIds.put(R.id.composeView, 12);
    }

    public ToolWatermarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the thirteen-element array from root before the other constructor
        // reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ToolWatermarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order. The 1 counts the single
        // observed field, textBottom.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.compose.ui.platform.ComposeView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.TextSeekBar) bindings[8]
            , (com.ralsato.common_ui.TextSeekBar) bindings[9]
            , (com.ralsato.common_ui.TextSeekBar) bindings[10]
            , (com.ralsato.common_ui.TextSeekBar) bindings[11]
            );
        // Clears the layout tags on the two views mapped without ids, now that both are held as
        // fields.
        this.clToolWatermark.setTag(null);
        this.llWatermarkSeekbar.setTag(null);
        // Routes textBottom's changes into onFieldChange as localFieldId 0.
        setContainedBinding(this.textBottom);
        setRootTag(root);
        // This runs after the mDirtyFlags initializer, so the all-ones start value becomes 0x2
        // before the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending 0x1 is dropped, since the full pass
                // executes the include anyway.
                mDirtyFlags = 0x2L;
        }
        textBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts too, so a caller waiting on this binding also waits
        // for textBottom.
        if (textBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variableId; there are no variable fields to set.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the include observing with the same lifecycle owner as this binding.
        this.textBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, textBottom, is observed; other ids return false and request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTextBottom((com.ralsato.graft.databinding.ToolBottomControlBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTextBottom(com.ralsato.graft.databinding.ToolBottomControlBinding TextBottom, int fieldId) {
        // Only BR._all marks the include dirty with bit 0x1; other field ids return false and
        // request nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset together under the lock, so bits set during this pass survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bgColorWhite = 0;
        // Example: right after construction the flags are 0x2, so both backgrounds are bound. A
        // later textBottom change sets only 0x1 and skips them.
        if ((dirtyFlags & 0x2L) != 0) {
            // A color resource id, passed unresolved to bindDarkBgColor.
            bgColorWhite = (int)com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.clToolWatermark, bgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.llWatermarkSeekbar, bgColorWhite);
        }
        // Executed on every pass, regardless of which bits were set, so the include's pending work
        // is applied here.
        executeBindingsOn(textBottom);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): textBottom
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
