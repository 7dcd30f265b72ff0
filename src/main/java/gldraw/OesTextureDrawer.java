/*
 * Changes only the sampler type and the bind target, so TextureDrawer.draw can sample a
 * SurfaceTexture's external texture.
 */
package gldraw;

import android.opengl.GLES11Ext;

/** TextureDrawer for an external (SurfaceTexture) texture. */
public class OesTextureDrawer extends TextureDrawer {
    @Override
    protected String fragmentShader() {
        // The #extension directive has to come before any other shader token, so it goes first.
        return "#extension GL_OES_EGL_image_external : require\nuniform samplerExternalOES sTexture;\n" + FRAGMENT_BODY;
    }

    @Override
    protected int textureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }
}
