/*
 * Holds the shared state of a bottom-toolbar controller that drives a PhoneModelView: the context,
 * the inflated layout, the edit view and a flag chosen by subclasses. Subclasses implement the
 * init, show, begin, end and isVisition lifecycle. glideBitmap gives them one way to turn a path
 * object into a Bitmap delivered to a Glide SimpleTarget.
 */
package com.ralbenex.design.phone.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.ralbenex.design.widgets.custom_view.PhoneModelView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralsato.common_utils.DeviceBrandUtils;
import com.ralsato.common_utils.source.ImageParcelable;

import image.source.ImageSource2;

public abstract class BaseController {
    Context context;
    View layout;
    PhoneModelView editView;

    /**
     * Set from isNode; subclasses read it to pick which toolbar button reflects their state, and
     * it stays false for constructors that do not take it.
     */
    boolean isNotAnother = false;

    public BaseController(View layout) {
        this.layout = layout;
    }

    public BaseController(final Context context, final View layout, final PhoneModelView editView, final boolean isNode) {
        this.context = context;
        this.layout = layout;
        this.editView = editView;
        isNotAnother = isNode;
    }

    public BaseController(final Context context, final View layout, final PhoneModelView editView) {
        this.context = context;
        this.layout = layout;
        this.editView = editView;
    }

    public BaseController(final View view, final PhoneModelView editView, final boolean isNode) {
        this.layout = view;
        this.editView = editView;
        isNotAnother = isNode;
    }

    public abstract void init();

    public abstract boolean isVisition();

    public abstract void show();

    public abstract void begin();

    public abstract void end();

    /**
     * Results reach target asynchronously through Glide for file-system parcelables and
     * non-parcelable objects, but synchronously for other parcelables, and not at all if decoding
     * returns null. Glide is bound to editView, so the constructor used must have set it.
     */
    public void glideBitmap(final Object path, final SimpleTarget<Bitmap> target) {
        if (path instanceof ImageParcelable) {
            ImageParcelable parcelable = (ImageParcelable) path;
            if (parcelable.fromFileSystem()) {
                // On Android 10 and later the content Uri is loaded; earlier versions load the
                // file path.
                Glide.with(editView).asBitmap().load(DeviceBrandUtils.isAndroid10PlusValue() ? (Object) parcelable.getUri() : (Object) parcelable.getPath()).into(target);
            } else {
                // Sources outside the file system are decoded directly and handed to the target
                Bitmap bitmap = ImageSource2.ImageSourceFactory.create(parcelable).decodeLimited();
                if (bitmap != null) {
                    // No transition is passed because the bitmap did not come through Glide.
                    target.onResourceReady(bitmap, null);
                }
            }
        } else {
            // Any non-parcelable object is handed to Glide's own model handling unchanged.
            Glide.with(editView).asBitmap().load(path).into(target);
        }
    }
}
