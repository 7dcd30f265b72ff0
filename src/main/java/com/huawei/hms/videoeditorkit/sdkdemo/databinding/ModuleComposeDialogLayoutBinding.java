/*
 * Wraps an inflated dialog layout whose root is a RelativeLayout and exposes three of its child
 * views as final fields that are looked up once. Both inflate methods end in bind, and bind can
 * also be called on a view inflated elsewhere. bind checks each required child in a fixed order
 * and stops at the first one it cannot find, throwing with that view's resource name. Because of
 * that check, a constructed binding never holds a null child reference.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ModuleComposeDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout closeLayout;

    @NonNull
    public final LoadingIndicatorView indicatorCommunityDetail;

    @NonNull
    public final TextView tvMessage;

    private ModuleComposeDialogLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout closeLayout, @NonNull LoadingIndicatorView indicatorCommunityDetail,
            @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.closeLayout = closeLayout;
        this.indicatorCommunityDetail = indicatorCommunityDetail;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleComposeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // layout_* attributes are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleComposeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent is only used to build the root's
        // layout params, and attaching is done by hand below. When attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.module_compose_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleComposeDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup so that after a break it still names the view that was
        // missing. Only the first missing view in the order close_layout,
        // indicator_community_detail, tv_message is reported.
        missingId: {
            id = R.id.close_layout;
            LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
            if (closeLayout == null) {
                break missingId;
            }

            id = R.id.indicator_community_detail;
            LoadingIndicatorView indicatorCommunityDetail = ViewBindings.findChildViewById(rootView, id);
            if (indicatorCommunityDetail == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
            return new ModuleComposeDialogLayoutBinding((RelativeLayout) rootView, closeLayout,
                    indicatorCommunityDetail, tvMessage);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
