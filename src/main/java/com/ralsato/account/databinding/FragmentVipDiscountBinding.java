/*
 * Declares the binding type for the fragment_vip_discount layout. It holds a final reference to
 * each id'd view and a bindable click listener. Every static inflate and bind overload funnels
 * into inflateInternal or the base bind with the fragment_vip_discount layout id. Where the caller
 * gives none, DataBindingUtil.getDefaultComponent supplies the binding component. A concrete
 * subclass supplies the view instances through the constructor and decides how setClickListener
 * stores the listener.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.account.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class FragmentVipDiscountBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView btnPurchaseNotes;

  @NonNull
  public final CheckBox cbAllowAutoPay;

  @NonNull
  public final ConstraintLayout clCountdownRecall;

  @NonNull
  public final ConstraintLayout clCountdownSrc;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final ImageView ivTimeBg;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayoutCompat llCheckAgreement;

  @NonNull
  public final RecyclerView rvProductItems;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SelTextView stvBtnRecommendation;

  @NonNull
  public final SelTextView stvBtnSub;

  @NonNull
  public final SelTextView stvPurchaseNotesUnbind;

  @NonNull
  public final SelTextView tvCheckAgreement;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvCountdownRecall;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final AutoFitTextView tvDiscountNum;

  @NonNull
  public final AppCompatTextView tvLimitTimeOffer;

  @NonNull
  public final SelTextView tvSubNote;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimer;

  /**
   * Written only by the subclass's setClickListener; until that runs, getClickListener returns
   * null.
   */
  @Bindable
  public View.OnClickListener mClickListener;

  /**
   * Parameters are in alphabetical order of field name. Many share a type, so a caller that passes
   * two views out of order still compiles and silently swaps the fields.
   */
  public FragmentVipDiscountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView btnPurchaseNotes, CheckBox cbAllowAutoPay, ConstraintLayout clCountdownRecall,
      ConstraintLayout clCountdownSrc, ImageView ivBtnClose, ImageView ivTimeBg, ImageView ivTopBg,
      LinearLayoutCompat llCheckAgreement, RecyclerView rvProductItems, ScrollView scrollView,
      SelTextView stvBtnRecommendation, SelTextView stvBtnSub, SelTextView stvPurchaseNotesUnbind,
      SelTextView tvCheckAgreement, TextView tvCountdown, TextView tvCountdownRecall, TextView tvDay,
      AutoFitTextView tvDiscountNum, AppCompatTextView tvLimitTimeOffer, SelTextView tvSubNote,
      TextView tvTime, TextView tvTimer) {
    // _localFieldCount sizes the table of observed fields the base class keeps; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPurchaseNotes = btnPurchaseNotes;
    this.cbAllowAutoPay = cbAllowAutoPay;
    this.clCountdownRecall = clCountdownRecall;
    this.clCountdownSrc = clCountdownSrc;
    this.ivBtnClose = ivBtnClose;
    this.ivTimeBg = ivTimeBg;
    this.ivTopBg = ivTopBg;
    this.llCheckAgreement = llCheckAgreement;
    this.rvProductItems = rvProductItems;
    this.scrollView = scrollView;
    this.stvBtnRecommendation = stvBtnRecommendation;
    this.stvBtnSub = stvBtnSub;
    this.stvPurchaseNotesUnbind = stvPurchaseNotesUnbind;
    this.tvCheckAgreement = tvCheckAgreement;
    this.tvCountdown = tvCountdown;
    this.tvCountdownRecall = tvCountdownRecall;
    this.tvDay = tvDay;
    this.tvDiscountNum = tvDiscountNum;
    this.tvLimitTimeOffer = tvLimitTimeOffer;
    this.tvSubNote = tvSubNote;
    this.tvTime = tvTime;
    this.tvTimer = tvTimer;
  }

  /**
   * Implemented by the subclass, which decides whether setting the listener also schedules a
   * rebind.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    // Returns the last listener stored, or null if none was set.
    return mClickListener;
  }

  @NonNull
  public static FragmentVipDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent, so the result is a detached view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVipDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVipDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_vip_discount and returns its binding. attachToRoot only
    // has effect when root is non-null; with a null root the view stays unattached.
    return ViewDataBinding.<FragmentVipDiscountBinding>inflateInternal(inflater, R.layout.fragment_vip_discount, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVipDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentVipDiscountBinding>inflateInternal(inflater, R.layout.fragment_vip_discount, null, false, component);
  }

  public static FragmentVipDiscountBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVipDiscountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is fragment_vip_discount, the layout id handed to the
    // base bind.
    return (FragmentVipDiscountBinding)bind(component, view, R.layout.fragment_vip_discount);
  }
}
