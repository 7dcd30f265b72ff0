/*
 * Binds the photo-editing controller layout: a ConstraintLayout root that includes the graft
 * controller layout and holds twenty ViewStubs, one per editing tool. The static tables tell
 * mapBindings which slot of a 22-entry array each view lands in. The constructor hands those slots
 * to the parent binding, links the include and the stub proxies back to this binding, then marks
 * everything dirty. Later, a change reported by the included binding sets bit 0 of mDirtyFlags,
 * and executeBindings clears the flags and runs pending bindings on the include and on whichever
 * stubs have been inflated.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.graft.GraftRequestCodes;

public class IncludePhotoEditingController1BindingImpl extends IncludePhotoEditingController1Binding  {

    /**
     * Describes the included layouts for mapBindings, and is sized to the same 22 slots as the
     * bindings array built in the first constructor.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 is the included controller, and slots 2 to 21 are the tool
        // stubs listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // Inside the view at slot 0, the include tagged include_graft_controller is bound from the
        // include_graft_controller layout and stored at slot 1, which is why bindings[1] is cast
        // to IncludeGraftControllerBinding.
        sIncludes.setIncludes(0, 
            new String[] {"include_graft_controller"},
            new int[] {1},
            new int[] {com.ralsato.graft.R.layout.include_graft_controller});
        // Maps each stub's view id to its slot, and the ViewStub found for that id is stored
        // there, so each number must match the index read back in the second constructor; for
        // example tool_clone_stub goes to 19 and is read as bindings[19].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_text_stub, 2);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_tailoring_stub, 3);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_color_brush_stub, 4);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_focus_stub, 5);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_rotate_stub, 6);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_Graffiti_stub, 7);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_Liquify_stub, 8);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_color_stub, 9);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_filter_stub, 10);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_tone_filter_stub, 11);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_effects_stub, 12);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_tone_stub, 13);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_image_inversion_stub, 14);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_gradient_stub, 15);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_stickers_stub, 16);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_tone_curve_stub, 17);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_replace_stub, 18);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_clone_stub, 19);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_trim_stub, 20);
        sViewsWithIds.put(com.ralsato.graft.R.id.tool_watermark_stub, 21);
    }

    /**
     * Walks the view tree under root once, filling a 22-element array with the views and the
     * included binding described by the static tables, then delegates to the array constructor.
     */
    public IncludePhotoEditingController1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The stub arguments follow the parent's parameter order, not slot order: bindings[19]
     * (tool_clone_stub) comes first and bindings[21] (tool_watermark_stub) last. The 1 passed to
     * the parent is the count of observed local fields, which here is only the included
     * controller, field 0 in onFieldChange.
     */
    public IncludePhotoEditingController1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.graft.databinding.IncludeGraftControllerBinding) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[19])
            , new ViewStubProxy((ViewStub) bindings[4])
            , new ViewStubProxy((ViewStub) bindings[9])
            , new ViewStubProxy((ViewStub) bindings[12])
            , new ViewStubProxy((ViewStub) bindings[10])
            , new ViewStubProxy((ViewStub) bindings[5])
            , new ViewStubProxy((ViewStub) bindings[15])
            , new ViewStubProxy((ViewStub) bindings[7])
            , new ViewStubProxy((ViewStub) bindings[14])
            , new ViewStubProxy((ViewStub) bindings[8])
            , new ViewStubProxy((ViewStub) bindings[18])
            , new ViewStubProxy((ViewStub) bindings[6])
            , new ViewStubProxy((ViewStub) bindings[16])
            , new ViewStubProxy((ViewStub) bindings[3])
            , new ViewStubProxy((ViewStub) bindings[2])
            , new ViewStubProxy((ViewStub) bindings[17])
            , new ViewStubProxy((ViewStub) bindings[11])
            , new ViewStubProxy((ViewStub) bindings[13])
            , new ViewStubProxy((ViewStub) bindings[20])
            , new ViewStubProxy((ViewStub) bindings[21])
            );
        // Removes the root container's tag now that mapping has consumed it.
        this.controllerContainer.setTag(null);
        // Registers the included controller binding as a child, so this binding can observe it as
        // local field 0.
        setContainedBinding(this.graftControllerInclude);
        // Each stub proxy is given its parent binding, so a binding created when that stub
        // inflates can be attached to this one; these calls must come after the proxies are built
        // in the super call.
        this.toolCloneStub.setContainingBinding(this);
        this.toolColorBrushStub.setContainingBinding(this);
        this.toolColorStub.setContainingBinding(this);
        this.toolEffectsStub.setContainingBinding(this);
        this.toolFilterStub.setContainingBinding(this);
        this.toolFocusStub.setContainingBinding(this);
        this.toolGradientStub.setContainingBinding(this);
        this.toolGraffitiStub.setContainingBinding(this);
        this.toolImageInversionStub.setContainingBinding(this);
        this.toolLiquifyStub.setContainingBinding(this);
        this.toolReplaceStub.setContainingBinding(this);
        this.toolRotateStub.setContainingBinding(this);
        this.toolStickersStub.setContainingBinding(this);
        this.toolTailoringStub.setContainingBinding(this);
        this.toolTextStub.setContainingBinding(this);
        this.toolToneCurveStub.setContainingBinding(this);
        this.toolToneFilterStub.setContainingBinding(this);
        this.toolToneStub.setContainingBinding(this);
        this.toolTrimStub.setContainingBinding(this);
        this.toolWatermarkStub.setContainingBinding(this);
        // Attaches this binding to root so it can be retrieved from the view.
        setRootTag(root);
        // Marks the binding dirty so the first rebind runs even before any field change arrives.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags, leaving only bit 1 set (value 2). Bit 0, which tracks
     * the include, is cleared here, but the include itself is invalidated on the next line, so its
     * own rebind still happens; requestRebind then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        graftControllerInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when any dirty bit is set here or the included controller has pending
     * bindings; inflated stub bindings are not consulted.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (graftControllerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared for this layout, so nothing is stored and the method returns true
     * for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Forwards the owner to the included controller so both bindings share the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        graftControllerInclude.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the included controller binding; any other id reports no change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGraftControllerInclude((com.ralsato.graft.databinding.IncludeGraftControllerBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 of mDirtyFlags and returns true only when the include reports a fieldId equal to
     * GraftRequestCodes.CODE_0. Any other field id leaves the flags alone and returns false.
     */
    private boolean onChangeGraftControllerInclude(com.ralsato.graft.databinding.IncludeGraftControllerBinding GraftControllerInclude, int fieldId) {
        if (fieldId == GraftRequestCodes.CODE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears all dirty bits under the lock before doing any work, so a change reported during the
     * pass sets a fresh bit rather than being wiped. Then the include and each inflated tool stub
     * are bound in turn.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(graftControllerInclude);
        // getBinding is null until the stub has been inflated, so stubs never shown are skipped;
        // the same check guards each stub below.
        if (this.toolCloneStub.getBinding() != null) {
            executeBindingsOn(toolCloneStub.getBinding());
        }
        if (this.toolColorBrushStub.getBinding() != null) {
            executeBindingsOn(toolColorBrushStub.getBinding());
        }
        if (this.toolColorStub.getBinding() != null) {
            executeBindingsOn(toolColorStub.getBinding());
        }
        if (this.toolEffectsStub.getBinding() != null) {
            executeBindingsOn(toolEffectsStub.getBinding());
        }
        if (this.toolFilterStub.getBinding() != null) {
            executeBindingsOn(toolFilterStub.getBinding());
        }
        if (this.toolFocusStub.getBinding() != null) {
            executeBindingsOn(toolFocusStub.getBinding());
        }
        if (this.toolGradientStub.getBinding() != null) {
            executeBindingsOn(toolGradientStub.getBinding());
        }
        if (this.toolGraffitiStub.getBinding() != null) {
            executeBindingsOn(toolGraffitiStub.getBinding());
        }
        if (this.toolImageInversionStub.getBinding() != null) {
            executeBindingsOn(toolImageInversionStub.getBinding());
        }
        if (this.toolLiquifyStub.getBinding() != null) {
            executeBindingsOn(toolLiquifyStub.getBinding());
        }
        if (this.toolReplaceStub.getBinding() != null) {
            executeBindingsOn(toolReplaceStub.getBinding());
        }
        if (this.toolRotateStub.getBinding() != null) {
            executeBindingsOn(toolRotateStub.getBinding());
        }
        if (this.toolStickersStub.getBinding() != null) {
            executeBindingsOn(toolStickersStub.getBinding());
        }
        if (this.toolTailoringStub.getBinding() != null) {
            executeBindingsOn(toolTailoringStub.getBinding());
        }
        if (this.toolTextStub.getBinding() != null) {
            executeBindingsOn(toolTextStub.getBinding());
        }
        if (this.toolToneCurveStub.getBinding() != null) {
            executeBindingsOn(toolToneCurveStub.getBinding());
        }
        if (this.toolToneFilterStub.getBinding() != null) {
            executeBindingsOn(toolToneFilterStub.getBinding());
        }
        if (this.toolToneStub.getBinding() != null) {
            executeBindingsOn(toolToneStub.getBinding());
        }
        if (this.toolTrimStub.getBinding() != null) {
            executeBindingsOn(toolTrimStub.getBinding());
        }
        if (this.toolWatermarkStub.getBinding() != null) {
            executeBindingsOn(toolWatermarkStub.getBinding());
        }
    }
    /**
     * Starts with every bit set, so the binding counts as dirty before the constructor's
     * invalidateAll narrows it to 2; it is read and written under synchronized(this) in the
     * methods above.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): graftControllerInclude
        flag 1 (0x2L): null
    flag mapping end*/
}
