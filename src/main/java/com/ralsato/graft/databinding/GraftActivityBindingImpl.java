/*
 * Implements the blend-screen binding. The constructor maps a 40-slot view array onto the
 * base-class fields and keeps two more views that only receive colours. Setters and observed
 * fields record changes as bits in mDirtyFlags and request a rebind. executeBindings then takes a
 * snapshot of those bits and reapplies only the groups whose inputs changed. One group applies
 * dark-mode resources, which happens only on a full refresh. Two groups set the undo and redo
 * selection from the blend stack's lists, and one sets the save click listener from the activity.
 * The included controller binding, and the cut-off stub once it is inflated, are executed at the
 * end of every pass. Three local fields are observed: redo (0), undo (1) and the controller
 * include (2). Their change callbacks set bits 0x1, 0x2 and 0x4.
 */
package com.ralsato.graft.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.graft.BlendActivity;
import com.ralsato.graft.R;
import com.ralsato.graft.GraftRequestCodes;
import com.ralsato.graft.ObservableListController;

import java.util.LinkedList;

import app.darkmode.DarkModeBindings;

import app.ui.drawable.BindingAdapters;

public class GraftActivityBindingImpl extends GraftActivityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 40 slots: 0 to 11 are bound views, 12 is the included controller layout, and
        // 13 to 39 are views located by id. The size must match the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(40);
        // The controller layout is included inside root slot 0, and its binding is placed in slot
        // 12.
        sIncludes.setIncludes(0, 
            new String[] {"include_graft_controller"},
            new int[] {12},
            new int[] {R.layout.include_graft_controller});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.blendView, 13);
        sViewsWithIds.put(R.id.fl_pag_container, 14);
        sViewsWithIds.put(R.id.blendView1, 15);
        sViewsWithIds.put(R.id.global_switch_indicator, 16);
        sViewsWithIds.put(R.id.layout_cut_off, 17);
        sViewsWithIds.put(R.id.cl_head, 18);
        sViewsWithIds.put(R.id.siv_show_auxiliary_line, 19);
        sViewsWithIds.put(R.id.siv_cutoff, 20);
        sViewsWithIds.put(R.id.iv_cutoff_temp, 21);
        sViewsWithIds.put(R.id.iv_cutoff_show, 22);
        sViewsWithIds.put(R.id.siv_show_layer, 23);
        sViewsWithIds.put(R.id.cv_toast_click_tip, 24);
        sViewsWithIds.put(R.id.cl_function_bottom, 25);
        sViewsWithIds.put(R.id.blendBtnGlobalRecyclerView, 26);
        sViewsWithIds.put(R.id.blendBtnFgRecyclerView, 27);
        sViewsWithIds.put(R.id.blendBtnBgRecyclerView, 28);
        sViewsWithIds.put(R.id.v_hd, 29);
        sViewsWithIds.put(R.id.bottoms, 30);
        sViewsWithIds.put(R.id.ccl_shortcut, 31);
        sViewsWithIds.put(R.id.rv_blend_shortcut, 32);
        sViewsWithIds.put(R.id.iv_shortcut_expand, 33);
        sViewsWithIds.put(R.id.ad_banner, 34);
        sViewsWithIds.put(R.id.gl_container, 35);
        sViewsWithIds.put(R.id.content_id, 36);
        sViewsWithIds.put(R.id.blendBtnMore, 37);
        sViewsWithIds.put(R.id.blendBtnClose, 38);
        sViewsWithIds.put(R.id.pb_loading, 39);
    }
    // views
    @NonNull
    public final android.view.View mboundView1;
    @NonNull
    public final android.view.View mboundView9;
    // listeners
    public com.ralsato.graft.databinding.GraftActivityBindingImpl.ActivitySaveClickListener mActivityOnClickSaveAndroidViewViewOnClickListener;

    public GraftActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    public GraftActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.example.ads.AdBannerView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (com.ralsato.graft.BlendView) bindings[13]
            , (com.ralsato.graft.RectView) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[30]
            , (com.ralsato.common_ui.card.CardConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[36]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[35]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[16]
            , (com.ralsato.graft.databinding.IncludeGraftControllerBinding) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[22]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[21]
            , (android.widget.ImageView) bindings[33]
            , new ViewStubProxy((ViewStub) bindings[17])
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[20]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[19]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[23]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ProgressBar) bindings[39]
            );
        this.clCutoff.setTag(null);
        this.clRoot.setTag(null);
        setContainedBinding(this.graftControllerIncludeLayout);
        this.ivBtnBack.setTag(null);
        // Links the stub to this binding so that, once it is inflated, its binding is executed
        // from executeBindings.
        this.layoutCutOff.setContainingBinding(this);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.sivAdd.setTag(null);
        this.sivRedo.setTag(null);
        this.sivUndo.setTag(null);
        this.tvSave.setTag(null);
        this.vGraftBottomCtlBg.setTag(null);
        this.vTopView.setTag(null);
        this.vRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x40, the full-refresh bit. Every mask tested in executeBindings
                // (0x4b, 0x49, 0x4a, 0x60, 0x40) contains it, so a full refresh reruns every
                // group.
                mDirtyFlags = 0x40L;
        }
        graftControllerIncludeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (graftControllerIncludeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable id; any id that is not one of these three returns false and
        // changes nothing.
        if (GraftRequestCodes.CODE_42 == variableId) {
            setBlendStack((com.ralsato.graft.BlendStack) variable);
        }
        else if (GraftRequestCodes.CODE_8 == variableId) {
            setBottomController((com.ralsato.graft.controller.base.BaseBlendController) variable);
        }
        else if (GraftRequestCodes.CODE_7 == variableId) {
            setActivity((com.ralsato.graft.BlendActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.ralsato.graft.BlendActivity Activity) {
        // Raises only 0x20. In executeBindings this matches only the 0x60 mask, so only the save
        // listener is rebuilt, not the colours or the button states.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(GraftRequestCodes.CODE_7);
        super.requestRebind();
    }
    @Override
    public void setBottomController(@Nullable com.ralsato.graft.controller.base.BaseBlendController BottomController) {
        // Only stores the reference. No dirty bit, notification or rebind follows, so
        // executeBindings does not react to this value.
        this.mBottomController = BottomController;
    }
    @Override
    public void setBlendStack(@Nullable com.ralsato.graft.BlendStack BlendStack) {
        // Raises 0x8. Both masks 0x49 and 0x4a include it, so the next pass rereads and
        // re-registers both the redo and the undo fields of the new stack.
        this.mBlendStack = BlendStack;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(GraftRequestCodes.CODE_42);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        graftControllerIncludeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field ids 0 and 1 match the slots that executeBindings passes to
                // updateRegistration for the redo and undo fields.
                return onChangeBlendStackRedo((androidx.databinding.ObservableField<java.util.LinkedList<java.lang.String>>) object, fieldId);
            case 1 :
                return onChangeBlendStackUndo((androidx.databinding.ObservableField<java.util.LinkedList<java.lang.String>>) object, fieldId);
            case 2 :
                return onChangeGraftController((com.ralsato.graft.databinding.IncludeGraftControllerBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeBlendStackRedo(androidx.databinding.ObservableField<java.util.LinkedList<java.lang.String>> BlendStackRedo, int fieldId) {
        // Only change id CODE_0 marks the redo bit 0x1; other ids are reported as unhandled.
        if (fieldId == GraftRequestCodes.CODE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBlendStackUndo(androidx.databinding.ObservableField<java.util.LinkedList<java.lang.String>> BlendStackUndo, int fieldId) {
        // Marks 0x2. That bit is in 0x4a but not in 0x49, so only the undo button is recomputed
        // and applied.
        if (fieldId == GraftRequestCodes.CODE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGraftController(com.ralsato.graft.databinding.IncludeGraftControllerBinding GraftController, int fieldId) {
        if (fieldId == GraftRequestCodes.CODE_0) {
            synchronized(this) {
                    // Bit 0x4 is in none of the masks tested in executeBindings, so this change
                    // runs no group here; the include itself is still executed at the end of the
                    // pass.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a setter that runs during this pass
            // sets its bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals so that the whole pass uses one consistent value
        // of each.
        com.ralsato.graft.BlendStack blendStack = mBlendStack;
        BlendActivity activity = mActivity;
        ActivitySaveClickListener activityOnClickSave = null;
        int textNoSelectColor1 = 0;
        boolean blendStackUndoNotEmpty;
        boolean blendStackRedoNotEmpty;

        // 0x4b is 0x40, 0x8, 0x2 and 0x1: a full refresh, a new stack, or a change in undo or
        // redo. Any of these means one of the lists must be read.
        if ((dirtyFlags & 0x4bL) != 0) {
            if ((dirtyFlags & 0x49L) != 0) {
                // read blendStack.redo
                ObservableField<LinkedList<String>> blendStackRedo = null;
                if (blendStack != null) {
                    blendStackRedo = blendStack.getRedo();
                }
                // Moves the slot-0 observer to the current redo field and drops any earlier one;
                // passing null when there is no stack unregisters the slot.
                updateRegistration(0, blendStackRedo);
                LinkedList<String> blendStackRedoList = null;
                if (blendStackRedo != null) {
                    blendStackRedoList = blendStackRedo.get();
                }
                // For example, a list holding two entries gives size 2, so the result is true; a
                // null stack or list counts as size 0, so the result is false.
                blendStackRedoNotEmpty = (blendStackRedoList != null ? blendStackRedoList.size() : 0) > 0;
            } else {
                blendStackRedoNotEmpty = false;
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                // read blendStack.undo
                ObservableField<LinkedList<String>> blendStackUndo = null;
                if (blendStack != null) {
                    blendStackUndo = blendStack.getUndo();
                }
                // Slot 1 tracks the undo field the same way, so its change calls reach
                // onChangeBlendStackUndo.
                updateRegistration(1, blendStackUndo);
                LinkedList<String> blendStackUndoList = null;
                if (blendStackUndo != null) {
                    blendStackUndoList = blendStackUndo.get();
                }
                blendStackUndoNotEmpty = (blendStackUndoList != null ? blendStackUndoList.size() : 0) > 0;
            } else {
                blendStackUndoNotEmpty = false;
            }
        } else {
            blendStackRedoNotEmpty = false;
            blendStackUndoNotEmpty = false;
        }

        int mainBgColorWhite;
        int cutoffBg;
        int mainBgColorGray;
        int icAlbumBack;
        // Resource ids are constants, so they are only loaded on a full refresh. In any other pass
        // the dark-mode block below does not run and the zero values are never used.
        if ((dirtyFlags & 0x40L) != 0) {
            mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            mainBgColorGray = com.ralsato.material.R.color.main_bg_color_gray;
            icAlbumBack = com.ralsato.album.R.drawable.ic_album_back;
            cutoffBg = com.ralsato.common_ui.R.drawable.cutoff_bg;
            textNoSelectColor1 = com.ralsato.material.R.color.text_no_select_color1;
        } else {
            mainBgColorGray = 0;
            icAlbumBack = 0;
            cutoffBg = 0;
            mainBgColorWhite = 0;
        }

        // With a null activity, activityOnClickSave stays null, and the block at the end then
        // clears the save view's click listener.
        if ((dirtyFlags & 0x60L) != 0 && activity != null) {
            // read activity::onClickSave, reusing the cached listener
            ActivitySaveClickListener saveClickListener = mActivityOnClickSaveAndroidViewViewOnClickListener;
            if (saveClickListener == null) {
                saveClickListener = new ActivitySaveClickListener();
                mActivityOnClickSaveAndroidViewViewOnClickListener = saveClickListener;
            }
            // setValue returns the listener itself for a non-null activity, so the cached object
            // is what gets installed.
            activityOnClickSave = saveClickListener.setValue(activity);
        }

        if ((dirtyFlags & 0x40L) != 0) {
            DarkModeBindings.bindDarkBgDrawable(this.clCutoff, cutoffBg);
            DarkModeBindings.bindDarkBgColor(this.clRoot, mainBgColorWhite);
            DarkModeBindings.bindDarkSrc(this.ivBtnBack, icAlbumBack);
            DarkModeBindings.bindDarkBgColor(this.mboundView1, mainBgColorGray);
            DarkModeBindings.bindDarkBgColor(this.mboundView9, mainBgColorWhite);
            DarkModeBindings.bindDarkTextColor(this.sivAdd, textNoSelectColor1);
            DarkModeBindings.bindDarkBgColor(this.vGraftBottomCtlBg, mainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.vTopView, mainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.vRoot, mainBgColorWhite);
        }
        // The redo button is updated only when its inputs may have changed. An undo-only change
        // (0x2) leaves it untouched even though blendStackRedoNotEmpty was set to false above.
        if ((dirtyFlags & 0x49L) != 0) {
            BindingAdapters.bindSivSelected(this.sivRedo, blendStackRedoNotEmpty);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            BindingAdapters.bindSivSelected(this.sivUndo, blendStackUndoNotEmpty);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.tvSave.setOnClickListener(activityOnClickSave);
        }
        executeBindingsOn(graftControllerIncludeLayout);
        // The stub's binding exists only after inflation, so it is executed only from then on.
        if(layoutCutOff.getBinding() != null) { executeBindingsOn(layoutCutOff.getBinding()); }
    }
    // Listener Stub Implementations
    public static class ActivitySaveClickListener implements android.view.View.OnClickListener{
        public com.ralsato.graft.BlendActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSave(arg0); 
        }
        public ActivitySaveClickListener setValue(com.ralsato.graft.BlendActivity value){
            this.value = value;
            // A null activity yields null, which makes setOnClickListener remove the listener
            // instead of installing one with no target.
            return value == null?null:this;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blendStack.redo
        flag 1 (0x2L): blendStack.undo
        flag 2 (0x4L): graftController
        flag 3 (0x8L): blendStack
        flag 5 (0x20L): activity
        flag 6 (0x40L): null
    flag mapping end*/
}
