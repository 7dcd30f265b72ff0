/*
 * Binds a card-style dialog layout to an AlbumSizeRatioDialog and routes clicks on the lock icon,
 * the cancel text and the confirm text to that dialog's toggleLock, onCancelClick and
 * onConfirmClick methods. The constructor maps the inflated views into a nine-slot array, hands
 * them to the superclass and schedules a first binding. Setting the dialog through setDialog or
 * setVariable raises bit 0x1 of mDirtyFlags, and invalidateAll raises bit 0x2. executeBindings
 * later takes and clears those bits under the object lock and, when either bit is set, reattaches
 * the three listeners. Each listener object is created once and reused, and only its target dialog
 * is swapped.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;

public class DialogAlbumSizeRatioBindingImpl extends DialogAlbumSizeRatioBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views reached only by id get slots 4 to 8 of the bindings array. Slots 0 to 3 go to the
        // root card and the three clickable views, which are found by their layout tags instead.
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.tv_width, 5);
        sViewsWithIds.put(R.id.ed_width, 6);
        sViewsWithIds.put(R.id.tv_height, 7);
        sViewsWithIds.put(R.id.ed_height, 8);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;
    // variables
    public ClickListenerOne mClickListenerOne;
    public ClickListenerTwo mClickListenerTwo;
    public ClickListenerThree mClickListenerThree;

    public DialogAlbumSizeRatioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 must equal the highest slot used, 8, plus one, because mapBindings fills the array
        // before the second constructor casts its entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public DialogAlbumSizeRatioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means this layout observes no fields, which matches onFieldChange always
        // returning false. The casts must follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing each tag drops the marker that mapBindings used to find the view.
        this.ivLock.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass runs even before a dialog is set, which leaves
        // the clickable views with no listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here: it can overwrite a pending 0x1, but
                // executeBindings tests both bits with the single mask 0x3.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the dialog variable is accepted. Any other id returns false and leaves the state
        // untouched.
        if (com.ralsato.album.StateCode.CODE_18 == variableId) {
            setDialog((com.ralsato.album.dialog.AlbumSizeRatioDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.ralsato.album.dialog.AlbumSizeRatioDialog Dialog) {
        // The field is written before the dirty bit is raised, so the pass that reads mDialog sees
        // the new value.
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.album.StateCode.CODE_18);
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
            // Copying and then zeroing the flags under the lock means a setDialog that arrives
            // during binding raises a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.album.dialog.AlbumSizeRatioDialog dialog = mDialog;
        android.view.View.OnClickListener dialogToggleLockAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dialogOnCancelClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dialogOnConfirmClickAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers both the dialog bit and the invalidate bit. For example, after
        // setDialog alone, dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null dialog the three locals stay null, so the views end up with no click
                // listener.
                if (dialog != null) {
                    // read dialog::toggleLock
                    dialogToggleLockAndroidViewViewOnClickListener = (((mClickListenerThree == null) ? (mClickListenerThree = new ClickListenerThree()) : mClickListenerThree).setDialog(dialog));
                    // read dialog::onCancelClick
                    dialogOnCancelClickAndroidViewViewOnClickListener = (((mClickListenerOne == null) ? (mClickListenerOne = new ClickListenerOne()) : mClickListenerOne).setDialog(dialog));
                    // read dialog::onConfirmClick
                    dialogOnConfirmClickAndroidViewViewOnClickListener = (((mClickListenerTwo == null) ? (mClickListenerTwo = new ClickListenerTwo()) : mClickListenerTwo).setDialog(dialog));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The listeners are set even when they are null, which clears any listener left from
            // an earlier dialog.
            this.ivLock.setOnClickListener(dialogToggleLockAndroidViewViewOnClickListener);
            this.tvCancel.setOnClickListener(dialogOnCancelClickAndroidViewViewOnClickListener);
            this.tvConfirm.setOnClickListener(dialogOnConfirmClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerOne implements android.view.View.OnClickListener{
        public com.ralsato.album.dialog.AlbumSizeRatioDialog value;
        /**
         * Returning null for a null dialog lets the caller pass the result straight to
         * setOnClickListener to clear it. Otherwise the same cached instance comes back with its
         * target replaced.
         */
        public ClickListenerOne setDialog(com.ralsato.album.dialog.AlbumSizeRatioDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The target is read at click time. This listener is attached only after setDialog was
            // given a non-null dialog.
            value.onCancelClick(arg0);
        }
    }
    public static class ClickListenerTwo implements android.view.View.OnClickListener{
        public com.ralsato.album.dialog.AlbumSizeRatioDialog value;
        public ClickListenerTwo setDialog(com.ralsato.album.dialog.AlbumSizeRatioDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onConfirmClick(arg0);
        }
    }
    public static class ClickListenerThree implements android.view.View.OnClickListener{
        public com.ralsato.album.dialog.AlbumSizeRatioDialog value;
        public ClickListenerThree setDialog(com.ralsato.album.dialog.AlbumSizeRatioDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.toggleLock(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
