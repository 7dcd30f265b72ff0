/*
 * Keeps the stroke switch and seek bars in step with the text layer held by a DelegateObserver.
 * Setting the observer, or a notification from it, sets bit value 1 in mDirtyFlags, and
 * invalidateAll sets value 4. executeBindings snapshots and clears those bits, then reads the
 * width, alpha and visibility from the delegate's background-colour-and-stroke span. It writes the
 * switch text colour only on a full invalidation, and writes the control values when either bit is
 * set. Only the observer at local slot 0 is listened to, and the controller is only stored.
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
import com.ralsato.graft.controller.text.TextStrokeController;

import app.darkmode.DarkModeBindings;

public class GraftCtlTextStrokeBindingImpl extends GraftCtlTextStrokeBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The constructor's invalidateAll overwrites this initial -1 with 4 before the first pass.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        // rv_stroke_color is located by id into slot 4, and the other bound views are located by
        // tag.
        sViewsWithIds.put(R.id.rv_stroke_color, 4);
    }

    public GraftCtlTextStrokeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Five slots: the root at 0, the switch at 1, width at 2, alpha at 3 and the RecyclerView
        // at 4.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    public GraftCtlTextStrokeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Note the crossed order: slot 3 feeds tsbStrokeAlpha and slot 2 feeds tsbStrokeWidth. One
        // local field is reserved for the observer registration.
        super(dataBindingComponent, view, 1, (RecyclerView) bindings[4], (SwitchCompat) bindings[1], (TextSeekBar) bindings[3], (TextSeekBar) bindings[2]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings matched. The id-found RecyclerView keeps its tag.
        this.mboundView0.setTag(null);
        this.showStrokeSwitch.setTag(null);
        this.strokeAlphaSeekbar.setTag(null);
        this.strokeWidthSeekbar.setTag(null);
        setRootTag(view);
        // Flags become 4, so the first pass applies both the colour and the stroke values.
        invalidateAll();
    }

    private boolean onChangeDelegateObserver(DelegateObserver delegateObserver, int fieldId) {
        // Field ids other than com.ralsato.graft.BR._all are ignored and return false, so they trigger
        // no rebind.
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
        boolean showTextStroke;
        float textStrokeWidth;
        int textStrokeAlpha;
        long dirtyFlags;
        // Zeroing under the lock means notifications that arrive mid-pass set bits for the next
        // pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DelegateObserver delegateObserver = this.mDelegateObserver;
        long colorDirty = dirtyFlags & 4;
        int textColorRes = colorDirty != 0 ? com.ralsato.material.R.color.text_select_color1 : 0;
        // For example, flags 1 give delegateDirty 1 and colorDirty 0, so only the values update,
        // while flags 4 update both.
        long delegateDirty = dirtyFlags & 5;
        if (delegateDirty != 0) {
            TextLayerDelegate textLayerDelegate = delegateObserver != null ? (TextLayerDelegate) delegateObserver.get() : null;
            // Reads getTextBgColorAndStrokeSpan, not getTextSpan. Any null along the chain leaves
            // the stroke off, width 0.0f and alpha 0.
            TextSpan span = textLayerDelegate != null ? textLayerDelegate.getTextBgColorAndStrokeSpan() : null;
            if (span != null) {
                textStrokeWidth = span.getTextStrokeWidth();
                textStrokeAlpha = span.getTextStrokeAlpha();
                showTextStroke = span.getShowTextStroke();
            } else {
                showTextStroke = false;
                textStrokeWidth = 0.0f;
                textStrokeAlpha = 0;
            }
        } else {
            showTextStroke = false;
            textStrokeWidth = 0.0f;
            textStrokeAlpha = 0;
        }
        // Here the colour is applied before the switch state and seek bars are set.
        if (colorDirty != 0) {
            DarkModeBindings.bindDarkTextColor(this.showStrokeSwitch, textColorRes);
        }
        if (delegateDirty != 0) {
            CompoundButtonBindingAdapter.setChecked(this.showStrokeSwitch, showTextStroke);
            // The alpha value is an int, while the width passed on the next line is a float.
            SeekBarBindings.setIsbProgress(this.strokeAlphaSeekbar, textStrokeAlpha);
            SeekBarBindings.setIsbProgress(this.strokeWidthSeekbar, textStrokeWidth);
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
        // Only slot 0, the registered DelegateObserver, produces rebinds; other slots return
        // false.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeDelegateObserver((DelegateObserver) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        // CODE_51 sets the controller and CODE_47 sets the observer; any other id returns false.
        if (GraftRequestCodes.CODE_51 == variableId) {
            setTextStrokeController((TextStrokeController) variable);
            handled = true;
        } else if (GraftRequestCodes.CODE_47 == variableId) {
            setDelegateObserver((DelegateObserver) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setDelegateObserver(@Nullable DelegateObserver delegateObserver) {
        // Re-registers slot 0 on the new observer and drops the listener on the old one before the
        // field is replaced.
        updateRegistration(0, delegateObserver);
        this.mDelegateObserver = delegateObserver;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(GraftRequestCodes.CODE_47);
        super.requestRebind();
    }

    @Override
    public void setTextStrokeController(@Nullable TextStrokeController textStrokeController) {
        // Only stores the controller: no dirty bit and no rebind follow.
        this.mTextStrokeController = textStrokeController;
    }
}
