/*
 * Implements the activity_aibg_preset binding by mapping the inflated view tree into a fixed-size
 * array and passing the array entries to the parent constructor in its parameter order. A static
 * table gives each view id an array slot, and mapBindings fills those slots. The constructor then
 * tags the root and requests a first rebind. The dirty-flag methods share mDirtyFlags under the
 * instance lock: invalidateAll marks work pending, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package com.ralsato.funindividuation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.funindividuation.R;

public class ActivityAibgPresetBindingImpl extends ActivityAibgPresetBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The numbers are indices into the array that mapBindings returns. Slot 0 is left for the
        // root, so the ids take slots 1 to 14. Changing a number here means changing the matching
        // bindings index in the constructor.
        sViewsWithIds = new SparseIntArray();
        // The include is mapped as a view in slot 1 and turned into its own binding in the
        // constructor.
        sViewsWithIds.put(R.id.image_view_layout, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_adjustment, 3);
        sViewsWithIds.put(R.id.tv_save, 4);
        sViewsWithIds.put(R.id.rv_main, 5);
        sViewsWithIds.put(R.id.cl_undone, 6);
        sViewsWithIds.put(R.id.imageView2, 7);
        sViewsWithIds.put(R.id.cl_bottom, 8);
        sViewsWithIds.put(R.id.rv_preview, 9);
        sViewsWithIds.put(R.id.cl_rebuild, 10);
        sViewsWithIds.put(R.id.tv_replace, 11);
        sViewsWithIds.put(R.id.cl_batch_save, 12);
        sViewsWithIds.put(R.id.tv_batch_save, 13);
        sViewsWithIds.put(R.id.fl_container, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * -1L sets every bit, so the binding counts as dirty from construction; invalidateAll in the
     * constructor then sets it to 0x1L.
     */
    public long mDirtyFlags = -1L;

    public ActivityAibgPresetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count: the root at slot 0 plus the 14 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityAibgPresetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.cl_batch_save maps to 12, so bindings[12] is the first view argument
        // and becomes batchSaveLayout. R.id.cl_bottom maps to 8, so bindings[8] fills both
        // bottomLayout and clBottom.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[7]
            // the included layout is mapped as a plain view and bound here
            , (bindings[1] != null) ? com.ralsato.funindividuation.databinding.ImageViewLayoutBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[13]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 holds the root ConstraintLayout, which has no field in the parent class.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the root view's existing tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) or a later bind on
        // the same view finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with hasPendingBindings and executeBindings, which read and clear the
        // same flag.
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
        // Returns true for any variable id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole work, and hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
