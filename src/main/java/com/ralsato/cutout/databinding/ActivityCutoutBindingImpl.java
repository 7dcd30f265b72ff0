/*
 * Concrete binding for the cutout screen. It maps the inflated views into slots, wires click
 * callbacks to the activity and rebinds lazily through a dirty-flag bitmask. Setters and
 * invalidation set bits in mDirtyFlags and request a rebind. executeBindings then snapshots and
 * clears the flags and applies only the branches whose bits are set. The bits are 0x1 for a
 * bottom-title change, 0x2 for the controller, 0x4 for the activity and 0x8 for a full
 * invalidation. After its own views, it runs the included bottom-title binding and every
 * tool-panel stub that has been inflated. Button clicks come back through _internalCallbackOnClick
 * with a numeric source id, and the mark button uses a reusable MarkClickListener.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.CutoutActivity;
import com.ralsato.cutout.R;

import callback.ClickListener;
import app.darkmode.DarkModeBindings;

/**
 * Implements ClickListener.Listener so the five ClickListener instances can route clicks back here
 * tagged with their source id.
 */
public class ActivityCutoutBindingImpl extends ActivityCutoutBinding implements ClickListener.Listener {

    /**
     * Describes which slot holds an included layout; mapBindings uses it to create the nested
     * bottom-title binding.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expressions, mapped from resource id to their slot in
     * the bindings array (12 to 34).
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    /**
     * Each callback is created with a source id from 1 to 5, which selects the activity method in
     * _internalCallbackOnClick.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    // listeners
    public MarkClickListener mActivityMarkAndroidViewViewOnClic;

    static {
        // 35 slots in total; slot 10 (the bottom control layout) contains the include_bottom_title
        // layout, whose binding goes into slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(10, 
            new String[] {"include_bottom_title"},
            new int[] {11},
            new int[] {R.layout.include_bottom_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 12);
        sViewsWithIds.put(R.id.cutout_view, 13);
        sViewsWithIds.put(R.id.fl_pag_container, 14);
        sViewsWithIds.put(R.id.ll_top_ctl_layout, 15);
        sViewsWithIds.put(R.id.ctl_rang_erase_stub, 16);
        sViewsWithIds.put(R.id.ctl_hue_cutout_stub, 17);
        sViewsWithIds.put(R.id.ctl_manual_cutout_stub, 18);
        sViewsWithIds.put(R.id.ctl_quick_select_cutout_stub, 19);
        sViewsWithIds.put(R.id.ctl_intelligent_stub, 20);
        sViewsWithIds.put(R.id.ad_banner, 21);
        sViewsWithIds.put(R.id.ctl_lasso_stub, 22);
        sViewsWithIds.put(R.id.ctl_move_scale_stub, 23);
        sViewsWithIds.put(R.id.ctl_emergence_stub, 24);
        sViewsWithIds.put(R.id.ctl_clip_stub, 25);
        sViewsWithIds.put(R.id.ctl_denoising_stub, 26);
        sViewsWithIds.put(R.id.ctl_background_stub, 27);
        sViewsWithIds.put(R.id.ctl_outline_stub, 28);
        sViewsWithIds.put(R.id.ctl_hair_optimization_stub, 29);
        sViewsWithIds.put(R.id.ctl_ai_cutout_stub, 30);
        sViewsWithIds.put(R.id.ctl_stamp_cutout_stub, 31);
        sViewsWithIds.put(R.id.ctl_erase_stub, 32);
        sViewsWithIds.put(R.id.ctl_white_stub, 33);
        sViewsWithIds.put(R.id.guide_content, 34);
    }
    // dirty flag
    public long mDirtyFlags = -1L;

    public ActivityCutoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the hierarchy and fills all 35 slots, using sIncludes and
        // sViewsWithIds to place each view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    public ActivityCutoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves local field 0 for bottomTitle, which is the only case onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (com.example.ads.AdBannerView) bindings[21]
            , (com.ralsato.cutout.databinding.IncludeBottomTitleBinding) bindings[11]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[30])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[27])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[25])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[26])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[24])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[32])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[29])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[17])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[20])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[22])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[18])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[23])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[28])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[19])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[16])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[31])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[33])
            , (com.ralsato.cutout.CutoutView) bindings[13]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        // Registers bottomTitle as a child so its rebinds are coordinated with this binding
        // instead of running independently.
        setContainedBinding(this.bottomTitle);
        // When a stub is later inflated, its new binding is attached to this one as its container,
        // letting executeBindings drive it.
        this.ctlAiCutoutStub.setContainingBinding(this);
        this.ctlBackgroundStub.setContainingBinding(this);
        this.ctlClipStub.setContainingBinding(this);
        this.ctlDenoisingStub.setContainingBinding(this);
        this.ctlEmergenceStub.setContainingBinding(this);
        this.ctlEraseStub.setContainingBinding(this);
        this.ctlHairOptimizationStub.setContainingBinding(this);
        this.ctlHueCutoutStub.setContainingBinding(this);
        this.ctlIntelligentStub.setContainingBinding(this);
        this.ctlLassoStub.setContainingBinding(this);
        this.ctlManualCutoutStub.setContainingBinding(this);
        this.ctlMoveScaleStub.setContainingBinding(this);
        this.ctlOutlineStub.setContainingBinding(this);
        this.ctlQuickSelectCutoutStub.setContainingBinding(this);
        this.ctlRangEraseStub.setContainingBinding(this);
        this.ctlStampCutoutStub.setContainingBinding(this);
        this.ctlWhiteStub.setContainingBinding(this);
        // Clears the binding tags that mapBindings used to find these views, leaving the tags free
        // for other use.
        this.flContainer.setTag(null);
        this.head.setTag(null);
        this.ivBack.setTag(null);
        this.ivSwitchInsideAndOutside.setTag(null);
        this.llBottomCtlLayout.setTag(null);
        this.rvCtlList.setTag(null);
        this.selMark.setTag(null);
        this.selRedo.setTag(null);
        this.selReset.setTag(null);
        this.selUndo.setTag(null);
        this.tvSave.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        mCallback5 = new ClickListener(this, 5);
        mCallback1 = new ClickListener(this, 1);
        // Called last so every field and listener exists before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 is covered by every mask executeBindings tests
                // (0x8, 0xc, 0xa), so one bit forces every branch.
                mDirtyFlags = 0x8L;
        }
        bottomTitle.invalidateAll();
        // Invalidates the child first so its pending state is already set when this binding's
        // rebind runs.
        requestRebind();
    }

    /**
     * Pending means this binding has dirty bits or the included child has its own pending work;
     * inflated stubs are not consulted.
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
     * Returns false for any variable id other than controller or activity, so callers can tell an
     * unknown variable apart from a set one.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setController((com.ralsato.cutout.controller.BaseCutoutController) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((com.ralsato.cutout.CutoutActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.ralsato.cutout.controller.BaseCutoutController Ctl) {
        this.mController = Ctl;
        synchronized(this) {
            // Bit 0x2 selects the branch that hands the controller to bottomTitle.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable com.ralsato.cutout.CutoutActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x4 selects the branch that rebuilds the mark listener. The other buttons read
            // mActivity at click time and need no rebind.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    /**
     * Only local field 0 (bottomTitle) is observed; any other id reports no change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomTitle((com.ralsato.cutout.databinding.IncludeBottomTitleBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeBottomTitle(com.ralsato.cutout.databinding.IncludeBottomTitleBinding BottomTitle, int fieldId) {
        // Only a change notified as BR._all counts; a change to one specific property of the child
        // returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same lifecycle owner, so any lifecycle-aware data it observes follows
        // this screen.
        bottomTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means a setter that runs while views are being
        // updated raises bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.cutout.controller.BaseCutoutController controller = mController;
        com.ralsato.cutout.CutoutActivity activity = mActivity;
        int colorInt = 0;
        int androidSrcIcBackWhiteBlack = 0;
        android.view.View.OnClickListener activityMarkAndroidViewViewOnClic = null;

        // Colors, back icon and click callbacks never change, so they are applied only on a full
        // invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

                colorInt = com.ralsato.material.R.color.main_bg_color_white;
                androidSrcIcBackWhiteBlack = com.ralsato.common_ui.R.drawable.ic_back_white_black;
        }
        // Mask 0xc is activity (0x4) or full (0x8). Example: calling setActivity after the first
        // pass leaves flags at 0x4. Then 0x4 & 0xc is nonzero and 0x4 & 0x8 is zero, so only the
        // mark listener is rebound.
        if ((dirtyFlags & 0xcL) != 0) {

                if (activity != null) {
                    // read Activity::toggleMark
                    if (this.mActivityMarkAndroidViewViewOnClic == null) {
                        this.mActivityMarkAndroidViewViewOnClic = new MarkClickListener();
                    }
                    // setActivity returns the same listener for a non-null activity, so the cached
                    // field keeps pointing at the reused object.
                    this.mActivityMarkAndroidViewViewOnClic = this.mActivityMarkAndroidViewViewOnClic.setActivity(activity);
                    activityMarkAndroidViewViewOnClic = this.mActivityMarkAndroidViewViewOnClic;
                }
        }
        // Mask 0xa is controller (0x2) or full (0x8), so the child also receives the controller on
        // the first pass.
        if ((dirtyFlags & 0xaL) != 0) {
            this.bottomTitle.setController(controller);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.flContainer, colorInt);
            DarkModeBindings.bindDarkBgColor(this.head, colorInt);
            DarkModeBindings.bindDarkBgDrawable(this.ivBack, androidSrcIcBackWhiteBlack);
            this.ivSwitchInsideAndOutside.setOnClickListener(mCallback4);
            DarkModeBindings.bindDarkBgColor(this.rvCtlList, colorInt);
            this.selRedo.setOnClickListener(mCallback2);
            this.selReset.setOnClickListener(mCallback3);
            this.selUndo.setOnClickListener(mCallback1);
            this.tvSave.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // When the activity is null, the local listener stays null and the mark button's
            // listener is cleared.
            this.selMark.setOnClickListener(activityMarkAndroidViewViewOnClic);
        }
        // Children are bound after this binding's own views; each stub is skipped until its panel
        // has been inflated.
        executeBindingsOn(bottomTitle);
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
        if (ctlIntelligentStub.getBinding() != null) {
            executeBindingsOn(ctlIntelligentStub.getBinding());
        }
        if (ctlLassoStub.getBinding() != null) {
            executeBindingsOn(ctlLassoStub.getBinding());
        }
        if (ctlManualCutoutStub.getBinding() != null) {
            executeBindingsOn(ctlManualCutoutStub.getBinding());
        }
        if (ctlMoveScaleStub.getBinding() != null) {
            executeBindingsOn(ctlMoveScaleStub.getBinding());
        }
        if (ctlOutlineStub.getBinding() != null) {
            executeBindingsOn(ctlOutlineStub.getBinding());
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
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                CutoutActivity activity = mActivity;
                if (activity != null) {
                    activity.undo();
                }
                break;
            }
            case 2: {
                CutoutActivity activity = mActivity;
                if (activity != null) {
                    activity.redo();
                }
                break;
            }
            case 3: {
                CutoutActivity activity = mActivity;
                if (activity != null) {
                    activity.reset();
                }
                break;
            }
            case 4: {
                CutoutActivity activity = mActivity;
                if (activity != null) {
                    activity.switchInsideAndOutside();
                }
                break;
            }
            case 5: {
                CutoutActivity activity = mActivity;
                if (activity != null) {
                    activity.save();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class MarkClickListener implements android.view.View.OnClickListener{
        public com.ralsato.cutout.CutoutActivity value;
        /**
         * Returns null for a null activity, so the caller installs no listener rather than one
         * with nothing to call.
         */
        public MarkClickListener setActivity(com.ralsato.cutout.CutoutActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through to the activity's toggleMark.
            this.value.toggleMark(arg0); 
        }
    }
}
