/*
 * Concrete binding for the result item layout. One mapping pass fills a four-slot array, and the
 * constructor passes the download icon, selection icon and image to the parent in that order.
 * Pending rebinds are tracked in one dirty-flag word. No variables are bound, so executeBindings
 * only clears that word.
 */
package com.ralsato.funindividuation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.funindividuation.R;

public class ItemAiResultBindingImpl extends ItemAiResultBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot table: image 1, download icon 2, selection icon 3. The root takes slot 0.
        sViewsWithIds.put(R.id.riv_item_img, 1);
        sViewsWithIds.put(R.id.iv_download, 2);
        sViewsWithIds.put(R.id.iv_selected, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ItemAiResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root plus three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemAiResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects download, selected, image, so slots 2, 3 and 1 are passed in that
        // order, not in slot order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (CardImageView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then stores this binding on the root for
        // later lookup from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It stays set, and hasPendingBindings returns true, until
                // executeBindings clears it.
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
            // Returns true for every id without storing the value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
