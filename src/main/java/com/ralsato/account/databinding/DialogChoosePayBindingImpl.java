/*
 * Builds the concrete binding for the payment choice dialog. mapBindings fills a nine-slot array,
 * where tagged views take slots 0 to 4 and views known only by id take slots 5 to 8. The
 * constructor casts those slots into the inherited fields. setClickListener stores the listener,
 * sets a dirty bit and requests a rebind. executeBindings later snapshots and clears the bits,
 * then applies the one listener to the close icon, both option rows and the pay text. No
 * observable fields are tracked, so only the listener and invalidateAll cause work.
 */
package com.ralsato.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public class DialogChoosePayBindingImpl extends DialogChoosePayBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts.
        sIncludes = null;
        // These four views carry no binding expressions and are found by id alone. Each is placed
        // in the slot that the constructor casts back into its field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stv_title, 5);
        sViewsWithIds.put(R.id.rb_ali, 6);
        sViewsWithIds.put(R.id.v_hd, 7);
        sViewsWithIds.put(R.id.rb_wx, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogChoosePayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 to 4 hold the tagged views used by click expressions, and 5
        // to 8 hold the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public DialogChoosePayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 0 means no observed local fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[8]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (android.view.View) bindings[7]
            );
        // Clears the tags that mapBindings used to place these views, so the views no longer carry
        // them.
        this.btnCloseDialog.setTag(null);
        this.llAli.setTag(null);
        this.llWx.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stvPay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the click listener id is accepted. Any other id returns false so that the caller
        // knows the variable does not belong to this layout.
        if (com.ralsato.account.AccountCodes.CLICK_LISTENER == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 records that the listener changed, and it is OR-ed in so that a pending full
            // rebind bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding are told that the listener property changed before the rebind
        // is scheduled.
        notifyPropertyChanged(com.ralsato.account.AccountCodes.CLICK_LISTENER);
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
            // Taking a copy and clearing under the lock lets a listener set during the pass raise
            // a new bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // Mask 0x3 covers both bits. For example, after the constructor's invalidateAll the flags
        // are 0x2, and after setClickListener they include 0x1. Either way, all four views receive
        // the same listener, possibly null, so the listener must tell the views apart by id.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnCloseDialog.setOnClickListener(clickListener);
            this.llAli.setOnClickListener(clickListener);
            this.llWx.setOnClickListener(clickListener);
            this.stvPay.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
