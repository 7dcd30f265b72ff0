/*
 * Declares the binding for the ctl_erase_recovery_batch layout. It holds final references to the
 * layout's views, passed in by a subclass constructor, and a bindable EraseControllerBatch
 * variable whose setter a subclass implements. The static inflate and bind methods supply the
 * default DataBindingComponent when none is given. They then delegate to ViewDataBinding, which
 * returns the binding object for R.layout.ctl_erase_recovery_batch.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.cutout.R;

/**
 * Abstract: concrete bindings supply the view instances and the controller setter.
 */
public abstract class CtlEraseRecoveryBatchBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View bgView;
    @NonNull
    public final Guideline bgTopGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSeekBarLayout;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final IndicatorSeekBar isbBgTransparent;
    @NonNull
    public final IndicatorSeekBar isbOffset;
    @NonNull
    public final IndicatorSeekBar isbSize;
    @NonNull
    public final IndicatorSeekBar isbTransparent;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SelImageView sivCircle;
    @NonNull
    public final SelImageView sivErase;
    @NonNull
    public final SelImageView sivEraseUnfold;
    @NonNull
    public final SelImageView sivMoveScale;
    @NonNull
    public final SelImageView sivNext;
    @NonNull
    public final SelImageView sivPrevious;
    @NonNull
    public final SelImageView sivRecovery;
    @NonNull
    public final SelImageView sivRecoveryUnfold;
    @NonNull
    public final SelImageView sivRectangle;
    @NonNull
    public final SelImageView sivRotate;
    @NonNull
    public final SelImageView sivTriangle;
    @NonNull
    public final SelTextView stvErase;
    @NonNull
    public final SelTextView stvMoveScale;
    @NonNull
    public final SelTextView stvRecovery;
    @NonNull
    public final AutoFitTextView tvBgTransparent;
    @NonNull
    public final AutoFitTextView tvOffset;
    @NonNull
    public final AutoFitTextView tvSize;
    @NonNull
    public final AutoFitTextView tvTransparent;
    // variables
    @Bindable
    public com.ralsato.cutout.controller.EraseControllerBatch mControllerBatch;

    /**
     * Stores each view already cast by the caller; _localFieldCount goes to the superclass, which
     * sizes its table of observed fields from it.
     */
    public CtlEraseRecoveryBatchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View bgView, Guideline bgTopGuideline, androidx.constraintlayout.widget.ConstraintLayout clSeekBarLayout, Guideline guideline, IndicatorSeekBar isbBgTransparent, IndicatorSeekBar isbOffset, IndicatorSeekBar isbSize, IndicatorSeekBar isbTransparent, ConstraintLayout rootLayout, SelImageView sivCircle, SelImageView sivErase, SelImageView sivEraseUnfold, SelImageView sivMoveScale, SelImageView sivNext, SelImageView sivPrevious, SelImageView sivRecovery, SelImageView sivRecoveryUnfold, SelImageView sivRectangle, SelImageView sivRotate, SelImageView sivTriangle, SelTextView stvErase, SelTextView stvMoveScale, SelTextView stvRecovery, AutoFitTextView tvBgTransparent, AutoFitTextView tvOffset, AutoFitTextView tvSize, AutoFitTextView tvTransparent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgView = bgView;
        this.bgTopGuideline = bgTopGuideline;
        this.clSeekBarLayout = clSeekBarLayout;
        this.guideline = guideline;
        this.isbBgTransparent = isbBgTransparent;
        this.isbOffset = isbOffset;
        this.isbSize = isbSize;
        this.isbTransparent = isbTransparent;
        this.rootLayout = rootLayout;
        this.sivCircle = sivCircle;
        this.sivErase = sivErase;
        this.sivEraseUnfold = sivEraseUnfold;
        this.sivMoveScale = sivMoveScale;
        this.sivNext = sivNext;
        this.sivPrevious = sivPrevious;
        this.sivRecovery = sivRecovery;
        this.sivRecoveryUnfold = sivRecoveryUnfold;
        this.sivRectangle = sivRectangle;
        this.sivRotate = sivRotate;
        this.sivTriangle = sivTriangle;
        this.stvErase = stvErase;
        this.stvMoveScale = stvMoveScale;
        this.stvRecovery = stvRecovery;
        this.tvBgTransparent = tvBgTransparent;
        this.tvOffset = tvOffset;
        this.tvSize = tvSize;
        this.tvTransparent = tvTransparent;
    }
    /**
     * Implemented by a subclass; getControllerBatch below only returns mControllerBatch, which is
     * null until a controller has been stored.
     */
    public abstract void setControllerBatch(@Nullable com.ralsato.cutout.controller.EraseControllerBatch ControllerBatch);
    @Nullable
    public com.ralsato.cutout.controller.EraseControllerBatch getControllerBatch() {
        return mControllerBatch;
    }

    /**
     * Passes root and attachToRoot through; with attachToRoot false the inflated view is returned
     * unattached and root only supplies layout parameters.
     */
    @NonNull
    public static CtlEraseRecoveryBatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the view is not attached and no parent supplies layout
     * parameters for its root.
     */
    @NonNull
    public static CtlEraseRecoveryBatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an already inflated view instead of inflating; the view should be the root of this
     * layout.
     */
    public static CtlEraseRecoveryBatchBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Explicit-component overloads: each overload above calls one of these with
     * DataBindingUtil.getDefaultComponent() as the component.
     */
    @Deprecated
    @NonNull
    public static CtlEraseRecoveryBatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CtlEraseRecoveryBatchBinding>inflateInternal(inflater, R.layout.ctl_erase_recovery_batch, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static CtlEraseRecoveryBatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null root and attachToRoot false, matching the single-argument inflate.
        return ViewDataBinding.<CtlEraseRecoveryBatchBinding>inflateInternal(inflater, R.layout.ctl_erase_recovery_batch, null, false, component);
    }
    @Deprecated
    public static CtlEraseRecoveryBatchBinding bind(@NonNull View view, @Nullable Object component) {
        // The superclass bind returns a ViewDataBinding for this layout id, which is cast to this
        // type.
        return (CtlEraseRecoveryBatchBinding)bind(component, view, R.layout.ctl_erase_recovery_batch);
    }
}
