/*
 * Declares the binding for the fragment_huawei_vip layout: final references to its views, one
 * bindable click listener, and static inflate and bind factories. Each factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, using the default
 * binding component unless one is passed. FragmentHuaweiVipBindingImpl fills every view field
 * through the constructor and implements setClickListener, which stores the listener in
 * mClickListener and applies it to the clickable views on the next binding pass.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.ralsato.account.R;
import com.ralsato.common_ui.banner.Banner;
import com.ralsato.common_ui.selection.SelTextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Every view field is final and set once by the constructor; a subclass must supply
 * setClickListener.
 */
public abstract class FragmentHuaweiVipBinding extends ViewDataBinding {


    @NonNull
    public final SelTextView actionTag;

    @NonNull
    public final ImageView back;

    @NonNull
    public final SuperButton btnBuy;

    @NonNull
    public final SelTextView btnBuyRecommendation;

    @NonNull
    public final SelTextView btnPurchaseNotes;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final ConstraintLayout clUserInfo;

    /**
     * A ConstraintLayout Group shows or hides the views it references together.
     */
    @NonNull
    public final Group group;

    /**
     * A Guideline only positions other views and draws nothing itself.
     */
    @NonNull
    public final Guideline guidelineVertical;

    /**
     * Held as a plain View, so only View methods apply without a cast.
     */
    @NonNull
    public final View hd;

    @NonNull
    public final View hd1;

    @NonNull
    public final ImageView ivRefresh;

    @NonNull
    public final ImageView ivSubProblem;

    @NonNull
    public final LinearLayoutCompat llCheckAgreement;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final SelTextView stvPurchaseNotesUnbind;

    @NonNull
    public final SelTextView titleVip;

    @NonNull
    public final SelTextView tvSubNote;

    @NonNull
    public final SelTextView tvSubState;

    @NonNull
    public final RoundedImageView userIcon;

    @NonNull
    public final SelTextView userName;

    @NonNull
    public final Banner vipBanner;

    @NonNull
    public final RecyclerView vipBuyListView;

    @NonNull
    public final ImageView vipIcon;

    @NonNull
    public final SelTextView vipNote;

    @Bindable
    public View.OnClickListener mClickListener;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0 as nothing here is
     * observed. Parameters must match the subclass's argument order exactly, since many neighbours
     * share a type (SelTextView, ImageView) and a swap would still compile.
     */
    public FragmentHuaweiVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SelTextView actionTag, ImageView back, SuperButton btnBuy, SelTextView btnBuyRecommendation,
        SelTextView btnPurchaseNotes, CheckBox cbAgree, ConstraintLayout clUserInfo, Group group,
        Guideline guidelineVertical, View hd, View hd1, ImageView ivRefresh, ImageView ivSubProblem,
        LinearLayoutCompat llCheckAgreement, LinearLayout llTop, RelativeLayout relativeLayout,
        SelTextView stvPurchaseNotesUnbind, SelTextView titleVip, SelTextView tvSubNote,
        SelTextView tvSubState, RoundedImageView userIcon, SelTextView userName, Banner vipBanner,
        RecyclerView vipBuyListView, ImageView vipIcon, SelTextView vipNote) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionTag = actionTag;
        this.back = back;
        this.btnBuy = btnBuy;
        this.btnBuyRecommendation = btnBuyRecommendation;
        this.btnPurchaseNotes = btnPurchaseNotes;
        this.cbAgree = cbAgree;
        this.clUserInfo = clUserInfo;
        this.group = group;
        this.guidelineVertical = guidelineVertical;
        this.hd = hd;
        this.hd1 = hd1;
        this.ivRefresh = ivRefresh;
        this.ivSubProblem = ivSubProblem;
        this.llCheckAgreement = llCheckAgreement;
        this.llTop = llTop;
        this.relativeLayout = relativeLayout;
        this.stvPurchaseNotesUnbind = stvPurchaseNotesUnbind;
        this.titleVip = titleVip;
        this.tvSubNote = tvSubNote;
        this.tvSubState = tvSubState;
        this.userIcon = userIcon;
        this.userName = userName;
        this.vipBanner = vipBanner;
        this.vipBuyListView = vipBuyListView;
        this.vipIcon = vipIcon;
        this.vipNote = vipNote;
    }

    /**
     * Implementations must store the listener and request a rebind; the views get it only once
     * executeBindings runs.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        // Returns the last listener stored, or null, even if it has not reached the views yet.
        return mClickListener;
    }

    @NonNull
    public static FragmentHuaweiVipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Default component path; attachToRoot decides whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHuaweiVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument form, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentHuaweiVipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate overloads end here with the fragment_huawei_vip layout id, which selects the
        // binding to build.
        return ViewDataBinding.<FragmentHuaweiVipBinding>inflateInternal(inflater, R.layout.fragment_huawei_vip, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentHuaweiVipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as above with a null parent, so the new view is never attached.
        return ViewDataBinding.<FragmentHuaweiVipBinding>inflateInternal(inflater, R.layout.fragment_huawei_vip, null, false, component);
    }
    /**
     * Wraps an already inflated view instead of inflating; view must be the root of a
     * fragment_huawei_vip layout.
     */
    public static FragmentHuaweiVipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHuaweiVipBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the ViewDataBinding returned by the library lookup, which is keyed by the layout
        // id.
        return (FragmentHuaweiVipBinding)bind(component, view, R.layout.fragment_huawei_vip);
    }
}
