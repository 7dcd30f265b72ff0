/*
 * Exposes the views of the dialog_invient_friends layout as final fields and carries one bindable
 * variable, the InviteFriendsDialog the views report to. Static inflate and bind overloads come in
 * pairs: those without a component fetch DataBindingUtil's default component and forward to the
 * deprecated versions, which pass R.layout.dialog_invient_friends to ViewDataBinding. The dialog
 * is assigned through the abstract setDialog, whose subclass records the change and schedules a
 * rebind, while getDialog only reads the stored field.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;
import com.ralsato.account.dialog.invite_firends.InviteFriendsDialog;
import com.ralsato.common_ui.selection.SelTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class DialogInvientFriendsBinding extends ViewDataBinding {
  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final MaterialButton receiveAwardButton;

  @NonNull
  public final ShapeableImageView bgImage;

  @NonNull
  public final SelTextView lockTag1;

  @NonNull
  public final SelTextView lockTag2;

  @NonNull
  public final SelTextView lockTag3;

  @NonNull
  public final SelTextView lockTag4;

  @NonNull
  public final SelTextView shareQq;

  @NonNull
  public final SelTextView shareQqZone;

  @NonNull
  public final SelTextView shareWx;

  @NonNull
  public final SelTextView shareWxMoments;

  @NonNull
  public final TextView bottomTag;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleSecondary;

  @Bindable
  public InviteFriendsDialog mDialog;

  /**
   * Parameter names follow the layout ids while fields use other names: clContent becomes content,
   * sivBg becomes bgImage, stvShareWxPyq becomes shareWxMoments and tvTitle1 becomes
   * titleSecondary, so keep the pairing intact when renaming.
   */
  public DialogInvientFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline centerGuideLine, ConstraintLayout clContent, ImageView ivClose, ImageView ivTop,
      MaterialButton mtvReceiveAward, ShapeableImageView sivBg, SelTextView stvLockTag1,
      SelTextView stvLockTag2, SelTextView stvLockTag3, SelTextView stvLockTag4,
      SelTextView stvShareQq, SelTextView stvShareQqZone, SelTextView stvShareWx,
      SelTextView stvShareWxPyq, TextView tvBottomTag, TextView tvTitle, TextView tvTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerGuideLine = centerGuideLine;
    this.content = clContent;
    this.closeIcon = ivClose;
    this.topIcon = ivTop;
    this.receiveAwardButton = mtvReceiveAward;
    this.bgImage = sivBg;
    this.lockTag1 = stvLockTag1;
    this.lockTag2 = stvLockTag2;
    this.lockTag3 = stvLockTag3;
    this.lockTag4 = stvLockTag4;
    this.shareQq = stvShareQq;
    this.shareQqZone = stvShareQqZone;
    this.shareWx = stvShareWx;
    this.shareWxMoments = stvShareWxPyq;
    this.bottomTag = tvBottomTag;
    this.title = tvTitle;
    this.titleSecondary = tvTitle1;
  }

  /**
   * The subclass stores the value in mDialog, marks it dirty and requests a rebind; passing null
   * makes the next binding pass remove the click handlers.
   */
  public abstract void setDialog(@Nullable InviteFriendsDialog dialog);

  @Nullable
  public InviteFriendsDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogInvientFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInvientFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The parent supplies the root's layout parameters; the root is attached to it only when
    // attachToParent is true.
    return ViewDataBinding.<DialogInvientFriendsBinding>inflateInternal(inflater, R.layout.dialog_invient_friends, parent, attachToParent, component);
  }

  @NonNull
  public static DialogInvientFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInvientFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogInvientFriendsBinding>inflateInternal(inflater, R.layout.dialog_invient_friends, null, false, component);
  }

  public static DialogInvientFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInvientFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_invient_friends, since the
    // library picks the binding class from that layout id.
    return (DialogInvientFriendsBinding)bind(component, view, R.layout.dialog_invient_friends);
  }
}
