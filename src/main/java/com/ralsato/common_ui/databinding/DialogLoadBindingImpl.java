/*
 * Concrete binding for dialog_load that maps the layout's four ID-bearing views and its root into
 * an array, then passes them to DialogLoadBinding in parameter order. The static table fixes each
 * view's slot, and the three-argument constructor reads those slots back with casts. No variables
 * are bound. invalidateAll sets a single dirty flag and requests a rebind, hasPendingBindings
 * reports any set flag, and executeBindings only clears the flags.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;

public class DialogLoadBindingImpl extends DialogLoadBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots are root_cd 1, spin_kit 2, load_tag 3 and load_cancel 4. This differs from the
        // superclass parameter order, so the constructor's casts depend on these exact numbers.
        sViewsWithIds.put(R.id.root_cd, 1);
        sViewsWithIds.put(R.id.spin_kit, 2);
        sViewsWithIds.put(R.id.load_tag, 3);
        sViewsWithIds.put(R.id.load_cancel, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogLoadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root ConstraintLayout in slot 0 plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public DialogLoadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to fit the superclass parameters: 4 for loadCancel, 3 for
        // loadTag, 1 for the card and 2 for the spinner.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the root's tag, then attaches this binding to the root view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind pass right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no variables, a pass has nothing to apply and only resets the flags, replacing
            // the -1L initial value and the 0x1L set by the constructor.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = -1L;
}
