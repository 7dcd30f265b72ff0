/*
 * Binds the batch erase/recovery toolbar layout to an EraseControllerBatch. It maps the layout's
 * views into the superclass fields, sets click listeners that forward to the controller, and sets
 * the dark-mode background of bgView. Setting the controller through setControllerBatch or
 * setVariable sets a dirty bit and requests a rebind. executeBindings then reads and clears the
 * dirty bits under a lock and applies only the parts whose bits are set. Nine small listener
 * classes each hold the current controller and forward onClick to one controller method, and one
 * instance of each is reused across rebinds.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.cutout.CutoutToolIds;
import com.ralsato.cutout.R;
import com.ralsato.cutout.controller.EraseControllerBatch;

import app.darkmode.DarkModeBindings;

public class CtlEraseRecoveryBatchBindingImpl extends CtlEraseRecoveryBatchBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array. Slots
     * 16 to 26 follow the 16 tagged views in slots 0 to 15, so mapBindings is asked for 27 slots.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_seek_bar_layout, 16);
        sViewsWithIds.put(R.id.guide_line, 17);
        sViewsWithIds.put(R.id.tv_size, 18);
        sViewsWithIds.put(R.id.isb_size, 19);
        sViewsWithIds.put(R.id.tv_offset, 20);
        sViewsWithIds.put(R.id.isb_offset, 21);
        sViewsWithIds.put(R.id.tv_transparent, 22);
        sViewsWithIds.put(R.id.isb_transparent, 23);
        sViewsWithIds.put(R.id.tv_bg_transparent, 24);
        sViewsWithIds.put(R.id.isb_bg_transparent, 25);
        sViewsWithIds.put(R.id.bg_top, 26);
    }
    // listeners
    public CtlEraseRecoveryBatchBindingImpl.BatchClickListener1 mBatchClickListener1;
    public CtlEraseRecoveryBatchBindingImpl.BatchClickListener2 mBatchClickListener2;
    public CtlEraseRecoveryBatchBindingImpl.BatchClickListener3 mBatchClickListener3;
    public CtlEraseRecoveryBatchBindingImpl.BatchClickListener4 mBatchClickListener4;
    public CtlEraseRecoveryBatchBindingImpl.BatchClickListener5 mBatchClickListener5;
    public CtlEraseRecoveryBatchBindingImpl.BatchClickListener6 mBatchClickListener6;
    public CtlEraseRecoveryBatchBindingImpl.BatchClickListener7 mBatchClickListener7;
    public CtlEraseRecoveryBatchBindingImpl.BatchClickListener8 mBatchClickListener8;
    public CtlEraseRecoveryBatchBindingImpl.BatchClickListener9 mBatchClickListener9;
    /**
     * Bit 0x1 marks a controller change and bit 0x2 marks a full invalidation. Starting at -1 sets
     * every bit, so hasPendingBindings reports true even before the constructor reaches
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    /**
     * Takes an already inflated root. mapBindings walks its view tree and fills a 27-slot array by
     * tag and by the ids in sViewsWithIds, then the second constructor pulls the views out of that
     * array.
     */
    public CtlEraseRecoveryBatchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the superclass constructor's parameter order, and each index must
     * match the slot mapBindings gave that view. A mismatch throws ClassCastException or binds the
     * wrong view. The local field count is 0 because no observable fields are tracked.
     */
    public CtlEraseRecoveryBatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[7]
            , (Guideline) bindings[26]
            , (ConstraintLayout) bindings[16]
            , (Guideline) bindings[17]
            , (IndicatorSeekBar) bindings[25]
            , (IndicatorSeekBar) bindings[21]
            , (IndicatorSeekBar) bindings[19]
            , (IndicatorSeekBar) bindings[23]
            , (ConstraintLayout) bindings[0]
            , (SelImageView) bindings[1]
            , (SelImageView) bindings[8]
            , (SelImageView) bindings[10]
            , (SelImageView) bindings[14]
            , (SelImageView) bindings[6]
            , (SelImageView) bindings[5]
            , (SelImageView) bindings[11]
            , (SelImageView) bindings[13]
            , (SelImageView) bindings[2]
            , (SelImageView) bindings[4]
            , (SelImageView) bindings[3]
            , (SelTextView) bindings[9]
            , (SelTextView) bindings[15]
            , (SelTextView) bindings[12]
            , (AutoFitTextView) bindings[24]
            , (AutoFitTextView) bindings[20]
            , (AutoFitTextView) bindings[18]
            , (AutoFitTextView) bindings[22]
            );
        // Clears the layout tags that mapBindings used to find these views, now that the views are
        // held in fields.
        this.bgView.setTag(null);
        this.rootLayout.setTag(null);
        this.sivCircle.setTag(null);
        this.sivErase.setTag(null);
        this.sivEraseUnfold.setTag(null);
        this.sivMoveScale.setTag(null);
        this.sivNext.setTag(null);
        this.sivPrevious.setTag(null);
        this.sivRecovery.setTag(null);
        this.sivRecoveryUnfold.setTag(null);
        this.sivRectangle.setTag(null);
        this.sivRotate.setTag(null);
        this.sivTriangle.setTag(null);
        this.stvErase.setTag(null);
        this.stvMoveScale.setTag(null);
        this.stvRecovery.setTag(null);
        // Links the root view to this binding so a later bind call on the same root can find it.
        setRootTag(root);
        // Queues the first pass so the background and listeners are applied even if no controller
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced. Nothing is lost, because
                // every block in executeBindings tests a mask that includes 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending. This binding has no child bindings to ask as
            // well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the TOOL_14 id is accepted. Any other id returns false so the caller knows the
        // variable was not consumed. A value of the wrong type throws ClassCastException at the
        // cast.
        if (CutoutToolIds.TOOL_14 == variableId) {
            setControllerBatch((EraseControllerBatch) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setControllerBatch(@Nullable EraseControllerBatch ControllerBatch) {
        // The field is written before taking the lock. The dirty bit set under the lock is what
        // makes the next executeBindings pick the new controller up.
        this.mControllerBatch = ControllerBatch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies anything observing this binding's properties, then schedules executeBindings.
        notifyPropertyChanged(CutoutToolIds.TOOL_14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every call because no observable field is registered, so field changes
        // never trigger a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. If setControllerBatch runs while the
        // bindings below are applied, it sets its bit again and requests another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so every listener in this pass points at the same controller.
        EraseControllerBatch controllerBatch = mControllerBatch;
        BatchClickListener1 controllerBatchOnRotateClickListener = null;
        BatchClickListener2 controllerBatchApplyRecoveryAlphaListener = null;
        BatchClickListener3 controllerBatchOnMoveScaleClickListener = null;
        BatchClickListener4 controllerBatchOnRedoClickListener = null;
        BatchClickListener5 controllerBatchOnUndoClickListener = null;
        BatchClickListener6 controllerBatchApplyEraseAlphaListener = null;
        BatchClickListener7 controllerBatchOnRecoveryClickListener = null;
        BatchClickListener8 controllerBatchOnEraseClickListener = null;
        BatchClickListener9 controllerBatchOnMoveScaleSelectedListener = null;
        int bgColorRes = 0;

        // Runs when either bit is set. On a fresh binding given a controller, the flags are 0x2 OR
        // 0x1 = 0x3, so both this block and the background block run. A later controller change
        // alone gives 0x1, which passes the 0x3 test but fails the 0x2 test.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null controller all nine locals stay null, so the block further down calls
            // setOnClickListener(null) on every view and removes their click handling. Each
            // listener object is created the first time it is needed and later only has its
            // controller replaced.
            if (controllerBatch != null) {
                // read controllerBatch::onRotateClick
                controllerBatchOnRotateClickListener = (((mBatchClickListener1 == null) ? (mBatchClickListener1 = new BatchClickListener1()) : mBatchClickListener1).setValue(controllerBatch));
                // read controllerBatch::applyRecoveryAlpha
                controllerBatchApplyRecoveryAlphaListener = (((mBatchClickListener2 == null) ? (mBatchClickListener2 = new BatchClickListener2()) : mBatchClickListener2).setValue(controllerBatch));
                // read controllerBatch::onMoveScaleClick
                controllerBatchOnMoveScaleClickListener = (((mBatchClickListener3 == null) ? (mBatchClickListener3 = new BatchClickListener3()) : mBatchClickListener3).setValue(controllerBatch));
                // read controllerBatch::onRedoClick
                controllerBatchOnRedoClickListener = (((mBatchClickListener4 == null) ? (mBatchClickListener4 = new BatchClickListener4()) : mBatchClickListener4).setValue(controllerBatch));
                // read controllerBatch::onUndoClick
                controllerBatchOnUndoClickListener = (((mBatchClickListener5 == null) ? (mBatchClickListener5 = new BatchClickListener5()) : mBatchClickListener5).setValue(controllerBatch));
                // read controllerBatch::applyEraseAlpha
                controllerBatchApplyEraseAlphaListener = (((mBatchClickListener6 == null) ? (mBatchClickListener6 = new BatchClickListener6()) : mBatchClickListener6).setValue(controllerBatch));
                // read controllerBatch::onRecoveryClick
                controllerBatchOnRecoveryClickListener = (((mBatchClickListener7 == null) ? (mBatchClickListener7 = new BatchClickListener7()) : mBatchClickListener7).setValue(controllerBatch));
                // read controllerBatch::onEraseClick
                controllerBatchOnEraseClickListener = (((mBatchClickListener8 == null) ? (mBatchClickListener8 = new BatchClickListener8()) : mBatchClickListener8).setValue(controllerBatch));
                // read controllerBatch::onMoveScaleSelected
                controllerBatchOnMoveScaleSelectedListener = (((mBatchClickListener9 == null) ? (mBatchClickListener9 = new BatchClickListener9()) : mBatchClickListener9).setValue(controllerBatch));
            }
        }
        // The background depends on no variable, so it is set only on a full invalidation (bit
        // 0x2) and not when only the controller changes.
        if ((dirtyFlags & 0x2L) != 0) {
            bgColorRes = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.bgView, bgColorRes);
        }
        // Some listeners are shared. The applyEraseAlpha listener goes to three views, the
        // applyRecoveryAlpha listener to three, and the onMoveScaleClick listener to two, so
        // replacing one listener's controller affects all of its views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.sivCircle.setOnClickListener(controllerBatchOnEraseClickListener);
            this.sivErase.setOnClickListener(controllerBatchApplyEraseAlphaListener);
            this.sivEraseUnfold.setOnClickListener(controllerBatchApplyEraseAlphaListener);
            this.sivMoveScale.setOnClickListener(controllerBatchOnMoveScaleClickListener);
            this.sivNext.setOnClickListener(controllerBatchOnUndoClickListener);
            this.sivPrevious.setOnClickListener(controllerBatchOnRedoClickListener);
            this.sivRecovery.setOnClickListener(controllerBatchApplyRecoveryAlphaListener);
            this.sivRecoveryUnfold.setOnClickListener(controllerBatchApplyRecoveryAlphaListener);
            this.sivRectangle.setOnClickListener(controllerBatchOnMoveScaleSelectedListener);
            this.sivRotate.setOnClickListener(controllerBatchOnRotateClickListener);
            this.sivTriangle.setOnClickListener(controllerBatchOnRecoveryClickListener);
            this.stvErase.setOnClickListener(controllerBatchApplyEraseAlphaListener);
            this.stvMoveScale.setOnClickListener(controllerBatchOnMoveScaleClickListener);
            this.stvRecovery.setOnClickListener(controllerBatchApplyRecoveryAlphaListener);
        }
    }
    // Listener Stub Implementations
    public static class BatchClickListener1 implements View.OnClickListener{
        /**
         * The controller this listener forwards to. Each rebind with a non-null controller
         * overwrites it.
         */
        public EraseControllerBatch value;
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view on to the controller's onRotateClick.
            value.onRotateClick(arg0); 
        }

        /**
         * Returns this for a non-null controller and null otherwise, so a null controller yields a
         * null listener that clears a view's click handler instead of one that would fail on
         * click.
         */
        public BatchClickListener1 setValue(EraseControllerBatch value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern as BatchClickListener1, forwarding clicks to applyRecoveryAlpha.
     */
    public static class BatchClickListener2 implements View.OnClickListener{
        public EraseControllerBatch value;
        @Override
        public void onClick(View arg0) {
            value.applyRecoveryAlpha(arg0); 
        }

        public BatchClickListener2 setValue(EraseControllerBatch value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding clicks to onMoveScaleClick.
     */
    public static class BatchClickListener3 implements View.OnClickListener{
        public EraseControllerBatch value;
        @Override
        public void onClick(View arg0) {
            value.onMoveScaleClick(arg0); 
        }

        public BatchClickListener3 setValue(EraseControllerBatch value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding clicks to onRedoClick.
     */
    public static class BatchClickListener4 implements View.OnClickListener{
        public EraseControllerBatch value;
        @Override
        public void onClick(View arg0) {
            value.onRedoClick(arg0); 
        }

        public BatchClickListener4 setValue(EraseControllerBatch value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding clicks to onUndoClick.
     */
    public static class BatchClickListener5 implements View.OnClickListener{
        public EraseControllerBatch value;
        @Override
        public void onClick(View arg0) {
            value.onUndoClick(arg0); 
        }

        public BatchClickListener5 setValue(EraseControllerBatch value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding clicks to applyEraseAlpha.
     */
    public static class BatchClickListener6 implements View.OnClickListener{
        public EraseControllerBatch value;
        @Override
        public void onClick(View arg0) {
            value.applyEraseAlpha(arg0); 
        }

        public BatchClickListener6 setValue(EraseControllerBatch value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding clicks to onRecoveryClick.
     */
    public static class BatchClickListener7 implements View.OnClickListener{
        public EraseControllerBatch value;
        @Override
        public void onClick(View arg0) {
            value.onRecoveryClick(arg0); 
        }

        public BatchClickListener7 setValue(EraseControllerBatch value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding clicks to onEraseClick.
     */
    public static class BatchClickListener8 implements View.OnClickListener{
        public EraseControllerBatch value;
        @Override
        public void onClick(View arg0) {
            value.onEraseClick(arg0); 
        }

        public BatchClickListener8 setValue(EraseControllerBatch value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding clicks to onMoveScaleSelected.
     */
    public static class BatchClickListener9 implements View.OnClickListener{
        public EraseControllerBatch value;
        @Override
        public void onClick(View arg0) {
            value.onMoveScaleSelected(arg0); 
        }

        public BatchClickListener9 setValue(EraseControllerBatch value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
