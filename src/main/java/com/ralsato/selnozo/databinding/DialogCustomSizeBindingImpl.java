/*
 * Binds the custom-size dialog layout to a CustomSizeDialog so that five clickable views forward
 * their clicks to that dialog. The constructor pulls the views out of the inflated tree through a
 * slot array, then marks everything dirty and asks for a rebind. Assigning the dialog variable
 * sets a dirty bit and requests another rebind. Later, executeBindings reads and clears the dirty
 * bits under the object's lock, then installs or removes the click listeners. The listener objects
 * are cached in fields and reused, and each keeps a reference to the current dialog.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.BR;
import com.ralsato.selnozo.R;

/**
 * Concrete binding that owns the dirty-flag bookkeeping and listener wiring, while the parent
 * class holds the typed view fields passed to its constructor.
 */
public class DialogCustomSizeBindingImpl extends DialogCustomSizeBinding  {

    /**
     * No included layouts are used, so this stays null and mapBindings has no include slots to
     * fill.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their index in the bindings array; slots 0 to 5 are not listed here because
     * they belong to the six views whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indexes run from 6 to 19, which is why the bindings array is sized 20; a new view id
        // added here needs an index of 20 or more and a matching increase in that size.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ed_height, 6);
        sViewsWithIds.put(R.id.unit_h, 7);
        sViewsWithIds.put(R.id.ed_width, 8);
        sViewsWithIds.put(R.id.unit_w, 9);
        sViewsWithIds.put(R.id.tv_width, 10);
        sViewsWithIds.put(R.id.tv_height, 11);
        sViewsWithIds.put(R.id.ed_dpi, 12);
        sViewsWithIds.put(R.id.unit_dpi, 13);
        sViewsWithIds.put(R.id.tv_dpi, 14);
        sViewsWithIds.put(R.id.aft_mm, 15);
        sViewsWithIds.put(R.id.line_left, 16);
        sViewsWithIds.put(R.id.aft_px, 17);
        sViewsWithIds.put(R.id.line_right, 18);
        sViewsWithIds.put(R.id.aft_dpi, 19);
    }
    // listeners
    public com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.NotifyCancelClickListener mNotifyCancelListener;
    /**
     * Each cached listener is created the first time a non-null dialog is bound and then reused on
     * later rebinds.
     */
    public com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.ResetFieldsClickListener mResetFieldsListener;
    public com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.SelectMillimeterUnitClickListener mSelectMillimeterUnitListener;
    public com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.ConfirmClickListener mConfirmListener;
    public com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.SelectPixelUnitClickListener mSelectPixelUnitListener;

