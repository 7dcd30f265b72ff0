/*
 * Binds R.layout.fragment_video_proportion, a ConstraintLayout root that holds an included title
 * layout and a RecyclerView. bind first resolves the include's root view and wraps it with
 * CustomOperateTitleBinding.bind, then resolves the RecyclerView. Callers reach the title's views
 * through the nested include field.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentVideoProportionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds a nested binding rather than a plain View, so the included layout's own children are
     * reached through it.
     */
    @NonNull
    public final CustomOperateTitleBinding include;

    @NonNull
    public final RecyclerView recycler;

    private FragmentVideoProportionBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomOperateTitleBinding include, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.include = include;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoProportionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoProportionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_proportion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoProportionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The included layout is looked up as a plain View under R.id.include. A null here
            // reports R.id.include without calling the nested bind.
            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // The nested binding is built before recycler is checked. If recycler is then missing,
            // the nested binding is discarded along with the exception.
            CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            return new FragmentVideoProportionBinding((ConstraintLayout) rootView,
                    binding_include, recycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
