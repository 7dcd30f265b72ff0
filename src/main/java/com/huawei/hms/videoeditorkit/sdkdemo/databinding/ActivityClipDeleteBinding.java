/*
 * Binds the activity_clip_delete layout, a ConstraintLayout holding a cancel text and an ok text,
 * to two final fields. The inflate overloads inflate the layout detached, attach it to the parent
 * only on request, and then pass the root to bind. bind finds both text views by id and returns
 * the binding. If either view is missing, it throws a NullPointerException naming the first one
 * not found, so callers get either a complete binding or an exception, never a partly filled one.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityClipDeleteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Must be a TextView or subclass; a different widget class under this id makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final TextView homeClipDeleteDialogCancel;

    @NonNull
    public final TextView homeClipDeleteDialogOk;

    private ActivityClipDeleteBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView homeClipDeleteDialogCancel,
                                      @NonNull TextView homeClipDeleteDialogOk) {
        this.rootView = rootView;
        this.homeClipDeleteDialogCancel = homeClipDeleteDialogCancel;
        this.homeClipDeleteDialogOk = homeClipDeleteDialogOk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClipDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClipDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root. A non-null parent still supplies
        // layout parameters for it.
        View root = inflater.inflate(R.layout.activity_clip_delete, parent, false);
        if (attachToParent) {
            // Attaching is a separate step, so with attachToParent true and a null parent, addView
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClipDeleteBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.home_clip_delete_dialog_cancel;
            // The cancel view is looked up before the ok view. If both are missing, only
            // home_clip_delete_dialog_cancel appears in the message.
            TextView homeClipDeleteDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (homeClipDeleteDialogCancel == null) {
                break missingId;
            }

            id = R.id.home_clip_delete_dialog_ok;
            TextView homeClipDeleteDialogOk = ViewBindings.findChildViewById(rootView, id);
            if (homeClipDeleteDialogOk == null) {
                break missingId;
            }

            // The root is cast here, so a root that is not a ConstraintLayout throws
            // ClassCastException after both lookups succeed.
            return new ActivityClipDeleteBinding((ConstraintLayout) rootView,
                    homeClipDeleteDialogCancel, homeClipDeleteDialogOk);
        }
        // id is the value set just before the failing lookup. For example, a missing ok view
        // yields a message ending in id/home_clip_delete_dialog_ok.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
