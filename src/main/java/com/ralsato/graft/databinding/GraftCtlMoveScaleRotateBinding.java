/*
 * Holds typed references to the views of the move, scale and rotate control panel plus one
 * bindable controller, and offers static factories that either inflate the panel layout or attach
 * to a view already inflated from it. Every factory ends in the data binding library, which builds
 * the concrete binding; the constructor only stores the views it is handed. Callers get a binding
 * from inflate or bind, then call setController so the panel's buttons reach the controller; until
 * then getController returns null.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.simple.SimpleSeekBar;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.movescale.MoveScaleController;

public abstract class GraftCtlMoveScaleRotateBinding extends ViewDataBinding {
    @NonNull
    public final SimpleSeekBar rotateSeekBar;
    @NonNull
    public final LinearLayout llSize;
    @NonNull
    public final SelImageView sivBtnCenter;
    @NonNull
    public final SelImageView sivBtnFilling;
    @NonNull
    public final SelImageView sivBtnMoveBottom;
    @NonNull
    public final SelImageView sivBtnMoveLeft;
    @NonNull
    public final SelImageView sivBtnMoveRefresh;
    @NonNull
    public final SelImageView sivBtnMoveRight;
    @NonNull
    public final SelImageView sivBtnMoveTop;
    @NonNull
    public final SelImageView sivBtnRotateAdd;
    @NonNull
    public final SelImageView sivBtnRotateLess;
    @NonNull
    public final SelImageView sivBtnRotateRefresh;
    @NonNull
    public final SelImageView sivBtnScaleAdd;
    @NonNull
    public final SelImageView sivBtnScaleLess;
    @NonNull
    public final SelImageView sivBtnScaleRefresh;
    @NonNull
    public final TextView tvPosition;
    @NonNull
    public final AutoFitTextView tvRotate;
    @NonNull
    public final TextView tvSize;
    /**
     * Controller that the panel's listeners forward to, null until set. setController in the
     * subclass writes it and also marks the binding dirty, so assigning this public field directly
     * schedules no rebind and no listeners change.
     */
    @Bindable
    public MoveScaleController mController;

    /**
     * Stores the views resolved from the inflated layout; the seek bar arrives as isbRotate and is
     * kept as rotateSeekBar, and the local field count goes to the base class, which tracks that
     * many observable fields (the subclass passes zero).
     */
    public GraftCtlMoveScaleRotateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SimpleSeekBar isbRotate, LinearLayout llSize, SelImageView sivBtnCenter,
        SelImageView sivBtnFilling, SelImageView sivBtnMoveBottom, SelImageView sivBtnMoveLeft,
        SelImageView sivBtnMoveRefresh, SelImageView sivBtnMoveRight, SelImageView sivBtnMoveTop,
        SelImageView sivBtnRotateAdd, SelImageView sivBtnRotateLess,
        SelImageView sivBtnRotateRefresh, SelImageView sivBtnScaleAdd,
        SelImageView sivBtnScaleLess, SelImageView sivBtnScaleRefresh, TextView tvPosition,
        AutoFitTextView tvRotate, TextView tvSize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rotateSeekBar = isbRotate;
        this.llSize = llSize;
        this.sivBtnCenter = sivBtnCenter;
        this.sivBtnFilling = sivBtnFilling;
        this.sivBtnMoveBottom = sivBtnMoveBottom;
        this.sivBtnMoveLeft = sivBtnMoveLeft;
        this.sivBtnMoveRefresh = sivBtnMoveRefresh;
        this.sivBtnMoveRight = sivBtnMoveRight;
        this.sivBtnMoveTop = sivBtnMoveTop;
        this.sivBtnRotateAdd = sivBtnRotateAdd;
        this.sivBtnRotateLess = sivBtnRotateLess;
        this.sivBtnRotateRefresh = sivBtnRotateRefresh;
        this.sivBtnScaleAdd = sivBtnScaleAdd;
        this.sivBtnScaleLess = sivBtnScaleLess;
        this.sivBtnScaleRefresh = sivBtnScaleRefresh;
        this.tvPosition = tvPosition;
        this.tvRotate = tvRotate;
        this.tvSize = tvSize;
    }

    /**
     * Implementations store the controller, mark it changed and request a rebind, so listeners are
     * attached on the next executeBindings rather than during this call.
     */
    public abstract void setController(@Nullable MoveScaleController controller);

    @Nullable
    public MoveScaleController getController() {
        return mController;
    }

    /**
     * Inflates the panel under root with the default binding component; with attachToRoot true the
     * view is added to root, with false root only supplies layout parameters.
     */
    @NonNull
    public static GraftCtlMoveScaleRotateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as above with an explicit component; inflateInternal inflates the panel layout and
     * returns the binding the library creates for it.
     */
    @Deprecated
    @NonNull
    public static GraftCtlMoveScaleRotateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GraftCtlMoveScaleRotateBinding>inflateInternal(inflater, R.layout.graft_ctl_move_scale_rotate, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the view is not attached and gets no layout parameters from a
     * container.
     */
    @NonNull
    public static GraftCtlMoveScaleRotateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlMoveScaleRotateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<GraftCtlMoveScaleRotateBinding>inflateInternal(inflater, R.layout.graft_ctl_move_scale_rotate, null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating a new one, using the default component.
     */
    public static GraftCtlMoveScaleRotateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftCtlMoveScaleRotateBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of this panel's layout, since bind resolves the
        // binding class from that layout id.
        return (GraftCtlMoveScaleRotateBinding)bind(component, view, R.layout.graft_ctl_move_scale_rotate);
    }
}
