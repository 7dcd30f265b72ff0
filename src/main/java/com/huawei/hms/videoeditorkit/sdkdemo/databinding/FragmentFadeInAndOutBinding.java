/*
 * Inflates or adopts the view tree of R.layout.fragment_fade_in_and_out and exposes nine required
 * children as final typed fields, so callers avoid repeated findViewById lookups and casts. Both
 * inflate overloads lead into bind. bind resolves each child by ID, wraps the included title
 * layout in its own CustomOperateTitleBinding, and only then calls the private constructor. An
 * instance exists only once all nine children have been found, so a layout missing any of them
 * fails at bind time rather than leaving null fields for later.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentFadeInAndOutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomOperateTitleBinding include;

    @NonNull
    public final MySeekBar sbItemsIn;

    @NonNull
    public final MySeekBar sbItemsOut;

    @NonNull
    public final ConstraintLayout seekBarInLayout;

    @NonNull
    public final ConstraintLayout seekBarOutLayout;

    @NonNull
    public final EditorTextView tvIn;

    @NonNull
    public final EditorTextView tvOut;

    @NonNull
    public final TextView tvTimeIn;

    @NonNull
    public final TextView tvTimeOut;

    private FragmentFadeInAndOutBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull CustomOperateTitleBinding include, @NonNull MySeekBar sbItemsIn,
                                        @NonNull MySeekBar sbItemsOut, @NonNull ConstraintLayout seekBarInLayout,
                                        @NonNull ConstraintLayout seekBarOutLayout, @NonNull EditorTextView tvIn,
                                        @NonNull EditorTextView tvOut, @NonNull TextView tvTimeIn,
                                        @NonNull TextView tvTimeOut) {
        this.rootView = rootView;
        this.include = include;
        this.sbItemsIn = sbItemsIn;
        this.sbItemsOut = sbItemsOut;
        this.seekBarInLayout = seekBarInLayout;
        this.seekBarOutLayout = seekBarOutLayout;
        this.tvIn = tvIn;
        this.tvOut = tvOut;
        this.tvTimeIn = tvTimeIn;
        this.tvTimeOut = tvTimeOut;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFadeInAndOutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params from a container and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFadeInAndOutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout params,
        // and attaching is done separately below. When attachToParent is true, parent must be
        // non-null or addView fails.
        View root = inflater.inflate(R.layout.fragment_fade_in_and_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFadeInAndOutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends in the exception below.
        int id;
        // The label lets any failed lookup jump past the return while id still holds the ID that
        // was being sought. For example, if sb_items_out is absent, the block exits with id equal
        // to R.id.sb_items_out and the exception names that entry.
        missingId: {
            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // The nested bind runs here, before the remaining eight lookups.
            CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

            id = R.id.sb_items_in;
            MySeekBar sbItemsIn = ViewBindings.findChildViewById(rootView, id);
            if (sbItemsIn == null) {
                break missingId;
            }

            id = R.id.sb_items_out;
            MySeekBar sbItemsOut = ViewBindings.findChildViewById(rootView, id);
            if (sbItemsOut == null) {
                break missingId;
            }

            id = R.id.seek_bar_in_layout;
            ConstraintLayout seekBarInLayout = ViewBindings.findChildViewById(rootView, id);
            if (seekBarInLayout == null) {
                break missingId;
            }

            id = R.id.seek_bar_out_layout;
            ConstraintLayout seekBarOutLayout = ViewBindings.findChildViewById(rootView, id);
            if (seekBarOutLayout == null) {
                break missingId;
            }

            id = R.id.tv_in;
            EditorTextView tvIn = ViewBindings.findChildViewById(rootView, id);
            if (tvIn == null) {
                break missingId;
            }

            id = R.id.tv_out;
            EditorTextView tvOut = ViewBindings.findChildViewById(rootView, id);
            if (tvOut == null) {
                break missingId;
            }

            id = R.id.tv_time_in;
            TextView tvTimeIn = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeIn == null) {
                break missingId;
            }

            id = R.id.tv_time_out;
            TextView tvTimeOut = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeOut == null) {
                break missingId;
            }

            // The cast assumes the bound tree's root is a ConstraintLayout; any other root throws
            // ClassCastException here even after every child was found.
            return new FragmentFadeInAndOutBinding((ConstraintLayout) rootView, binding_include, sbItemsIn,
                    sbItemsOut, seekBarInLayout, seekBarOutLayout, tvIn, tvOut, tvTimeIn, tvTimeOut);
        }
        // getResourceName turns the numeric ID into its readable package:type/name form, so the
        // message identifies the missing layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
