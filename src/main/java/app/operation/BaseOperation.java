/*
 * Base for the GPU-backed operations: holds the renderer, which setRenderer must supply before
 * render, and ends each render by calling FaceConfig's resetAllRenderValues and deleting the one
 * texture.
 */
package app.operation;

import com.ralsato.beautify.entity.FaceConfig;

import beauty.BeautyParams;
import texture.TextureStore;

/**
 * 操作基类
 */
public abstract class BaseOperation implements ImageOperation {

    public BeautyParams renderer;

    /**
     * 释放纹理
     * @param textureID 要释放的纹理
     */
    public void releaseTextures(int textureID) {
        // 恢复渲染器参数
        FaceConfig.getInstance().resetAllRenderValues();
        TextureStore.deleteTextures(new int[]{textureID});
    }

    public void setRenderer(BeautyParams renderer) {
        this.renderer = renderer;
    }
}
