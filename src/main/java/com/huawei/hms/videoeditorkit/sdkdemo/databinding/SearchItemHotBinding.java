/*
 * Wraps the search_item_hot layout so callers get its icon and word views as typed fields instead
 * of looking them up. An instance comes from one of the inflate methods, which build the view tree
 * and hand it to bind, or from bind directly on a tree that is already inflated. bind resolves
 * each child by id and fails at once with the missing id's name, so every field is non-null once
 * the binding exists.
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
 * class of search item hot binding
 */
public final class SearchItemHotBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView hotIcon;

    @NonNull
    public final TextView hotWord;

    /**
     * Private, so every instance passes through the checks in bind.
     */
    private SearchItemHotBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView hotIcon,
            @NonNull TextView hotWord
    ) {
        this.rootView = rootView;
        this.hotIcon = hotIcon;
        this.hotWord = hotWord;
    }

    @NonNull@Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchItemHotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchItemHotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attaching is
        // done by hand below, so a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.search_item_hot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchItemHotBinding bind(@NonNull View rootView) {
        int id;
        // The label lets any failed lookup jump past the constructor. id keeps the last id tried,
        // so the exception names the first view not found; for example, it names hot_word when
        // hot_icon exists but hot_word does not.
        missingId: {
            id = R.id.hot_icon;
            ImageView hotIcon = ViewBindings.findChildViewById(rootView, id);
            if (hotIcon == null) {
                break missingId;
            }

            id = R.id.hot_word;
            TextView hotWord = ViewBindings.findChildViewById(rootView, id);
            if (hotWord == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            return new SearchItemHotBinding((ConstraintLayout) rootView, hotIcon, hotWord);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
