// Stand-in for com.xiaomi.duck.Duck, the Xiaomi SDK's image loader (vendor, names obfuscated) that no
// registry serves: a(activity) starts a request, a(url) names the image, a(drawable)/b(drawable) give
// the placeholder and error images, a(transform) a transform, a()/c() options, a(view) the target.
// No image is fetched: the target shows the placeholder.
package com.xiaomi.duck;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.xiaomi.gamecenter.appjoint.utils.RoundTransform;

public class Duck {
    public static Request a(Activity activity) { return new Request(); }

    public static class Request {
        private Drawable placeholder;

        public Request a(String url) { return this; }
        public Request a(Drawable drawable) { placeholder = drawable; return this; }
        public Request b(Drawable drawable) { return this; }
        public Request a(RoundTransform transform) { return this; }
        public Request a() { return this; }
        public Request c() { return this; }
        public void a(ImageView view) { view.setImageDrawable(placeholder); }
    }
}
