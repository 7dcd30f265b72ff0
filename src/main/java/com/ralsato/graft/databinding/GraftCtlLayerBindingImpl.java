/*
 * Connects the layer panel's twelve mapped views to a LayerController. mapBindings fills a 13-slot
 * array, and the constructor hands slots 1 to 12 to the base class. Each change only sets a dirty
 * bit and asks for a rebind. executeBindings then takes and clears the bits under the lock and, if
 * any of the three is set, rewires every button and reselects Hide and Lock. The controller's
 * layer observable is registered as local field 0, so its changes come back through onFieldChange
 * and lead to the same pass.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.GraftLayer;
import com.ralsato.graft.controller.layer.LayerController;
import com.ralsato.graft.controller.layer.RenderLayerObservable;

/**
 * Binds graft_ctl_layer: every view is found by id, the layer buttons call the controller's
 * click handlers, and Hide and Lock show the chosen layer's state (the controller's layerObservable).
 */
public class GraftCtlLayerBindingImpl extends GraftCtlLayerBinding {

    /**
     * There are no included layouts, so mapBindings finds every view through sViewsWithIds alone.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array. Slot 0 is the root, so the numbers start
        // at 1 and the array needs 13 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layer_recycler_view, 1);
        sViewsWithIds.put(R.id.ll_alpha, 2);
        sViewsWithIds.put(R.id.ll_layer_btn, 3);
        sViewsWithIds.put(R.id.sb_alpha, 4);
        sViewsWithIds.put(R.id.siv_btn_add, 5);
        sViewsWithIds.put(R.id.siv_btn_alpha, 6);
        sViewsWithIds.put(R.id.siv_btn_delete, 7);
        sViewsWithIds.put(R.id.siv_btn_down, 8);
        sViewsWithIds.put(R.id.siv_btn_hide, 9);
        sViewsWithIds.put(R.id.siv_btn_lock, 10);
        sViewsWithIds.put(R.id.siv_btn_swap, 11);
        sViewsWithIds.put(R.id.siv_btn_top, 12);
    }

    public GraftCtlLayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private GraftCtlLayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local observable fields: the single slot that
        // updateRegistration(0, …) uses for the layer observable.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.ralsato.common_ui.TextSeekBar) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[10]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[11]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[12]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass runs before any controller is set, and that
        // pass leaves every button without a handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so it replaces earlier bits; 0x2 alone still
            // passes the 0x7 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.controller == variableId) {
            setController((LayerController) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setController(@Nullable LayerController controller) {
        this.mController = controller;
        synchronized(this) {
            // Setting the controller only marks bit 0x1; the buttons are rewired in the next
            // executeBindings, not here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the layer observable, is ever registered, so any other id is ignored.
        // Returning true is what makes the base class request a rebind.
        if (localFieldId != 0) return false;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a change that arrives during
            // the pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When none of the three bits is set, nothing was requested, so the views are left as they
        // are.
        if ((dirtyFlags & 0x7L) == 0) return;
        // A null controller clears the handlers instead of leaving them on an old controller.
        LayerController c = mController;
        sivBtnAdd.setOnClickListener(c == null ? null : c::onAddImageClick);
        sivBtnAlpha.setOnClickListener(c == null ? null : c::onAlphaToggleClick);
        sivBtnDelete.setOnClickListener(c == null ? null : c::onDeleteClick);
        sivBtnDown.setOnClickListener(c == null ? null : c::onMoveBackwardClick);
        sivBtnHide.setOnClickListener(c == null ? null : c::onVisibleToggleClick);
        sivBtnLock.setOnClickListener(c == null ? null : c::onLockToggleClick);
        sivBtnSwap.setOnClickListener(c == null ? null : c::clickSwap);
        sivBtnTop.setOnClickListener(c == null ? null : c::onMoveForwardClick);
        RenderLayerObservable layerField = c == null ? null : c.getLayerObservable();
        // Moves the listener from the previously registered observable to this one, or drops it
        // when there is no controller, so later changes to the chosen layer arrive as field 0.
        updateRegistration(0, layerField);
        // With no controller, or a controller with no chosen layer, both Hide and Lock end up
        // unselected.
        GraftLayer layer = layerField == null ? null : layerField.get();
        // The handlers pass these states on: isReady() reads the show flag that setLayerVisible
        // writes, isHidden() the lock flag that setLayerLocked writes.
        sivBtnHide.setSelected(layer != null && !layer.isReady());
        sivBtnLock.setSelected(layer != null && layer.isHidden());
    }

    // bit 0x1L: controller changed, bit 0x2L: full rebind pending, bit 0x4L: chosen layer changed
    private long mDirtyFlags = 0xffffffffffffffffL;
}
