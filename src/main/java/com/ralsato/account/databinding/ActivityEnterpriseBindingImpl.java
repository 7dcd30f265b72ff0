/*
 * Concrete binding for activity_enterprise that only locates views. It maps ten slots from the
 * inflated tree into the parent's fields and keeps no variables, observed fields or expressions.
 * invalidateAll sets one dirty bit and requests a rebind, and executeBindings only clears the
 * bits, so a bind pass completes without touching any view.
 */
package com.ralsato.account.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.account.R;

public class ActivityEnterpriseBindingImpl extends ActivityEnterpriseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root ConstraintLayout, and ids map to slots 1 to 9; the constructor reads
        // the views back by these indices, so a number changed here must be changed there too.
        sViewsWithIds.put(R.id.view_bg1, 1);
        sViewsWithIds.put(R.id.view_bg2, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.imageView3, 4);
        sViewsWithIds.put(R.id.imageView4, 5);
        sViewsWithIds.put(R.id.iv_icon, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.rv_main, 8);
        sViewsWithIds.put(R.id.tv_go, 9);
    }

    /**
     * The starting value of -1 is overwritten with 1 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    public ActivityEnterpriseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ActivityEnterpriseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[3], (ImageView) bindings[6], (ConstraintLayout) bindings[0], (RecyclerView) bindings[8], (TextView) bindings[9], (TextView) bindings[7], (ImageView) bindings[1], (View) bindings[2]);
        // Only the root's tag is reset; the other nine views are found by their ids.
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and its value discarded.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a bind pass does, so hasPendingBindings returns false
            // afterwards.
            this.dirtyFlags = 0;
        }
    }
}
