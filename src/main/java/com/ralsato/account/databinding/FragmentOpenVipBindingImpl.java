/*
 * Binds the open-VIP fragment layout by mapping its views and one included banner layout into a
 * 30-slot array, then handing those slots to the superclass fields in constructor-parameter order.
 * A single click listener variable is the only bindable input, and it is fanned out to ten
 * clickable views. Changes are tracked in mDirtyFlags: 0x1 for a banner change, 0x2 for a new
 * listener, and 0x4 set by invalidateAll. executeBindings reads and clears those flags under the
 * object lock, applies the listener when 0x2 or 0x4 is set, and then runs the banner's own
 * bindings on every pass.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.account.BR;

public class FragmentOpenVipBindingImpl extends FragmentOpenVipBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 30 matches the slot count passed to mapBindings in the inflation constructor;
        // setIncludes(1, ...) declares that the banner include sits inside the view in slot 1 and
        // that its binding object goes into slot 12.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(1
            , new String[] {"include_banner_vip"}
            , new int[] {12}
            , new int[] {com.ralsato.common_ui.R.layout.include_banner_vip});
        // These id-to-slot entries cover the views in slots 13 to 29, which have ids but no bound
        // expression; slots 0 to 11 are reached another way and are the ones whose tags the
        // constructor later clears with setTag(null).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.account.R.id.scroll_view, 13);
        sViewsWithIds.put(com.ralsato.account.R.id.tv_title1, 14);
        sViewsWithIds.put(com.ralsato.account.R.id.tv_title2, 15);
        sViewsWithIds.put(com.ralsato.account.R.id.tv_vip_pay, 16);
        sViewsWithIds.put(com.ralsato.account.R.id.rl_vip_item_recycler, 17);
        sViewsWithIds.put(com.ralsato.account.R.id.vip_item_recycler, 18);
        sViewsWithIds.put(com.ralsato.account.R.id.ll_pay_way, 19);
        sViewsWithIds.put(com.ralsato.account.R.id.rb_ali, 20);
        sViewsWithIds.put(com.ralsato.account.R.id.rb_wx, 21);
        sViewsWithIds.put(com.ralsato.account.R.id.ll_new_pay, 22);
        sViewsWithIds.put(com.ralsato.account.R.id.ll_check_agreement, 23);
        sViewsWithIds.put(com.ralsato.account.R.id.cb_allow_auto_pay, 24);
        sViewsWithIds.put(com.ralsato.account.R.id.tv_pay_note, 25);
        sViewsWithIds.put(com.ralsato.account.R.id.stv_purchase_notes_unbind, 26);
        sViewsWithIds.put(com.ralsato.account.R.id.tv_pay_tag, 27);
        sViewsWithIds.put(com.ralsato.account.R.id.tv_pay_price, 28);
        sViewsWithIds.put(com.ralsato.account.R.id.id_content, 29);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * Used at inflation time: mapBindings walks the view tree under root once and fills a
     * 30-element array using the two static tables, and that array feeds the three-argument
     * constructor.
     */
    public FragmentOpenVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the number of observed local fields, which is just the included
     * banner (local field id 0 in onFieldChange); the casts must follow the superclass parameter
     * order, and a view type change in the layout makes them throw ClassCastException.
     */
    public FragmentOpenVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.allen.library.SuperButton) bindings[7]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[8]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.FrameLayout) bindings[29]
            , (com.ralsato.common_ui.databinding.IncludeBannerVipBinding) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[26]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[25]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[28]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            );
        this.btnBuy.setTag(null);
        this.btnBuyRecommendation.setTag(null);
        this.btnClose.setTag(null);
        this.btnPurchaseNotes.setTag(null);
        // The two root-level ConstraintLayouts in slots 0 and 1 are not exposed by the superclass,
        // so they are kept here; slot 1 is also the parent of the banner include.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the banner binding as a child so that its changes reach onFieldChange as local
        // field 0 and so that executeBindingsOn can drive it.
        setContainedBinding(this.layoutBannerVip);
        this.llAli.setTag(null);
        this.llPay.setTag(null);
        this.llPurchaseNotes.setTag(null);
        this.llWx.setTag(null);
        this.tvCheckAgreement.setTag(null);
        this.tvDiscountTag.setTag(null);
        setRootTag(root);
        // Called last, after every field is assigned, so the first executeBindings sees the views
        // and applies the listener (flag 0x4).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any pending 0x1 or 0x2 bits are replaced by 0x4, which
                // executeBindings already treats as "apply everything".
                mDirtyFlags = 0x4L;
        }
        // The nested banner binding is invalidated too, so a full refresh reaches it as well as
        // this layout.
        layoutBannerVip.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending if this layout or the banner still has unapplied changes.
        if (layoutBannerVip.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the clickListener id is handled; any other id returns false and nothing is stored.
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
        // The field is written before the flag is raised so that a rebind triggered by the flag
        // reads the new listener, including null.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutBannerVip.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBannerVip((com.ralsato.common_ui.databinding.IncludeBannerVipBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeBannerVip(com.ralsato.common_ui.databinding.IncludeBannerVipBinding LayoutBannerVip, int fieldId) {
        // Only a whole-object change (BR._all) marks the banner dirty with 0x1 and asks for a
        // rebind; a change to any single field of the banner returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // raises fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x6 is 0x2 | 0x4. For example, after setClickListener the flags are 0x2, so 0x2 & 0x6 =
        // 0x2 and the listener is applied; after only a banner change the flags are 0x1, so 0x1 &
        // 0x6 = 0 and this block is skipped. A null listener is applied as is, replacing the
        // earlier one.
        if ((dirtyFlags & 0x6L) != 0) {
                    this.btnBuy.setOnClickListener(clickListener);
                    this.btnBuyRecommendation.setOnClickListener(clickListener);
                    this.btnClose.setOnClickListener(clickListener);
                    this.btnPurchaseNotes.setOnClickListener(clickListener);
                    this.llAli.setOnClickListener(clickListener);
                    this.llPay.setOnClickListener(clickListener);
                    this.llPurchaseNotes.setOnClickListener(clickListener);
                    this.llWx.setOnClickListener(clickListener);
                    this.tvCheckAgreement.setOnClickListener(clickListener);
                    this.tvDiscountTag.setOnClickListener(clickListener);
        }
        // Runs on every pass whatever the flags are, leaving the banner to decide for itself
        // whether it has work.
        executeBindingsOn(layoutBannerVip);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): BannerVip
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
