/*
 * Binds the VIP discount fragment layout. It maps 22 id'd views into a 23-slot array through
 * mapBindings and passes them to the superclass fields, keeping the root ConstraintLayout itself.
 * The layout has no includes and no observed fields. The only variable it accepts is the click
 * listener, which setVariable routes to setClickListener. executeBindings only clears mDirtyFlags,
 * so binding here amounts to holding view references and the stored listener.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.account.BR;
import com.ralsato.account.R;

public class FragmentVipDiscountBindingImpl extends FragmentVipDiscountBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no slot holds a nested binding.
        sIncludes = null;
        // Slots 1 to 22 are the id'd views; slot 0 is the root. That gives the 23 used by
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.iv_btn_close, 2);
        sViewsWithIds.put(R.id.iv_top_bg, 3);
        sViewsWithIds.put(R.id.tv_limit_time_offer, 4);
        sViewsWithIds.put(R.id.tv_discount_num, 5);
        sViewsWithIds.put(R.id.cl_countdown_src, 6);
        sViewsWithIds.put(R.id.tv_countdown, 7);
        sViewsWithIds.put(R.id.iv_time_bg, 8);
        sViewsWithIds.put(R.id.tv_time, 9);
        sViewsWithIds.put(R.id.tv_day, 10);
        sViewsWithIds.put(R.id.cl_countdown_recall, 11);
        sViewsWithIds.put(R.id.tv_countdown_recall, 12);
        sViewsWithIds.put(R.id.tv_timer, 13);
        sViewsWithIds.put(R.id.rv_product_items, 14);
        sViewsWithIds.put(R.id.ll_check_agreement, 15);
        sViewsWithIds.put(R.id.cb_allow_auto_pay, 16);
        sViewsWithIds.put(R.id.tv_check_agreement, 17);
        sViewsWithIds.put(R.id.stv_btn_sub, 18);
        sViewsWithIds.put(R.id.tv_sub_note, 19);
        sViewsWithIds.put(R.id.stv_btn_recommendation, 20);
        sViewsWithIds.put(R.id.btn_purchase_notes, 21);
        sViewsWithIds.put(R.id.stv_purchase_notes_unbind, 22);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVipDiscountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 23 must cover the highest slot, 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public FragmentVipDiscountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange never receives anything to handle. Arguments
        // follow the superclass parameter order, so slot 21 (btn_purchase_notes) comes first.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelTextView) bindings[21]
            , (android.widget.CheckBox) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.ScrollView) bindings[1]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[20]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[18]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[22]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            );
        // The superclass has no field for the root, so it is kept here from slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag mapBindings used to locate the root once it is referenced.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.clickListener is accepted. Any other id returns false to tell the caller it was
        // not handled.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Stores the listener without touching mDirtyFlags or requesting a rebind.
        this.mClickListener = ClickListener;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change notification is ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No binding expressions exist, so a pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
