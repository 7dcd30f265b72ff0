/*
 * View binding for the bottom layout include, holding nothing but its root view.
 */
package com.ralbenex.design.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of the cup_design_bottom_layout include; its views are read by nobody. */
public final class CupDesignBottomLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private CupDesignBottomLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CupDesignBottomLayoutBinding bind(@NonNull View rootView) {
        // Wraps the given view as it is, without looking up or checking any child.
        return new CupDesignBottomLayoutBinding(rootView);
    }
}
