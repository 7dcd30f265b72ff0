/*
 * Declares the binding for the fragment_open_vip layout: final references to its views, a nested
 * binding for an included banner layout, one bindable click listener, and static factories that
 * inflate or bind this layout by id. Each factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, using the default binding component unless one is given. A subclass
 * supplies setClickListener and passes every view to the constructor, which only stores them.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.ralsato.account.R;
import com.ralsato.common_ui.databinding.IncludeBannerVipBinding;
import com.ralsato.common_ui.selection.SelTextView;

/**
 * Every field is final and set once, so the set of views changes only together with the
 * constructor's parameter list.
 */
public abstract class FragmentOpenVipBinding extends ViewDataBinding {


    @NonNull
    public final SuperButton btnBuy;

    @NonNull
    public final SelTextView btnBuyRecommendation;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final SelTextView btnPurchaseNotes;

    @NonNull
    public final CheckBox cbAllowAutoPay;

    @NonNull
    public final FrameLayout idContent;

    /**
     * Holds the included layout's own binding rather than a View; the banner's views are reached
     * through it.
     */
    @NonNull
    public final IncludeBannerVipBinding layoutBannerVip;

    @NonNull
    public final LinearLayout llAli;

    @NonNull
    public final LinearLayoutCompat llCheckAgreement;

    /**
     * Typed as a ConstraintLayout, unlike the other ll fields, which are LinearLayout or
     * LinearLayoutCompat.
     */
    @NonNull
    public final ConstraintLayout llNewPay;

    @NonNull
    public final LinearLayout llPay;

    @NonNull
    public final LinearLayout llPayWay;

    @NonNull
    public final LinearLayout llPurchaseNotes;

    @NonNull
    public final LinearLayout llWx;

    /**
     * rbAli and rbWx are CheckBoxes, so checking one does not uncheck the other; nothing in this
     * class keeps them exclusive.
     */
    @NonNull
    public final CheckBox rbAli;

    @NonNull
    public final CheckBox rbWx;

    /**
     * Typed as a LinearLayout.
     */
    @NonNull
    public final LinearLayout rlVipItemRecycler;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final SelTextView stvPurchaseNotesUnbind;

    @NonNull
    public final SelTextView tvCheckAgreement;

    @NonNull
    public final SelTextView tvDiscountTag;

    @NonNull
    public final SelTextView tvPayNote;

    @NonNull
    public final SelTextView tvPayPrice;

    @NonNull
    public final SelTextView tvPayTag;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    @NonNull
    public final TextView tvVipPay;

    @NonNull
    public final RecyclerView vipItemRecycler;

    @Bindable
    public View.OnClickListener mClickListener;

    /**
     * Stores each argument in the field of the same name; callers must pass views in exactly this
     * order, since several neighbours share a type (SelTextView, LinearLayout, CheckBox, TextView)
     * and a swap would still compile.
     */
    public FragmentOpenVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SuperButton btnBuy, SelTextView btnBuyRecommendation, ImageView btnClose,
        SelTextView btnPurchaseNotes, CheckBox cbAllowAutoPay, FrameLayout idContent,
        IncludeBannerVipBinding layoutBannerVip, LinearLayout llAli, LinearLayoutCompat llCheckAgreement,
        ConstraintLayout llNewPay, LinearLayout llPay, LinearLayout llPayWay, LinearLayout llPurchaseNotes,
        LinearLayout llWx, CheckBox rbAli, CheckBox rbWx, LinearLayout rlVipItemRecycler,
        NestedScrollView scrollView, SelTextView stvPurchaseNotesUnbind, SelTextView tvCheckAgreement,
        SelTextView tvDiscountTag, SelTextView tvPayNote, SelTextView tvPayPrice,
        SelTextView tvPayTag, TextView tvTitle1, TextView tvTitle2, TextView tvVipPay,
        RecyclerView vipItemRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBuy = btnBuy;
        this.btnBuyRecommendation = btnBuyRecommendation;
        this.btnClose = btnClose;
        this.btnPurchaseNotes = btnPurchaseNotes;
        this.cbAllowAutoPay = cbAllowAutoPay;
        this.idContent = idContent;
        this.layoutBannerVip = layoutBannerVip;
        this.llAli = llAli;
        this.llCheckAgreement = llCheckAgreement;
        this.llNewPay = llNewPay;
        this.llPay = llPay;
        this.llPayWay = llPayWay;
        this.llPurchaseNotes = llPurchaseNotes;
        this.llWx = llWx;
        this.rbAli = rbAli;
        this.rbWx = rbWx;
        this.rlVipItemRecycler = rlVipItemRecycler;
        this.scrollView = scrollView;
        this.stvPurchaseNotesUnbind = stvPurchaseNotesUnbind;
        this.tvCheckAgreement = tvCheckAgreement;
        this.tvDiscountTag = tvDiscountTag;
        this.tvPayNote = tvPayNote;
        this.tvPayPrice = tvPayPrice;
        this.tvPayTag = tvPayTag;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvVipPay = tvVipPay;
        this.vipItemRecycler = vipItemRecycler;
    }

    /**
     * Abstract: the subclass decides how and when the listener reaches the views.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        // Returns the last listener stored, or null if none was set.
        return mClickListener;
    }

    @NonNull
    public static FragmentOpenVipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Default component path; attachToRoot decides whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so attachToRoot is false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOpenVipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate overloads end here with the fragment_open_vip layout id, which selects the
        // binding to build.
        return ViewDataBinding.<FragmentOpenVipBinding>inflateInternal(inflater, R.layout.fragment_open_vip, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentOpenVipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as above with a null parent, so the new view is never attached.
        return ViewDataBinding.<FragmentOpenVipBinding>inflateInternal(inflater, R.layout.fragment_open_vip, null, false, component);
    }
    /**
     * Wraps an already inflated view instead of inflating; view must be the root of a
     * fragment_open_vip layout.
     */
    public static FragmentOpenVipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentOpenVipBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the ViewDataBinding returned by the library lookup, which is keyed by the layout
        // id.
        return (FragmentOpenVipBinding)bind(component, view, R.layout.fragment_open_vip);
    }
}
