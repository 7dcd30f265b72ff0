/*
 * Binds the save-progress dialog layout, which declares no variables and no binding expressions.
 * The constructor takes the progress bar and hint text from a three-slot array, holds the root
 * layout itself and schedules one pass. That pass only clears the dirty flag, because there is
 * nothing else to update.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.R;

public class DialogIdPhotoSaveProgressBindingImpl extends DialogIdPhotoSaveProgressBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The progress bar and hint take slots 1 and 2, while slot 0 holds the root, so
        // mapBindings is asked for 3 slots.
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.tv_progress_hint, 2);
    }
    // views
    @NonNull
    public final com.ralsato.selnozo.widget.ColorConstraintLayout mboundView0;

    /**
     * Builds the three-slot array from the root and passes it to the constructor that unpacks it.
     */
    public DialogIdPhotoSaveProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public DialogIdPhotoSaveProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root is kept here because the parent class exposes only the progress bar and hint as
        // fields.
        this.mboundView0 = (com.ralsato.selnozo.widget.ColorConstraintLayout) bindings[0];
        // Clears the root's tag once the root has been taken from the array.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so invalidateAll and the first pass both use 0x1.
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
        // No variables are declared, so no variable id is checked and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the local field count passed to the parent is 0, so no field
        // changes are observed.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flag, so hasPendingBindings reports false once this pass has run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
