/*
 * Maps the views of one layout into a binding that holds no variables and binds no values. The
 * constructor that takes only a component and a root asks mapBindings to fill an 11-slot array
 * from the id table. The second constructor then hands those typed views to the superclass.
 * invalidateAll, hasPendingBindings and executeBindings share the mDirtyFlags word, and
 * executeBindings only clears it.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.common_ui.R;

public class CtlAiCutoutBindingImpl extends CtlAiCutoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; slot 0 holds the root, so the ten ids
        // use slots 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.group_effect, 1);
        sViewsWithIds.put(R.id.tv_manual, 2);
        sViewsWithIds.put(R.id.tv_general_effect, 3);
        sViewsWithIds.put(R.id.tv_classification_effect, 4);
        sViewsWithIds.put(R.id.portrait_tv_strength, 5);
        sViewsWithIds.put(R.id.portrait_rsb_refine_edge, 6);
        sViewsWithIds.put(R.id.portrait_tv_white_edge, 7);
        sViewsWithIds.put(R.id.portrait_rsb_remove_white_edge, 8);
        sViewsWithIds.put(R.id.tv_ai_switch_inside_and_outside, 9);
        sViewsWithIds.put(R.id.rv_split, 10);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, and any
     * nonzero value means a rebind is pending.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CtlAiCutoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover the root plus the ten mapped ids; for example, the view with id rv_split
        // lands in bindings[10] and is cast to RecyclerView below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public CtlAiCutoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order, so slot 1
        // comes first and slot 2 comes last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[8]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
            // Nothing is bound here, so clearing the flags is the whole pass; hasPendingBindings
            // then reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
