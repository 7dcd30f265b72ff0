/*
 * Binds the views of the dialog_new_crop layout so callers reach them through fields instead of
 * repeated lookups. inflate builds the layout and hands its root to bind, which searches that root
 * for eight children by id, button2 first and textView4 last, and stores them in public final
 * fields. The root itself must be a ConstraintLayout and is handed back by getRoot. If several
 * children are absent, only the first one in that order is reported.
 */
package com.ralbenex.newcrop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.newcrop.R;

public final class DialogNewCropBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView button2;
    @NonNull
    public final EditText editText;
    @NonNull
    public final EditText editText2;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;

    /**
     * Only bind calls this, and only after every child lookup succeeded, so no field is ever null.
     */
    private DialogNewCropBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button2,
            @NonNull EditText editText, @NonNull EditText editText2, @NonNull ImageView imageView,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull TextView textView4) {
        this.rootView = rootView;
        this.button2 = button2;
        this.editText = editText;
        this.editText2 = editText2;
        this.imageView = imageView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root view that bind received, not a new one.
        return rootView;
    }

    @NonNull
    public static DialogNewCropBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches directly; the root is added afterwards only when asked, so
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_new_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewCropBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this block, skipping the constructor call, with id
        // still holding the id that was just searched.
        missingId: {
            id = R.id.button2;
            TextView button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.editText2;
            EditText editText2 = ViewBindings.findChildViewById(rootView, id);
            if (editText2 == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root view passed in is not a
            // ConstraintLayout.
            return new DialogNewCropBinding((ConstraintLayout) rootView, button2, editText, editText2, imageView,
                    textView, textView2, textView3, textView4);
        }
        // For example, if every view up to editText is found but editText2 is not, id is
        // R.id.editText2 here and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
