/*
 * Declares typed handles for the views of the home_draft layout, plus static entry points that
 * either inflate that layout or wrap a view already inflated from it. Each entry point ends in
 * ViewDataBinding, which creates the binding registered for R.layout.home_draft, and the result is
 * cast back to this type. The constructor stores the thirteen views it is handed, after the base
 * class is set up.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;

public abstract class HomeDraftBinding extends ViewDataBinding {
  @NonNull
  public final SelTextView btnGoVip;

  @NonNull
  public final SelTextView btnVip;

  @NonNull
  public final RecyclerView draftView;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final SelImageView ivCopy;

  @NonNull
  public final SelImageView ivDelete;

  @NonNull
  public final CardConstraintLayout llEditDraft;

  @NonNull
  public final SelTextView tvDraftTag;

  @NonNull
  public final SelTextView tvEditDraft;

  @NonNull
  public final SelTextView tvEditDraftComplete;

  @NonNull
  public final SelTextView tvEditDraftSelectAll;

  @NonNull
  public final RelativeLayout vipLayout;

  /**
   * A ConstraintLayout Group: a visibility set on it applies to every view it references, so one
   * call can show or hide several views together.
   */
  @NonNull
  public final Group vipShowGroup;

  public HomeDraftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelTextView btnGoVip, SelTextView btnVip, RecyclerView draftView,
      RelativeLayout headLayout, SelImageView ivCopy, SelImageView ivDelete,
      CardConstraintLayout llEditDraft, SelTextView tvDraftTag, SelTextView tvEditDraft,
      SelTextView tvEditDraftComplete, SelTextView tvEditDraftSelectAll,
      RelativeLayout vipLayout, Group vipShowGroup) {
    // The base constructor must run first. The view fields are assigned only after ViewDataBinding
    // has recorded the root and the binding component. _localFieldCount is the number of
    // observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoVip = btnGoVip;
    this.btnVip = btnVip;
    this.draftView = draftView;
    this.headLayout = headLayout;
    this.ivCopy = ivCopy;
    this.ivDelete = ivDelete;
    this.llEditDraft = llEditDraft;
    this.tvDraftTag = tvDraftTag;
    this.tvEditDraft = tvEditDraft;
    this.tvEditDraftComplete = tvEditDraftComplete;
    this.tvEditDraftSelectAll = tvEditDraftSelectAll;
    this.vipLayout = vipLayout;
    this.vipShowGroup = vipShowGroup;
  }

  public static HomeDraftBinding bind(@NonNull View view) {
    // Uses the default component held by DataBindingUtil, so callers need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeDraftBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // ViewDataBinding.bind resolves the binding for the given layout id. The cast holds only if
    // the binding it creates for R.layout.home_draft extends this class, as HomeDraftBindingImpl
    // does.
    return (HomeDraftBinding) bind(bindingComponent, view, R.layout.home_draft);
  }

  @NonNull
  public static HomeDraftBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the overload that inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout params for the inflated root view, and with attachToRoot true the
    // view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (HomeDraftBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_draft, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static HomeDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent, the root's layout attributes are not resolved against any container, and
    // the caller must add the view itself.
    return (HomeDraftBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_draft, null, false, bindingComponent);
  }
}
