/*
 * Binds R.layout.fragment_watermark, a ConstraintLayout root, to three error_* views, a nested
 * title binding, a LoadingIndicatorView and a RecyclerView. bind resolves the six children in
 * declaration order: error_image, error_layout, error_text, include, indicator_loading and
 * rv_watermark. It wraps the include in CustomOperateTitleBinding before moving on and constructs
 * the instance only after every lookup succeeds. A missing ID aborts with an exception that names
 * it, and a root other than ConstraintLayout fails at the final cast.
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
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentWatermarkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView errorImage;

    @NonNull
    public final RelativeLayout errorLayout;

    @NonNull
    public final TextView errorText;

    /**
     * Like the proportion binding, this stores the included layout as a nested
     * CustomOperateTitleBinding rather than as a View.
     */
    @NonNull
    public final CustomOperateTitleBinding include;

    /**
     * indicatorLoading is typed as LoadingIndicatorView, so the view under indicator_loading must
     * be that class or a subclass, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final LoadingIndicatorView indicatorLoading;

    @NonNull
    public final RecyclerView rvWatermark;

    private FragmentWatermarkBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView errorImage, @NonNull RelativeLayout errorLayout,
            @NonNull TextView errorText, @NonNull CustomOperateTitleBinding include,
            @NonNull LoadingIndicatorView indicatorLoading, @NonNull RecyclerView rvWatermark) {
        this.rootView = rootView;
        this.errorImage = errorImage;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.include = include;
        this.indicatorLoading = indicatorLoading;
        this.rvWatermark = rvWatermark;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then calls addView when attachToParent is true. That case needs a
     * non-null parent, and the root stays attached if bind throws.
     */
    @NonNull
    public static FragmentWatermarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_watermark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if error_text is missing, errorImage and errorLayout resolve, and id becomes
     * R.id.error_text. The null then breaks out before the include is wrapped, and the message
     * names error_text.
     */
    @NonNull
    public static FragmentWatermarkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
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

            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // Wrapping happens right after the include lookup, so the nested binding exists before
            // indicator_loading and rv_watermark are checked.
            CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

            id = R.id.indicator_loading;
            LoadingIndicatorView indicatorLoading = ViewBindings.findChildViewById(rootView, id);
            if (indicatorLoading == null) {
                break missingId;
            }

            id = R.id.rv_watermark;
            RecyclerView rvWatermark = ViewBindings.findChildViewById(rootView, id);
            if (rvWatermark == null) {
                break missingId;
            }

            return new FragmentWatermarkBinding((ConstraintLayout) rootView, errorImage,
                    errorLayout, errorText, binding_include, indicatorLoading, rvWatermark);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
