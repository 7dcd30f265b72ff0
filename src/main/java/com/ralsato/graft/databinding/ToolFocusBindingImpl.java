/*
 * Concrete binding for tool_focus. It finds every view once, keeps a single dirty-flag word, and
 * on each binding pass sets the root background and then rebinds the included bottom control. The
 * constructor maps the view tree into an 18-slot array using sIncludes and sViewsWithIds, passes
 * the slots to the superclass in field order, links the included control, and calls invalidateAll
 * so the first pass paints the background. Change reports from the included control arrive through
 * onFieldChange and set bit 0x1, while invalidateAll sets bit 0x2. dirtyFlags is read and written
 * under the object's monitor.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.darkmode.DarkModeBindings;

public class ToolFocusBindingImpl extends ToolFocusBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ConstraintLayout, slot 1 is the include, and slots 2 to 17 are the
        // views with ids, so the array needs 18 entries.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Inside the view at slot 0, the tool_bottom_control include goes into slot 1, and its
        // layout id lets the mapper create the child binding.
        sIncludes.setIncludes(0, 
            new String[] {"tool_bottom_control"},
            new int[] {1},
            new int[] {com.ralsato.graft.R.layout.tool_bottom_control});
        // Maps each view id to its slot. These numbers must stay in step with the indexes the
        // three-argument constructor reads: for example, isb_size is slot 7, and bindings[7]
        // becomes isbSize.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_vignetting, 2);
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_strength, 3);
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_size, 4);
        sViewsWithIds.put(com.ralsato.graft.R.id.isb_vignetting, 5);
        sViewsWithIds.put(com.ralsato.graft.R.id.isb_strength, 6);
        sViewsWithIds.put(com.ralsato.graft.R.id.isb_size, 7);
        sViewsWithIds.put(com.ralsato.graft.R.id.iv_rect, 8);
        sViewsWithIds.put(com.ralsato.graft.R.id.iv_circle, 9);
        sViewsWithIds.put(com.ralsato.graft.R.id.iv_aperture, 10);
        sViewsWithIds.put(com.ralsato.graft.R.id.iv_bar, 11);
        sViewsWithIds.put(com.ralsato.graft.R.id.iv_full, 12);
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_rect, 13);
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_circle, 14);
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_aperture, 15);
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_bar, 16);
        sViewsWithIds.put(com.ralsato.graft.R.id.tv_full, 17);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bit 0x1: included bottom control changed, bit 0x2: root background must be bound
    public long dirtyFlags = -1L;
    public ToolFocusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 here must match the slot count given to sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public ToolFocusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and local field 0 is the included control,
        // which is why onFieldChange handles only id 0. Argument order follows the superclass
        // constructor, not slot order: bindings[7], bindings[6] and bindings[5] become isbSize,
        // isbStrength and isbVignetting.
        super(bindingComponent, root, 1
            , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[1]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[10]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[11]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[12]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[15]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[16]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[14]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[17]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[13]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            );
        // Links the included binding to this one as its container before invalidateAll calls into
        // the child.
        setContainedBinding(this.colorBrushBottom);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag now that the view is held in rootLayout.
        this.rootLayout.setTag(null);
        // Tags the root view with this binding so that later lookups from that view return it.
        setRootTag(root);
        // Sets bit 0x2 and requests a rebind, so the first pass binds the background.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending 0x1 bit and the initial -1 are
                // replaced by the background bit alone.
                dirtyFlags = 0x2L;
        }
        // A full refresh also invalidates the child, which executeBindings then runs through
        // executeBindingsOn.
        colorBrushBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending stays true while any local bit is set or the child reports its own work. For
        // example, a 0x1 bit from a child change keeps this true until the next executeBindings
        // clears it.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (colorBrushBottom.hasPendingBindings()) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0, the included control, is observed. Any other id returns false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onBottomControlFieldChange((com.ralsato.graft.databinding.ToolBottomControlBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBottomControlFieldChange(com.ralsato.graft.databinding.ToolBottomControlBinding BottomControl, int fieldId) {
        switch (fieldId) {
            // On fieldId CODE_0, bit 0x1 is set and true is returned, so the base class schedules
            // a rebind. Every other field id returns false.
            case com.ralsato.graft.GraftRequestCodes.CODE_0 :
                {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to the included binding so both bindings use the same lifecycle.
        this.colorBrushBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags in one locked step, so changes reported during this pass
        // mark the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int bindingLayoutFocus0 = 0;
        // Only bit 0x2 selects a colour: the resource id main_bg_color_white goes to
        // DarkModeBindings.bindDarkBgColor for the root. When only bit 0x1 is set, as after a
        // child change, the root is left alone.
        if ((dirtyFlags & 0x2L) != 0) {
            bindingLayoutFocus0 = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, bindingLayoutFocus0);
        }
        // The child's pending bindings run on every pass, whichever bits were set; bit 0x1 itself
        // only affects hasPendingBindings.
        executeBindingsOn(colorBrushBottom);
    }
}
