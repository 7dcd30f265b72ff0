/*
 * Binds the batch matting screen's layout. It locates the layout's views into a 42-slot array,
 * hands them to the base binding, and on each rebind applies dark-mode colors and passes the
 * cutout controller to the included bottom title binding. Setters and change callbacks only record
 * bits in mDirtyFlags and schedule a rebind. executeBindings later reads and clears those bits
 * under the object lock and does the work they call for. In the same pass it rebinds the included
 * bottom title and each view stub that has been inflated, after its own updates.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.BR;

import app.darkmode.DarkModeBindings;

public class ActivityBatchMattingBindingImpl extends ActivityBatchMattingBinding  {

    /**
     * Include table passed to mapBindings, sized for the 42 slots of the bindings array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 8 to 41 for views that carry an id but no binding expression. Slots 0
     * to 6 are found through the tags the constructor clears later, and slot 7 is the include.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(42);
        // The view at slot 6 contains include_bottom_title_batch. Its binding is stored at slot 7,
        // which the constructor casts to IncludeBottomTitleBatchBinding and passes as bottomTitle.
        sIncludes.setIncludes(6, 
            new String[] {"include_bottom_title_batch"},
            new int[] {7},
            new int[] {com.ralsato.cutout.R.layout.include_bottom_title_batch});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsato.cutout.R.id.head, 8);
        sViewsWithIds.put(com.ralsato.cutout.R.id.global_switch_indicator, 9);
        sViewsWithIds.put(com.ralsato.cutout.R.id.switch_controller1, 10);
        sViewsWithIds.put(com.ralsato.cutout.R.id.switch_controller2, 11);
        sViewsWithIds.put(com.ralsato.cutout.R.id.iv_help_me, 12);
        sViewsWithIds.put(com.ralsato.cutout.R.id.tv_save, 13);
        sViewsWithIds.put(com.ralsato.cutout.R.id.recycler_view, 14);
        sViewsWithIds.put(com.ralsato.cutout.R.id.vp2_large, 15);
        sViewsWithIds.put(com.ralsato.cutout.R.id.iv_left, 16);
        sViewsWithIds.put(com.ralsato.cutout.R.id.iv_right, 17);
        sViewsWithIds.put(com.ralsato.cutout.R.id.siv_undo, 18);
        sViewsWithIds.put(com.ralsato.cutout.R.id.siv_redo, 19);
        sViewsWithIds.put(com.ralsato.cutout.R.id.constraintLayout2, 20);
        sViewsWithIds.put(com.ralsato.cutout.R.id.isb_remove_white_edge, 21);
        sViewsWithIds.put(com.ralsato.cutout.R.id.iv_switch_inside_and_outside, 22);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ll_top_ctl_layout, 23);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_rang_erase_stub, 24);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_hue_cutout_stub, 25);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_manual_cutout_stub, 26);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_quick_select_cutout_stub, 27);
        sViewsWithIds.put(com.ralsato.cutout.R.id.rv_ctl_list, 28);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_lasso_stub, 29);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_move_scale_stub_batch, 30);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_emergence_stub, 31);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_clip_stub, 32);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_denoising_stub, 33);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_background_stub, 34);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_hair_optimization_stub, 35);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_ai_cutout_stub, 36);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_stamp_cutout_stub, 37);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_erase_stub, 38);
        sViewsWithIds.put(com.ralsato.cutout.R.id.ctl_white_stub, 39);
        sViewsWithIds.put(com.ralsato.cutout.R.id.tv_click_retry, 40);
        sViewsWithIds.put(com.ralsato.cutout.R.id.container, 41);
    }
    /**
     * The SelTextView in slot 5. The base binding has no field for it, so this class keeps it in
     * order to set its text color in executeBindings.
     */
    @NonNull
    public final com.ralsato.common_ui.selection.SelTextView mboundView5;

    /**
     * Walks the inflated view tree once through mapBindings, filling a 42-entry array by tag, by
     * id and by include, then hands that array to the other constructor.
     */
    public ActivityBatchMattingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    public ActivityBatchMattingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the bottom title include,
        // watched through onFieldChange. Each ViewStub is wrapped in a ViewStubProxy so that a
        // binding can be created for it when the stub inflates.
        super(bindingComponent, root, 1
            , (com.ralsato.cutout.databinding.IncludeBottomTitleBatchBinding) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[41]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[36])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[34])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[32])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[33])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[31])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[38])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[35])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[25])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[29])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[26])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[30])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[27])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[24])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[37])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[39])
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[21]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[19]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[18]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[40]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (androidx.viewpager2.widget.ViewPager2) bindings[15]
            );
        // Marks bottomTitle as contained in this binding, so requests to rebind it are routed
        // through this one.
        setContainedBinding(this.bottomTitle);
        // Clears the marker tags that mapBindings used to find the bound views; every view in
        // slots 0 to 6 has its tag cleared in the lines that follow.
        this.clLargeMode.setTag(null);
        this.clTop.setTag(null);
        // Each stub proxy is told its containing binding, so the binding made when the stub
        // inflates is linked to this one. executeBindings rebinds a stub only after it has
        // inflated.
        this.ctlAiCutoutStub.setContainingBinding(this);
        this.ctlBackgroundStub.setContainingBinding(this);
        this.ctlClipStub.setContainingBinding(this);
        this.ctlDenoisingStub.setContainingBinding(this);
        this.ctlEmergenceStub.setContainingBinding(this);
        this.ctlEraseStub.setContainingBinding(this);
        this.ctlHairOptimizationStub.setContainingBinding(this);
        this.ctlHueCutoutStub.setContainingBinding(this);
        this.ctlLassoStub.setContainingBinding(this);
        this.ctlManualCutoutStub.setContainingBinding(this);
        this.ctlMoveScaleStubBatch.setContainingBinding(this);
        this.ctlQuickSelectCutoutStub.setContainingBinding(this);
        this.ctlRangEraseStub.setContainingBinding(this);
        this.ctlStampCutoutStub.setContainingBinding(this);
        this.ctlWhiteStub.setContainingBinding(this);
        this.ivPop.setTag(null);
        this.ivSwitch.setTag(null);
        this.llBottomCtlLayout.setTag(null);
        // Assigned here rather than in the base constructor because only this class declares the
        // field.
        this.mboundView5 = (com.ralsato.common_ui.selection.SelTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvRwe.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full binding pass with bit 0x8 set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means a full refresh and drives both the color step and the controller
                // hand-off in executeBindings. Assigning instead of OR-ing drops any pending bits,
                // whose work the full pass covers anyway.
                mDirtyFlags = 0x8L;
        }
        // The include is invalidated too, so that executeBindingsOn(bottomTitle) in the next pass
        // finds work to do.
        bottomTitle.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding has unconsumed bits or the bottom title include has work pending.
     * Inflated view stubs are not consulted here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for the controller and activity variable ids, routing each one to its
     * typed setter. Any other id gives false and stores nothing. A value of the wrong type fails
     * with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setController((com.ralsato.cutout.controller.BaseCutoutControllerBatch) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((com.ralsato.batchmatting.BatchMattingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the controller, sets bit 0x2, notifies observers of BR.controller and schedules a
     * rebind. The controller reaches bottomTitle only when executeBindings runs, not during this
     * call.
     */
    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.BaseCutoutControllerBatch Controller) {
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }
    /**
     * Only stores the activity. It sets no dirty bit and schedules no rebind, and executeBindings
     * does not read it.
     */
    @Override
    public void setActivity(@Nullable com.ralsato.batchmatting.BatchMattingActivity Activity) {
        this.mActivity = Activity;
    }

    /**
     * Local field 0 is the bottom title include; any other id reports no change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomTitle((com.ralsato.cutout.databinding.IncludeBottomTitleBatchBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to all of the include's properties (BR.__all) sets bit 0x1 and asks for a
     * rebind; a single-property change returns false. Bit 0x1 has no step of its own in
     * executeBindings, but the rebind still runs executeBindingsOn(bottomTitle).
     */
    public final boolean onChangeBottomTitle(com.ralsato.cutout.databinding.IncludeBottomTitleBatchBinding BottomTitle, int fieldId) {
        if (fieldId == BR.__all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards the lifecycle owner to the include, so both bindings observe with the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setter called while this pass runs then
        // sets fresh bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses the same controller even if setController
        // is called meanwhile.
        com.ralsato.cutout.controller.BaseCutoutControllerBatch controller = mController;
        int colorBase0 = 0;
        int colorTextSelect = 0;

        if ((dirtyFlags & 0x8L) != 0) {

                // color resource ids, resolved by the dark mode adapters
                colorBase0 = com.ralsato.material.R.color.main_bg_color_white;
                colorTextSelect = com.ralsato.material.R.color.text_select_color1;
        }
        // 0xa is 0x8 | 0x2, so the controller is pushed on a full refresh or after setController.
        // For example, setController alone leaves the flags at 0x2. Then 0x2 & 0xa is nonzero and
        // this step runs, while the 0x8 color steps are skipped.
        if ((dirtyFlags & 0xaL) != 0) {

            this.bottomTitle.setBatchController(controller);
        }
        // Colors are applied only on a full refresh. Their values are fixed, so passes triggered
        // only by the controller leave these views as they are.
        if ((dirtyFlags & 0x8L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.clLargeMode, colorBase0);
            DarkModeBindings.bindDarkBgColor(this.clTop, colorBase0);
            DarkModeBindings.bindTintDark(this.ivPop, colorTextSelect);
            DarkModeBindings.bindTintDark(this.ivSwitch, colorTextSelect);
            DarkModeBindings.bindDarkTextColor(this.mboundView5, colorTextSelect);
            DarkModeBindings.bindDarkTextColor(this.tvRwe, colorTextSelect);
        }
        // The child bindings run after this binding's own updates, so the controller handed to
        // bottomTitle above is in place when it binds.
        executeBindingsOn(bottomTitle);
        // A stub that has not inflated has no binding yet and is skipped. Once inflated, it is
        // rebound on every pass of this binding.
        if (ctlAiCutoutStub.getBinding() != null) {
            executeBindingsOn(ctlAiCutoutStub.getBinding());
        }
        if (ctlBackgroundStub.getBinding() != null) {
            executeBindingsOn(ctlBackgroundStub.getBinding());
        }
        if (ctlClipStub.getBinding() != null) {
            executeBindingsOn(ctlClipStub.getBinding());
        }
        if (ctlDenoisingStub.getBinding() != null) {
            executeBindingsOn(ctlDenoisingStub.getBinding());
        }
        if (ctlEmergenceStub.getBinding() != null) {
            executeBindingsOn(ctlEmergenceStub.getBinding());
        }
        if (ctlEraseStub.getBinding() != null) {
            executeBindingsOn(ctlEraseStub.getBinding());
        }
        if (ctlHairOptimizationStub.getBinding() != null) {
            executeBindingsOn(ctlHairOptimizationStub.getBinding());
        }
        if (ctlHueCutoutStub.getBinding() != null) {
            executeBindingsOn(ctlHueCutoutStub.getBinding());
        }
        if (ctlLassoStub.getBinding() != null) {
            executeBindingsOn(ctlLassoStub.getBinding());
        }
        if (ctlManualCutoutStub.getBinding() != null) {
            executeBindingsOn(ctlManualCutoutStub.getBinding());
        }
        if (ctlMoveScaleStubBatch.getBinding() != null) {
            executeBindingsOn(ctlMoveScaleStubBatch.getBinding());
        }
        if (ctlQuickSelectCutoutStub.getBinding() != null) {
            executeBindingsOn(ctlQuickSelectCutoutStub.getBinding());
        }
        if (ctlRangEraseStub.getBinding() != null) {
            executeBindingsOn(ctlRangEraseStub.getBinding());
        }
        if (ctlStampCutoutStub.getBinding() != null) {
            executeBindingsOn(ctlStampCutoutStub.getBinding());
        }
        if (ctlWhiteStub.getBinding() != null) {
            executeBindingsOn(ctlWhiteStub.getBinding());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
