/*
 * Wraps the fragment_local_link_music layout and exposes its six required child views as non-null
 * public fields; among them are a search field, two card containers and a RecyclerView. Both
 * inflate overloads create the tree from the layout and pass it to bind. bind looks up the
 * children in declaration order and constructs the object only if none is absent. A missing child
 * stops binding with a NullPointerException that names that child's resource id.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentLocalLinkMusicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvSearch;

    @NonNull
    public final ImageView deleteIv;

    @NonNull
    public final CardView downloadCv;

    @NonNull
    public final ImageView downloadIv;

    @NonNull
    public final EditText edSearch;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only bind calls this private constructor, after checking each argument, so the fields never
     * hold null.
     */
    private FragmentLocalLinkMusicBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvSearch, @NonNull ImageView deleteIv, @NonNull CardView downloadCv,
            @NonNull ImageView downloadIv, @NonNull EditText edSearch,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.cvSearch = cvSearch;
        this.deleteIv = deleteIv;
        this.downloadCv = downloadCv;
        this.downloadIv = downloadIv;
        this.edSearch = edSearch;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLocalLinkMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller adds getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLocalLinkMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so its return value is the inflated root and not
        // parent; when attachToParent is true the root is added here, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_local_link_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLocalLinkMusicBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.cv_search;
            // Each lookup covers only the descendants of rootView; the result is cast to the
            // declared type, so a wrong view class throws ClassCastException instead of breaking
            // out.
            CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
            if (cvSearch == null) {
                break missingId;
            }

            id = R.id.delete_iv;
            ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
            if (deleteIv == null) {
                break missingId;
            }

            id = R.id.download_cv;
            CardView downloadCv = ViewBindings.findChildViewById(rootView, id);
            if (downloadCv == null) {
                break missingId;
            }

            id = R.id.download_iv;
            ImageView downloadIv = ViewBindings.findChildViewById(rootView, id);
            if (downloadIv == null) {
                break missingId;
            }

            id = R.id.ed_search;
            EditText edSearch = ViewBindings.findChildViewById(rootView, id);
            if (edSearch == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only once all six views were found; rootView must be a ConstraintLayout for
            // this cast to succeed.
            return new FragmentLocalLinkMusicBinding((ConstraintLayout) rootView, cvSearch,
                    deleteIv, downloadCv, downloadIv, edSearch, recyclerView);
        }
        // Control lands here only through a break, with id left at the failing lookup, so views
        // later in the order are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
