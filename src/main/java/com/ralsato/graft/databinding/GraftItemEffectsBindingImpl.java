/*
 * Implements GraftItemEffectsBinding for the effects item layout, wiring its root
 * ConstraintLayout, image, auto-fit text and collect icon into fields; the layout has no variables
 * or observed fields. The two-argument constructor maps the view tree into a four-slot array by id
 * and passes it on. The three-argument constructor casts the slots, tags the root and schedules a
 * first bind. mDirtyFlags, guarded by this object's lock, is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;

public class GraftItemEffectsBindingImpl extends GraftItemEffectsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.riv_item_img, 1);
        sViewsWithIds.put(R.id.aft_item_text, 2);
        // Slots 1 to 3 come from these ids and slot 0 is the root, hence the count 4 given to
        // mapBindings; bindings[1] is cast to CardImageView, bindings[2] to AutoFitTextView and
        // bindings[3] to SelImageView.
        sViewsWithIds.put(R.id.siv_collect, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public GraftItemEffectsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public GraftItemEffectsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AutoFitTextView) bindings[2]
            , (CardImageView) bindings[1]
            , (SelImageView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
