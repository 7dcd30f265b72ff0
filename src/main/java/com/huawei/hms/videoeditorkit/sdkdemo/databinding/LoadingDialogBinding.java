/*
 * Wraps the loading_dialog layout, whose only bound view is its LinearLayout root. inflate creates
 * the view, optionally adds it to a parent and passes it to bind, which does no child lookups and
 * only checks for null before casting.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * LoadingDialogBinding
 */
public final class LoadingDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Takes only the root because no child views are exposed.
     */
    private LoadingDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @return LoadingDialogBinding
     */
    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return LoadingDialogBinding
     */
    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and adds the view by hand; passing attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind
     *
     * @param rootView View
     * @return LoadingDialogBinding
     */
    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        // Explicit null check, so a null view fails with the message "rootView" instead of
        // producing a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a LinearLayout.
        return new LoadingDialogBinding((LinearLayout) rootView);
    }
}
