/*
 * Implements the combination panel binding. The constructor looks up the layout's views into a
 * 30-slot array, clears their lookup tags, builds seventeen ClickForwarder listeners and forces a
 * full rebind. executeBindings reads the controller's multiSelected and singleSelected
 * ObservableFields and registers them as observable slots 0 and 1, so their later changes return
 * through onFieldChange as dirty bits. Align and pitch buttons follow multiSelected, while the
 * group and ungroup buttons follow singleSelected and its negation. Listeners and the root
 * background are applied only on a full rebind, and each click is routed by source id to one
 * controller method, or dropped when no controller is set.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.group.GraftGroupController;

import app.darkmode.DarkModeBindings;

import app.ui.drawable.BindingAdapters;

import app.click2.ClickForwarder;

/**
 * Binds graft_ctl_combination to a GraftGroupController. Four dirty bits drive rebinding: 0x1 when
 * the multiSelected value changes, 0x2 when the singleSelected value changes, 0x4 when a
 * new controller is set, and 0x8 for a full rebind. Every button click arrives in
 * _internalCallbackOnClick through a ClickForwarder.
 */
public class GraftCtlCombinationBindingImpl extends GraftCtlCombinationBinding implements ClickForwarder.ClickCallback {

    /**
     * No included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views reached only by id to slots 18 through 29 of the lookup array; slots 0
        // to 17 are the root and the buttons whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_hd1, 18);
        sViewsWithIds.put(R.id.v_hd, 19);
        sViewsWithIds.put(R.id.cl_group, 20);
        sViewsWithIds.put(R.id.gl_center, 21);
        sViewsWithIds.put(R.id.stv_group_tag, 22);
        sViewsWithIds.put(R.id.cl_alignment, 23);
        sViewsWithIds.put(R.id.gl_alignment_center, 24);
        sViewsWithIds.put(R.id.stv_alignment_tag, 25);
        sViewsWithIds.put(R.id.cl_distribution, 26);
        sViewsWithIds.put(R.id.gl_distribution_center, 27);
        sViewsWithIds.put(R.id.stv_distribution_tag, 28);
        sViewsWithIds.put(R.id.cl_layer, 29);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback1;
    /**
     * Each listener is a ClickForwarder created once in the constructor with a fixed source id;
     * the digit in the field name is not that id, so trace a click by the id passed to the
     * constructor, not by the name.
     */
    @Nullable
    public final View.OnClickListener mCallback12;
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback10;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback11;
    @Nullable
    public final View.OnClickListener mCallback13;
    @Nullable
    public final View.OnClickListener mCallback7;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback9;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback8;
    @Nullable
    public final View.OnClickListener mCallback15;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback16;
    @Nullable
    public final View.OnClickListener mCallback17;
    @Nullable
    public final View.OnClickListener mCallback14;

