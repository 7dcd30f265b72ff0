package frame;

import android.graphics.Bitmap;

import texture.TextureStore;

/** Reads a rendered texture back into a bitmap and hands it to the callback before returning. */
public final class FrameProcessor {
    private FrameProcessor() {
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /** The callback gets a width x height copy of the texture (nothing when it is unknown). */
    public static void processFrame(int textureId, int detectType, int meshType, int width, int height,
                                    BitmapCallback callback, boolean flipX, boolean flipY) {
        Bitmap source = TextureStore.getBitmap(textureId);
        if (source == null || source.isRecycled()) return;
        Bitmap out = source.getWidth() == width && source.getHeight() == height
                ? source.copy(Bitmap.Config.ARGB_8888, true)
                : Bitmap.createScaledBitmap(source, width, height, true);
        callback.onBitmapReady(out);
    }

    public static void process(int textureId, int meshWidth, int meshHeight, int width, int height,
                               BitmapCallback callback, boolean flipX, boolean flipY) {
        processFrame(textureId, meshWidth, meshHeight, width, height, callback, flipX, flipY);
    }
}
