/*
 * Draws its input through a quad whose corners are rescaled so that content with the ratio
 * cropWidth:cropHeight keeps that ratio inside the current output size, optionally mirrored on
 * either axis. adjustTextureCoords maps the fixed cubeVertices through a scale Matrix into
 * textureCoords and copies the result into textureBuffer. draw then hands that buffer to
 * BaseFilter as the position buffer in place of the caller's. Every setter and every output-size
 * change recomputes the quad, so a direct write to one of the public fields only shows after the
 * next setter call or size change.
 */
package app.gpu.filter;

import android.graphics.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.gpu.base.BaseFilter;

public class CropFilter2 extends BaseFilter {
    public float cropHeight;
    public float cropWidth;
    public boolean flipVertical;
    public boolean flipHorizontal;
    public boolean recorderMode;
    public CropFilter2() {
        // Field initializers run before this body, so textureCoords already holds the full-screen
        // quad here; 4 bytes per float, in native order for GL.
        textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(textureCoords).position(0);
    }

    public CropFilter2(String fragmentShader) {
        // The vertex shader passes the position through unchanged and forwards only the xy of the
        // texture coordinate.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShader);
        textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(textureCoords).position(0);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        adjustTextureCoords();
    }

    /**
     * Stays unchanged and is the mapPoints source, so repeated adjustments start from the full
     * quad each time and never compound.
     */
    public final  float[] cubeVertices = new float[]{
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };
    /**
     * Holds the mapped quad corners that draw sends as positions; it starts as the full quad and
     * is overwritten by each adjustment.
     */
    public final  float[] textureCoords = new float[]{
            -1F, -1F,
            1F, -1F,
            -1F, 1F,
            1F, 1F
    };
    public FloatBuffer textureBuffer;

    /**
     * Scales the vertex positions so that the crop aspect ratio fits the output size,
     * applying the horizontal and vertical flips.
     */
    public void adjustTextureCoords() {
        // With any zero size the ratio is undefined, so the buffer keeps its previous corners,
        // which is the full quad before the first valid adjustment.
        if (cropWidth != 0 && cropHeight != 0 && getOutputWidth() != 0 && getOutputHeight() != 0) {
            Matrix mat = new Matrix();

            float outputWidth = getOutputWidth() ;
            float outputHeight = getOutputHeight();
            float sW = cropWidth * 1.0f / cropHeight;
            float   scaleHorizontal = flipHorizontal ? -1f : 1f;
            float   scaleVertical = flipVertical ? -1f : 1f;
            // Scaling about (0,0), the quad centre, keeps the content centred. Example: output
            // 1080x1920 with crop 16:9 gives sW≈1.778 and 1920*1.778≈3413, which is not below
            // 1080, so the else branch scales y by 1080/1.778/1920≈0.316 (letterbox).
            if (outputHeight * sW < outputWidth) {
                if (recorderMode) {
                    // Recorder mode uses the reciprocal factor, so the short axis overflows the
                    // output instead of shrinking. Example: output 1920x1080 with crop 9:16 gives
                    // x scaled by 1920/607.5≈3.16 here, versus 0.316 in the branch below.
                    mat.postScale((outputWidth / (outputHeight * sW)) * scaleHorizontal, scaleVertical, 0, 0);
                }else{
                    mat.postScale(outputHeight * sW / outputWidth * scaleHorizontal, scaleVertical, 0, 0);
                }
            } else {
                if (recorderMode) {
                    mat.postScale(scaleHorizontal, (outputHeight / (outputWidth / sW)) * scaleVertical, 0, 0);
                } else {
                    mat.postScale(scaleHorizontal, (outputWidth / sW / outputHeight) * scaleVertical, 0, 0);
                }
            }
            // Writes the transformed cubeVertices into textureCoords; a negative scale from a flip
            // mirrors the corners across the centre.
            mat.mapPoints(textureCoords, cubeVertices);

            // clear resets position and limit so the put rewrites all eight floats, and
            // position(0) rewinds the buffer for GL to read.
            textureBuffer.clear();
            textureBuffer.put(textureCoords).position(0);
        }
    }


    /**
     * 设置输出裁切
     */
    public void setCropSize(float w,float h){
        this.cropWidth = w;
        this.cropHeight = h;
        adjustTextureCoords();
    }

    public void setCropHeight(float cropHeight) {
        this.cropHeight = cropHeight;
        adjustTextureCoords();
    }


    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
        adjustTextureCoords();
    }

    public void setCropWidth(float cropWidth) {
        this.cropWidth = cropWidth;
        adjustTextureCoords();
    }

    public void setRecorderMode(boolean recorderMode) {
        this.recorderMode = recorderMode;
        adjustTextureCoords();
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
        adjustTextureCoords();
    }


    @Override
    public void draw(int texture, FloatBuffer cubeBuffer, FloatBuffer textureBuffer2) {
        // The caller's cube buffer is ignored and this filter's adjusted quad takes its place,
        // while the texture coordinates pass through unchanged.
        super.draw(texture, this.textureBuffer, textureBuffer2);
    }
}
