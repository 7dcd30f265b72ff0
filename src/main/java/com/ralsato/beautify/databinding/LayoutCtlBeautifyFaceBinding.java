/*
 * Typed access to the views of the layout_ctl_beautify_face layout: an IndicatorSeekBar, the
 * controller wrapper and an inner container, the included common bottom bar, compare, redo and
 * undo image buttons, a RecyclerView of inner functions, a reset SelTextView, and a sub-control
 * category row with five part labels. The included bar is held as a nested
 * LayoutCtlBeautifyCommonBottomBinding, which carries its own category row and labels with the
 * same names, so the two sets must not be confused. Construction, inflation and binding follow the
 * same pattern as the other bindings: default-component overloads delegate to deprecated component
 * overloads, which call inflateInternal or the framework bind.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.beautify.R;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class LayoutCtlBeautifyFaceBinding extends ViewDataBinding {

    /**
     * This is a custom IndicatorSeekBar from common_ui, not the platform SeekBar used by the acne
     * layout.
     */
    @NonNull
    public final IndicatorSeekBar beautifySeekBar;

    @NonNull
    public final ConstraintLayout controllerWrapper;

    /**
     * An inner container kept apart from the wrapper; its role in the layout is defined in XML.
     */
    @NonNull
    public final ConstraintLayout faceContainer;

    /**
     * A nested binding: its closeButton and confirmButton are reached through this field, and its
     * views are distinct objects from the same-named fields below.
     */
    @NonNull
    public final LayoutCtlBeautifyCommonBottomBinding bottomBinding;

    @NonNull
    public final ImageView compareButton;

    @NonNull
    public final ImageView redoButton;

    @NonNull
    public final ImageView undoButton;

    /**
     * This row and the five labels after it belong to this layout's own tree, not to
     * bottomBinding, even though both bindings declare fields with these names.
     */
    @NonNull
    public final LinearLayout subControlCategory;

    /**
     * The list holds only whatever adapter and layout manager app code attaches; this binding sets
     * neither.
     */
    @NonNull
    public final RecyclerView innerFunctionList;

    @NonNull
    public final TextView eyeLabel;

    @NonNull
    public final TextView eyebrowLabel;

    @NonNull
    public final TextView faceLabel;

    @NonNull
    public final TextView mouthLabel;

    @NonNull
    public final TextView noseLabel;

    /**
     * The reset control is a SelTextView from common_ui rather than an ImageView like the other
     * buttons.
     */
    @NonNull
    public final SelTextView resetButton;

    /**
     * The constructor takes fifteen views plus the nested binding; a subclass must pass them in
     * exactly this order, casting each mapped slot to the declared type.
     */
    public LayoutCtlBeautifyFaceBinding(Object _bindingComponent, View _root,
        int _localFieldCount, IndicatorSeekBar beautifySeekBar,
        ConstraintLayout clBeautifyControllerWrapper, ConstraintLayout constraintLayout2,
        LayoutCtlBeautifyCommonBottomBinding incBottom, ImageView ivBeautifyControllerCompare,
        ImageView ivBeautifyControllerRedo, ImageView ivBeautifyControllerUndo,
        LinearLayout llSubControlCategory, RecyclerView rvBeautifyFaceInnerFunctions,
        TextView tvBeautifyEye, TextView tvBeautifyEyebrow, TextView tvBeautifyFace,
        TextView tvBeautifyMouth, TextView tvBeautifyNose, SelTextView tvcReset) {
        super(_bindingComponent, _root, _localFieldCount);
        this.beautifySeekBar = beautifySeekBar;
        this.controllerWrapper = clBeautifyControllerWrapper;
        this.faceContainer = constraintLayout2;
        this.bottomBinding = incBottom;
        this.compareButton = ivBeautifyControllerCompare;
        this.redoButton = ivBeautifyControllerRedo;
        this.undoButton = ivBeautifyControllerUndo;
        this.subControlCategory = llSubControlCategory;
        this.innerFunctionList = rvBeautifyFaceInnerFunctions;
        this.eyeLabel = tvBeautifyEye;
        this.eyebrowLabel = tvBeautifyEyebrow;
        this.faceLabel = tvBeautifyFace;
        this.mouthLabel = tvBeautifyMouth;
        this.noseLabel = tvBeautifyNose;
        this.resetButton = tvcReset;
    }

    @NonNull
    public static LayoutCtlBeautifyFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutCtlBeautifyFaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned tree is detached and the root
        // element's layout params are ignored.
        return ViewDataBinding.<LayoutCtlBeautifyFaceBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_face, null, false, component);
    }

    @NonNull
    public static LayoutCtlBeautifyFaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutCtlBeautifyFaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing root with attachToRoot false borrows root's layout params without adding the
        // tree to it.
        return ViewDataBinding.<LayoutCtlBeautifyFaceBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_face, root, attachToRoot, component);
    }

    public static LayoutCtlBeautifyFaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutCtlBeautifyFaceBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast succeeds only for a view inflated from layout_ctl_beautify_face, since that
        // layout id selects the binding class.
        return (LayoutCtlBeautifyFaceBinding)bind(component, view, R.layout.layout_ctl_beautify_face);
    }
}
