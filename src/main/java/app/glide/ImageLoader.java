/*
 * Holds a Glide request manager tied to a fragment, so image loads follow that fragment's
 * lifecycle, together with default request options.
 */
package app.glide;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralsato.common_utils.R;

public class ImageLoader {
    @DrawableRes
    public static int placeholderRes = R.drawable.image_load_placeholder;
    @ColorRes
    public static int placeholderColorRes = R.color.image_load_placeholder_bg_color;

    public  RequestManager requestManager;

    /**
     * Caches both source and transformed images on disk, center-crops where the resource type
     * allows it, and shows placeholderRes while loading; the placeholder is read when each
     * instance is built.
     */
    public  RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .optionalCenterCrop()
            .placeholder(placeholderRes);

    public ImageLoader(Fragment fragment) {
        requestManager = Glide.with(fragment);
    }

    public static ImageLoader of(Fragment fragment) {
        return new ImageLoader(fragment);
    }
}
