/*
 * Fills the shadow controls from the current text layer and re-binds them when the observed
 * DelegateObserver reports a change. A long bit set, mDirtyFlags, records what must be redrawn:
 * bit value 1 when the observer is replaced or notifies, and value 4 on a full invalidation.
 * executeBindings takes a snapshot of those bits, reads the shadow values from the observer's
 * TextLayerDelegate span, and pushes them to the seek bars and switch. It applies the switch text
 * colour only on a full invalidation. setDelegateObserver, onFieldChange and invalidateAll set the
 * bits, and requestRebind schedules the pass.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.SeekBarBindings;
import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.graft.GraftRequestCodes;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.delegate.TextLayerDelegate;
import com.ralsato.graft.blend.span.TextSpan;
import com.ralsato.graft.controller.text.DelegateObserver;
import com.ralsato.graft.controller.text.TextShadowController;

import app.darkmode.DarkModeBindings;

public class GraftCtlTextShadowBindingImpl extends GraftCtlTextShadowBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 with all bits set, but the constructor's invalidateAll replaces it with 4
     * before any binding pass runs.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        // The colour list is found by its layout id and stored in slot 5; the views that carry
        // bindings are found through their tags.
        sViewsWithIds.put(R.id.shadow_color, 5);
    }

    public GraftCtlTextShadowBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Six slots: the root at 0, the four bound controls at 1 to 4, and the id-found
        // RecyclerView at 5.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    public GraftCtlTextShadowBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot order: 1 is the switch, 2 is dx, 3 is dy and 4 is radius. Passing 1 as the local
        // field count reserves the single observable slot that setDelegateObserver registers at
        // index 0.
        super(dataBindingComponent, view, 1, (RecyclerView) bindings[5], (TextSeekBar) bindings[2], (TextSeekBar) bindings[3], (TextSeekBar) bindings[4], (SwitchCompat) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate these views. The RecyclerView
        // was located by id, so its tag is not touched.
        this.mboundView0.setTag(null);
        this.shadowDxSeekbar.setTag(null);
        this.shadowDySeekbar.setTag(null);
        this.shadowRadiusSeekbar.setTag(null);
        this.showShadowSwitch.setTag(null);
        setRootTag(view);
        // Sets the flags to 4, so the first pass rebinds both the text colour and the shadow
        // values.
        invalidateAll();
    }

    private boolean onChangeDelegateObserver(DelegateObserver delegateObserver, int fieldId) {
        // Only a com.ralsato.graft.BR._all notification marks the observer dirty. Any other field id
        // returns false and causes no rebind.
        if (fieldId != com.ralsato.graft.BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        boolean showShadow;
        float shadowRadius;
        float shadowDy;
        float shadowDx;
        long dirtyFlags;
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DelegateObserver delegateObserver = this.mDelegateObserver;
        long colorDirty = dirtyFlags & 4;
        // The colour resource is resolved only when bit 4 is set, and it is used only under that
        // same condition below.
        int textColorRes = colorDirty != 0 ? com.ralsato.material.R.color.text_select_color1 : 0;
        // Mask 5 is 1|4: flags 1 (observer changed) or 4 (invalidateAll) both refresh the values.
        // Flags 4 alone rebind everything, while flags 1 alone skip the colour step.
        long delegateDirty = dirtyFlags & 5;
        if (delegateDirty != 0) {
            // A null observer, a null delegate or a null span leaves the defaults: shadow off and
            // 0 for dx, dy and radius.
            TextLayerDelegate textLayerDelegate = delegateObserver != null ? (TextLayerDelegate) delegateObserver.get() : null;
            TextSpan span = textLayerDelegate != null ? textLayerDelegate.getTextSpan() : null;
            if (span != null) {
                shadowRadius = span.getShadowRadius();
                showShadow = span.getShowShadow();
                shadowDx = span.getShadowDx();
                shadowDy = span.getShadowDy();
            } else {
                showShadow = false;
                shadowDx = 0.0f;
                shadowDy = 0.0f;
                shadowRadius = 0.0f;
            }
        } else {
            showShadow = false;
            shadowDx = 0.0f;
            shadowDy = 0.0f;
            shadowRadius = 0.0f;
        }
        // The controls are written only when the values were computed, so a pass with neither bit
        // 1 nor bit 4 leaves the current positions alone.
        if (delegateDirty != 0) {
            SeekBarBindings.setIsbProgress(this.shadowDxSeekbar, shadowDx);
            SeekBarBindings.setIsbProgress(this.shadowDySeekbar, shadowDy);
            SeekBarBindings.setIsbProgress(this.shadowRadiusSeekbar, shadowRadius);
            CompoundButtonBindingAdapter.setChecked(this.showShadowSwitch, showShadow);
        }
        if (colorDirty != 0) {
            DarkModeBindings.bindDarkTextColor(this.showShadowSwitch, textColorRes);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0, the DelegateObserver registered in setDelegateObserver, is watched.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeDelegateObserver((DelegateObserver) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        // Returns true only for the two variable ids it recognises; any other id is reported as
        // not handled.
        if (GraftRequestCodes.CODE_47 == variableId) {
            setDelegateObserver((DelegateObserver) variable);
            handled = true;
        } else if (GraftRequestCodes.CODE_50 == variableId) {
            setTextShadowController((TextShadowController) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setDelegateObserver(@Nullable DelegateObserver delegateObserver) {
        // Moves the change listener from the previous observer to the new one, so later
        // notifications arrive in onFieldChange at slot 0. A null observer simply removes the
        // listener.
        updateRegistration(0, delegateObserver);
        this.mDelegateObserver = delegateObserver;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners of this binding's own property, then schedules the pass that the bit
        // value 1 set above will drive.
        notifyPropertyChanged(GraftRequestCodes.CODE_47);
        super.requestRebind();
    }

    @Override
    public void setTextShadowController(@Nullable TextShadowController textShadowController) {
        // Stores the controller without setting a dirty bit or requesting a rebind, so assigning
        // it never updates the views.
        this.mTextShadowController = textShadowController;
    }
}
