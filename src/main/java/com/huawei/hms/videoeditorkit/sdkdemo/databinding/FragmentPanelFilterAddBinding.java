/*
 * Gives typed access to the views of the fragment_panel_filter_add layout, so callers can use them
 * without their own lookups. An instance comes either from an inflate overload, which inflates the
 * layout, or from bind, which takes a root that is already inflated; both paths end in bind. bind
 * finds each required child by ID and passes them all to the private constructor. If any child is
 * missing, bind throws a NullPointerException naming that ID, so a returned binding always has
 * every public field set. The nested title area is exposed as its own CustomOperateTitleBinding
 * rather than as a raw view.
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
import com.huawei.hms.videoeditor.ui.common.view.tab.TabTopLayout;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.FilterSeekBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * Instances cannot change: every reference is fixed in the constructor, and bind is the only way
 * to create one.
 */
public final class FragmentPanelFilterAddBinding implements ViewBinding {
    /**
     * The top view of the inflated layout, kept private and read only through getRoot.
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
     * The binding for the included title layout, built from the view with ID include so its
     * children are reached through this object.
     */
    @NonNull
    public final CustomOperateTitleBinding include;

    @NonNull
    public final LoadingIndicatorView indicator;

    @NonNull
    public final ConstraintLayout loadingLayout;

    @NonNull
    public final RecyclerView rlPic;

    @NonNull
    public final FilterSeekBar sbItems;

    @NonNull
    public final TabTopLayout tabTopLayout;

    /**
     * Private, so the only way in is through bind, which passes a constructor argument only after
     * finding it in the view tree.
     */
    private FragmentPanelFilterAddBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView errorImage, @NonNull RelativeLayout errorLayout,
        @NonNull TextView errorText, @NonNull CustomOperateTitleBinding include,
        @NonNull LoadingIndicatorView indicator, @NonNull ConstraintLayout loadingLayout,
        @NonNull RecyclerView rlPic, @NonNull FilterSeekBar sbItems,
        @NonNull TabTopLayout tabTopLayout) {
        this.rootView = rootView;
        this.errorImage = errorImage;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.include = include;
        this.indicator = indicator;
        this.loadingLayout = loadingLayout;
        this.rlPic = rlPic;
        this.sbItems = sbItems;
        this.tabTopLayout = tabTopLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPanelFilterAddBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPanelFilterAddBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still given to the inflater so it can build layout parameters for the
        // root, but attaching is always left to the step below. If attachToParent is true, parent
        // must not be null, or the addView call throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_panel_filter_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPanelFilterAddBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so when a lookup breaks out of the block, id still holds
        // the ID of the first missing view in check order.
        int id;
        // Each failed lookup breaks out of this labeled block to the error path after it. Control
        // reaches the return inside the block only when all nine lookups succeed.
        missingId: {
            id = R.id.error_image;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // has the ID; the declared type of the variable fixes which view class is expected.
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
            // The include is found as a plain View and then bound by its own binding class; any
            // exception thrown there passes out of bind unchanged.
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

            id = R.id.rl_pic;
            RecyclerView rlPic = ViewBindings.findChildViewById(rootView, id);
            if (rlPic == null) {
                break missingId;
            }

            id = R.id.sb_items;
            FilterSeekBar sbItems = ViewBindings.findChildViewById(rootView, id);
            if (sbItems == null) {
                break missingId;
            }

            id = R.id.tab_top_layout;
            TabTopLayout tabTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabTopLayout == null) {
                break missingId;
            }

            // The cast requires the root of the layout to be a ConstraintLayout; any other root
            // type throws a ClassCastException here.
            return new FragmentPanelFilterAddBinding((ConstraintLayout) rootView, errorImage,
                errorLayout, errorText, binding_include, indicator, loadingLayout, rlPic, sbItems,
                tabTopLayout);
        }
        // For example, if error_layout is absent, id still holds R.id.error_layout.
        // getResourceName turns it into a name of the form package:id/error_layout, and the
        // exception message ends with that text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
