/*
 * Holds typed references to the four LinearLayout rows of the layout_filter_exclusive_popupview
 * layout. It creates them either by inflating that layout or by binding a view that is already
 * inflated. Both inflate overloads end in bind, which looks up each row by id under the root and
 * casts the root itself to LinearLayout. The one-argument inflate returns a detached view, while
 * the three-argument one can also add the view to a parent. A binding is built only when all four
 * rows are found, so every public field is non-null after construction.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * LayoutFilterExclusivePopupviewBinding
 */
public final class LayoutFilterExclusivePopupviewBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind requires it to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llCloneFilter;

    @NonNull
    public final LinearLayout llDelete;

    @NonNull
    public final LinearLayout llImitationFilter;

    @NonNull
    public final LinearLayout llRename;

    private LayoutFilterExclusivePopupviewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llCloneFilter, @NonNull LinearLayout llDelete,
            @NonNull LinearLayout llImitationFilter, @NonNull LinearLayout llRename) {
        this.rootView = rootView;
        this.llCloneFilter = llCloneFilter;
        this.llDelete = llDelete;
        this.llImitationFilter = llImitationFilter;
        this.llRename = llRename;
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
     * @return LayoutFilterExclusivePopupviewBinding
     */
    @NonNull
    public static LayoutFilterExclusivePopupviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the returned root has no parent and its
        // layout_* attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return LayoutFilterExclusivePopupviewBinding
     */
    @NonNull
    public static LayoutFilterExclusivePopupviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when attaching, so the returned view is the layout root rather
        // than parent, and parent only supplies layout params; if attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.layout_filter_exclusive_popupview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind
     *
     * @param rootView View
     * @return LayoutFilterExclusivePopupviewBinding
     */
    @NonNull
    public static LayoutFilterExclusivePopupviewBinding bind(@NonNull View rootView) {
        // id always holds the id of the view being looked up, so when a lookup fails the exception
        // names the first missing view in the order ll_clone_filter, ll_delete,
        // ll_imitation_filter, ll_rename.
        int id;
        missingId:
        {
            id = R.id.ll_clone_filter;
            LinearLayout llCloneFilter = ViewBindings.findChildViewById(rootView, id);
            if (llCloneFilter != null) {
              id = R.id.ll_delete;
              LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
              if (llDelete != null) {
                id = R.id.ll_imitation_filter;
                LinearLayout llImitationFilter = ViewBindings.findChildViewById(rootView, id);
                if (llImitationFilter != null) {
                  id = R.id.ll_rename;
                  LinearLayout llRename = ViewBindings.findChildViewById(rootView, id);
                  if (llRename != null) {
                    return new LayoutFilterExclusivePopupviewBinding((LinearLayout) rootView, llCloneFilter,
                        llDelete, llImitationFilter, llRename);
                  }
                }
              }
            }
          }
        // Reached only when a lookup returned null; the numeric id is turned into its resource
        // name so the message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
