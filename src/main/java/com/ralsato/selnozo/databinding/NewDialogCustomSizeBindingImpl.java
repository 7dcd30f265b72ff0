/*
 * Concrete binding for new_dialog_custom_size that routes clicks on the lock icon, cancel view and
 * confirm view to a NewCustomSizeDialog. setDialog, reached directly or through setVariable,
 * stores the dialog, raises dirty flag 0x1 and schedules a rebind, while invalidateAll raises flag
 * 0x2. executeBindings takes and clears the flags under the lock. If either flag was set, it
 * points three reusable listener objects at the current dialog and installs them, or installs null
 * listeners when no dialog is set.
 */
package com.ralsato.selnozo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.R;
import com.ralsato.selnozo.BindingVariableIds;
import com.ralsato.selnozo.dialog.NewCustomSizeDialog;

public class NewDialogCustomSizeBindingImpl extends NewDialogCustomSizeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views with plain ids appear here, at slots 4 to 20. Slots 1 to 3 (lock, cancel,
        // confirm) carry binding expressions and are found by their tags instead, and slot 0 is
        // the root.
        sViewsWithIds.put(R.id.tv_width, 4);
        sViewsWithIds.put(R.id.ed_width, 5);
        sViewsWithIds.put(R.id.tv_height, 6);
        sViewsWithIds.put(R.id.ed_height, 7);
        sViewsWithIds.put(R.id.mp_size, 8);
        sViewsWithIds.put(R.id.tv_file_min_size, 9);
        sViewsWithIds.put(R.id.ed_file_min_size, 10);
        sViewsWithIds.put(R.id.tv_connection, 11);
        sViewsWithIds.put(R.id.tv_file_max_size, 12);
        sViewsWithIds.put(R.id.ed_file_max_size, 13);
        sViewsWithIds.put(R.id.tv_dpi, 14);
        sViewsWithIds.put(R.id.ed_dpi, 15);
        sViewsWithIds.put(R.id.aft_mm, 16);
        sViewsWithIds.put(R.id.line_left, 17);
        sViewsWithIds.put(R.id.aft_px, 18);
        sViewsWithIds.put(R.id.line_right, 19);
        sViewsWithIds.put(R.id.aft_dpi, 20);
    }
    // views
    @NonNull
    public final com.ralsato.selnozo.widget.ColorConstraintLayout mboundView0;
    // listeners
    @Nullable
    public LockClickListenerImpl mDialogLockAndroidViewViewOnClickListener;
    /**
     * Like the lock listener above it, this is created on the first bind with a non-null dialog
     * and then reused; setValue only changes which dialog it forwards to.
     */
    @Nullable
    public CancelClickListenerImpl mDialogCancelAndroidViewViewOnClickListener;
    @Nullable
    public ConfirmClickListenerImpl mDialogConfirmAndroidViewViewOnClickListener;

    public NewDialogCustomSizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 slots cover every index from 0 to 20 used by sViewsWithIds and the tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public NewDialogCustomSizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's field order, so the indexes jump around: aftDpi, the
        // first view parameter, comes from slot 20 because R.id.aft_dpi maps to 20.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[20]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[16]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[18]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[19]
            , (com.ralsato.common_ui.spinner.materialspinner.MaterialSpinner) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags on the tagged views (root, lock, cancel, confirm) frees the tag slot
        // that mapBindings used to find them.
        this.ivLock.setTag(null);
        this.mboundView0 = (com.ralsato.selnozo.widget.ColorConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 requests a full rebind with no variable change and replaces the
                // all-ones default the field had at construction.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BindingVariableIds.CODE_18 is handled. Any other id returns false, telling the caller the
        // variable was not consumed.
        if (BindingVariableIds.CODE_18 == variableId) {
            setDialog((NewCustomSizeDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialog(@Nullable NewCustomSizeDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // OR-ing keeps any pending 0x2, so calling setDialog right after construction leaves
            // 0x3 and the next executeBindings handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.CODE_18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a setDialog that lands during this pass
            // sets a fresh flag and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewCustomSizeDialog dialog = mDialog;
        LockClickListenerImpl dialogLockAndroidViewViewOnClickListener = null;
        CancelClickListenerImpl dialogCancelAndroidViewViewOnClickListener = null;
        ConfirmClickListenerImpl dialogConfirmAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both flags. After setDialog(d) alone, dirtyFlags is 0x1, and 0x1 & 0x3
        // is non-zero, so the listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null dialog the three locals stay null, so the block below removes any
                // listeners installed earlier.
                if (dialog != null) {
                    // read Dialog::lock
                    dialogLockAndroidViewViewOnClickListener = (((mDialogLockAndroidViewViewOnClickListener == null) ? (mDialogLockAndroidViewViewOnClickListener = new LockClickListenerImpl()) : mDialogLockAndroidViewViewOnClickListener).setValue(dialog));
                    // read Dialog::cancel
                    dialogCancelAndroidViewViewOnClickListener = (((mDialogCancelAndroidViewViewOnClickListener == null) ? (mDialogCancelAndroidViewViewOnClickListener = new CancelClickListenerImpl()) : mDialogCancelAndroidViewViewOnClickListener).setValue(dialog));
                    // read Dialog::confirm
                    dialogConfirmAndroidViewViewOnClickListener = (((mDialogConfirmAndroidViewViewOnClickListener == null) ? (mDialogConfirmAndroidViewViewOnClickListener = new ConfirmClickListenerImpl()) : mDialogConfirmAndroidViewViewOnClickListener).setValue(dialog));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivLock.setOnClickListener(dialogLockAndroidViewViewOnClickListener);
            this.tvCancel.setOnClickListener(dialogCancelAndroidViewViewOnClickListener);
            this.tvConfirm.setOnClickListener(dialogConfirmAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class LockClickListenerImpl implements View.OnClickListener{
        /**
         * Dialog that onClick forwards to; setValue sets it before the listener is installed.
         */
        public NewCustomSizeDialog value;
        @Override
        public void onClick(View arg0) { 
            this.value.onLockClick(arg0); 
        }

        /**
         * Returns null for a null dialog so that no listener is installed; otherwise it returns
         * this so the result can go straight to setOnClickListener.
         */
        public LockClickListenerImpl setValue(NewCustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same shape as LockClickListenerImpl, but forwards to onCancelClick.
     */
    public static class CancelClickListenerImpl implements View.OnClickListener{
        public NewCustomSizeDialog value;
        @Override
        public void onClick(View arg0) { 
            this.value.onCancelClick(arg0); 
        }

        public CancelClickListenerImpl setValue(NewCustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same shape again, but forwards to onConfirmClick.
     */
    public static class ConfirmClickListenerImpl implements View.OnClickListener{
        public NewCustomSizeDialog value;
        @Override
        public void onClick(View arg0) { 
            this.value.onConfirmClick(arg0); 
        }

        public ConfirmClickListenerImpl setValue(NewCustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L) Dialog
        flag 1 (0x2L) null
    flag mapping end*/
}
