/*
 * Binds a dialog layout to a BaseDialog2 controller by wiring four clickable views to the
 * controller's click methods through reusable listener objects. Construction maps the layout's
 * views into a 13-slot array, resets their tags and calls invalidateAll, which sets the dirty
 * flags and schedules a rebind. setCtl stores the controller and sets a dirty bit. executeBindings
 * later reads and clears the bits under the object lock, and if the controller bit or the
 * full-invalidate bit is set, it attaches the listeners.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.BR2;
import com.ralsato.common_ui.R;

import app.dialog.BaseDialog2;

public class DialogSuperBindingImpl extends DialogSuperBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view ID to its slot in the bindings array. Slots 5 to 12 are filled this way
        // and slots 0 to 4 are not looked up by ID here, so the constructor's casts must stay in
        // step with these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_simple, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_content1, 7);
        sViewsWithIds.put(R.id.tv_content2, 8);
        sViewsWithIds.put(R.id.rv_textList, 9);
        sViewsWithIds.put(R.id.horizontal_dividing, 10);
        sViewsWithIds.put(R.id.vertical_dividing, 11);
        sViewsWithIds.put(R.id.tv_dialog_to_login, 12);
    }
    /**
     * Each listener is created on the first bind that has a controller and is then reused; later
     * binds only replace the controller it forwards to.
     */
    public DelegatingClickListenerA mListenerA;
    public DelegatingClickListenerB mListenerB;
    public DelegatingClickListenerC mListenerC;
    public DelegatingClickListenerD mListenerD;
    /**
     * Bit 0x1 marks a new controller and bit 0x2 marks a full invalidate. Starting at -1 sets
     * every bit until the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    public DialogSuperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the array size, one slot for each index from 0 to 12 read by the other
        // constructor's casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public DialogSuperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[4]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[2]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[3]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[7]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[5]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[6]
            , (android.view.View) bindings[11]
            );
        this.layoutConstraint.setTag(null);
        this.mboundView1.setTag(null);
        this.tvBottomPrompt.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is replaced by 0x2, which
                // executeBindings treats the same way.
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
        // Only the ctl variable belongs to this binding. Any other ID returns false so the caller
        // knows the value was not applied, and that value is never cast.
        if (BR2.ctl == variableId) {
            setCtl((BaseDialog2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCtl(@Nullable BaseDialog2 Ctl) {
        // The field is written before the dirty bit is set under the lock, so a binding pass that
        // takes the lock and sees the bit also sees the new controller. Example: flags 0 become
        // 0x1, and 0x1 & 0x3 is nonzero, so the next pass rebinds the listeners.
        this.dialogData = Ctl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.ctl);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so a field change never
        // triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A setCtl that arrives during this pass
        // therefore sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseDialog2 ctl = dialogData;
        com.ralsato.common_ui.databinding.DialogSuperBindingImpl.DelegatingClickListenerD ctlOnCancelClickAndroidViewViewOnClickListener = null;
        com.ralsato.common_ui.databinding.DialogSuperBindingImpl.DelegatingClickListenerC ctlOnViewShownAndroidViewViewOnClickListener = null;
        com.ralsato.common_ui.databinding.DialogSuperBindingImpl.DelegatingClickListenerB ctlOnViewChangedAndroidViewViewOnClickListener = null;
        com.ralsato.common_ui.databinding.DialogSuperBindingImpl.DelegatingClickListenerA ctlOnViewHiddenAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both the controller bit and the full-invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null controller all four locals stay null, so the views below get null
                // click listeners and their click handling is cleared.
                if (ctl != null) {
                    // read ctl::onCancelClick
                    ctlOnCancelClickAndroidViewViewOnClickListener = (((mListenerD == null) ? (mListenerD = new com.ralsato.common_ui.databinding.DialogSuperBindingImpl.DelegatingClickListenerD()) : mListenerD).setHandler(ctl));
                    // read ctl::onViewShown
                    ctlOnViewShownAndroidViewViewOnClickListener = (((mListenerC == null) ? (mListenerC = new com.ralsato.common_ui.databinding.DialogSuperBindingImpl.DelegatingClickListenerC()) : mListenerC).setHandler(ctl));
                    // read ctl::onViewChanged
                    ctlOnViewChangedAndroidViewViewOnClickListener = (((mListenerB == null) ? (mListenerB = new com.ralsato.common_ui.databinding.DialogSuperBindingImpl.DelegatingClickListenerB()) : mListenerB).setHandler(ctl));
                    // read ctl::onViewHidden
                    ctlOnViewHiddenAndroidViewViewOnClickListener = (((mListenerA == null) ? (mListenerA = new com.ralsato.common_ui.databinding.DialogSuperBindingImpl.DelegatingClickListenerA()) : mListenerA).setHandler(ctl));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView1 calls onCancelClick, tvBottomPrompt calls onViewShown, tvCancel calls
            // onViewHidden and tvConfirm calls onViewChanged, and each call passes the clicked
            // view.
            this.mboundView1.setOnClickListener(ctlOnCancelClickAndroidViewViewOnClickListener);
            this.tvBottomPrompt.setOnClickListener(ctlOnViewShownAndroidViewViewOnClickListener);
            this.tvCancel.setOnClickListener(ctlOnViewHiddenAndroidViewViewOnClickListener);
            this.tvConfirm.setOnClickListener(ctlOnViewChangedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class DelegatingClickListenerA implements android.view.View.OnClickListener{
        /**
         * Each of the four listener classes holds the controller in value and forwards onClick to
         * one of its methods. onClick dereferences value without a check; executeBindings installs
         * a listener only after calling setHandler with a non-null controller.
         */
        public BaseDialog2 value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onViewHidden(arg0); 
        }
        /**
         * Returning null for a null controller lets the caller pass the result straight to
         * setOnClickListener and so clear the handler.
         */
        public com.ralsato.common_ui.databinding.DialogSuperBindingImpl.DelegatingClickListenerA setHandler(BaseDialog2 value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class DelegatingClickListenerB implements android.view.View.OnClickListener{
        public BaseDialog2 value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onViewChanged(arg0); 
        }
        public com.ralsato.common_ui.databinding.DialogSuperBindingImpl.DelegatingClickListenerB setHandler(BaseDialog2 value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class DelegatingClickListenerC implements android.view.View.OnClickListener{
        public BaseDialog2 value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onViewShown(arg0); 
        }
        public com.ralsato.common_ui.databinding.DialogSuperBindingImpl.DelegatingClickListenerC setHandler(BaseDialog2 value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class DelegatingClickListenerD implements android.view.View.OnClickListener{
        public BaseDialog2 value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClick(arg0); 
        }
        public com.ralsato.common_ui.databinding.DialogSuperBindingImpl.DelegatingClickListenerD setHandler(BaseDialog2 value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
