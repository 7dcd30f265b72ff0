/*
 * Holds typed references to the help-me activity layout, whose root is a ConstraintLayout
 * containing a FrameLayout with id id_content. inflate builds the view tree and hands it to bind.
 * bind looks up the frame and throws a NullPointerException naming the missing id if the frame is
 * absent.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.public_component.R;

public final class HelpMeActivityBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout idContentFrame;

    @NonNull
    public final ConstraintLayout mainLayout;

    public HelpMeActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout idContent, @NonNull ConstraintLayout main) {
        this.rootLayout = rootView;
        this.idContentFrame = idContent;
        this.mainLayout = main;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HelpMeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelpMeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and then added to the parent here, so bind
        // receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.help_me_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HelpMeActivityBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup jump to the error path while id still holds the
        // id that was not found.
        missingId: {
            id = R.id.id_content;
            FrameLayout idContentFrame = ViewBindings.findChildViewById(rootView, id);
            if (idContentFrame == null) {
                break missingId;
            }

            // The root view itself is used as mainLayout, so rootLayout and mainLayout refer to
            // the same ConstraintLayout.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            return new HelpMeActivityBinding((ConstraintLayout) rootView, idContentFrame,
                    mainLayout);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
