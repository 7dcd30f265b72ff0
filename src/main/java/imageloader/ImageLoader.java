/*
 * Static helpers that load images into an ImageView through Glide: a circle-cropped load, plain
 * loads with an error image, a resized load and a rounded-corner load. Each takes a View and casts
 * it to ImageView, so any other view type causes a ClassCastException. Only loadCircle checks for
 * a null context or view.
 */
package imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralsato.common_ui.R;

public class ImageLoader {
    public static void loadCircle(Context context, String url, View image) {
        // This is the only method that guards its arguments; the others pass context and view
        // straight to Glide.
        if(image == null || context == null) return;
        // A null or empty url loads the launcher icon resource instead, so the view still shows a
        // cropped image; both branches also use that icon as the error image.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).placeholder(com.ralsato.account.R.drawable.ic_head).error(R.mipmap.ic_launcher_new).apply(RequestOptions.bitmapTransform(
                    new CircleCrop())).into((ImageView) image);
        } else {
            Glide.with(context).load(R.mipmap.ic_launcher_new).placeholder(com.ralsato.account.R.drawable.ic_head)
                    .error(R.mipmap.ic_launcher_new)
                    .apply(RequestOptions.bitmapTransform(
                    new CircleCrop())).into((ImageView) image);
        }
    }

    public static void loadWithError(Context context, String url, View image) {
        Glide.with(context).load(url)
                .error(com.ralsato.account.R.drawable.image_placeholder_icon)
                .into((ImageView) image);
    }

    /**
     * override requests a wid by hei pixel size, for example 200, 200 for a 200px square.
     */
    public static void loadResized(Context context, String url, View image, int wid, int hei) {
        Glide.with(context).load(url)
                .override(wid, hei)
                .error(com.ralsato.account.R.drawable.image_placeholder_icon)
                .into((ImageView) image);
    }

    /**
     * Loads a drawable resource id instead of a url, with the same error image as the url loaders.
     */
    public static void loadResource(Context context, int resId, View image) {
        Glide.with(context).load(resId)
                .error(com.ralsato.account.R.drawable.image_placeholder_icon)
                .into((ImageView) image);
    }


    /**
     * RoundedCorners takes its radius in pixels, so radius is first passed through Dimens.toPx
     * with the context.
     */
    public static void loadRounded(Context context, String url, View image, int radius) {
        Glide.with(context).load(url).placeholder(com.ralsato.account.R.drawable.image_placeholder_icon).error(com.ralsato.account.R.drawable
                .image_placeholder_icon).apply(RequestOptions.bitmapTransform(
                new RoundedCorners(Dimens.toPx(
                        context, radius)))).into((ImageView) image);
    }
}
