/*
 * Holds typed references to the fragment_color_cutout layout: a MySeekBar, a RecyclerView, two
 * TextViews and an included title section. bind looks up each one by id in order. The included
 * section is found as a plain View and passed to CustomOperateTitleBinding.bind, so its field
 * holds a nested binding rather than the view. Any missing child stops the lookup and raises a
 * NullPointerException naming that child's resource.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentColorCutoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MySeekBar myseekbar;

    @NonNull
    public final RecyclerView recyclerViewColorCut;

    /**
     * A nested binding, not a View; the included section's children are reached through that
     * binding's own fields.
     */
    @NonNull
    public final CustomOperateTitleBinding topLayout;

    @NonNull
    public final TextView tvIntensity;

    @NonNull
    public final TextView tvReset;

    private FragmentColorCutoutBinding(@NonNull ConstraintLayout rootView, @NonNull MySeekBar myseekbar,
        @NonNull RecyclerView recyclerViewColorCut, @NonNull CustomOperateTitleBinding topLayout,
        @NonNull TextView tvIntensity, @NonNull TextView tvReset) {
        this.rootView = rootView;
        this.myseekbar = myseekbar;
        this.recyclerViewColorCut = recyclerViewColorCut;
        this.topLayout = topLayout;
        this.tvIntensity = tvIntensity;
        this.tvReset = tvReset;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentColorCutoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentColorCutoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The root is inflated unattached so bind always receives it; attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_color_cutout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentColorCutoutBinding bind(@NonNull View rootView) {
        // Any required view that is missing breaks out to the error reporting its resource name.
        int id;
        missingId: {
            id = R.id.myseekbar;
            MySeekBar myseekbar = ViewBindings.findChildViewById(rootView, id);
            if (myseekbar == null) {
                break missingId;
            }

            id = R.id.recycler_view_color_cut;
            RecyclerView recyclerViewColorCut = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewColorCut == null) {
                break missingId;
            }

            id = R.id.top_layout;
            // Looked up only as a View because it is wrapped in a nested binding on the next step
            // instead of being stored directly.
            View topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind always gets a real view; any
            // exception it throws leaves this method before tv_intensity and tv_reset are checked.
            CustomOperateTitleBinding binding_topLayout = CustomOperateTitleBinding.bind(topLayout);

            id = R.id.tv_intensity;
            TextView tvIntensity = ViewBindings.findChildViewById(rootView, id);
            if (tvIntensity == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            return new FragmentColorCutoutBinding((ConstraintLayout) rootView, myseekbar, recyclerViewColorCut,
                    binding_topLayout, tvIntensity, tvReset);
        }
        // Reached only through a break, with id naming the first child found missing; for example,
        // a missing tv_reset alone yields a message naming tv_reset.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
