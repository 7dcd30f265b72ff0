/*
 * Builds and updates the face-adjustment controller binding for its layout. The static tables tell
 * the data binding library where the included bottom layout and each view with an id land in one
 * bindings array. The constructor casts those slots into fields, and executeBindings later applies
 * a background color resource. The only state is the mDirtyFlags word, guarded by
 * synchronized(this): invalidateAll sets bit 0x2, a change reported by the included bottom binding
 * sets bit 0x1, and executeBindings reads and clears both at once. Invalidation, pending checks,
 * the lifecycle owner and rebinding are all passed on to bottomBinding, so the parent and the
 * include stay in step.
 */
package com.ralsato.beautify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.DarkModeBindings;

public class LayoutCtlBeautifyFaceBindingImpl extends LayoutCtlBeautifyFaceBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are sixteen slots: 0 is the root, 1 and 2 are views tagged for binding, 3 holds
        // the include, and 4 through 15 are the twelve views listed below. mapBindings must be
        // given the same count of 16.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The bottom layout is included inside the view at slot 1, and its binding is stored at
        // slot 3, which the constructor casts to LayoutCtlBeautifyCommonBottomBinding.
        sIncludes.setIncludes(1, 
            new String[] {"layout_ctl_beautify_common_bottom"},
            new int[] {3},
            new int[] {com.ralsato.beautify.R.layout.layout_ctl_beautify_common_bottom});
        // Maps each view id to its slot, so mapBindings can place views that carry an id but no
        // binding expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_compare, 4);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_undo, 5);
        sViewsWithIds.put(com.ralsato.beautify.R.id.iv_beautify_controller_redo, 6);
        sViewsWithIds.put(com.ralsato.beautify.R.id.beautify_seekBar, 7);
        sViewsWithIds.put(com.ralsato.beautify.R.id.constraintLayout2, 8);
        sViewsWithIds.put(com.ralsato.beautify.R.id.rv_beautify_face_inner_functions, 9);
        sViewsWithIds.put(com.ralsato.beautify.R.id.ll_sub_control_category, 10);
        sViewsWithIds.put(com.ralsato.beautify.R.id.tv_beautify_face, 11);
        sViewsWithIds.put(com.ralsato.beautify.R.id.tv_beautify_eye, 12);
        sViewsWithIds.put(com.ralsato.beautify.R.id.tv_beautify_eyebrow, 13);
        sViewsWithIds.put(com.ralsato.beautify.R.id.tv_beautify_nose, 14);
        sViewsWithIds.put(com.ralsato.beautify.R.id.tv_beautify_mouth, 15);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutCtlBeautifyFaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public LayoutCtlBeautifyFaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; local field 0 is the included binding
        // handled in onFieldChange. Every slot index here must agree with the tables above, or a
        // cast fails or a field gets the wrong view.
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            );
        // Clearing a tag removes the binding marker the layout left on that view once the view has
        // been captured.
        this.controllerWrapper.setTag(null);
        // Marking the include as contained sends its rebind requests up through this binding
        // instead of scheduling them on its own.
        setContainedBinding(this.bottomBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.resetButton.setTag(null);
        // Stores this binding as the root view's tag so it can be found again from the view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2 and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1 bit, but executeBindings reruns the include
                // on every pass anyway.
                mDirtyFlags = 0x2L;
        }
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x1 raised by the include, means a rebind is due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so anything it observes follows the same lifecycle.
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onIncBottomFieldChanged((com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncBottomFieldChanged(com.ralsato.beautify.databinding.LayoutCtlBeautifyCommonBottomBinding IncBottom, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change of the include marks it dirty; returning true tells the
            // library to schedule a rebind.
            case com.ralsato.beautify.BeautifyFieldIds._all : {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing under the lock means a flag set while the bindings
            // run is kept for the next pass instead of lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBgColorWhite = 0;
        // Example: right after invalidateAll the snapshot is 0x2, so both views get
        // main_bg_color_white. When only the include changed the snapshot is 0x1, this branch is
        // skipped, and only the include is rebound below.
        if ((dirtyFlags & 0x2L) != 0) {
                mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, mainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.resetButton, mainBgColorWhite);
        }
        // The include's pending bindings run on every pass, whichever bit was set.
        executeBindingsOn(bottomBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incBottom
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
