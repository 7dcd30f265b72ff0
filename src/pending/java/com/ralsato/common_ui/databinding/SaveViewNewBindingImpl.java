package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.common_ui.BR2;

import app.darkmode.DarkModeBindings;

/**
 * Binds the save screen layout. Dirty bits: 0x1 is the include's saveController change, 0x2 is a
 * new viewController, 0x4 is a full refresh. executeBindings re-applies listeners on 0x2 or 0x4
 * and colors only on 0x4.
 */
public class SaveViewNewBindingImpl extends SaveViewNewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 102 slots, one per bound view. Every index used in sViewsWithIds, setIncludes and the
        // constructor casts must be below this.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(102);
        // The include_share_upgrade layout sits inside the view at index 7, which is mboundView1.
        // Its binding is stored at index 29, which the constructor reads as shareUpgradeInclude.
        sIncludes.setIncludes(7, 
            new String[] {"include_share_upgrade"},
            new int[] {29},
            new int[] {com.ralsato.common_ui.R.layout.include_share_upgrade});
        // Maps view IDs to slots in the bindings array. Each slot here must match the cast type at
        // the same index in the constructor, or construction fails with ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.common_ui.R.id.mask, 32);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.saveImg, 31);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_customize1, 74);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.iv_customize_crown1, 73);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_customize_size1, 72);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_customize1, 71);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_customize0, 51);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_customize0, 54);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_customize2, 69);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_customize_size0, 52);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_customize_size2, 67);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.iv_original_crown, 63);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.iv_customize_crown2, 68);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.iv_hd_crown, 58);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.iv_customize_crown0, 53);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.iv_hd_crown2, 46);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_name_yes, 88);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_name_yes, 89);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_name_yes, 90);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_name_no, 91);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_name_no, 92);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_name_no, 93);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_ordinary, 39);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_ordinary, 40);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_ordinary_size, 41);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_jpg, 33);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_jpg, 34);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_png, 36);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_png, 37);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_cut_no, 78);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_cut_no, 79);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_cut_yes, 75);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_cut_yes, 76);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_draft_no, 87);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_draft_no, 85);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_draft_no, 86);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_draft_yes, 81);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_draft_yes, 83);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_draft_yes, 82);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.constraintLayout, 30);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_jpg, 35);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_png, 38);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_ordinary, 42);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_booth_symbol, 48);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_booth_symbol, 49);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_hd, 55);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_hd, 56);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_hd_size, 57);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_hd2, 43);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_hd2, 44);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_hd_size2, 45);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_original, 60);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_original, 61);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_original_size, 62);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_hd2, 47);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_hd, 59);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_original, 64);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_customize1, 70);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_customize2, 66);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_customize2, 65);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_customize0, 50);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.cl_input_file_name, 94);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.ed_file_name, 95);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_cut_no, 80);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_continue_editing, 96);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.view_cut_yes, 77);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.rv_routing, 97);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.tv_draft_box_prompt, 84);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.ad_layout, 98);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.ad_bg, 99);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.ad_title, 100);
        sViewsWithIds.put(com.ralsato.common_ui.R.id.ad_btn, 101);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    /**
     * Holds the view at index 7, the parent of the share-upgrade include.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    // listeners
    public RouterClickListener routerClickListener;
    /**
     * Listener instances are created on first bind and reused. Later binds only swap the
     * controller they forward to.
     */
    public SaveClickListener saveClickListener;
    public SaveButtonClickListener saveButtonClickListener;
    public VipClickListener vipClickListener;
    public AutoSaveClickListener autoSaveClickListener;
    public CancelClickListener cancelClickListener;
    public CheckedChangeListener checkedChangeListener;

    public SaveViewNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 102-slot array from the ID map and the include table. The second
        // constructor reads every view from it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 102, sIncludes, sViewsWithIds));
    }
    public SaveViewNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Only the share-upgrade include is observed,
        // as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[99]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[98]
            , (android.widget.TextView) bindings[100]
            , (com.ralsato.common_ui.MMKVCheckBox) bindings[8]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[48]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[50]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[70]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[65]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[78]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[75]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[85]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[81]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[55]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[94]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[33]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[91]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[88]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[39]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[60]
            , (com.ralsato.common_ui.SelectConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[95]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[73]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (com.ralsato.common_ui.databinding.IncludeShareUpgradeBinding) bindings[29]
            , (android.view.View) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[97]
            , (com.ralsato.common_ui.save.SaveImageView) bindings[31]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[49]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[12]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[15]
            , (android.widget.TextView) bindings[96]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[10]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[76]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[17]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[82]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[19]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[9]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[92]
            , (android.widget.TextView) bindings[89]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[54]
            , (android.view.View) bindings[74]
            , (android.view.View) bindings[69]
            , (android.view.View) bindings[80]
            , (android.view.View) bindings[77]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[87]
            , (android.view.View) bindings[83]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[59]
            , (android.view.View) bindings[47]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[93]
            , (android.view.View) bindings[90]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[64]
            , (android.view.View) bindings[38]
            );
        // Clears the tag each bound view carried for mapping, so the tag is free for other uses.
        this.adContent.setTag(null);
        this.clippingCheckBox.setTag(null);
        this.titleLayout.setTag(null);
        this.albumImage.setTag(null);
        this.backImage.setTag(null);
        this.helpMeImage.setTag(null);
        this.shareImage.setTag(null);
        this.stickerImage.setTag(null);
        // Registers the include as a child binding so its rebinds and lifecycle follow this one.
        setContainedBinding(this.shareUpgradeInclude);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[7];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        this.mainTextView.setTag(null);
        this.albumText.setTag(null);
        this.clarityText.setTag(null);
        this.clipText.setTag(null);
        this.customColorText.setTag(null);
        this.draftText.setTag(null);
        this.fileNameText.setTag(null);
        this.formatText.setTag(null);
        this.nextText.setTag(null);
        this.shareText.setTag(null);
        this.stickerText.setTag(null);
        this.titleText.setTag(null);
        this.view.setTag(null);
        this.view10.setTag(null);
        this.view2.setTag(null);
        this.view4.setTag(null);
        this.view5.setTag(null);
        this.view6.setTag(null);
        // Must come after all views are assigned. This makes the root resolvable back to this
        // binding.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4, so the first pass applies colors and
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 already covers both the color and the listener
                // branches.
                mDirtyFlags = 0x4L;
        }
        // The include is refreshed too; otherwise it would keep stale values after a full refresh.
        shareUpgradeInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or the include still has work queued.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (shareUpgradeInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any variable ID other than viewController, telling the caller this layout
     * does not declare it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR2.viewController == variableId) {
            setViewController((com.ralsato.common_ui.save.SaveViewController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewController(@Nullable com.ralsato.common_ui.save.SaveViewController SaveCtl) {
        this.mViewController = SaveCtl;
        synchronized(this) {
            // The OR keeps bits set by other changes that have not been executed yet.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding's viewController property are told before the rebind is
        // scheduled.
        notifyPropertyChanged(BR2.viewController);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include must observe the same owner, or its LiveData-driven updates would not run.
        shareUpgradeInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the share-upgrade include; any other ID is not observed and reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onIncludeShareUpgradeChanged((com.ralsato.common_ui.databinding.IncludeShareUpgradeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncludeShareUpgradeChanged(IncludeShareUpgradeBinding LlShareUpgrade, int fieldId) {
        // Only the include's saveController property marks this binding dirty; other include
        // fields are ignored.
        if (fieldId == BR2.saveController) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are read and cleared under the lock. A change that lands during this pass sets
        // bits again and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorTextColorViewModel = 0;
        int colorBackgroundViewModel = 0;
        // Read once so every listener and the include in this pass see the same controller, even
        // if it is replaced meanwhile.
        com.ralsato.common_ui.save.SaveViewController viewController = this.mViewController;
        int colorDividingLineViewModel = 0;
        com.ralsato.common_ui.databinding.SaveViewNewBindingImpl.RouterClickListener viewControllerOnRouterClickedAndroidViewViewAndroidCheckBox = null;
        com.ralsato.common_ui.databinding.SaveViewNewBindingImpl.SaveClickListener viewControllerOnSaveClickedAndroidViewViewAndroidCheckBox = null;
        com.ralsato.common_ui.databinding.SaveViewNewBindingImpl.CheckedChangeListener viewControllerOnCutCheckedAndroidViewCompoundButtonAndroidCheckBoolean = null;
        com.ralsato.common_ui.databinding.SaveViewNewBindingImpl.AutoSaveClickListener viewControllerOnAutoSaveClickedAndroidViewViewAndroidCheckBox = null;
        com.ralsato.common_ui.databinding.SaveViewNewBindingImpl.SaveButtonClickListener viewControllerOnSaveButtonClickedAndroidViewViewAndroidCheckBox = null;
        com.ralsato.common_ui.databinding.SaveViewNewBindingImpl.CancelClickListener viewControllerOnCancelClickedAndroidViewViewAndroidCheckBox = null;
        com.ralsato.common_ui.databinding.SaveViewNewBindingImpl.VipClickListener viewControllerOnVipClickedAndroidViewViewAndroidCheckBox = null;

        // The color IDs are constants, so they are only looked up on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            colorTextColorViewModel = com.ralsato.material.R.color.text_select_color1;
            colorBackgroundViewModel = com.ralsato.material.R.color.main_bg_color_white;
            colorDividingLineViewModel = com.ralsato.material.R.color.save_dividing_line;
        }
        // With a null controller every listener local stays null, and the views below get their
        // listeners removed.
        if ((dirtyFlags & 0x6L) != 0) {


            if (viewController != null) {
                // listeners are cached in fields and rebound to the current controller
                // read viewController::onRouterClicked
                viewControllerOnRouterClickedAndroidViewViewAndroidCheckBox = (((this.routerClickListener == null) ? (this.routerClickListener = new RouterClickListener()) : this.routerClickListener).setValue(viewController));
                // read viewController::onSaveClicked
                viewControllerOnSaveClickedAndroidViewViewAndroidCheckBox = (((this.saveClickListener == null) ? (this.saveClickListener = new SaveClickListener()) : this.saveClickListener).setValue(viewController));
                // read viewController::onAutoSaveClicked
                viewControllerOnAutoSaveClickedAndroidViewViewAndroidCheckBox = (((this.autoSaveClickListener == null) ? (this.autoSaveClickListener = new AutoSaveClickListener()) : this.autoSaveClickListener).setValue(viewController));
                // read viewController::onSaveButtonClicked
                viewControllerOnSaveButtonClickedAndroidViewViewAndroidCheckBox = (((this.saveButtonClickListener == null) ? (this.saveButtonClickListener = new SaveButtonClickListener()) : this.saveButtonClickListener).setValue(viewController));
                // read viewController::onCutChecked
                viewControllerOnCutCheckedAndroidViewCompoundButtonAndroidCheckBoolean = (((this.checkedChangeListener == null) ? (this.checkedChangeListener = new CheckedChangeListener()) : this.checkedChangeListener).setValue(viewController));
                // read viewController::onVipClicked
                viewControllerOnVipClickedAndroidViewViewAndroidCheckBox = (((this.vipClickListener == null) ? (this.vipClickListener = new VipClickListener()) : this.vipClickListener).setValue(viewController));
                // read viewController::onCancelClicked
                viewControllerOnCancelClickedAndroidViewViewAndroidCheckBox = (((this.cancelClickListener == null) ? (this.cancelClickListener = new CancelClickListener()) : this.cancelClickListener).setValue(viewController));
            }
        }
        // Image and text pairs share one listener: album uses the save listener, share uses the
        // vip listener, and sticker uses the cancel listener. Tapping either view calls the same
        // controller method.
        if ((dirtyFlags & 0x6L) != 0) {

            this.albumImage.setOnClickListener(viewControllerOnSaveClickedAndroidViewViewAndroidCheckBox);
            this.helpMeImage.setOnClickListener(viewControllerOnRouterClickedAndroidViewViewAndroidCheckBox);
            this.shareImage.setOnClickListener(viewControllerOnVipClickedAndroidViewViewAndroidCheckBox);
            this.stickerImage.setOnClickListener(viewControllerOnCancelClickedAndroidViewViewAndroidCheckBox);
            this.shareUpgradeInclude.setSaveController(viewController);
            this.albumText.setOnClickListener(viewControllerOnSaveClickedAndroidViewViewAndroidCheckBox);
            // Only the checked-change listener is set. The attribute-changed argument is null
            // because nothing two-way binds the checkbox state.
            CompoundButtonBindingAdapter.setListeners(this.clippingCheckBox, viewControllerOnCutCheckedAndroidViewCompoundButtonAndroidCheckBoolean, null);
            this.customColorText.setOnClickListener(viewControllerOnAutoSaveClickedAndroidViewViewAndroidCheckBox);
            this.nextText.setOnClickListener(viewControllerOnSaveButtonClickedAndroidViewViewAndroidCheckBox);
            this.shareText.setOnClickListener(viewControllerOnVipClickedAndroidViewViewAndroidCheckBox);
            this.stickerText.setOnClickListener(viewControllerOnCancelClickedAndroidViewViewAndroidCheckBox);
        }
        // Text and tint use one color resource, background another, and divider views a third. All
        // are applied only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            DarkModeBindings.setTextColor(this.adContent, colorTextColorViewModel);
            DarkModeBindings.setTextColor(this.mainTextView, colorTextColorViewModel);
            DarkModeBindings.setTextColor(this.albumText, colorTextColorViewModel);
            DarkModeBindings.setTextColor(this.clarityText, colorTextColorViewModel);
            DarkModeBindings.setTextColor(this.clipText, colorTextColorViewModel);
            DarkModeBindings.setTextColor(this.draftText, colorTextColorViewModel);
            DarkModeBindings.setTextColor(this.fileNameText, colorTextColorViewModel);
            DarkModeBindings.setTextColor(this.formatText, colorTextColorViewModel);
            DarkModeBindings.setTextColor(this.shareText, colorTextColorViewModel);
            DarkModeBindings.setTextColor(this.stickerText, colorTextColorViewModel);
            DarkModeBindings.setTextColor(this.titleText, colorTextColorViewModel);
            DarkModeBindings.setBackgroundColor(this.titleLayout, colorBackgroundViewModel);
            DarkModeBindings.setImageTint(this.backImage, colorTextColorViewModel);
            DarkModeBindings.setBackgroundColor(this.scrollView, colorBackgroundViewModel);
            DarkModeBindings.setBackgroundColor(this.view, colorDividingLineViewModel);
            DarkModeBindings.setBackgroundColor(this.view10, colorDividingLineViewModel);
            DarkModeBindings.setBackgroundColor(this.view2, colorDividingLineViewModel);
            DarkModeBindings.setBackgroundColor(this.view4, colorDividingLineViewModel);
            DarkModeBindings.setBackgroundColor(this.view5, colorDividingLineViewModel);
            DarkModeBindings.setBackgroundColor(this.view6, colorDividingLineViewModel);
        }
        // Runs after this binding's own work, so the controller handed to the include above takes
        // effect in the same pass.
        executeBindingsOn(shareUpgradeInclude);
    }
    // Listener Stub Implementations
    public static class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        /**
         * Returns null when given null, so the view ends up with no listener rather than one that
         * would throw on use.
         */
        public CheckedChangeListener setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
                // Dereferences value without a check. It is only attached through setValue with a
                // non-null controller.
                this.value.onCutChecked(arg0,arg1);
        }
    }
    public static class SaveButtonClickListener implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        public SaveButtonClickListener setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                this.value.onSaveButtonClicked(arg0);
        }
    }
    public static class RouterClickListener implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        public RouterClickListener setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                this.value.onRouterClicked(arg0);
        }
    }
    public static class SaveClickListener implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        public SaveClickListener setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                this.value.onSaveClicked(arg0);
        }
    }
    public static class VipClickListener implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        public VipClickListener setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                this.value.onVipClicked(arg0);
        }
    }
    public static class AutoSaveClickListener implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        public AutoSaveClickListener setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                this.value.onAutoSaveClicked(arg0);
        }
    }
    public static class CancelClickListener implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        public CancelClickListener setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                this.value.onCancelClicked(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
