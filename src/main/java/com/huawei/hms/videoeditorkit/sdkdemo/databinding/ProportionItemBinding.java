/*
 * Binds a ConstraintLayout-rooted item layout and exposes an ImageView, a TextView and the root
 * again as layoutParent. bind searches only for the two child views. layoutParent is not looked up
 * but taken from the root, so getRoot() and layoutParent refer to the same object. Both inflate
 * overloads end in bind, which throws with the resource name of the first missing child.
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

public final class ProportionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView background;

    /**
     * Set from the root in bind, not from a child lookup, so it is identical to what getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout layoutParent;

    @NonNull
    public final TextView proportion;

    private ProportionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
            @NonNull ConstraintLayout layoutParent, @NonNull TextView proportion) {
        this.rootView = rootView;
        this.background = background;
        this.layoutParent = layoutParent;
        this.proportion = proportion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProportionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProportionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation leaves the view unattached. Passing attachToParent true with a null parent
        // fails at the addView call that follows.
        View root = inflater.inflate(R.layout.proportion_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProportionItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The view found under R.id.background is kept in a local named selectBackground and
            // stored in the background field.
            id = R.id.background;
            ImageView selectBackground = ViewBindings.findChildViewById(rootView, id);
            if (selectBackground == null) {
                break missingId;
            }

            // The root view itself serves as the parent layout
            ConstraintLayout layoutParent = (ConstraintLayout) rootView;

            // Only two ids are checked. If background is present but proportion is absent, id ends
            // as R.id.proportion and that name is reported.
            id = R.id.proportion;
            TextView proportion = ViewBindings.findChildViewById(rootView, id);
            if (proportion == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as layoutParent, and is cast to
            // ConstraintLayout each time.
            return new ProportionItemBinding((ConstraintLayout) rootView, selectBackground,
                    layoutParent, proportion);
        }
        // The resource name is read from the root's own Resources, so it resolves against the same
        // package the layout came from.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
