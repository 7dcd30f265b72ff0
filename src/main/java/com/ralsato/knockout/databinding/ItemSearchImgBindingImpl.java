/*
 * Supplies the concrete binding for item_search_img: it maps the inflated view tree into an array
 * slot per view and passes those slots to the fields of ItemSearchImgBinding. The layout has no
 * variables, so setVariable, onFieldChange and executeBindings do no view updates. The only state
 * is mDirtyFlags, which the constructor sets through invalidateAll and executeBindings clears, and
 * hasPendingBindings reports on it.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

public class ItemSearchImgBindingImpl extends ItemSearchImgBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id is given a slot in the bindings array; slot 0 is reserved for the root,
        // which is why slots start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_select_bg, 1);
        sViewsWithIds.put(R.id.iv_item_img, 2);
        sViewsWithIds.put(R.id.vipGuide, 3);
        sViewsWithIds.put(R.id.downGuideStart, 4);
        sViewsWithIds.put(R.id.downGuideEnd, 5);
        sViewsWithIds.put(R.id.iv_download, 6);
        sViewsWithIds.put(R.id.pb_download_bar, 7);
    }

    public ItemSearchImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus the seven ids mapped above. sIncludes is null because
        // the layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemSearchImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds: for example R.id.downGuideEnd was put at 5, so bindings[5]
        // becomes downGuideEnd, and bindings[0], the root, becomes rootLayout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (com.ralsato.common_ui.shimmer.ShimmerConstraintLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            );
        // Clears the tag left on the root view after the mapping has read it.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 1, so a rebind is pending, and
                // requestRebind schedules executeBindings to clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that writes them, so after construction this
            // returns true and after executeBindings it returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables; any id and value are accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observed field can change and nothing is
        // rebound.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flags, since no views depend on variables.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
