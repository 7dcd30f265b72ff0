/*
 * Concrete binding for tool_stickers_new. It maps the inflated view tree into a 22-slot array,
 * passes the slots to the abstract parent's constructor, and on a rebind applies dark-mode colours
 * and drawables and links several layouts to homeContentLayout. The four included-layout bindings
 * are registered as contained bindings, and invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each forward to them, so the tree refreshes together. State lives in
 * mDirtyFlags: invalidateAll sets bit 0x10, and the change handlers set bits 0x1 to 0x8 when a
 * nested binding reports GraftRequestCodes.CODE_0. executeBindings reads and clears that mask
 * under the object's lock.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;
import com.ralsato.graft.GraftRequestCodes;

import app.darkmode.HomeContentBindings;
import app.darkmode.DarkModeBindings;

public class ToolStickersNewBindingImpl extends ToolStickersNewBinding {

  /**
   * Records which slot of the binding array holds each include. Slot 0, the root, includes
   * tool_bottom_control into slot 14, and slot 5 includes three layouts into slots 11, 12 and 13.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // 22 is the total number of slots and has to match the count passed to mapBindings in the
    // constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(22);
    sIncludes.setIncludes(0, 
      new String[] {"tool_bottom_control"},
      new int[] {14},
      new int[] {R.layout.tool_bottom_control});
    // The three arrays are parallel. layout_search_result goes to slot 11,
    // layout_error_click_retry to slot 12 and layout_empty_data to slot 13; the last two layout
    // ids come from the album package's R.
    sIncludes.setIncludes(5, 
      new String[] {"layout_search_result", "layout_error_click_retry", "layout_empty_data"},
      new int[] {11, 12, 13},
      new int[] {R.layout.layout_search_result,
      com.ralsato.album.R.layout.layout_error_click_retry,
      com.ralsato.album.R.layout.layout_empty_data});
    // Views located by id fill slots 15 to 21. Slots 0 to 10 hold the views whose tags the
    // constructor later clears with setTag(null).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.homeContentLayout, 15);
    sViewsWithIds.put(R.id.tsb_bottom, 16);
    sViewsWithIds.put(R.id.cl_search, 17);
    sViewsWithIds.put(R.id.striker_title, 18);
    sViewsWithIds.put(R.id.striker_content, 19);
    sViewsWithIds.put(R.id.ivClearHistory, 20);
    sViewsWithIds.put(R.id.chip_group, 21);
  }
  // views
  @NonNull
  public final View dialogBarView;
  /**
   * bgLayout exists only in this subclass and is read from slot 5, the same slot that parents the
   * three included layouts; dialogBarView above comes from slot 4.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bgLayout;

  /**
   * Maps the tree once using the static tables and then delegates to the array constructor.
   */
  public ToolStickersNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  /**
   * The 4 passed to super is the number of local fields and matches the four cases in
   * onFieldChange. Each array element is cast to the type the parent declares, in parameter order:
   * for example, slot 0 becomes pagerLinearLayout and slot 14 becomes stickersBottom.
   */
  public ToolStickersNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 4
        , (com.ralsato.common_ui.home.HomeTouchScrollLayout) bindings[3]
        , (com.google.android.material.chip.ChipGroup) bindings[21]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (com.ralsato.common_ui.home.HomeExpandTopLayout) bindings[10]
        , (com.ralsato.common_ui.home.HomeContentLayout) bindings[15]
        , (com.ralsato.common_ui.home.HomeTouchScrollLayout) bindings[1]
        , (android.widget.ImageView) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.appcompat.widget.SearchView) bindings[6]
        , (com.ralsato.graft.databinding.ToolBottomControlBinding) bindings[14]
        , (androidx.viewpager2.widget.ViewPager2) bindings[19]
        , (androidx.recyclerview.widget.RecyclerView) bindings[18]
        , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[16]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (com.ralsato.album.databinding.LayoutEmptyDataBinding) bindings[13]
        , (com.ralsato.album.databinding.LayoutErrorClickRetryBinding) bindings[12]
        , (com.ralsato.graft.databinding.LayoutSearchResultBinding) bindings[11]
        );
    // The tags used to locate views are cleared once their slots have been read. setRootTag below
    // then tags the root with this binding so it can be looked up from the view.
    this.bar.setTag(null);
    this.collapsedLayout.setTag(null);
    this.homeTopLayout.setTag(null);
    this.dialogBarView = (android.view.View) bindings[4];
    this.dialogBarView.setTag(null);
    this.bgLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
    this.bgLayout.setTag(null);
    this.pagerLinearLayout.setTag(null);
    this.rvMainBtn.setTag(null);
    this.searchHistoryLayout.setTag(null);
    this.searchView.setTag(null);
    // Marks the included binding as owned by this one, so its rebind requests go through this
    // binding.
    setContainedBinding(this.stickersBottom);
    this.tvHistory.setTag(null);
    this.tvSearchCancel.setTag(null);
    setContainedBinding(this.viewstubEmptyData);
    setContainedBinding(this.viewstubNetError);
    setContainedBinding(this.vstubSearchResult);
    setRootTag(root);
    // This call comes last because it touches every nested binding and schedules the first rebind,
    // so every field must already be assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing replaces the all-ones initial value with only bit 0x10, the
        // bit that drives this binding's own view updates. The child bits can be dropped because
        // each child is invalidated next.
        mDirtyFlags = 0x10L;
    }
    vstubSearchResult.invalidateAll();
    viewstubNetError.invalidateAll();
    viewstubEmptyData.invalidateAll();
    stickersBottom.invalidateAll();
    // requestRebind schedules executeBindings instead of running it right away.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The lock guards only this binding's mask. The nested checks run outside it and stop at the
    // first binding still pending.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (vstubSearchResult.hasPendingBindings()) {
        return true;
    }
    if (viewstubNetError.hasPendingBindings()) {
        return true;
    }
    if (viewstubEmptyData.hasPendingBindings()) {
        return true;
    }
    if (stickersBottom.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // After the base class stores the owner, the same owner, possibly null, is passed to all four
    // nested bindings.
    super.setLifecycleOwner(lifecycleOwner);
    vstubSearchResult.setLifecycleOwner(lifecycleOwner);
    viewstubNetError.setLifecycleOwner(lifecycleOwner);
    viewstubEmptyData.setLifecycleOwner(lifecycleOwner);
    stickersBottom.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId selects which nested binding changed: 0 is stickersBottom, 1 viewstubEmptyData,
    // 2 vstubSearchResult and 3 viewstubNetError. Any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onStickersBottomChanged((com.ralsato.graft.databinding.ToolBottomControlBinding) object, fieldId);
      case 1 :
        return onViewstubEmptyDataChanged((com.ralsato.album.databinding.LayoutEmptyDataBinding) object, fieldId);
      case 2 :
        return onVstubSearchResultChanged((com.ralsato.graft.databinding.LayoutSearchResultBinding) object, fieldId);
      case 3 :
        return onViewstubNetErrorChanged((com.ralsato.album.databinding.LayoutErrorClickRetryBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only a change reported as GraftRequestCodes.CODE_0 sets bit 0x1 and returns true; any other
   * fieldId is ignored. The next three handlers follow the same pattern with bits 0x2, 0x4 and
   * 0x8.
   */
  private boolean onStickersBottomChanged(com.ralsato.graft.databinding.ToolBottomControlBinding StickersBottom, int fieldId) {
    if (fieldId == GraftRequestCodes.CODE_0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onViewstubEmptyDataChanged(com.ralsato.album.databinding.LayoutEmptyDataBinding ViewstubEmptyData, int fieldId) {
    if (fieldId == GraftRequestCodes.CODE_0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onVstubSearchResultChanged(com.ralsato.graft.databinding.LayoutSearchResultBinding VstubSearchResult, int fieldId) {
    if (fieldId == GraftRequestCodes.CODE_0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onViewstubNetErrorChanged(com.ralsato.album.databinding.LayoutErrorClickRetryBinding ViewstubNetError, int fieldId) {
    if (fieldId == GraftRequestCodes.CODE_0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The mask is copied and zeroed under the lock, so a bit a handler sets after the copy stays
    // set for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int AndroidColorIconMaterialRBgColorWhite = 0;
    int dialogBarViewAndroidDrawableBottomDialogBar = 0;
    int tvSearchCancelAndroidColorIconMaterialRTextSelectColor1 = 0;
    // Only bit 0x10 selects the resource ids. When only child bits 0x1 to 0x8 are set, for example
    // 0x4, the ids stay 0, the view updates below are skipped, and only the nested executes run.
    boolean boolflag16  = (dirtyFlags & 0x10L) != 0;
    int searchViewAndroidDrawableBgStickeSearch = 0;
    if (boolflag16) {
        // The white background colour id is shared by bar, bgLayout and searchHistoryLayout. The
        // text_select_color1 id is shared by searchView's text, tvHistory and tvSearchCancel.
        AndroidColorIconMaterialRBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        dialogBarViewAndroidDrawableBottomDialogBar = R.drawable.bottom_dialog_bar;
        tvSearchCancelAndroidColorIconMaterialRTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        searchViewAndroidDrawableBgStickeSearch = R.drawable.bg_sticke_search;
    }

    if ((dirtyFlags & 0x10L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.bar, AndroidColorIconMaterialRBgColorWhite);
            // bar, collapsedLayout and homeTopLayout are each handed homeContentLayout, and
            // rvMainBtn is tied to it further down through bindFrameLayoutToContent.
            HomeContentBindings.bindHomeContentDelegate(this.bar, this.homeContentLayout);
            HomeContentBindings.bindHomeContentDelegate(this.collapsedLayout, this.homeContentLayout);
            HomeContentBindings.bindHomeContentDelegate(this.homeTopLayout, this.homeContentLayout);
            DarkModeBindings.bindDarkBgDrawable(this.dialogBarView, dialogBarViewAndroidDrawableBottomDialogBar);
            DarkModeBindings.bindDarkBgColor(this.bgLayout, AndroidColorIconMaterialRBgColorWhite);
            HomeContentBindings.bindFrameLayoutToContent(this.rvMainBtn, this.homeContentLayout);
            DarkModeBindings.bindDarkBgColor(this.searchHistoryLayout, AndroidColorIconMaterialRBgColorWhite);
            // searchView gets both a background drawable and a text colour, from two separate
            // helpers.
            DarkModeBindings.bindDarkBgDrawable(this.searchView, searchViewAndroidDrawableBgStickeSearch);
            DarkModeBindings.bindSearchDarkTextColor(this.searchView, tvSearchCancelAndroidColorIconMaterialRTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.tvHistory, tvSearchCancelAndroidColorIconMaterialRTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.tvSearchCancel, tvSearchCancelAndroidColorIconMaterialRTextSelectColor1);
    }
    // On every pass the nested bindings execute after this binding's own views, whatever bits were
    // set.
    executeBindingsOn(vstubSearchResult);
    executeBindingsOn(viewstubNetError);
    executeBindingsOn(viewstubEmptyData);
    executeBindingsOn(stickersBottom);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): stickersBottom
      flag 1 (0x2L): viewstubEmptyData
      flag 2 (0x4L): vstubSearchResult
      flag 3 (0x8L): viewstubNetError
      flag 4 (0x10L): null
    flag mapping end*/
}
