/*
 * Binds the graft controller layout. A static table maps each view ID to a slot in the bindings
 * array, and the constructor casts those slots into the parent's view fields, wraps each ViewStub
 * in a ViewStubProxy owned by this binding, and schedules a first pass. All change state lives in
 * mDirtyFlags, guarded by synchronized(this). The setter and the included title's change callback
 * set bits in it. executeBindings snapshots and clears those bits, hands the blend controller to
 * the included bottom title binding, then runs pending bindings on the title and on every stub
 * that has been inflated.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.base.BaseBlendController;

/**
 * Concrete binding whose only variable is the blend controller; the view and stub fields it fills
 * are declared by IncludeGraftControllerBinding, so their names come from that class.
 */
public class IncludeGraftControllerBindingImpl extends IncludeGraftControllerBinding {

    /**
     * Records that the view in slot 1 holds one included layout, graft_layout_bottom_title, whose
     * binding is stored in slot 2, so mapBindings binds that child layout rather than treating it
     * as a plain view.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 41 is the size of the bindings array: slot 0 is the root, 1 the intercept layout, 2 the
        // included title, and 3 through 40 the views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(41);
        sIncludes.setIncludes(1, 
            new String[] {"graft_layout_bottom_title"},
            new int[] {2},
            new int[] {R.layout.graft_layout_bottom_title});
        // Maps each resource ID to its bindings slot; the constructor reads these exact slots, so
        // changing a number here requires changing the matching cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.controller_bg_mask1, 3);
        sViewsWithIds.put(R.id.fl_controller, 4);
        sViewsWithIds.put(R.id.ctl_layer_stub, 5);
        sViewsWithIds.put(R.id.ctl_template_stub, 6);
        sViewsWithIds.put(R.id.ctl_outline_stub, 7);
        sViewsWithIds.put(R.id.ctl_mosaic_stub, 8);
        sViewsWithIds.put(R.id.ctl_more_stub, 9);
        sViewsWithIds.put(R.id.ctl_fuse_stub, 10);
        sViewsWithIds.put(R.id.ctl_shadow_stub, 11);
        sViewsWithIds.put(R.id.ctl_shape_stub, 12);
        sViewsWithIds.put(R.id.ctl_mask_stub, 13);
        sViewsWithIds.put(R.id.ctl_move_scale_stub, 14);
        sViewsWithIds.put(R.id.ctl_erase_stub, 15);
        sViewsWithIds.put(R.id.ctl_clone_stub, 16);
        sViewsWithIds.put(R.id.ctl_erase_open_stub, 17);
        sViewsWithIds.put(R.id.ctl_mix_stub, 18);
        sViewsWithIds.put(R.id.ctl_graffiti_stub, 19);
        sViewsWithIds.put(R.id.ctl_sticker_stub, 20);
        sViewsWithIds.put(R.id.ctl_crop_stub, 21);
        sViewsWithIds.put(R.id.ctl_round_corner_stub, 22);
        sViewsWithIds.put(R.id.ctl_filter_stub, 23);
        sViewsWithIds.put(R.id.ctl_effects_stub, 24);
        sViewsWithIds.put(R.id.ctl_ai_cutout_stub, 25);
        sViewsWithIds.put(R.id.ctl_alpha_stub, 26);
        sViewsWithIds.put(R.id.ctl_edge_feathering_stub, 27);
        sViewsWithIds.put(R.id.ctl_toning_stub, 28);
        sViewsWithIds.put(R.id.ctl_change_image_stub, 29);
        sViewsWithIds.put(R.id.ctl_text_sub, 30);
        sViewsWithIds.put(R.id.ctl_watermark_sub, 31);
        sViewsWithIds.put(R.id.ctl_group_stub, 32);
        sViewsWithIds.put(R.id.ctl_change_image_sub1, 33);
        sViewsWithIds.put(R.id.ctl_free_deformation_stub, 34);
        sViewsWithIds.put(R.id.fl_controller1, 35);
        sViewsWithIds.put(R.id.ctl_tone_curve_sub, 36);
        sViewsWithIds.put(R.id.ctl_tone_hsl_sub, 37);
        sViewsWithIds.put(R.id.ctl_photo_text_sub, 38);
        sViewsWithIds.put(R.id.ctl_photo_watermark_sub, 39);
        sViewsWithIds.put(R.id.ctl_seekbar_sub, 40);
    }

    public IncludeGraftControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills an array of 41 objects laid out by
        // sIncludes and sViewsWithIds, which the next constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the number of observed local fields; field 0 is the included bottom
     * title, which onFieldChange handles. Each ViewStub slot is wrapped in a new ViewStubProxy so
     * the stub can be inflated later and its binding reached through getBinding.
     */
    public IncludeGraftControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.home.HomeExpandTopLayout) bindings[3]
            , new ViewStubProxy((ViewStub) bindings[25])
            , new ViewStubProxy((ViewStub) bindings[26])
            , new ViewStubProxy((ViewStub) bindings[29])
            , new ViewStubProxy((ViewStub) bindings[33])
            , new ViewStubProxy((ViewStub) bindings[16])
            , new ViewStubProxy((ViewStub) bindings[21])
            , new ViewStubProxy((ViewStub) bindings[27])
            , new ViewStubProxy((ViewStub) bindings[24])
            , new ViewStubProxy((ViewStub) bindings[17])
            , new ViewStubProxy((ViewStub) bindings[15])
            , new ViewStubProxy((ViewStub) bindings[23])
            , new ViewStubProxy((ViewStub) bindings[34])
            , new ViewStubProxy((ViewStub) bindings[10])
            , new ViewStubProxy((ViewStub) bindings[19])
            , new ViewStubProxy((ViewStub) bindings[32])
            , new ViewStubProxy((ViewStub) bindings[5])
            , new ViewStubProxy((ViewStub) bindings[13])
            , new ViewStubProxy((ViewStub) bindings[18])
            , new ViewStubProxy((ViewStub) bindings[9])
            , new ViewStubProxy((ViewStub) bindings[8])
            , new ViewStubProxy((ViewStub) bindings[14])
            , new ViewStubProxy((ViewStub) bindings[7])
            , new ViewStubProxy((ViewStub) bindings[38])
            , new ViewStubProxy((ViewStub) bindings[39])
            , new ViewStubProxy((ViewStub) bindings[22])
            , new ViewStubProxy((ViewStub) bindings[40])
            , new ViewStubProxy((ViewStub) bindings[11])
            , new ViewStubProxy((ViewStub) bindings[12])
            , new ViewStubProxy((ViewStub) bindings[20])
            , new ViewStubProxy((ViewStub) bindings[6])
            , new ViewStubProxy((ViewStub) bindings[30])
            , new ViewStubProxy((ViewStub) bindings[36])
            , new ViewStubProxy((ViewStub) bindings[37])
            , new ViewStubProxy((ViewStub) bindings[28])
            , new ViewStubProxy((ViewStub) bindings[31])
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[35]
            , (com.ralsato.common_ui.layout.InterceptChildViewTouchConstraintLayout) bindings[0]
            , (com.ralsato.graft.databinding.GraftLayoutBottomTitleBinding) bindings[2]
            , (com.ralsato.graft.utils.InterceptLinearLayout) bindings[1]
            );
        // Every proxy gets this binding as its parent, so a stub inflated later has its binding
        // linked here and executeBindings can reach it through getBinding.
        this.aiCutoutStub.setContainingBinding(this);
        this.alphaStub.setContainingBinding(this);
        this.changeImageStub.setContainingBinding(this);
        this.changeImageSub1.setContainingBinding(this);
        this.cloneStub.setContainingBinding(this);
        this.cropStub.setContainingBinding(this);
        this.edgeFeatheringStub.setContainingBinding(this);
        this.effectsStub.setContainingBinding(this);
        this.eraseOpenStub.setContainingBinding(this);
        this.eraseStub.setContainingBinding(this);
        this.filterStub.setContainingBinding(this);
        this.freeDeformationStub.setContainingBinding(this);
        this.fuseStub.setContainingBinding(this);
        this.graffitiStub.setContainingBinding(this);
        this.groupStub.setContainingBinding(this);
        this.layerStub.setContainingBinding(this);
        this.maskStub.setContainingBinding(this);
        this.mixStub.setContainingBinding(this);
        this.moreStub.setContainingBinding(this);
        this.mosaicStub.setContainingBinding(this);
        this.moveScaleStub.setContainingBinding(this);
        this.outlineStub.setContainingBinding(this);
        this.photoTextSub.setContainingBinding(this);
        this.photoWatermarkSub.setContainingBinding(this);
        this.roundCornerStub.setContainingBinding(this);
        this.seekbarSub.setContainingBinding(this);
        this.shadowStub.setContainingBinding(this);
        this.shapeStub.setContainingBinding(this);
        this.stickerStub.setContainingBinding(this);
        this.templateStub.setContainingBinding(this);
        this.textSub.setContainingBinding(this);
        this.toneCurveSub.setContainingBinding(this);
        this.toneHslSub.setContainingBinding(this);
        this.toningStub.setContainingBinding(this);
        this.watermarkSub.setContainingBinding(this);
        // Clears the tag that mapBindings matched on, so these views no longer carry the binding
        // marker.
        this.interceptLayout.setTag(null);
        // Registers the included title binding as a child of this one.
        setContainedBinding(this.bottomTitleBinding);
        this.controlLayout.setTag(null);
        // Tags the root view with this binding so it can be found again from the view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with just the invalidate bit and
        // schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x4 means everything is stale; assigning instead of OR-ing drops other bits, which
        // is harmless because 0x4 alone already makes executeBindings push the controller.
        synchronized(this) {
                mDirtyFlags = 4L;
        }
        // The included title keeps its own dirty flags, so it must be invalidated separately.
        bottomTitleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or the included title has dirty flags; the bindings
        // of inflated stubs are not checked here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomTitleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.blendController == variableId) {
            setBlendController((BaseBlendController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBlendController(@Nullable BaseBlendController BottomCtl) {
        this.mBlendController = BottomCtl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.blendController);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomTitleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBottomTitleChange((com.ralsato.graft.databinding.GraftLayoutBottomTitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) from the title sets bit 0x1 and returns true to request
     * a rebind; single-property changes return false.
     */
    public final boolean onBottomTitleChange(com.ralsato.graft.databinding.GraftLayoutBottomTitleBinding IncludeBottomTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a setter call made during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.graft.controller.base.BaseBlendController blendController = mBlendController;
        // 0x6 covers the controller bit 0x2 and the invalidate bit 0x4. After the constructor the
        // flags are 0x4, so 0x4 & 0x6 is nonzero and the controller, possibly null, is pushed. If
        // only the title changed, the flags are 0x1, and 0x1 & 0x6 is 0, so it is not pushed
        // again.
        if ((dirtyFlags & 0x6L) != 0) {
            bottomTitleBinding.setBlendController(blendController);
        }
        // The title binding is always run. Each stub's binding runs only when getBinding is
        // non-null, which happens after that stub has been inflated, so stubs never shown add no
        // work.
        executeBindingsOn(bottomTitleBinding);
        if (aiCutoutStub.getBinding() != null) {
            executeBindingsOn(aiCutoutStub.getBinding());
        }
        if (alphaStub.getBinding() != null) {
            executeBindingsOn(alphaStub.getBinding());
        }
        if (changeImageStub.getBinding() != null) {
            executeBindingsOn(changeImageStub.getBinding());
        }
        if (changeImageSub1.getBinding() != null) {
            executeBindingsOn(changeImageSub1.getBinding());
        }
        if (cloneStub.getBinding() != null) {
            executeBindingsOn(cloneStub.getBinding());
        }
        if (cropStub.getBinding() != null) {
            executeBindingsOn(cropStub.getBinding());
        }
        if (edgeFeatheringStub.getBinding() != null) {
            executeBindingsOn(edgeFeatheringStub.getBinding());
        }
        if (effectsStub.getBinding() != null) {
            executeBindingsOn(effectsStub.getBinding());
        }
        if (eraseOpenStub.getBinding() != null) {
            executeBindingsOn(eraseOpenStub.getBinding());
        }
        if (eraseStub.getBinding() != null) {
            executeBindingsOn(eraseStub.getBinding());
        }
        if (filterStub.getBinding() != null) {
            executeBindingsOn(filterStub.getBinding());
        }
        if (freeDeformationStub.getBinding() != null) {
            executeBindingsOn(freeDeformationStub.getBinding());
        }
        if (fuseStub.getBinding() != null) {
            executeBindingsOn(fuseStub.getBinding());
        }
        if (graffitiStub.getBinding() != null) {
            executeBindingsOn(graffitiStub.getBinding());
        }
        if (groupStub.getBinding() != null) {
            executeBindingsOn(groupStub.getBinding());
        }
        if (layerStub.getBinding() != null) {
            executeBindingsOn(layerStub.getBinding());
        }
        if (maskStub.getBinding() != null) {
            executeBindingsOn(maskStub.getBinding());
        }
        if (mixStub.getBinding() != null) {
            executeBindingsOn(mixStub.getBinding());
        }
        if (moreStub.getBinding() != null) {
            executeBindingsOn(moreStub.getBinding());
        }
        if (mosaicStub.getBinding() != null) {
            executeBindingsOn(mosaicStub.getBinding());
        }
        if (moveScaleStub.getBinding() != null) {
            executeBindingsOn(moveScaleStub.getBinding());
        }
        if (outlineStub.getBinding() != null) {
            executeBindingsOn(outlineStub.getBinding());
        }
        if (photoTextSub.getBinding() != null) {
            executeBindingsOn(photoTextSub.getBinding());
        }
        if (photoWatermarkSub.getBinding() != null) {
            executeBindingsOn(photoWatermarkSub.getBinding());
        }
        if (roundCornerStub.getBinding() != null) {
            executeBindingsOn(roundCornerStub.getBinding());
        }
        if (seekbarSub.getBinding() != null) {
            executeBindingsOn(seekbarSub.getBinding());
        }
        if (shadowStub.getBinding() != null) {
            executeBindingsOn(shadowStub.getBinding());
        }
        if (shapeStub.getBinding() != null) {
            executeBindingsOn(shapeStub.getBinding());
        }
        if (stickerStub.getBinding() != null) {
            executeBindingsOn(stickerStub.getBinding());
        }
        if (templateStub.getBinding() != null) {
            executeBindingsOn(templateStub.getBinding());
        }
        if (textSub.getBinding() != null) {
            executeBindingsOn(textSub.getBinding());
        }
        if (toneCurveSub.getBinding() != null) {
            executeBindingsOn(toneCurveSub.getBinding());
        }
        if (toneHslSub.getBinding() != null) {
            executeBindingsOn(toneHslSub.getBinding());
        }
        if (toningStub.getBinding() != null) {
            executeBindingsOn(toningStub.getBinding());
        }
        if (watermarkSub.getBinding() != null) {
            executeBindingsOn(watermarkSub.getBinding());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
