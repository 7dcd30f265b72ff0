/*
 * The id table sends ed_width to slot 1, ed_height to 2, tv_cancel to 3 and tv_confirm to 4, and
 * mapBindings fills a five-slot array with slot 0 as the root. The root's tag is cleared without
 * the root being kept in a field. invalidateAll raises the dirty flag, and executeBindings lowers
 * it with nothing else to do.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.BR2;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.dialog.CustomizeSizeDialog;

/**
 * Concrete binding of dialog_size_ratio. The dialog variable is held for the dialog's own use; no
 * expression reads it.
 */
public class DialogSizeRatioBindingImpl extends DialogSizeRatioBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ed_width, 1);
        sViewsWithIds.put(R.id.ed_height, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.tv_confirm, 4);
    }

    public DialogSizeRatioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogSizeRatioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings true; the constructor's call replaces the
            // all-ones initial value with 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the customizeSizeDialog id is accepted; any other id returns false, which tells the
        // caller this layout has no such variable.
        if (BR2.customizeSizeDialog == variableId) {
            setCustomizeSizeDialog((CustomizeSizeDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCustomizeSizeDialog(@Nullable CustomizeSizeDialog customizeSizeDialog) {
        // No dirty flag is raised and no rebind is requested, so setting the dialog changes
        // nothing on screen.
        this.mCustomizeSizeDialog = customizeSizeDialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
