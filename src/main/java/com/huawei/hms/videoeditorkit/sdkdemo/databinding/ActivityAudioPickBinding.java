/*
 * Binds the nine required child views of the activity_audio_pick layout to final fields under a
 * ConstraintLayout root. Among them are a search field, a tab bar, a list and a fragment
 * container. Both inflate overloads inflate the layout and pass its root to bind, which looks up
 * the views one at a time in a fixed order and stops at the first one that is missing. Because the
 * fields are final, a binding always refers to the views it was created with, so binding another
 * hierarchy needs a new call to bind.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityAudioPickBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final CardView cvSearch;

    @NonNull
    public final ImageView deleteIv;

    /**
     * The field is typed FrameLayout, so the element with id fragment_content must be a
     * FrameLayout or a subclass. Otherwise the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final FrameLayout fragmentContent;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final EditText tvSearch;

    @NonNull
    public final TextView tvTitle;

    private ActivityAudioPickBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
            @NonNull CardView cvSearch, @NonNull ImageView deleteIv,
            @NonNull FrameLayout fragmentContent, @NonNull ImageView ivBack,
            @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout,
            @NonNull EditText tvSearch, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cancelTv = cancelTv;
        this.cvSearch = cvSearch;
        this.deleteIv = deleteIv;
        this.fragmentContent = fragmentContent;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.tvSearch = tvSearch;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAudioPickBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for an Activity's own content view: nothing is attached, and the caller
        // installs getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAudioPickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false even when attaching is wanted. The parent then only
        // supplies layout parameters, and the value returned is the layout's own root, not the
        // parent.
        View root = inflater.inflate(R.layout.activity_audio_pick, parent, false);
        if (attachToParent) {
            // This is where a null parent fails when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAudioPickBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.cancel_tv;
            // The lookups run in the order of these blocks. So when several views are missing,
            // only the first is reported: cancel_tv before cv_search, and so on down to tv_title.
            TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
            if (cancelTv == null) {
                break missingId;
            }

            id = R.id.cv_search;
            CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
            if (cvSearch == null) {
                break missingId;
            }

            id = R.id.delete_iv;
            ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
            if (deleteIv == null) {
                break missingId;
            }

            id = R.id.fragment_content;
            FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContent == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_search;
            // The result is assigned to an EditText, so a different widget class under tv_search
            // throws ClassCastException here instead of taking the break path.
            EditText tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Only reached once all nine lookups are non-null. The cast requires the layout root
            // to be a ConstraintLayout.
            return new ActivityAudioPickBinding((ConstraintLayout) rootView, cancelTv, cvSearch,
                    deleteIv, fragmentContent, ivBack, recyclerView, tabLayout, tvSearch, tvTitle);
        }
        // id keeps the value from the last assignment before the break. If tab_layout is absent,
        // the message names tab_layout even when tv_search and tv_title are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
