/*
 * Binds R.layout.fragment_generalspeed_style to nine typed fields. These include plain View and
 * Guideline children, a RecyclerView, a SpeedBar, and a nested CustomOperateTitleBinding for the
 * include_general_speed child. Callers either go through inflate, which creates the tree and
 * passes it to bind, or call bind directly on a tree already inflated. bind searches by ID in a
 * fixed order and builds the instance only when every lookup succeeded, so no field is null on a
 * constructed binding.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditor.ui.common.view.SpeedBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentGeneralspeedStyleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditorTextView curveSpeed;

    /**
     * Typed only as View, so it offers no widget-specific API; any view type with ID curve_view
     * satisfies the lookup.
     */
    @NonNull
    public final View curveView;

    @NonNull
    public final EditorTextView generalSpeed;

    @NonNull
    public final View generalView;

    /**
     * A Guideline is a ConstraintLayout helper, but it is found by ID like any other child, and
     * binding fails if it is absent.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Only the nested binding is stored; the included View found in bind is not kept as a field.
     */
    @NonNull
    public final CustomOperateTitleBinding includeGeneralSpeed;

    @NonNull
    public final RecyclerView rvSpeed;

    @NonNull
    public final SpeedBar speedbar;

    @NonNull
    public final ConstraintLayout titleLayout;

    private FragmentGeneralspeedStyleBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull EditorTextView curveSpeed, @NonNull View curveView,
                                             @NonNull EditorTextView generalSpeed, @NonNull View generalView,
                                             @NonNull Guideline guideline,
                                             @NonNull CustomOperateTitleBinding includeGeneralSpeed,
                                             @NonNull RecyclerView rvSpeed, @NonNull SpeedBar speedbar,
                                             @NonNull ConstraintLayout titleLayout) {
        this.rootView = rootView;
        this.curveSpeed = curveSpeed;
        this.curveView = curveView;
        this.generalSpeed = generalSpeed;
        this.generalView = generalView;
        this.guideline = guideline;
        this.includeGeneralSpeed = includeGeneralSpeed;
        this.rvSpeed = rvSpeed;
        this.speedbar = speedbar;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGeneralspeedStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGeneralspeedStyleBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned View as the layout root, which bind
        // needs. Adding it to parent happens afterwards and requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_generalspeed_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGeneralspeedStyleBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends in the exception below.
        int id;
        // id is declared outside the labeled block so it survives the break and still names the
        // failed lookup when the exception is built.
        missingId: {
            id = R.id.curve_speed;
            EditorTextView curveSpeed = ViewBindings.findChildViewById(rootView, id);
            if (curveSpeed == null) {
                break missingId;
            }

            id = R.id.curve_view;
            View curveView = ViewBindings.findChildViewById(rootView, id);
            if (curveView == null) {
                break missingId;
            }

            id = R.id.general_speed;
            EditorTextView generalSpeed = ViewBindings.findChildViewById(rootView, id);
            if (generalSpeed == null) {
                break missingId;
            }

            id = R.id.general_view;
            View generalView = ViewBindings.findChildViewById(rootView, id);
            if (generalView == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.include_general_speed;
            // Looked up as a plain View first and wrapped only after the null check, so a missing
            // include is reported as include_general_speed.
            View includeGeneralSpeed = ViewBindings.findChildViewById(rootView, id);
            if (includeGeneralSpeed == null) {
                break missingId;
            }
            // Wrapping happens mid-sequence, so the include's own binding is created before
            // rv_speed, speedbar and title_layout are checked.
            CustomOperateTitleBinding binding_includeGeneralSpeed = CustomOperateTitleBinding.bind(includeGeneralSpeed);

            id = R.id.rv_speed;
            RecyclerView rvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (rvSpeed == null) {
                break missingId;
            }

            id = R.id.speedbar;
            SpeedBar speedbar = ViewBindings.findChildViewById(rootView, id);
            if (speedbar == null) {
                break missingId;
            }

            id = R.id.title_layout;
            ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; the root cast assumes a
            // ConstraintLayout root element.
            return new FragmentGeneralspeedStyleBinding((ConstraintLayout) rootView, curveSpeed, curveView,
                    generalSpeed, generalView, guideline, binding_includeGeneralSpeed, rvSpeed, speedbar, titleLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // An absent guideline, for example, leaves id as R.id.guideline, and the message ends with
        // that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
