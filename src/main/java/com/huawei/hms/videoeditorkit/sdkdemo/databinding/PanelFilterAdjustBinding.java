/*
 * Binds a ConstraintLayout-rooted panel layout holding a scroll view, a reset text view, a
 * RecyclerView, a FilterSeekBar and an included title section. The included section is exposed as
 * a nested CustomOperateTitleBinding instead of a plain view, so its inner children are reached
 * through that object. Both inflate methods call bind. bind resolves the five children in
 * declaration order and throws with the resource name of the first one absent. Callers therefore
 * get either a fully populated binding or an exception, never a partial one.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.FilterSeekBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class PanelFilterAdjustBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NestedScrollView adjustScrollview;

    /**
     * Holds the binding built from the included layout, not the include's root view itself.
     */
    @NonNull
    public final CustomOperateTitleBinding includePanelFilterAdjust;

    @NonNull
    public final TextView resetFilterAdjust;

    @NonNull
    public final RecyclerView rlType;

    @NonNull
    public final FilterSeekBar sbItems;

    private PanelFilterAdjustBinding(@NonNull ConstraintLayout rootView,
            @NonNull NestedScrollView adjustScrollview,
            @NonNull CustomOperateTitleBinding includePanelFilterAdjust,
            @NonNull TextView resetFilterAdjust, @NonNull RecyclerView rlType,
            @NonNull FilterSeekBar sbItems) {
        this.rootView = rootView;
        this.adjustScrollview = adjustScrollview;
        this.includePanelFilterAdjust = includePanelFilterAdjust;
        this.resetFilterAdjust = resetFilterAdjust;
        this.rlType = rlType;
        this.sbItems = sbItems;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelFilterAdjustBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelFilterAdjustBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is done without attaching, so a given parent only shapes the root's layout
        // params. The manual addView then needs parent to be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.panel_filter_adjust, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelFilterAdjustBinding bind(@NonNull View rootView) {
        int id;
        // Each step overwrites id before searching, so the error path reports the first absent
        // view in the order adjust_scrollview, include_panel_filter_adjust, reset_filter_adjust,
        // rl_type, sb_items.
        missingId: {
            id = R.id.adjust_scrollview;
            NestedScrollView adjustScrollview = ViewBindings.findChildViewById(rootView, id);
            if (adjustScrollview == null) {
                break missingId;
            }

            id = R.id.include_panel_filter_adjust;
            // The include is first found as a plain View so that its presence can be checked with
            // the same missing-id handling as the other children.
            View includePanelFilterAdjust = ViewBindings.findChildViewById(rootView, id);
            if (includePanelFilterAdjust == null) {
                break missingId;
            }
            // The nested binding is created as soon as the include is found, before the remaining
            // children are checked. If a later lookup breaks out, this object is dropped along
            // with the failed bind.
            CustomOperateTitleBinding binding_includePanelFilterAdjust = CustomOperateTitleBinding.bind(includePanelFilterAdjust);

            id = R.id.reset_filter_adjust;
            TextView resetFilterAdjust = ViewBindings.findChildViewById(rootView, id);
            if (resetFilterAdjust == null) {
                break missingId;
            }

            id = R.id.rl_type;
            RecyclerView rlType = ViewBindings.findChildViewById(rootView, id);
            if (rlType == null) {
                break missingId;
            }

            id = R.id.sb_items;
            // The assignment expects the found view to be a FilterSeekBar. A view of another class
            // under sb_items would fail with ClassCastException instead of the missing-id error.
            FilterSeekBar sbItems = ViewBindings.findChildViewById(rootView, id);
            if (sbItems == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout. The included section is passed as its
            // binding, matching the field type.
            return new PanelFilterAdjustBinding((ConstraintLayout) rootView, adjustScrollview,
                    binding_includePanelFilterAdjust, resetFilterAdjust, rlType, sbItems);
        }
        // The message is built from the id left by whichever lookup failed last before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
