package texture;

import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * Textures of the face-beauty engine. No GL context or face model exists here, so a texture is
 * the bitmap kept under its id: loadTexture and detectFace store a copy, deleteTextures drops it.
 */
public final class TextureStore {
    private static final SparseArray<Bitmap> textures = new SparseArray<>();
    private static int nextId = 1;

    private TextureStore() {
    }

    public static synchronized int loadTexture(Bitmap bitmap) {
        int id = nextId++;
        textures.put(id, bitmap.copy(Bitmap.Config.ARGB_8888, true));
        return id;
    }

    /** The texture of the bitmap on which faces are looked for; the same as loadTexture here. */
    public static int detectFace(Bitmap bitmap) {
        return loadTexture(bitmap);
    }

    public static synchronized Bitmap getBitmap(int textureId) {
        return textures.get(textureId);
    }

    public static synchronized void deleteTextures(int[] ids) {
        for (int id : ids) {
            Bitmap bitmap = textures.get(id);
            textures.remove(id);
            if (bitmap != null) bitmap.recycle();
        }
    }
}
