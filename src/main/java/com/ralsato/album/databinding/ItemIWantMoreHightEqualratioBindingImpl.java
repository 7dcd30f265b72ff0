/*
 * Concrete binding for item_i_want_more_hight_equalratio. One mapBindings pass fills a three-slot
 * array, and the root card, image and text are pulled from it. A dirty-flag word records pending
 * work, but the layout has no expressions. executeBindings therefore only resets that word and
 * never touches the views.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;

public class ItemIWantMoreHightEqualratioBindingImpl extends ItemIWantMoreHightEqualratioBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root. The image and name ids go to slots 1 and 2, which is
        // why mapBindings is asked for 3 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.name, 2);
    }
    // views
    @NonNull
    public final com.ralsato.common_ui.card.CardConstraintLayout mboundView0;

    public ItemIWantMoreHightEqualratioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemIWantMoreHightEqualratioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[2]
            );
        // The base class has no field for the card root, so this subclass keeps its own reference
        // from slot 0.
        this.mboundView0 = (com.ralsato.common_ui.card.CardConstraintLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then attaches this binding to the root so it
        // can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. Setting it makes hasPendingBindings true until the
                // scheduled executeBindings sets the word to 0.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
