/*
 * Holds the two TextView buttons of the main_dialog_permissions layout, whose root is a
 * LinearLayout. Both inflate overloads create the view detached, optionally add it to a parent and
 * pass it to bind. bind finds the left button and then the right button by id under the root. If
 * either is absent it throws with that view's resource name, so a binding never holds a null
 * button.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * MainDialogPermissionsBinding
 */
public final class MainDialogPermissionsBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as LinearLayout; bind casts the root to this type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogLeftBtn;

    @NonNull
    public final TextView dialogRightBtn;

    private MainDialogPermissionsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dialogLeftBtn, @NonNull TextView dialogRightBtn) {
        this.rootView = rootView;
        this.dialogLeftBtn = dialogLeftBtn;
        this.dialogRightBtn = dialogRightBtn;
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
     * @return MainDialogPermissionsBinding
     */
    @NonNull
    public static MainDialogPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, giving a free-standing view whose root
        // layout_* attributes are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return MainDialogPermissionsBinding
     */
    @NonNull
    public static MainDialogPermissionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so root stays the layout root; a true attachToParent requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.main_dialog_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind
     *
     * @param rootView View
     * @return MainDialogPermissionsBinding
     */
    @NonNull
    public static MainDialogPermissionsBinding bind(@NonNull View rootView) {
        // id records which lookup is in progress; if dialog_left_btn is missing the message names
        // it, and dialog_right_btn is searched only after the left one is found.
        int id;
        missingId:
        {
            id = R.id.dialog_left_btn;
            TextView dialogLeftBtn = ViewBindings.findChildViewById(rootView, id);
            if (dialogLeftBtn != null) {
              id = R.id.dialog_right_btn;
              TextView dialogRightBtn = ViewBindings.findChildViewById(rootView, id);
              if (dialogRightBtn != null) {
                // The cast to LinearLayout happens only after both lookups succeed; a root of
                // another type throws ClassCastException.
                return new MainDialogPermissionsBinding((LinearLayout) rootView, dialogLeftBtn,
                    dialogRightBtn);
              }
            }
          }
        // Converts the failed id to its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
