/*
 * Binds the trim tool layout. Construction maps the inflated view tree into ten slots, registers
 * the included bottom-control binding as its single observed field, and schedules a first bind.
 * Dirty flags record whether a full refresh or only a bottom-control change is pending.
 * executeBindings reads and clears them under the instance lock, applies the dark-mode background
 * to bg only on a full refresh, and then runs the included binding's own pending work.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class ToolTrimBindingImpl extends ToolTrimBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots: 0 is the root ConstraintLayout, 1 the bg view, 2 the included bottom
        // control, and 3 to 9 the views with ids listed below. The include is declared on slot 0,
        // the root, and fills slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"tool_bottom_control"},
            new int[] {2},
            new int[] {R.layout.tool_bottom_control});
        // Maps each view id to its slot so mapBindings can place those views. Changing a slot
        // number here requires the matching cast in the three-argument constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_strength, 3);
        sViewsWithIds.put(R.id.isb_strength, 4);
        sViewsWithIds.put(R.id.tv_size, 5);
        sViewsWithIds.put(R.id.isb_brush_size, 6);
        sViewsWithIds.put(R.id.isb_filter_color, 7);
        sViewsWithIds.put(R.id.trimRecyclerView, 8);
        sViewsWithIds.put(R.id.iv_compare, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ToolTrimBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns the ten-slot array that the other constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ToolTrimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields, the bottom-control binding, whose
        // changes arrive in onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[2]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the layout tags on bg and the root, the two views mapped without ids, now that
        // both are held directly as fields.
        this.bg.setTag(null);
        // Registers the included binding so its changes reach onFieldChange as field 0.
        setContainedBinding(this.bottomControl);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags root with this binding so a binding lookup on that view returns this instance.
        setRootTag(root);
        // This runs after the mDirtyFlags field initializer, so the all-ones start value is
        // replaced by 0x2 before any bind happens.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; that is harmless because
                // the full pass also executes the include.
                mDirtyFlags = 0x2L;
        }
        bottomControl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock, while the included binding is asked
            // separately, outside it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variableId, since this binding has no variable
        // fields to set.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner as this one.
        this.bottomControl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0 is observed; any other id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomControl((com.ralsato.graft.databinding.ToolBottomControlBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomControl(com.ralsato.graft.databinding.ToolBottomControlBinding BottomControl, int fieldId) {
        // Only a whole-object change (BR._all) marks the include dirty. Field-specific ids are
        // ignored and return false.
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
            // Copying and zeroing the flags together means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bgColorWhite = 0;
        // Only the 0x2 bit triggers background work. With flags 0x1 alone, for example after a
        // bottom-control change, bg is left as is and only the include is executed.
        if ((dirtyFlags & 0x2L) != 0) {
            // This is the color resource id, not a resolved color value; bindDarkBgColor receives
            // the id.
            bgColorWhite = (int)com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.bg, bgColorWhite);
        }
        // Runs on every pass, whatever bits were set, so the include's pending bindings are
        // applied here.
        executeBindingsOn(bottomControl);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomControl
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
