/*
 * Binds the views of the fragment_panel_filter_exclusive layout to typed public fields. The
 * inflate overloads inflate the layout and pass its root to bind; callers that already have a root
 * call bind directly. bind checks eight required children in a fixed order, builds a nested
 * CustomOperateTitleBinding for the included title area, and either returns a fully filled binding
 * or throws a NullPointerException naming the first ID it could not find. There is no tab layout
 * lookup here, unlike the filter-add panel binding.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.FilterSeekBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * Every reference is final and set only in the constructor, so a binding stays tied to the view
 * tree it was built from.
 */
public final class FragmentPanelFilterExclusiveBinding implements ViewBinding {
    /**
     * The layout's top view, reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView errorImage;

    @NonNull
    public final RelativeLayout errorLayout;

    @NonNull
    public final TextView errorText;

    /**
     * A nested binding for the view with ID include, not that view itself.
     */
    @NonNull
    public final CustomOperateTitleBinding include;

    @NonNull
    public final LoadingIndicatorView indicator;

    @NonNull
    public final ConstraintLayout loadingLayout;

    @NonNull
    public final RecyclerView recyclerExclusiveFilter;

    @NonNull
    public final FilterSeekBar sbItems;

    /**
     * Reached only from bind, after every argument has been found in the tree.
     */
    private FragmentPanelFilterExclusiveBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView errorImage, @NonNull RelativeLayout errorLayout,
        @NonNull TextView errorText, @NonNull CustomOperateTitleBinding include,
        @NonNull LoadingIndicatorView indicator, @NonNull ConstraintLayout loadingLayout,
        @NonNull RecyclerView recyclerExclusiveFilter, @NonNull FilterSeekBar sbItems) {
        this.rootView = rootView;
        this.errorImage = errorImage;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.include = include;
        this.indicator = indicator;
        this.loadingLayout = loadingLayout;
        this.recyclerExclusiveFilter = recyclerExclusiveFilter;
        this.sbItems = sbItems;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPanelFilterExclusiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent: the root is neither given container layout parameters nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPanelFilterExclusiveBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; it happens in the next step, and only when
        // requested. A true attachToParent with a null parent fails at addView with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_panel_filter_exclusive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPanelFilterExclusiveBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so on a break it names the view that was not found.
        int id;
        // A failed check breaks out of this labeled block to the error path; the return inside the
        // block runs only when all eight views exist.
        missingId: {
            id = R.id.error_image;
            // Returns null when no descendant of rootView has this ID, which triggers the break.
            ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
            if (errorImage == null) {
                break missingId;
            }

            id = R.id.error_layout;
            RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // The title view is bound by its own binding class right after it is found; exceptions
            // from that call are not caught here.
            CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

            id = R.id.indicator;
            LoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.recycler_exclusive_filter;
            RecyclerView recyclerExclusiveFilter = ViewBindings.findChildViewById(rootView, id);
            if (recyclerExclusiveFilter == null) {
                break missingId;
            }

            id = R.id.sb_items;
            FilterSeekBar sbItems = ViewBindings.findChildViewById(rootView, id);
            if (sbItems == null) {
                break missingId;
            }

            // The root cast means the layout's top element must be a ConstraintLayout, or a
            // ClassCastException is thrown.
            return new FragmentPanelFilterExclusiveBinding((ConstraintLayout) rootView, errorImage,
                errorLayout, errorText, binding_include, indicator, loadingLayout,
                recyclerExclusiveFilter, sbItems);
        }
        // Example: if recycler_exclusive_filter is absent, all checks before it pass, id holds
        // R.id.recycler_exclusive_filter, and the message ends with its name in the form
        // package:id/recycler_exclusive_filter.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
