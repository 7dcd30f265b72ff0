/*
 * Masks the chain's frame with a shape bitmap. onDraw refills the geometry with the default quad
 * and passes the texture to the parent onDraw; afterDraw draws the shape texture over the frame
 * with blending so that only the shape's opaque area keeps the picture. setShape queues the
 * texture upload, which afterDraw runs on the GL thread. When CropFilter has published crop
 * coordinates and a viewport in the FilterContext, the mask uses them so it lines up with the
 * cropped picture.
 */
package com.ralbenex.editvideo.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.ralbenex.editvideo.utils.OpenGLUtils;

public class ShapeFilter extends VideoGlFrameFilter {

    /**
     * Alpha is inverted: any non-zero sampled alpha becomes 0 and an alpha of 0 becomes 1, so the
     * shape's opaque pixels are the ones that leave the frame untouched.
     */
    public static final String SHAPE_FILTER_FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D  inputImageTexture;// samplerExternalOES: 图片， 采样器\n" +
            "\n" +
            "\n" +
            "void main(){\n" +
            "    //  texture2D: inputImageTexture采样器，采样  textureCoordinate 这个像素点的RGBA值\n" +
            "    vec4 rgba = texture2D(inputImageTexture, textureCoordinate);//rgba\n" +
            "    if(rgba.a != 0.0){" +
            "       rgba.a = 0.0;" +
            "    }else{" +
            "       rgba.a=1.0;" +
            "    }" +
            "    gl_FragColor = rgba;\n" +
            "}";

    Point bitmapSize;
    final RectF shapeRectF = new RectF();

    float[] textureVertexData;

    final RectF mapShapeRectF = new RectF();
    final Matrix bMatrix = new Matrix();
    private final float[] bmpPositions = new float[8];
    private float[] mViewMatrix = new float[16];
    private float[] mProjectMatrix = new float[16];
    private float[] mMVPMatrix = new float[16];
    /**
     * Shape texture id, 0 until the first queued setShape upload runs.
     */
    private int[] textures = new int[1];

    private Bitmap shape;

    public ShapeFilter() {
        super(null, SHAPE_FILTER_FRAGMENT_SHADER);
    }

    @Override
    public void afterDraw(FilterContext context) {
        super.afterDraw(context);

        // Runs the upload queued by setShape before the shape texture is bound below.
        runPendingOnDrawTasks();

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        // The result is destination * (1 - source alpha): where the shape was opaque the shader
        // alpha is 0 and the frame is kept; where it was transparent the alpha is 1 and the frame
        // becomes 0.
        GLES20.glBlendFunc(GLES20.GL_ZERO, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        Rect rect = context.viewportRect;
        // Uses the viewport last published in the context, so setSize or CropFilter must have set
        // it; right and bottom are passed as width and height.
        GLES20.glViewport(rect.left, rect.top, rect.right, rect.bottom);
        GLES20.glUseProgram(program);


        vertexBuffer.position(0); // 再次强调
        // (加工数据方法）
        GLES20.glVertexAttribPointer(
                vPosition,
                2, // vertexData里面 多少行 ，就几个参数,就是几个坐标系
                GLES20.GL_FLOAT,
                false, 0,
                vertexBuffer);
        // todo Opengl  vPosition = 矩阵数据的列 ，告诉 vPosition 你的 值是什么
        // 激活
        GLES20.glEnableVertexAttribArray(vPosition);


        // Needs at least eight floats; the crop strip is reused with its first two vertices
        // swapped with its last two, so points A, B, C, D become C, D, A, B.
        if (context.cropTextureVertexData != null) {

            textureBuffer.clear();
            float[] data = context.cropTextureVertexData;
            float[] shapeTextureVertex = {
                    data[4], data[5],
                    data[6], data[7],
                    data[0], data[1],
                    data[2], data[3]};

            textureVertexData = shapeTextureVertex;
            textureBuffer.put(textureVertexData);
            textureBuffer.position(0);
        } else {
            textureBuffer.clear();
            // Without crop data the shape is sampled with the TEXTURE_180 coordinates.
            textureBuffer.put(OpenGLUtils.TEXTURE_180);
            textureBuffer.position(0);
        }

        GLES20.glVertexAttribPointer(inputTextureCoordinate,
                2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        // 激活 数据处理
        GLES20.glEnableVertexAttribArray(inputTextureCoordinate);

        // TODO 重点：图片  纹理 输送给 GPU
        // 激活图层
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 把 图片 理解成 三维 数组 rgb
        // id 操作 图片，你会给我一个 图片
        // TODO 加工 纹理数据
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // 需要给 inputImageTexture 参数
        GLES20.glUniform1i(inputImageTexture, 0);

        // 绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP,
                0,
                4);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Blending and depth test are switched off again so later filters draw without them.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    @Override
    public void initGL(String vertexShader, String fragShader) {
        super.initGL(vertexShader, fragShader);

    }

    @Override
    public int onDraw(int texture, FilterChain chain) {
        // Both buffers get the default quad before each draw, replacing the coordinates the
        // previous afterDraw left in textureBuffer.
        vertexBuffer.clear();
        vertexBuffer.put(OpenGLUtils.VERTEX);
        vertexBuffer.position(0);

        textureBuffer.clear();
        textureBuffer.put(OpenGLUtils.TEXTURE);
        textureBuffer.position(0);
        return super.onDraw(texture, chain);
    }


    /**
     * The shape must be non-null, since its size is read at once, and must stay unrecycled until
     * the queued upload runs on the GL thread; the corners go 0,0 then w,0 then w,h then 0,h in
     * bitmap pixels.
     */
    public void setShape(Bitmap shape){

        Point size = new Point(shape.getWidth(),shape.getHeight());

        bitmapSize = size;

        shapeRectF.set(0, 0, size.x, size.y);
        bmpPositions[0] = 0;
        bmpPositions[1] = 0;
        bmpPositions[2] = bitmapSize.x;
        bmpPositions[3] = 0;
        bmpPositions[4] = bitmapSize.x;
        bmpPositions[5] = bitmapSize.y;
        bmpPositions[6] = 0;
        bmpPositions[7] = bitmapSize.y;
        mapShapeRectF.set(shapeRectF);



        bMatrix.reset();

        runOnDraw(()->{
            // Frees the previous shape texture before making a new one; on the first call the id
            // is 0, which glDeleteTextures ignores.
            GLES20.glDeleteTextures(1, textures, 0);
            OpenGLUtils.glGenTextures(textures);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, shape, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        });

    }

}