    /**
     * Builds the bindings array of 20 slots from the root view, then hands it to the
     * three-argument constructor.
     */
    public DialogCustomSizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the view type the parent expects; the order of these arguments must match
     * the parent constructor's parameter order, not the slot numbers.
     */
    public DialogCustomSizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[19]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[15]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[17]
            , (com.ralsato.selnozo.widget.ColorConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[18]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags on the six tagged views, the root plus the five click targets, after
        // their views have been collected.
        this.colorLayout.setTag(null);
        this.ivReset.setTag(null);
        this.stvMm.setTag(null);
        this.stvPx.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        // Ties this binding to the root view, then schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only flag 1 (0x2), which still falls inside the 0x3 mask tested in executeBindings,
        // so a full rebind runs even while no dialog has been assigned.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters use, so a flag set on another
        // thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only the customSizeDialog variable id and returns false for any other, so
        // callers can tell that an unknown variable was ignored.
        boolean variableSet = true;
        if (BR.customSizeDialog == variableId) {
            setCustomSizeDialog((com.ralsato.selnozo.dialog.CustomSizeDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCustomSizeDialog(@Nullable com.ralsato.selnozo.dialog.CustomSizeDialog CustomSizeDialog) {
        // The field is written before flag 0 (0x1) is raised, so a pass that sees the flag also
        // sees the new dialog.
        this.mCustomSizeDialog = CustomSizeDialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers first, then schedules the pass; several quick assignments
        // merge because executeBindings clears all bits at once.
        notifyPropertyChanged(BR.customSizeDialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false because no local fields are observed (the local field count passed
        // to the parent is 0).
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and zeroes the flags inside the lock, so a setter that runs during this pass
        // raises its bit again and triggers a further pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.ralsato.selnozo.dialog.CustomSizeDialog customSizeDialog = mCustomSizeDialog;
        com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.NotifyCancelClickListener androidDatabindingAdapterViewCustomSizeDialogNotifyCancel = null;
        com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.ResetFieldsClickListener androidDatabindingAdapterViewCustomSizeDialogResetFields = null;
        com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.SelectMillimeterUnitClickListener androidDatabindingAdapterViewCustomSizeDialogSelectMillimeterUnit = null;
        com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.ConfirmClickListener androidDatabindingAdapterViewCustomSizeDialogConfirm = null;
        com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.SelectPixelUnitClickListener androidDatabindingAdapterViewCustomSizeDialogSelectPixelUnit = null;

        // Either flag (0x1 from a dialog assignment, 0x2 from invalidateAll) causes the listeners
        // to be rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null dialog the local listener variables stay null, so the later
                // setOnClickListener calls detach every click handler.
                if (customSizeDialog != null) {
                    // listener objects are created once and reused on later rebinds
                    if (mNotifyCancelListener == null) {
                        mNotifyCancelListener = new com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.NotifyCancelClickListener();
                    }
                    // setValue stores the dialog in the cached listener and returns that same
                    // listener, because the value passed in is non-null here.
                    androidDatabindingAdapterViewCustomSizeDialogNotifyCancel = mNotifyCancelListener.setValue(customSizeDialog);

                    if (mResetFieldsListener == null) {
                        mResetFieldsListener = new com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.ResetFieldsClickListener();
                    }
                    androidDatabindingAdapterViewCustomSizeDialogResetFields = mResetFieldsListener.setValue(customSizeDialog);

                    if (mSelectMillimeterUnitListener == null) {
                        mSelectMillimeterUnitListener = new com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.SelectMillimeterUnitClickListener();
                    }
                    androidDatabindingAdapterViewCustomSizeDialogSelectMillimeterUnit = mSelectMillimeterUnitListener.setValue(customSizeDialog);

                    if (mConfirmListener == null) {
                        mConfirmListener = new com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.ConfirmClickListener();
                    }
                    androidDatabindingAdapterViewCustomSizeDialogConfirm = mConfirmListener.setValue(customSizeDialog);

                    if (mSelectPixelUnitListener == null) {
                        mSelectPixelUnitListener = new com.ralsato.selnozo.databinding.DialogCustomSizeBindingImpl.SelectPixelUnitClickListener();
                    }
                    androidDatabindingAdapterViewCustomSizeDialogSelectPixelUnit = mSelectPixelUnitListener.setValue(customSizeDialog);
                }
        }
        // Runs under the same condition as the block above, so the five views are always updated
        // together, with either all listeners or all nulls.
        if ((dirtyFlags & 0x3L) != 0) {

                // The reset icon, the two unit selectors, cancel and confirm each forward to a
                // different method on the dialog.
                this.ivReset.setOnClickListener(androidDatabindingAdapterViewCustomSizeDialogResetFields);
                this.stvMm.setOnClickListener(androidDatabindingAdapterViewCustomSizeDialogSelectMillimeterUnit);
                this.stvPx.setOnClickListener(androidDatabindingAdapterViewCustomSizeDialogSelectPixelUnit);
                this.tvCancel.setOnClickListener(androidDatabindingAdapterViewCustomSizeDialogNotifyCancel);
                this.tvConfirm.setOnClickListener(androidDatabindingAdapterViewCustomSizeDialogConfirm);
        }
    }
    // Listener Stub Implementations
    public static class NotifyCancelClickListener implements android.view.View.OnClickListener{
        /**
         * Dialog that receives the click; it is replaced whenever setValue is called on a later
         * rebind.
         */
        public com.ralsato.selnozo.dialog.CustomSizeDialog value;
        public NotifyCancelClickListener setValue(com.ralsato.selnozo.dialog.CustomSizeDialog value) {
            this.value = value;
            // Returns null for a null dialog so the caller can pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through to the dialog's notifyCancel.
            this.value.notifyCancel(arg0); 
        }
    }
    public static class ResetFieldsClickListener implements android.view.View.OnClickListener{
        /**
         * Dialog whose resetFields method handles the reset icon's clicks.
         */
        public com.ralsato.selnozo.dialog.CustomSizeDialog value;
        public ResetFieldsClickListener setValue(com.ralsato.selnozo.dialog.CustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to resetFields on the stored dialog.
            this.value.resetFields(arg0); 
        }
    }
    public static class SelectMillimeterUnitClickListener implements android.view.View.OnClickListener{
        /**
         * Dialog whose selectMillimeterUnit method handles clicks on the millimetre selector.
         */
        public com.ralsato.selnozo.dialog.CustomSizeDialog value;
        public SelectMillimeterUnitClickListener setValue(com.ralsato.selnozo.dialog.CustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to selectMillimeterUnit on the stored dialog.
            this.value.selectMillimeterUnit(arg0); 
        }
    }
    public static class ConfirmClickListener implements android.view.View.OnClickListener{
        /**
         * Dialog whose confirm method handles clicks on the confirm text.
         */
        public com.ralsato.selnozo.dialog.CustomSizeDialog value;
        public ConfirmClickListener setValue(com.ralsato.selnozo.dialog.CustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to confirm on the stored dialog.
            this.value.confirm(arg0); 
        }
    }
    public static class SelectPixelUnitClickListener implements android.view.View.OnClickListener{
        /**
         * Dialog whose selectPixelUnit method handles clicks on the pixel selector.
         */
        public com.ralsato.selnozo.dialog.CustomSizeDialog value;
        public SelectPixelUnitClickListener setValue(com.ralsato.selnozo.dialog.CustomSizeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to selectPixelUnit on the stored dialog.
            this.value.selectPixelUnit(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customSizeDialog
        flag 1 (0x2L): null
    flag mapping end*/
}
