/*
 * Holds two ImageViews and two TextViews of the layout_title layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which looks up the four children by id and
 * casts the root to ConstraintLayout. The one-argument inflate leaves the view detached, and the
 * three-argument one adds it to parent only when asked. A binding exists only when every child was
 * found.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * LayoutTitleBinding
 */
public final class LayoutTitleBinding implements ViewBinding {
    /**
     * Returned by getRoot with its concrete type, so callers get a ConstraintLayout without
     * casting.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCertain;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvCertain;

    @NonNull
    public final TextView tvTitle;

    private LayoutTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCertain,
            @NonNull ImageView ivClose, @NonNull TextView tvCertain, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCertain = ivCertain;
        this.ivClose = ivClose;
        this.tvCertain = tvCertain;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @return LayoutTitleBinding
     */
    @NonNull
    public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment mean the root's layout_* attributes are not turned into
        // layout params.
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return LayoutTitleBinding
     */
    @NonNull
    public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached so root is the layout's own root; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.layout_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind
     *
     * @param rootView View
     * @return LayoutTitleBinding
     */
    @NonNull
    public static LayoutTitleBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; on failure it names the first absent child in the order
        // iv_certain, iv_close, tv_certain, tv_title.
        int id;
        missingId:
        {
            id = R.id.iv_certain;
            ImageView ivCertain = ViewBindings.findChildViewById(rootView, id);
            if (ivCertain != null) {
              id = R.id.iv_close;
              ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
              if (ivClose != null) {
                id = R.id.tv_certain;
                TextView tvCertain = ViewBindings.findChildViewById(rootView, id);
                if (tvCertain != null) {
                  id = R.id.tv_title;
                  TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                  if (tvTitle != null) {
                    // The cast runs only after all lookups succeed and throws ClassCastException
                    // if the root is not a ConstraintLayout.
                    return new LayoutTitleBinding((ConstraintLayout) rootView, ivCertain, ivClose,
                        tvCertain, tvTitle);
                  }
                }
              }
            }
          }
        // Only reached after a failed lookup; getResourceName turns the id into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
