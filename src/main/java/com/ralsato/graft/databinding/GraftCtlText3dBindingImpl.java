/*
 * Concrete binding for graft_ctl_text_3d that keeps the X, Y and Z seekbars in step with the
 * rotation of the text layer held by the DelegateObserver. setDelegateObserver registers the
 * observer in local field slot 0, sets dirty bit 0x1 and requests a rebind. A later BR._all change
 * notice from that observer sets the same bit through onFieldChange, and invalidateAll sets bit
 * 0x4. executeBindings reads the rotations and updates the seekbars when either bit is set,
 * testing both with mask 0x5. The Text3DController is stored but no expression here reads it.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.SeekBarBindings;
import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate;
import com.ralsato.graft.blend.delegate.TextLayerDelegate;
import com.ralsato.graft.controller.text.DelegateObserver;
import com.ralsato.graft.controller.text.Text3DController;

public class GraftCtlText3dBindingImpl extends GraftCtlText3dBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the refresh button is found by id, in slot 4. Slots 0 to 3 hold the root and the
        // three seekbars, which mapBindings locates by their binding tags.
        sViewsWithIds.put(R.id.tool_3d_refresh, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Every bit starts set, so pending bindings report true at once. The constructor's
     * invalidateAll then replaces the value with 0x4.
     */
    public long mDirtyFlags = -1L;
    public GraftCtlText3dBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public GraftCtlText3dBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, which the DelegateObserver registration in setDelegateObserver
        // uses.
        super(bindingComponent, root, 1
            , (SelTextView) bindings[4]
            , (TextSeekBar) bindings[1]
            , (TextSeekBar) bindings[2]
            , (TextSeekBar) bindings[3]
        );
        this.constraintLayout = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate the root and the three seekbars.
        this.constraintLayout.setTag(null);
        this.tool3dXSeekbar.setTag(null);
        this.tool3dYSeekbar.setTag(null);
        this.tool3dZSeekbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x4 means a full refresh, while 0x1 means the observer changed.
                // executeBindings reacts to either one through mask 0x5.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids that this layout does not declare leave variableSet false, so the caller learns the
        // variable was not taken.
        if (BR.text3DController == variableId) {
            setText3DController((Text3DController) variable);
        }
        else if (BR.delegateObserver == variableId) {
            setDelegateObserver((DelegateObserver) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText3DController(@Nullable Text3DController Text3DController) {
        // Only stores the controller. It sets no dirty bit and requests no rebind, because no
        // expression in executeBindings reads this field.
        this.text3DController = Text3DController;
    }
    @Override
    public void setDelegateObserver(@Nullable DelegateObserver DelegateObserver) {
        // Moves the slot 0 listener from any previous observer to this one, so its change notices
        // reach onFieldChange with localFieldId 0. Passing null just drops the listener.
        updateRegistration(0, DelegateObserver);
        this.delegateObserver = DelegateObserver;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the variable changed, before the rebind is queued.
        notifyPropertyChanged(BR.delegateObserver);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeDelegateObserver((DelegateObserver) object, fieldId);
    }
    public final boolean onChangeDelegateObserver(DelegateObserver delegateObserver, int fieldId) {
        // Only a whole-object change marks the binding dirty. A notice for a single field id
        // returns false and leaves the flags unchanged.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the observer once into a local keeps the same observer for the whole pass, even
        // if the setter runs meanwhile.
        ObservableField<?> delegateObserver = this.delegateObserver;
        // The 0.0f defaults are what the seekbars receive when the observer or its value is null,
        // so the seekbars are reset to zero rather than left as they were.
        float delegateObserverRotateZ = 0.0f;
        float delegateObserverRotateX = 0.0f;
        float delegateObserverRotateY = 0.0f;

        if ((dirtyFlags & 0x5L) != 0) {
                BaseRenderLayerDelegate delegateObserverGet = null;

                // The cast requires the observer to hold a TextLayerDelegate or null. Any other
                // BaseRenderLayerDelegate subclass throws ClassCastException here.
                if (delegateObserver != null) {
                    // read delegateObserver.get()
                    delegateObserverGet = (TextLayerDelegate) delegateObserver.get();
                }

                if (delegateObserverGet != null) {
                    // read delegateObserver.get().rotateZ
                    delegateObserverRotateZ = delegateObserverGet.getRotateZ();
                    // read delegateObserver.get().rotateX
                    delegateObserverRotateX = delegateObserverGet.getRotateX();
                    // read delegateObserver.get().rotateY
                    delegateObserverRotateY = delegateObserverGet.getRotateY();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Each axis goes to its own seekbar. For example, a layer with rotateX 30, rotateY 0
            // and rotateZ 90 passes 30 to the X bar, 0 to the Y bar and 90 to the Z bar.
            SeekBarBindings.setIsbProgress(this.tool3dXSeekbar, delegateObserverRotateX);
            SeekBarBindings.setIsbProgress(this.tool3dYSeekbar, delegateObserverRotateY);
            SeekBarBindings.setIsbProgress(this.tool3dZSeekbar, delegateObserverRotateZ);
        }
    }
}
