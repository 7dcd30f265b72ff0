/*
 * Concrete binding for dialog_invient_friends that finds 18 views, passes them to the parent and
 * routes clicks on six of them to the bound InviteFriendsDialog. setDialog sets dirty bit 0x1 and
 * invalidateAll sets bit 0x2; executeBindings takes and clears both under the object's lock and
 * acts when either is set. It then reuses or creates one InviteClickListener, points it at the
 * current dialog and installs it on the close icon, the award button and the four share views;
 * with no dialog the listener is null and those views lose their handlers.
 */
package com.ralsato.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;
import com.ralsato.account.AccountCodes;
import com.ralsato.account.dialog.invite_firends.InviteFriendsDialog;

public class DialogInvientFriendsBindingImpl extends DialogInvientFriendsBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The six click-bound views hold slots 1 to 6 and are not listed here; mapBindings finds them
    // by their tags, which the constructor then clears.
    sViewsWithIds.put(R.id.cl_content, 7);
    sViewsWithIds.put(R.id.siv_bg, 8);
    sViewsWithIds.put(R.id.tv_title, 9);
    sViewsWithIds.put(R.id.center_guide_line, 10);
    sViewsWithIds.put(R.id.stv_lock_tag_1, 11);
    sViewsWithIds.put(R.id.stv_lock_tag_2, 12);
    sViewsWithIds.put(R.id.stv_lock_tag_3, 13);
    sViewsWithIds.put(R.id.stv_lock_tag_4, 14);
    sViewsWithIds.put(R.id.tv_title1, 15);
    sViewsWithIds.put(R.id.tv_bottom_tag, 16);
    sViewsWithIds.put(R.id.iv_top, 17);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // listeners
  @Nullable
  public InviteClickListener mDialogClickListener;

  public DialogInvientFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 18 slots: the root at 0 plus 17 child views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  public DialogInvientFriendsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.Guideline) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.ImageView) bindings[17]
      , (com.google.android.material.button.MaterialButton) bindings[5]
      , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
      , (com.ralsato.common_ui.selection.SelTextView) bindings[11]
      , (com.ralsato.common_ui.selection.SelTextView) bindings[12]
      , (com.ralsato.common_ui.selection.SelTextView) bindings[13]
      , (com.ralsato.common_ui.selection.SelTextView) bindings[14]
      , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
      , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
      , (com.ralsato.common_ui.selection.SelTextView) bindings[1]
      , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[15]
      );
    // These views were located by tag, so their tags are reset once mapping is done; setRootTag
    // then ties the binding to the root view.
    this.closeIcon.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.receiveAwardButton.setTag(null);
    this.shareQq.setTag(null);
    this.shareQqZone.setTag(null);
    this.shareWx.setTag(null);
    this.shareWxMoments.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting only 0x2 still forces a full pass, because executeBindings tests the mask 0x3
        // and so runs on either bit.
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
    // Any other id returns false, telling the caller the variable does not belong to this layout.
    if (AccountCodes.CODE_18 == variableId) {
      setDialog((InviteFriendsDialog) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setDialog(@Nullable InviteFriendsDialog Dialog) {
    this.mDialog = Dialog;
    synchronized(this) {
      // OR-ing keeps a pending invalidateAll bit; notifyPropertyChanged then tells observers of
      // this binding that the dialog changed.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(AccountCodes.CODE_18);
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
      // Copying and clearing in one synchronized block means a setDialog arriving during the pass
      // sets a fresh bit and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    InviteFriendsDialog dialog = mDialog;
    InviteClickListener dialogClickListenerOnClickAndroidViewViewOnClickListenerImpl = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null dialog the listener variable stays null, so the setters below clear any
      // earlier handler on the six views.
      if (dialog != null) {
        InviteClickListener dialogClickListener = mDialogClickListener;
        if (dialogClickListener == null) {
          dialogClickListener = new InviteClickListener();
          mDialogClickListener = dialogClickListener;
        }
        // For a non-null dialog setDialog returns the same instance, so one listener is shared by
        // all six views and reused across passes.
        dialogClickListenerOnClickAndroidViewViewOnClickListenerImpl = dialogClickListener.setDialog(dialog);
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.closeIcon.setOnClickListener(dialogClickListenerOnClickAndroidViewViewOnClickListenerImpl);
      this.receiveAwardButton.setOnClickListener(dialogClickListenerOnClickAndroidViewViewOnClickListenerImpl);
      this.shareQq.setOnClickListener(dialogClickListenerOnClickAndroidViewViewOnClickListenerImpl);
      this.shareQqZone.setOnClickListener(dialogClickListenerOnClickAndroidViewViewOnClickListenerImpl);
      this.shareWx.setOnClickListener(dialogClickListenerOnClickAndroidViewViewOnClickListenerImpl);
      this.shareWxMoments.setOnClickListener(dialogClickListenerOnClickAndroidViewViewOnClickListenerImpl);
    }
  }
  // Listener Stub Implementations
  public static class InviteClickListener implements android.view.View.OnClickListener{
    public InviteFriendsDialog dialog;

    public InviteClickListener setDialog(InviteFriendsDialog value) {
      this.dialog = value;
      // Returning null for a null dialog lets the result go straight to setOnClickListener to
      // clear a handler.
      return (value == null) ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // The clicked view is passed on unchanged, so a single handler on the dialog serves all six
      // views.
      dialog.onClick(arg0);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): dialog
    flag mapping end*/
}
