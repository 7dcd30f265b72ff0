package com.ralbenex.design.widgets.base;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The design module's view holder: a BaseViewHolder that can also set a TextView's typeface.
 */
public class DesignBaseViewHolder extends BaseViewHolder {

    public DesignBaseViewHolder(@NonNull View view) {
        super(view);
    }

    public DesignBaseViewHolder setTypeface(@IdRes int viewId, Typeface typeface) {
        TextView view = getView(viewId);
        view.setTypeface(typeface);
        return this;
    }
}
