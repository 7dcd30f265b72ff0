/*
 * Concrete binding for graft_ctl_text_background_color that mirrors the observed text layer's span
 * into the controls. showTextBgColor checks the switch, backgroundAlpha sets the alpha seekbar,
 * and the switch's text color goes through the dark-mode helper. Dirty bit 0x1 comes from
 * setDelegateObserver or from a BR._all notice from the observer, and bit 0x4 comes from
 * invalidateAll. executeBindings refreshes the span values under mask 0x5 but reapplies the text
 * color only under 0x4, so swapping the observer does not redo the color. The
 * TextBackgroundController is stored, but no expression reads it.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.SeekBarBindings;
import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.delegate.TextLayerDelegate;
import com.ralsato.graft.blend.span.TextSpan;
import com.ralsato.graft.controller.text.DelegateObserver;
import com.ralsato.graft.controller.text.TextBackgroundController;

import app.darkmode.DarkModeBindings;

public class GraftCtlTextBackgroundColorBindingImpl extends GraftCtlTextBackgroundColorBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the color list is found by id, in slot 3. Slots 0 to 2 hold the root, the switch
        // and the seekbar, which mapBindings locates by their binding tags.
        sViewsWithIds.put(R.id.rv_color, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Every bit starts set, so pending bindings report true at once. invalidateAll in the
     * constructor then replaces the value with 0x4.
     */
    public long mDirtyFlags = -1L;
    public GraftCtlTextBackgroundColorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public GraftCtlTextBackgroundColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, which the DelegateObserver uses.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (SwitchCompat) bindings[1]
            , (TextSeekBar) bindings[2]
        );
        this.constraintLayout = (ConstraintLayout) bindings[0];
        // Clears the tags that mapping used on the root, the switch and the seekbar.
        this.constraintLayout.setTag(null);
        this.showBackgroundColorSwitch.setTag(null);
        this.tsbAlpha.setTag(null);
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
                // Both of executeBindings' masks, 0x5 and 0x4, include this bit, so a full
                // invalidate refreshes the span values and the switch color together.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.delegateObserver == variableId) {
            setDelegateObserver((DelegateObserver) variable);
        }
        else if (BR.textBackgroundController == variableId) {
            setTextBackgroundController((TextBackgroundController) variable);
        }
        else {
            // Any id this layout does not declare is reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextBackgroundController(@Nullable TextBackgroundController TextBackgroundController) {
        // Plain assignment. It sets no dirty bit and requests no rebind, because nothing reads
        // this controller here.
        this.textBackgroundController = TextBackgroundController;
    }
    @Override
    public void setDelegateObserver(@Nullable DelegateObserver DelegateObserver) {
        // Moves the slot 0 listener to the new observer, so its changes arrive in onFieldChange.
        // Passing null only removes the old listener.
        updateRegistration(0, DelegateObserver);
        this.delegateObserver = DelegateObserver;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.delegateObserver);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so other ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeDelegateObserver((DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDelegateObserver(DelegateObserver delegateObserver, int fieldId) {
        // Only BR._all marks the binding dirty. A notice for a specific field id returns false and
        // changes nothing.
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
        // Reading the observer into a local keeps one observer for the whole pass.
        ObservableField<?> delegateObserver = this.delegateObserver;
        // These defaults apply when the observer, the layer or the span is null: the switch is
        // unchecked and the alpha seekbar gets 0.
        int delegateObserverTextSpanBackgroundAlpha = 0;
        TextLayerDelegate delegateObserverGet = null;
        TextSpan delegateObserverTextSpan = null;
        boolean delegateObserverTextSpanShowTextBgColor = false;
        int textSelectColor1 = 0;

        if ((dirtyFlags & 0x5L) != 0) {

                // The cast requires the observer to hold a TextLayerDelegate or null, or a
                // ClassCastException follows.
                if (delegateObserver != null) {
                    // read delegateObserver.get()
                    delegateObserverGet = (TextLayerDelegate) delegateObserver.get();
                }

                if (delegateObserverGet != null) {
                    // read delegateObserver.get().textSpan
                    delegateObserverTextSpan = delegateObserverGet.getTextSpan();
                }

                // Both span reads share this null check, so a layer without a span yields
                // unchecked and 0.
                if (delegateObserverTextSpan != null) {
                    // read delegateObserver.get().textSpan.showTextBgColor
                    delegateObserverTextSpanShowTextBgColor = delegateObserverTextSpan.getShowTextBgColor();
                    // read delegateObserver.get().textSpan.backgroundAlpha
                    delegateObserverTextSpanBackgroundAlpha = delegateObserverTextSpan.getBackgroundAlpha();
                }
        }
        // The color resource does not depend on the observer, so it is applied only on a full
        // invalidation, including the first pass after construction.
        if ((dirtyFlags & 0x4L) != 0) {
                textSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            DarkModeBindings.bindDarkTextColor(this.showBackgroundColorSwitch, textSelectColor1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // For example, a span with showTextBgColor true and backgroundAlpha 128 checks the
            // switch and passes 128 to the seekbar. After setDelegateObserver(null), the next pass
            // unchecks the switch and passes 0.
            CompoundButtonBindingAdapter.setChecked(this.showBackgroundColorSwitch, delegateObserverTextSpanShowTextBgColor);
            SeekBarBindings.setIsbProgress(this.tsbAlpha, delegateObserverTextSpanBackgroundAlpha);
        }
    }
}
