/*
 * Binds the fragment_panel_transition layout to typed fields for a transition panel: an
 * apply-to-all text, a duration text, a TransitionSeekBar, a list with a tab bar, loading and
 * error views, and a title area wrapped in CustomOperateTitleBinding. The inflate overloads
 * inflate the layout and pass its root to bind, which callers can also use directly with a root
 * that is already inflated. bind runs eleven required lookups in a fixed order. The title area,
 * under ID top_layout, comes last, so its nested binding is built only once every other view has
 * been found. A missing view produces a NullPointerException that names the first missing ID.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditor.ui.common.view.tab.TabTopLayout;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.TransitionSeekBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * Every field is final and set only in the constructor, so the binding cannot be pointed at other
 * views later.
 */
public final class FragmentPanelTransitionBinding implements ViewBinding {
    /**
     * The top view of the layout, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView applyToAll;

    @NonNull
    public final EditorTextView durationTransition;

    @NonNull
    public final ImageView errorImage;

    @NonNull
    public final RelativeLayout errorLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final LoadingIndicatorView indicator;

    @NonNull
    public final LinearLayout lineTransition;

    @NonNull
    public final RecyclerView rlPic;

    @NonNull
    public final TransitionSeekBar sbItems;

    @NonNull
    public final TabTopLayout tabTopLayout;

    /**
     * A nested binding wrapping the view with ID top_layout, not the raw view.
     */
    @NonNull
    public final CustomOperateTitleBinding topLayout;

    /**
     * Private, so the only caller is bind, which supplies an argument only after finding it.
     */
    private FragmentPanelTransitionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView applyToAll,
        @NonNull EditorTextView durationTransition, @NonNull ImageView errorImage,
        @NonNull RelativeLayout errorLayout, @NonNull TextView errorText,
        @NonNull LoadingIndicatorView indicator, @NonNull LinearLayout lineTransition,
        @NonNull RecyclerView rlPic, @NonNull TransitionSeekBar sbItems,
        @NonNull TabTopLayout tabTopLayout, @NonNull CustomOperateTitleBinding topLayout) {
        this.rootView = rootView;
        this.applyToAll = applyToAll;
        this.durationTransition = durationTransition;
        this.errorImage = errorImage;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.indicator = indicator;
        this.lineTransition = lineTransition;
        this.rlPic = rlPic;
        this.sbItems = sbItems;
        this.tabTopLayout = tabTopLayout;
        this.topLayout = topLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPanelTransitionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no container layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPanelTransitionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only so it can build layout parameters for the
        // root; attachment is done separately below. A true attachToParent with a null parent
        // makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_panel_transition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPanelTransitionBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup, so after a break it identifies the view that was not
        // found.
        int id;
        // A failed lookup breaks out of this labeled block to the error path; the return inside it
        // runs only when all eleven views exist.
        missingId: {
            id = R.id.apply_to_all;
            // Finds a descendant of rootView by ID, or returns null; the variable's declared type
            // sets which view class is expected.
            TextView applyToAll = ViewBindings.findChildViewById(rootView, id);
            if (applyToAll == null) {
                break missingId;
            }

            id = R.id.duration_transition;
            EditorTextView durationTransition = ViewBindings.findChildViewById(rootView, id);
            if (durationTransition == null) {
                break missingId;
            }

            id = R.id.error_image;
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

            id = R.id.indicator;
            LoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.line_transition;
            LinearLayout lineTransition = ViewBindings.findChildViewById(rootView, id);
            if (lineTransition == null) {
                break missingId;
            }

            id = R.id.rl_pic;
            RecyclerView rlPic = ViewBindings.findChildViewById(rootView, id);
            if (rlPic == null) {
                break missingId;
            }

            id = R.id.sb_items;
            TransitionSeekBar sbItems = ViewBindings.findChildViewById(rootView, id);
            if (sbItems == null) {
                break missingId;
            }

            id = R.id.tab_top_layout;
            TabTopLayout tabTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabTopLayout == null) {
                break missingId;
            }

            id = R.id.top_layout;
            View topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }
            // Runs after the other ten lookups succeed, so a layout missing any of them fails
            // before the title binding is attempted; exceptions thrown by this call are not caught
            // here.
            CustomOperateTitleBinding binding_topLayout = CustomOperateTitleBinding.bind(topLayout);

            // The cast means the root of the layout must be a ConstraintLayout; any other type
            // throws a ClassCastException.
            return new FragmentPanelTransitionBinding((ConstraintLayout) rootView, applyToAll,
                durationTransition, errorImage, errorLayout, errorText, indicator, lineTransition,
                rlPic, sbItems, tabTopLayout, binding_topLayout);
        }
        // For example, if only top_layout is absent, ten lookups pass, id holds R.id.top_layout,
        // and the message ends with its name in the form package:id/top_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
