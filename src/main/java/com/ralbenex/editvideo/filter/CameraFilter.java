/*
 * Draws camera frames, which the shader reads through an external OES sampler rather than a plain
 * 2D texture. The vertex shader passes each vertex position through unchanged and multiplies each
 * texture coordinate by the vaMatrix uniform, so the image can be rotated or flipped to match the
 * camera. The parent filter compiles the program in initGL; only after that can this class look up
 * the vaMatrix location. Each beforeDraw then uploads the context's cameraMtx into that location.
 */
package com.ralbenex.editvideo.filter;

import android.opengl.GLES20;

public class CameraFilter extends VideoGlFrameFilter {
    public static final String CAMERA_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            "//摄像头数据比较特殊的一个地方\n" +
            "precision mediump float; // 数据精度\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform samplerExternalOES  inputImageTexture;  // samplerExternalOES: 图片， 采样器\n" +
            "\n" +
            "void main(){\n" +
            "    //  texture2D:inputImageTexture采样器，采样  textureCoordinate 这个像素点的RGBA值\n" +
            "    vec4 rgba = texture2D(inputImageTexture,textureCoordinate);  //rgba\n" +
            "//    gl_FragColor = vec4(1.-rgba.r,1.-rgba.g,1.-rgba.b,rgba.a);\n" +
            "    gl_FragColor = rgba;\n" +
            "}";
    public static final String CAMERA_VERTEX_SHADER = "attribute vec4 vPosition; //变量 float[4]  一个顶点  java传过来的\n" +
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
     * Uniform location of vaMatrix; it stays 0 until initGL has run on the GL thread.
     */
    private int vaMatrix;

    public CameraFilter() {
        super(CAMERA_VERTEX_SHADER, CAMERA_FRAGMENT_SHADER);
    }

    @Override
    public void beforeDraw(FilterContext context) {
        super.beforeDraw(context);
        // One column-major 4x4 matrix is read from cameraMtx starting at index 0, so the array
        // must hold at least 16 floats.
        GLES20.glUniformMatrix4fv(vaMatrix, 1, false, context.cameraMtx, 0);
    }

    @Override
    public void initGL(String vs, String fs) {
        super.initGL(vs, fs);
        // The lookup must follow super.initGL, because the program handle exists only after the
        // parent has linked the shaders.
        vaMatrix = GLES20.glGetUniformLocation(program, "vaMatrix");
    }

    @Override
    public int onDraw(int texId, FilterChain filterChain) {
        return super.onDraw(texId, filterChain);
    }
}
