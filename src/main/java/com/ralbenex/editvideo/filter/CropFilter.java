/*
 * Draws the incoming camera frame into this filter's own frame buffer through a shader that
 * multiplies each texture coordinate by the camera matrix, optionally using caller-supplied crop
 * texture coordinates in place of the default ones, then hands the resulting texture to the next
 * filter in the chain. On the first draw it computes a viewport rectangle and writes it, together
 * with the crop coordinates, into the shared FilterContext, where later filters such as
 * ShapeFilter read them. A camera matrix must be set through FilterContext.setTransformMatrix
 * before the first draw, since beforeDraw uploads it.
 */
package com.ralbenex.editvideo.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

public class CropFilter extends VideoGlFrameFilter {


    /**
     * The external OES sampler lets the shader read camera textures that are not ordinary 2D
     * textures; the output colour is the sampled RGBA unchanged.
     */
    public static final String CAMERA_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "//摄像头数据比较特殊的一个地方\n"
                    + "precision mediump float; // 数据精度\n"
                    + "varying vec2 textureCoordinate;\n"
                    // 采样器  GL ES 对 YUV数据采集 使用 samplerExternalOES
                    + "\n"
                    + "uniform samplerExternalOES  inputImageTexture;  // samplerExternalOES: 图片， 采样器\n"
                    + "\n"
                    + "void main(){\n"
                    + "    //  texture2D:inputImageTexture采样器，采样  textureCoordinate 这个像素点的RGBA值\n"
                    + "    vec4 rgba = texture2D(inputImageTexture,textureCoordinate);  //rgba\n"
                    + "//    gl_FragColor = vec4(1.-rgba.r,1.-rgba.g,1.-rgba.b,rgba.a);\n"
                    + "    gl_FragColor = rgba;\n"
                    + "}";

    /**
     * Positions pass through untouched, while each texture coordinate is extended to a 4-vector
     * and transformed by vaMatrix, which beforeDraw fills with the camera matrix.
     */
    public static final String CAMERA_VERTEX_SHADER =
            "attribute vec4 vPosition; //变量 float[4]  一个顶点  java传过来的\n" +
                    "\n" +
                    "attribute vec2 inputTextureCoordinate;  //纹理坐标\n" +
                    "\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "\n" +
                    "uniform mat4 vaMatrix;\n" +
                    "\n" +
                    "void main(){\n" +
                    "    //内置变量： 把坐标点赋值给gl_position 就Ok了。\n" +
                    "    gl_Position = vPosition;\n" +
                    "    textureCoordinate = (vaMatrix * vec4(inputTextureCoordinate,1.0,1.0)).xy;\n" +
                    "}";


    /**
     * Uniform location of vaMatrix, found in initGL and written in beforeDraw.
     */
    private int vaMatrix;

    /**
     * Computed once on the first draw; left and top hold the viewport origin while right and
     * bottom hold its width and height, in the argument order glViewport takes.
     */
    Rect viewportRect;
    /**
     * Eight floats, four 2D texture coordinates for the strip; when null the texture buffer keeps
     * whatever it already holds.
     */
    float[] cropTextureVertexData;
    int cropWidth;
    int cropHeight;

    public CropFilter(int width, int height, float[] cropTextureVertexData) {
        super(CAMERA_VERTEX_SHADER, CAMERA_FRAGMENT_SHADER);

        this.cropTextureVertexData = cropTextureVertexData;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    /**
     * Fits a centred viewport of the crop size and publishes it with the crop coordinates through
     * ctx. Both ratios start out identical, so the else branch runs: for 720 by 1280 the width
     * stays (int)(0.5625 * 1280) = 720 and viewX is (720 - 720) / 2 = 0, giving 0, 0, 720, 1280.
     */
    private void initViewportRect(FilterContext ctx) {

        int vpWrite = cropWidth;
        int vpHeight = cropHeight;

        int viewX = 0;
        int viewY = 0;
        if (vpWrite * 1.f / vpHeight < cropWidth * 1.f / cropHeight) {
            vpHeight = (int) (cropHeight * 1.f / cropWidth * vpWrite);
            viewY = (cropHeight - vpHeight) / 2;
        } else {
            vpWrite = (int) (cropWidth * 1.f / cropHeight * vpHeight);
            viewX = (cropWidth - vpWrite) / 2;
        }

        ctx.cropTextureVertexData = cropTextureVertexData;
        viewportRect = new Rect(viewX, viewY, vpWrite, vpHeight);
        ctx.viewportRect = viewportRect;
    }

    @Override
    public void beforeDraw(FilterContext context) {
        super.beforeDraw(context);
        // Runs with the program already in use from onDraw; cameraMtx must already hold a 16-float
        // matrix.
        GLES20.glUniformMatrix4fv(vaMatrix, 1, false, context.cameraMtx, 0);
    }


    @Override
    public void initGL(String vertexShader, String fragShader) {
        super.initGL(vertexShader, fragShader);

        // Looked up after super.initGL so that it queries the program that call leaves in place.
        vaMatrix = GLES20.glGetUniformLocation(program, "vaMatrix");

    }

    @Override
    public int onDraw(int frame, FilterChain chain) {

        // Crop coordinates are reloaded on each draw; clear and position(0) make the buffer read
        // from its start again.
        if (cropTextureVertexData != null) {
            textureBuffer.clear();
            textureBuffer.put(cropTextureVertexData);
            textureBuffer.position(0);
        }
        FilterContext ctx = chain.filterContext;
        createFrame(ctx.width, ctx.height);
        // The viewport is computed on the first draw only and reused afterwards.
        if (viewportRect == null) {
            initViewportRect(ctx);
        }
        // Re-published on every draw because FilterContext.setSize replaces ctx.viewportRect with
        // a full-size rectangle, and filters after this one read the rectangle from the context.
        ctx.viewportRect = viewportRect;
        // 绑定fbo
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);


        // Set viewport 必须写
        GLES20.glViewport(viewportRect.left, viewportRect.top,
                viewportRect.right, viewportRect.bottom);


        GLES20.glUseProgram(program);

        // Queued GL tasks run here, with the program in use and before the attributes are bound.
        runPendingOnDrawTasks();

        // ---------------把数据 送到 GPU------------
        // 数据：  矩阵数据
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

        //处理纹理
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(inputTextureCoordinate,
                2,
                GLES20.GL_FLOAT,
                false, 0,
                textureBuffer);
        // 激活 数据处理

        GLES20.glEnableVertexAttribArray(inputTextureCoordinate);

        // TODO 重点：图片  纹理 输送给 GPU
        // 激活图层
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 把 图片 理解成 三维 数组 rgb
        // id 操作 图片，你会给我一个 图片
        // TODO 加工 纹理数据
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frame);
        // 需要给 inputImageTexture 参数
        GLES20.glUniform1i(inputImageTexture, 0);

        // Called after textures and attributes are bound, so the camera matrix uniform is set just
        // before the strip is drawn.
        beforeDraw(chain.filterContext);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP,
                0,
                4);
        afterDraw(chain.filterContext);

        // TODO 解绑操作
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // The texture behind this filter's frame buffer becomes the next filter's input; the
        // result is whatever the rest of the chain returns.
        return chain.proceed(frameTextures[0]);

    }

}