    /**
     * Used when the library builds this binding from an inflated root: mapBindings fills a 30-slot
     * array from the view tree before the main constructor runs.
     */
    public GraftCtlCombinationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the lookup array directly; slots 18 to 29 are fixed by sViewsWithIds and the rest by
     * the layout's binding tags.
     */
    public GraftCtlCombinationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count for the two ObservableFields watched in executeBindings;
        // the casts pick slots by index, so their order must follow the base constructor's
        // parameter list.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[25]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[15]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[10]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[11]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[12]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[14]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[13]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[16]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[17]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[8]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[28]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[22]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[18]
            );
        // Slot 0 is the layout's root ConstraintLayout, which receives the background colour in
        // executeBindings.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the lookup tags leaves each view's tag null once mapping is done; setRootTag
        // then stores this binding on the root so the library bind lookup can find it again.
        this.rootLayout.setTag(null);
        this.sivBtnAll.setTag(null);
        this.sivBtnIncludeSelection.setTag(null);
        this.sivBtnTouchEdgeSelection.setTag(null);
        this.sivBtnUncheck.setTag(null);
        this.stvBtnAlign.setTag(null);
        this.stvBtnAlignBottom.setTag(null);
        this.stvBtnAlignLeft.setTag(null);
        this.stvBtnAlignLrCenter.setTag(null);
        this.stvBtnAlignRight.setTag(null);
        this.stvBtnAlignTbCenter.setTag(null);
        this.stvBtnAlignTop.setTag(null);
        this.stvBtnCombination.setTag(null);
        this.stvBtnDistributionHorizontal.setTag(null);
        this.stvBtnDistributionPitch.setTag(null);
        this.stvBtnDistributionVertical.setTag(null);
        this.stvBtnGroup.setTag(null);
        this.stvBtnUngroup.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickForwarder(this, 8);
        // Source ids 1 to 17 each appear once among these forwarders, and each id selects one case
        // in _internalCallbackOnClick.
        mCallback12 = new ClickForwarder(this, 16);
        mCallback6 = new ClickForwarder(this, 4);
        mCallback10 = new ClickForwarder(this, 12);
        mCallback3 = new ClickForwarder(this, 9);
        mCallback11 = new ClickForwarder(this, 5);
        mCallback13 = new ClickForwarder(this, 17);
        mCallback7 = new ClickForwarder(this, 2);
        mCallback4 = new ClickForwarder(this, 10);
        mCallback9 = new ClickForwarder(this, 6);
        mCallback2 = new ClickForwarder(this, 14);
        mCallback8 = new ClickForwarder(this, 1);
        mCallback15 = new ClickForwarder(this, 13);
        mCallback5 = new ClickForwarder(this, 7);
        mCallback16 = new ClickForwarder(this, 3);
        mCallback17 = new ClickForwarder(this, 15);
        mCallback14 = new ClickForwarder(this, 11);
        // Runs last, so the first executeBindings sees 0x8 and attaches listeners and background;
        // it also replaces the all-ones starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x8 is inside the 0xf, 0xd and 0xe masks, so the
                // full-rebind bit alone makes every section of executeBindings run.
                mDirtyFlags = 0x8L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several
        // invalidations before the next frame collapse into one pass.
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is between a change and the executeBindings that
     * clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.GroupController is accepted; any other id returns false and leaves the binding
     * untouched, so generic callers can tell the variable was not consumed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.GroupController == variableId) {
            setGroupController((com.ralsato.graft.controller.group.GraftGroupController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupController(@Nullable com.ralsato.graft.controller.group.GraftGroupController GroupController) {
        // The field is written before the dirty bit, so a rebind triggered by that bit reads the
        // new controller.
        this.mGroupController = GroupController;
        synchronized(this) {
            // 0x4 lies in both the 0xd and 0xe masks, so a new controller re-reads both
            // ObservableFields and moves both registrations, but does not reattach listeners,
            // which only 0x8 does.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding's Bindable GroupController property, separately from
        // the view rebind requested next.
        notifyPropertyChanged(BR.GroupController);
        // Goes through the base scheduling, so executeBindings runs later rather than inside this
        // setter.
        super.requestRebind();
    }

    /**
     * Slot ids match the first argument of updateRegistration in executeBindings: 0 is the
     * multiSelected field and 1 the singleSelected field; unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCanClickAlignChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onCanGroupChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onCanClickAlignChanged(androidx.databinding.ObservableField<java.lang.Boolean> GroupControllerIsCanClickAlign, int fieldId) {
        // ObservableField reports a set() with BR._all, so only that id marks the field dirty;
        // returning true makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onCanClickAlignChanged, but for the singleSelected field and bit 0x2.
     */
    public final boolean onCanGroupChanged(androidx.databinding.ObservableField<java.lang.Boolean> GroupControllerIsCanGroupNoCanUnGroup, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the UI thread after a rebind request and works only from a snapshot of the dirty
     * bits, so each section below runs just when one of its bits was set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change arriving while views are
            // being updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every section of this pass uses the same controller even if
        // setGroupController runs on another thread meanwhile.
        GraftGroupController GroupController = mGroupController;
        // flag 0x8L is only set by invalidateAll()
        long invalidateAllFlag = dirtyFlags & 0x8L;
        boolean canClickAlign = false;
        // The colour resource matters only on a full rebind; the 0 case is never passed on, since
        // bindDarkBgColor is called only inside the 0x8 block.
        int rootBgColor = invalidateAllFlag != 0 ? com.ralsato.material.R.color.main_bg_color_white : 0;
        boolean canUngroup;
        boolean canGroup;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8: multiSelected is re-read when it changed, when the
            // controller changed, or on a full rebind. Example: with only 0x2 dirty, 0x2 & 0xd =
            // 0, so this block and the align button update are both skipped.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<Boolean> GroupControllerIsCanClickAlign;
                if (GroupController != null) {
                    // read GroupController.getMultiSelected()
                    GroupControllerIsCanClickAlign = GroupController.getMultiSelected();
                } else {
                    GroupControllerIsCanClickAlign = null;
                }
                // Moves the slot 0 observer to the current field, dropping it from the old
                // controller's field, or clears it when the field is null; safeUnbox below turns a
                // null field or null value into false.
                updateRegistration(0, GroupControllerIsCanClickAlign);
                // read GroupController.getMultiSelected().get()
                canClickAlign = ViewDataBinding.safeUnbox(GroupControllerIsCanClickAlign != null ? GroupControllerIsCanClickAlign.get() : null);
            } else {
                canClickAlign = false;
            }
            // 0xe is 0x2 | 0x4 | 0x8, the same rule for singleSelected; with only 0x1 dirty, 0x1 &
            // 0xe = 0 and the group buttons keep their state.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<Boolean> GroupControllerIsCanGroupNoCanUnGroup;
                if (GroupController != null) {
                    // read GroupController.getSingleSelected()
                    GroupControllerIsCanGroupNoCanUnGroup = GroupController.getSingleSelected();
                } else {
                    GroupControllerIsCanGroupNoCanUnGroup = null;
                }
                // Slot 1 registration; changes to this field come back through onCanGroupChanged
                // as bit 0x2.
                updateRegistration(1, GroupControllerIsCanGroupNoCanUnGroup);
                // read GroupController.getSingleSelected().get()
                canGroup = ViewDataBinding.safeUnbox(GroupControllerIsCanGroupNoCanUnGroup != null ? GroupControllerIsCanGroupNoCanUnGroup.get() : null);
                // Whenever the group buttons are updated, ungroup is the negation of group. With a
                // null controller canGroup is false, so canUngroup is true; with singleSelected
                // true, group is enabled and ungroup disabled.
                canUngroup = ViewDataBinding.safeUnbox(Boolean.valueOf(!canGroup));
            } else {
                canGroup = false;
                canUngroup = false;
            }
        } else {
            canGroup = false;
            canUngroup = false;
        }
        // Listeners and background are set only on a full rebind; a controller change needs no new
        // listeners, because each forwarder reads mGroupController at click time.
        if (invalidateAllFlag != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, rootBgColor);
            this.sivBtnAll.setOnClickListener(mCallback16);
            this.sivBtnIncludeSelection.setOnClickListener(mCallback8);
            this.sivBtnTouchEdgeSelection.setOnClickListener(mCallback7);
            this.sivBtnUncheck.setOnClickListener(mCallback6);
            this.stvBtnAlign.setOnClickListener(mCallback9);
            this.stvBtnAlignBottom.setOnClickListener(mCallback17);
            this.stvBtnAlignLeft.setOnClickListener(mCallback4);
            this.stvBtnAlignLrCenter.setOnClickListener(mCallback14);
            this.stvBtnAlignRight.setOnClickListener(mCallback10);
            this.stvBtnAlignTbCenter.setOnClickListener(mCallback2);
            this.stvBtnAlignTop.setOnClickListener(mCallback15);
            this.stvBtnCombination.setOnClickListener(mCallback11);
            this.stvBtnDistributionHorizontal.setOnClickListener(mCallback12);
            this.stvBtnDistributionPitch.setOnClickListener(mCallback5);
            this.stvBtnDistributionVertical.setOnClickListener(mCallback13);
            this.stvBtnGroup.setOnClickListener(mCallback1);
            this.stvBtnUngroup.setOnClickListener(mCallback3);
        }
        // Align and pitch buttons share canClickAlign, so both are enabled exactly when
        // multiSelected holds true.
        if ((dirtyFlags & 0xdL) != 0) {
            this.stvBtnAlign.setEnabled(canClickAlign);
            this.stvBtnDistributionPitch.setEnabled(canClickAlign);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.stvBtnGroup.setEnabled(canGroup);
            // The same boolean drives both the enabled and the selected state, keeping them in
            // step for each button.
            BindingAdapters.bindStvSelected(this.stvBtnGroup, canGroup);
            this.stvBtnUngroup.setEnabled(canUngroup);
            BindingAdapters.bindStvSelected(this.stvBtnUngroup, canUngroup);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the id the forwarder was built with. Example: stvBtnAlignLeft holds
        // mCallback4, built with id 10, so its click reaches onAlignLeftAction; an id outside 1 to
        // 17 does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                // The controller is read once into a local so it cannot turn null between this
                // check and the call; with no controller the click is dropped.
                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.selectFirstMode();
                }
                break;
            }
            // Id 2 is built into mCallback7, the listener of sivBtnTouchEdgeSelection.
            case 2: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.selectSecondMode();
                }
                break;
            }
            // Each case repeats the same pattern: read mGroupController once, skip when null, then
            // call one controller method.
            case 3: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.onGroupAction();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.onConfirmAction();
                }
                break;
            }
            // Id 5 is built into mCallback11, the listener of stvBtnCombination.
            case 5: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.showGroupTab();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.showAlignmentTab();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.showDistributionTab();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.onUngroupAction();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.onResetAction();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.onAlignLeftAction();
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.onDistributeAction();
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.onAlignRightAction();
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.onAlignBottomAction();
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.onAlignTopAction();
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.onAlignAction();
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.onDistributeHorizontal();
                }
                break;
            }
            // Id 17 is built into mCallback13, which stvBtnDistributionVertical holds, so that
            // button reaches onDistributeVertical.
            case 17: {
                // localize variables for thread safety
                // groupController
                com.ralsato.graft.controller.group.GraftGroupController groupController = mGroupController;
                // groupController != null
                boolean groupControllerJavaLangObjectNull = false;



                groupControllerJavaLangObjectNull = (groupController) != (null);
                if (groupControllerJavaLangObjectNull) {


                    groupController.onDistributeVertical();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
