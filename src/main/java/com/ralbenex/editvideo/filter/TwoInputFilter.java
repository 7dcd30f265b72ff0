/*
 * Adds a second input to the frame filter: a bitmap uploaded to its own texture and sampled on
 * texture unit 1 through a second coordinate attribute, beside the chain's frame on unit 0, with
 * the caller's fragment shader combining the two. setBitmap records the bitmap and queues the
 * upload for the GL thread, and beforeDraw binds that texture and its coordinates on every draw.
 * FilterChain.setBitmap reaches this class through setBitmap.
 */
package com.ralbenex.editvideo.filter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.GLES20;

import com.ralbenex.editvideo.utils.OpenGLUtils;
import com.ralsato.common_utils.gpuimage.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TwoInputFilter extends VideoGlFrameFilter {

    private int inputImageTexture1;
    private FloatBuffer textureBuffer1;
    private int inputTextureCoordinate1;
    private Point bitmapSize;
    private int[] texture1;
    private Bitmap bitmap;

    float[] tranMtx1 = new float[16];
    float[] mMVPMtx = new float[16];

    float[] texturePosition = new float[]{
            0.0f, 1.0f,
            3.1601f, 1.0f,
            0.0f, 0.0f,
            3.1601f, 0.0f
    };

    /**
     * Positions pass straight through and both coordinate sets are forwarded unchanged, only their
     * xy parts, as varyings for the supplied fragment shader.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 vPosition;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "attribute vec4 inputTextureCoordinate1;\n" +
                    "\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "varying vec2 textureCoordinate1;\n" +
                    "\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = vPosition;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "    textureCoordinate1 = inputTextureCoordinate1.xy;\n" +
                    "}";


    public TwoInputFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
        setRotation(Rotation.NORMAL, false, false);
        // The second attribute and the sampler inputImageTexture1 are found by name;
        // glGetAttribLocation and glGetUniformLocation give -1 for names the program lacks.
        inputTextureCoordinate1 = GLES20.glGetAttribLocation(program, "inputTextureCoordinate1");
        inputImageTexture1 = GLES20.glGetUniformLocation(program, "inputImageTexture1");
        texture1 = new int[1];

        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap);
        }

    }

    /**
     * Static accessor to the one-element id array, which the upload Runnable reads and overwrites.
     */
    public static int[] getTexture1(TwoInputFilter twoInputFilter) {
        return twoInputFilter.texture1;
    }

    @Override
    public void beforeDraw(FilterContext context) {
        super.beforeDraw(context);
        // The second coordinate buffer is refilled with TEXTURE_180 on every draw, so these, not
        // the coordinates built by setRotation, are the ones sampled.
        textureBuffer1.clear();
        textureBuffer1.put(OpenGLUtils.TEXTURE_180);
        textureBuffer1.position(0);
        GLES20.glVertexAttribPointer(inputTextureCoordinate1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer1);
        GLES20.glEnableVertexAttribArray(inputTextureCoordinate1);
        // The bitmap goes on unit 1 and the sampler is told unit 1, leaving unit 0 to the chain's
        // frame.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture1[0]);
        GLES20.glUniform1i(inputImageTexture1, 1);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Point getBitmapSize() {
        return bitmapSize;
    }

    @Override
    public void initGL(String vertexShader, String fragShader) {
        super.initGL(vertexShader, fragShader);
    }

    @Override
    public int onDraw(int texture, FilterChain chain) {
        return super.onDraw(texture, chain);
    }

    /**
     * A recycled bitmap is ignored and the previous one kept; null clears the stored bitmap but
     * queues no upload, so the last uploaded texture stays in use.
     */
    public void setBitmap(final Bitmap bitmap) {

        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }

        this.bitmap = bitmap;

        if (bitmap != null) {

            bitmapSize = new Point(bitmap.getWidth(), bitmap.getHeight());
        } else {
            return;
        }

        // 切换到 openGL 线程
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // 处理第二个输入纹理
                if (getTexture1(TwoInputFilter.this)[0] > 0) {
                    GLES20.glDeleteTextures(1, getTexture1(TwoInputFilter.this), 0);
                }
                OpenGLUtils.glGenTextures(getTexture1(TwoInputFilter.this));
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                // loadTexture returns the id actually used; the freshly generated id is kept so it
                // can be freed when the two differ, leaving one live texture.
                int generated = getTexture1(TwoInputFilter.this)[0];
                getTexture1(TwoInputFilter.this)[0] = OpenGLUtils.loadTexture(bitmap, -1, true);
                if (generated > 0 && generated != getTexture1(TwoInputFilter.this)[0]) {
                    GLES20.glDeleteTextures(1, new int[]{generated}, 0);
                }
            }
        });

    }

    public void setRotation(final Rotation rotation,
                            final boolean flipHorizontal, final boolean flipVertical) {

        float[] textureCords =
                OpenGLUtils.getRotation(rotation, flipHorizontal, flipVertical);
        // 4 * 8 bytes hold eight floats, four 2D coordinates; flip sets the limit to what was
        // written and the position back to 0.
        FloatBuffer textureBuffer1 = ByteBuffer.allocateDirect(4 * 8)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer1.put(textureCords);
        textureBuffer1.flip();
        this.textureBuffer1 = textureBuffer1;
    }

    public void setTranMtx1(float[] tranMtx1) {
        this.tranMtx1 = tranMtx1;
    }

    public void setmMVPMtx(float[] mMVPMtx) {
        this.mMVPMtx = mMVPMtx;
    }
}
