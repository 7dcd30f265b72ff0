/*
 * Supplies the concrete DialogAutooperationBinding. A static id table places nine views into slots
 * 1 to 9 of a 10-slot array. The second constructor casts those slots into the superclass fields.
 * The remaining overrides track one dirty bit, which executeBindings clears without binding any
 * value.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.common_ui.R;

public class DialogAutooperationBindingImpl extends DialogAutooperationBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are array indexes for mapBindings; for example, stv_rb_2 goes to slot 4,
        // which becomes radioButton2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_content, 2);
        sViewsWithIds.put(R.id.stv_rb_1, 3);
        sViewsWithIds.put(R.id.stv_rb_2, 4);
        sViewsWithIds.put(R.id.stv_rb_3, 5);
        sViewsWithIds.put(R.id.dialog_btn_pay, 6);
        sViewsWithIds.put(R.id.dialog_cancel, 7);
        sViewsWithIds.put(R.id.dialog_confirm, 8);
        sViewsWithIds.put(R.id.iv_top_img, 9);
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x1.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogAutooperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public DialogAutooperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: slots 6, 7 and 8 are the pay, cancel
        // and confirm buttons, slot 2 is the content and slot 1 is the title.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[8]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag the root carried for mapping; setRootTag then stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write under, so a long
        // flag value is never seen half written.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variableId and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observed field can report a
        // change here.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
