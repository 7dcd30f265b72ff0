// Stand-in for the frame renderer interface of the Mp4Composer fork (JitPack only, served by no
// registry): a filter that draws the composed frames itself.
package renderer;

import android.graphics.SurfaceTexture;

import java.util.Map;

import draw.DrawContext;

public interface FrameRenderer {

    int draw(int prevTexName, DrawContext drawContext, Map<String, Integer> property);

    void drawImage(long timestamp);

    void initProgramHandle();

    SurfaceTexture getSurfaceTexture(int textureType, int textureId);
}
