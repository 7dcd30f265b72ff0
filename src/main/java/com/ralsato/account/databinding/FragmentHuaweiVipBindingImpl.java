/*
 * Concrete binding for fragment_huawei_vip: it finds the layout's views once, passes them to the
 * FragmentHuaweiVipBinding constructor, and keeps one click listener on the six clickable views.
 * setClickListener records the listener and a dirty bit, then asks for a rebind. executeBindings
 * later snapshots the bits and, if the listener bit or the full-refresh bit is set, installs the
 * listener on back, btnBuy, btnBuyRecommendation, btnPurchaseNotes, ivRefresh and ivSubProblem.
 * Every method that touches mDirtyFlags does so inside synchronized(this).
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.BR;

public class FragmentHuaweiVipBindingImpl extends FragmentHuaweiVipBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null here.
        sIncludes = null;
        // Views found by id fill slots 7 to 26; slots 0 to 6, the root and the six clickable
        // views, are found by their binding tags instead, which is why only those get setTag(null)
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.account.R.id.ll_top, 7);
        sViewsWithIds.put(com.ralsato.account.R.id.relativeLayout, 8);
        sViewsWithIds.put(com.ralsato.account.R.id.cl_user_info, 9);
        sViewsWithIds.put(com.ralsato.account.R.id.user_icon, 10);
        sViewsWithIds.put(com.ralsato.account.R.id.user_name, 11);
        sViewsWithIds.put(com.ralsato.account.R.id.vip_icon, 12);
        sViewsWithIds.put(com.ralsato.account.R.id.vip_note, 13);
        sViewsWithIds.put(com.ralsato.account.R.id.hd, 14);
        sViewsWithIds.put(com.ralsato.account.R.id.guideline_vertical, 15);
        sViewsWithIds.put(com.ralsato.account.R.id.tv_sub_state, 16);
        sViewsWithIds.put(com.ralsato.account.R.id.vip_banner, 17);
        sViewsWithIds.put(com.ralsato.account.R.id.hd1, 18);
        sViewsWithIds.put(com.ralsato.account.R.id.title_vip, 19);
        sViewsWithIds.put(com.ralsato.account.R.id.vipBuyListView, 20);
        sViewsWithIds.put(com.ralsato.account.R.id.action_tag, 21);
        sViewsWithIds.put(com.ralsato.account.R.id.tv_sub_note, 22);
        sViewsWithIds.put(com.ralsato.account.R.id.group, 23);
        sViewsWithIds.put(com.ralsato.account.R.id.ll_check_agreement, 24);
        sViewsWithIds.put(com.ralsato.account.R.id.cb_agree, 25);
        sViewsWithIds.put(com.ralsato.account.R.id.stv_purchase_notes_unbind, 26);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentHuaweiVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots: the root, six tagged views and twenty views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public FragmentHuaweiVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because nothing is observed; hence onFieldChange returns false.
        // Arguments follow the superclass parameter order, not slot order: back comes from slot 1,
        // btnBuy from slot 4.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelTextView) bindings[21]
            , (android.widget.ImageView) bindings[1]
            , (com.allen.library.SuperButton) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (android.widget.CheckBox) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[26]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[19]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[22]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[16]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[10]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[11]
            , (com.ralsato.common_ui.banner.Banner) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[13]
            );
        // Clears the binding tags of the tag-mapped views after mapBindings has used them.
        this.back.setTag(null);
        this.btnBuy.setTag(null);
        this.btnBuyRecommendation.setTag(null);
        this.btnPurchaseNotes.setTag(null);
        this.ivRefresh.setTag(null);
        this.ivSubProblem.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the bits at 0x2, so the first pass installs the listener even if setClickListener
        // is never called; in that case it installs null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; it falls inside the 0x3 mask of executeBindings, so
                // the listener is re-applied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means any bit set; there are no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the clickListener variable is known; a non-listener value throws ClassCastException
        // at the cast, and any other id returns false so the caller sees it was not taken.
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
        // The field is written before the bit is set, so a pass that sees 0x1 reads the new
        // listener.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers, then schedules executeBindings instead of touching the views now.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are read and cleared in one locked step, so a setClickListener landing during
        // this pass sets a fresh bit and gets a pass of its own.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: after construction the bits are 0x2, and 0x2 & 0x3 = 0x2, so the listener goes
        // on all six views; after setClickListener alone they are 0x1 and the branch runs too;
        // with 0 nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            this.back.setOnClickListener(clickListener);
            this.btnBuy.setOnClickListener(clickListener);
            this.btnBuyRecommendation.setOnClickListener(clickListener);
            this.btnPurchaseNotes.setOnClickListener(clickListener);
            this.ivRefresh.setOnClickListener(clickListener);
            this.ivSubProblem.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
