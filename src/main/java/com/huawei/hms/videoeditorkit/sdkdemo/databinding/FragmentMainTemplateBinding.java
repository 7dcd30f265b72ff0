/*
 * Binds the fragment_main_template layout, which has a title bar with a back image and two title
 * texts plus a FrameLayout content area, and exposes these as five non-null public fields. The
 * parameterless inflate delegates to the full overload, which asks the inflater not to attach,
 * adds the root to the parent itself when requested, and ends in bind. bind looks up each child in
 * turn and throws a NullPointerException with the first missing id's resource name, so a binding
 * object exists only for a complete layout.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentMainTemplateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContent;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout titleTemplate;

    @NonNull
    public final TextView tvTitleGuide;

    @NonNull
    public final TextView tvTitleTemplate;

    /**
     * Reachable only from bind, so every argument is already known to be non-null.
     */
    private FragmentMainTemplateBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fragmentContent, @NonNull ImageView ivBack,
            @NonNull LinearLayout titleTemplate, @NonNull TextView tvTitleGuide,
            @NonNull TextView tvTitleTemplate) {
        this.rootView = rootView;
        this.fragmentContent = fragmentContent;
        this.ivBack = ivBack;
        this.titleTemplate = titleTemplate;
        this.tvTitleGuide = tvTitleGuide;
        this.tvTitleTemplate = tvTitleTemplate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root because attachment is deferred; a null parent with
        // attachToParent true throws from addView.
        View root = inflater.inflate(R.layout.fragment_main_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainTemplateBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.fragment_content;
            // Found among the descendants of rootView and cast to FrameLayout by the generic
            // return, so another view class under this id throws ClassCastException.
            FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContent == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.title_template;
            LinearLayout titleTemplate = ViewBindings.findChildViewById(rootView, id);
            if (titleTemplate == null) {
                break missingId;
            }

            id = R.id.tv_title_guide;
            TextView tvTitleGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleGuide == null) {
                break missingId;
            }

            id = R.id.tv_title_template;
            TextView tvTitleTemplate = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTemplate == null) {
                break missingId;
            }

            // Reached after all five lookups succeed; the root itself must be a ConstraintLayout
            // for the cast to succeed.
            return new FragmentMainTemplateBinding((ConstraintLayout) rootView, fragmentContent,
                    ivBack, titleTemplate, tvTitleGuide, tvTitleTemplate);
        }
        // Entered only through a break, so id is the first unresolved lookup; for example, it is
        // R.id.title_template if fragment_content and iv_back were found but title_template was
        // not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
