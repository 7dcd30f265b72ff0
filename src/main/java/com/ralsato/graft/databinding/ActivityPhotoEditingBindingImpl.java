/*
 * Connects the photo-editing screen's views to its binding and applies dark-mode backgrounds and
 * tints to them. The first constructor has mapBindings fill a 34-slot array. Slots 7 and 8 hold
 * the two included layouts and slots 9 to 33 come from the view-id table; the second constructor
 * casts each slot into the superclass fields. mDirtyFlags is a three-bit mask. invalidateAll and
 * the two field-change callbacks set bits in it, and executeBindings reads and clears it under the
 * object lock before applying resources. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on both included bindings.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class ActivityPhotoEditingBindingImpl extends ActivityPhotoEditingBinding {

    /**
     * The size 34 must match the slot count given to mapBindings, and every index cast in the
     * constructor must stay below it.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(34);
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Both includes sit inside the view at slot 0 (the root). The names, target slots (7 and
        // 8) and layout ids are matched by position, so all three arrays must stay in the same
        // order.
        sIncludes.setIncludes(0, new String[]{"include_photo_editing_controller1", "include_graft_controller"},
                new int[]{7, 8},
                new int[]{R.layout.include_photo_editing_controller1, R.layout.include_graft_controller});
        // Maps a view id to the slot that mapBindings fills for the view with that id; the ids
        // here occupy slots 9 through 33 without gaps.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gl_photo_editing_view, 9);
        sViewsWithIds.put(R.id.layout_cut_off, 10);
        sViewsWithIds.put(R.id.undo_bar, 11);
        sViewsWithIds.put(R.id.redo_bar, 12);
        sViewsWithIds.put(R.id.reset_bar, 13);
        sViewsWithIds.put(R.id.iv_cutoff_temp, 14);
        sViewsWithIds.put(R.id.iv_cutoff_show, 15);
        sViewsWithIds.put(R.id.siv_cutoff, 16);
        sViewsWithIds.put(R.id.tv_save, 17);
        sViewsWithIds.put(R.id.g_top, 18);
        sViewsWithIds.put(R.id.compared_bar, 19);
        sViewsWithIds.put(R.id.ccl_shortcut, 20);
        sViewsWithIds.put(R.id.rv_fun_recyclerView, 21);
        sViewsWithIds.put(R.id.iv_shortcut_expand, 22);
        sViewsWithIds.put(R.id.tsb_bottom, 23);
        sViewsWithIds.put(R.id.rsb_left, 24);
        sViewsWithIds.put(R.id.rsb_right, 25);
        sViewsWithIds.put(R.id.view3, 26);
        sViewsWithIds.put(R.id.view2, 27);
        sViewsWithIds.put(R.id.rsb_left_filter, 28);
        sViewsWithIds.put(R.id.rsb_right_filter, 29);
        sViewsWithIds.put(R.id.container, 30);
        sViewsWithIds.put(R.id.textEditViewWatermark, 31);
        sViewsWithIds.put(R.id.gl_container, 32);
        sViewsWithIds.put(R.id.content_id, 33);
    }

    public ActivityPhotoEditingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 34 passed here must equal the IncludedLayouts size, or slots above the smaller count
        // cannot be filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    public ActivityPhotoEditingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: the two included bindings, which
        // onFieldChange sees as localFieldId 0 and 1. The ViewStub in slot 10 is wrapped in a
        // ViewStubProxy, so its layout and binding appear only once the stub inflates.
        super(bindingComponent, root, 2
            , (com.ralsato.common_ui.card.CardConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[19]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[33]
            , (com.ralsato.graft.databinding.IncludePhotoEditingController1Binding) bindings[7]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (android.widget.FrameLayout) bindings[32]
            , (com.ralsato.photoedit.widget.GLPhotoEditingView) bindings[9]
            , (com.ralsato.graft.databinding.IncludeGraftControllerBinding) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[15]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[14]
            , (android.widget.ImageView) bindings[22]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[12]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[13]
            , (com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar) bindings[24]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[28]
            , (com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar) bindings[25]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[16]
            , (com.ralsato.photoedit.widget.TextSpanView) bindings[6]
            , (com.ralsato.photoedit.widget.TextSpanViewWatermark) bindings[31]
            , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[11]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[26]
            );
        // Views that are not in the id table or the include list are reached through their tags,
        // which are reset to null here once mapping is done.
        this.clCutoff.setTag(null);
        // Registers the included binding as a child of this one, so its changes reach
        // onFieldChange.
        setContainedBinding(this.controllerLayout);
        this.editingViewBg.setTag(null);
        this.editingTopBg.setTag(null);
        this.footMain.setTag(null);
        setContainedBinding(this.graftControllerIncludeLayout1);
        this.ivBack.setTag(null);
        // Makes this binding the owner of whatever binding the cut-off stub creates when it
        // inflates; executeBindings later runs that binding if it exists.
        this.layoutCutOff.setContainingBinding(this);
        this.layoutPhoto.setTag(null);
        this.textEditView.setTag(null);
        // Stores this binding on the root view so it can be fetched back from the view later.
        setRootTag(root);
        // Sets bit 2, so the first executeBindings pass applies every dark-mode resource.
        invalidateAll();
    }

    /**
     * Assigns 0x4 rather than OR-ing it in, so pending bits 0 and 1 are replaced by a full rebind.
     * It then invalidates both includes, so they also rebind completely on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        controllerLayout.invalidateAll();
        graftControllerIncludeLayout1.invalidateAll();
        requestRebind();
    }

    /**
     * Own bits are read under the lock; the includes are asked afterwards. Either include with
     * pending work makes this return true even when the own mask is 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (controllerLayout.hasPendingBindings()) {
            return true;
        }
        if (graftControllerIncludeLayout1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ignores both arguments and returns true for any variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Forwards the same owner to both includes, so the whole screen observes on one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        controllerLayout.setLifecycleOwner(lifecycleOwner);
        graftControllerIncludeLayout1.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 is the graft controller include and 1 is the editing controller include; any
     * other id returns false and sets no bit.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onGraftControllerFieldChanged((com.ralsato.graft.databinding.IncludeGraftControllerBinding) object, fieldId);
            case 1 :
                return onControllerFieldChanged((com.ralsato.graft.databinding.IncludePhotoEditingController1Binding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks the graft include changed, setting bit 0 (0x1); any other
     * field id returns false and leaves the mask untouched.
     */
    public final boolean onGraftControllerFieldChanged(com.ralsato.graft.databinding.IncludeGraftControllerBinding GraftControllerIncludeLayout1, int fieldId) {
        if (fieldId == com.ralsato.graft.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the graft callback, but the editing controller uses bit 1 (0x2).
     */
    public final boolean onControllerFieldChanged(com.ralsato.graft.databinding.IncludePhotoEditingController1Binding ControllerLayout, int fieldId) {
        if (fieldId == com.ralsato.graft.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the mask in one locked step, so a change that arrives during the pass sets
     * a fresh bit for the next pass instead of being lost. Example: after invalidateAll the mask
     * is 0x4 and every resource is applied. If only the graft include changed, the mask is 0x1, no
     * resource is applied, and the includes are still executed.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These stay 0 unless bit 2 is set; the second bit-2 check guarantees they are never
        // passed on while still 0.
        int cutoffBgDrawable = 0;
        int mainBgColorWhite = 0;
        int textSelectColor1 = 0;
        int mainBackSrcTint = 0;
        int mainBgColorGray = 0;

                if ((dirtyFlags & 0x4L) != 0) {
                    // These are resource ids handed to DarkModeBindings as they are, not resolved
                    // colours or drawables.
                    cutoffBgDrawable = com.ralsato.common_ui.R.drawable.cutoff_bg;
                    mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
                    textSelectColor1 = com.ralsato.material.R.color.text_select_color1;
                    mainBackSrcTint = com.ralsato.material.R.color.main_back_src_tint;
                    mainBgColorGray = com.ralsato.material.R.color.main_bg_color_gray;
                }


                if ((dirtyFlags & 0x4L) != 0) {
                    // Both surfaces with white use the same white id, and both top and foot use
                    // the same gray id. textEditView's background gets the back-tint colour id,
                    // and ivBack gets a tint rather than a background.
                    DarkModeBindings.bindDarkBgDrawable(this.clCutoff, cutoffBgDrawable);
                    DarkModeBindings.bindDarkBgColor(this.editingViewBg, mainBgColorWhite);
                    DarkModeBindings.bindDarkBgColor(this.editingTopBg, mainBgColorGray);
                    DarkModeBindings.bindDarkBgColor(this.footMain, mainBgColorGray);
                    DarkModeBindings.bindTintDark(this.ivBack, textSelectColor1);
                    DarkModeBindings.bindDarkBgColor(this.layoutPhoto, mainBgColorWhite);
                    DarkModeBindings.bindDarkBgColor(this.textEditView, mainBackSrcTint);
                }
        // The includes are executed on every pass, whatever the mask says, so their own dirty
        // state decides what they redo.
        executeBindingsOn(controllerLayout);
        executeBindingsOn(graftControllerIncludeLayout1);
        // The stub has a binding only after it has been inflated; before that it is null and is
        // skipped.
        if (layoutCutOff.getBinding() != null) {
            executeBindingsOn(layoutCutOff.getBinding());
        }
    }
    // bit 0: graft controller changed, bit 1: editing controller changed, bit 2: full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
