/*
 * Maps the fragment_secondary_classification tree into a three-slot array: the LinearLayout root
 * in slot 0, the list in slot 1 and the back image in slot 2. Slots 1 and 2 are passed to the
 * parent's fields. Having no variables, its rebind only resets mDirtyFlags, which each method
 * reads or writes under the instance lock.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ralsato.selnozo.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds R.layout.fragment_secondary_classification: no variables, its views are found by id.
 */
public class FragmentSecondaryClassificationBindingImpl extends FragmentSecondaryClassificationBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // These slot numbers must match the casts in the constructor; swapping them would hand the
        // list an ImageView and fail the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_photo_type, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public FragmentSecondaryClassificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length: root, id_photo_type and iv_back.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentSecondaryClassificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once the views are mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The initial all-ones flags give way to 0x1 here, and a rebind is scheduled.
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
        return true;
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
