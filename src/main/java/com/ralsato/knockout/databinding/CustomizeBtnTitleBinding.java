/*
 * Binds the customize_btn_title layout, a LinearLayout root around one TextView. The inflate
 * overloads funnel into bind, which finds the TextView by id and throws a NullPointerException
 * naming that id if it is absent.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.knockout.R;

public final class CustomizeBtnTitleBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView customizeTitleTextview;

    public CustomizeBtnTitleBinding(@NonNull LinearLayout rootView,
            @NonNull TextView customizeTitleTextview) {
        this.rootView = rootView;
        this.customizeTitleTextview = customizeTitleTextview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomizeBtnTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomizeBtnTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned view is its LinearLayout root. Adding
        // it to the parent is a separate step, taken only when attachToParent is true.
        View root = inflater.inflate(R.layout.customize_btn_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomizeBtnTitleBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, breaking out of this block always means customize_title_textview
        // was missing.
        missingId: {
            id = R.id.customize_title_textview;
            TextView customizeTitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (customizeTitleTextview == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type makes this cast throw
            // ClassCastException.
            return new CustomizeBtnTitleBinding((LinearLayout) rootView, customizeTitleTextview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
