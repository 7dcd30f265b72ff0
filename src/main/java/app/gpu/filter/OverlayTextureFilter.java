/*
 * Composites a second RGBA image over a base texture. Callers hand pixel buffers to setFrame. The
 * upload is queued with runOnDraw and later creates or refills a GL texture through loadTexture
 * and uploadTexture. Before each draw, onPreDraw binds that texture to unit 3 and feeds a second
 * texture-coordinate stream into the shader. setRotation and setFlip fill that stream. The buffer,
 * size and texture id are kept on the instance, so onInitialized can re-queue the last frame and
 * onDestroy can delete the texture.
 */
package app.gpu.filter;

import android.opengl.GLES20;

import com.ralsato.common_utils.gpuimage.util.Rotation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.gpu.base.BaseFilter;
import app.gpu.util.TextureRotation;

public class OverlayTextureFilter extends BaseFilter {
    public int texture2Location;
    public int textureCoordinate2Location;
    public ByteBuffer textureCoordinateBuffer;
    public Buffer frameBuffer;
    public int frameWidth;
    public int frameHeight;
    /**
     * -1 means no GL texture has been created yet; uploadTexture and loadTexture use this to
     * choose between creating a texture and updating one.
     */
    public int textureId = -1;
    public Rotation rotation;
    public boolean flipHorizontal;
    public boolean flipVertical;

    public OverlayTextureFilter() {
        // Uses the shader that scales the base colour by the overlay's average channel value.
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public OverlayTextureFilter(String fragmentShader){
        // Keeps VERTEX_SHADER, so a custom fragment shader must declare the textureCoordinate2
        // varying to link against it.
        this(VERTEX_SHADER, fragmentShader);
    }

    public OverlayTextureFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        // Fills textureCoordinateBuffer at construction, so onPreDraw has coordinates before any
        // rotation or flip is set.
        setRotation(Rotation.NORMAL,false,false);
    }

    public int getTextureId() {
        return textureId;
    }

    public Buffer getFrameBuffer(){
        return frameBuffer;
    }

    public final int uploadTexture(final Buffer vBitmap,final int vWidth,final int vHeight,final int usedTexId) {
        final int[] texture = new int[1];
        // With the -1 sentinel, a new texture is generated with linear filtering and edge
        // clamping, and its storage is allocated by glTexImage2D.
        if (usedTexId == -1) {
            // 申请一个纹理位置
            GLES20.glGenTextures(1, texture, 0);
            // 设置这个纹理位置为2D纹理
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                    texture[0]);
            // 使用线性定值来做放大过滤
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            //使用线性定值来做缩小过滤
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            //设置纹理的X轴包装
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            //设置纹理的Y轴包装
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            //根据以上指定的参数，生成一个2D纹理
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                    vWidth, vHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, vBitmap);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                    usedTexId);
            // 更新纹理
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0,0,0,vWidth, vHeight,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, vBitmap);
            texture[0] = usedTexId;
        }
        return texture[0];
    }

    public final void loadTexture(Buffer buffer, int w, int h) {
        if (textureId == -1) {
            // Selects unit 3 only on the first upload, so the new texture is bound on the same
            // unit that onPreDraw later uses.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        }
        textureId = uploadTexture(buffer,w,h,textureId);
    }

    public void setFrame(final Buffer buffer,final int w,final int h) {
        // A null buffer is ignored and keeps the previous frame. Otherwise, buffer and size are
        // stored so onInitialized can replay them.
        if (buffer == null)return;
        frameBuffer = buffer;
        frameWidth = w;
        frameHeight = h;
        // The GL upload is deferred through runOnDraw. It runs when queued draw tasks are
        // processed, not on the calling thread.
        runOnDraw(() -> loadTexture(buffer,w,h));
    }

    public void releaseFrame(){
        if (frameBuffer != null){
            // Only the stored reference is dropped. The GL texture keeps its last uploaded image
            // until the next upload or onDestroy.
            frameBuffer.rewind();
            frameBuffer = null;
        }
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setFlip(final boolean flipHorizontal, final boolean flipVertical) {
        // Unchanged flags return early and leave the coordinate buffer untouched.
        if (this.flipHorizontal == flipHorizontal && this.flipVertical == flipVertical){
            return;
        }
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        if (rotation == null) {
            rotation = Rotation.fromInt(0);
        }
        float[] textureCords = TextureRotation.getTextureCoords(rotation, flipHorizontal, flipVertical);
        if (textureCoordinateBuffer == null) {
            // The buffer is 32 bytes, which holds 8 floats: one u,v pair for each of the four quad
            // corners.
            textureCoordinateBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        }
        // Rewrites the existing buffer in place through a float view, unlike setRotation, which
        // allocates a fresh one.
        textureCoordinateBuffer.clear().position(0);
        FloatBuffer buffer  = textureCoordinateBuffer.asFloatBuffer();
        buffer.put(textureCords);
        buffer.flip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{
                textureId
        }, 0);
       // Resetting to -1 makes the next loadTexture create a new texture rather than update the
       // deleted id.
       textureId = -1;
    }

    @Override
    public void onPreDraw() {
        // Reads and thereby clears any pending GL error flag before this filter's calls.
        GLES20.glGetError();
        GLES20.glEnableVertexAttribArray(textureCoordinate2Location);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Unit 3 here must match the unit bound just above and the one chosen in loadTexture.
        GLES20.glUniform1i(texture2Location, 3);
        // Rewinds the byte buffer so the attribute pointer starts at the first u,v pair.
        textureCoordinateBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinate2Location, 2, GLES20.GL_FLOAT, false, 0, textureCoordinateBuffer);
    }

    /**
     * Allocates a new buffer on every call. It stores rotation and the flip flags, so setFlip
     * compares against and uses them.
     */
    public void setRotation(final Rotation rotation,
                               final boolean flipHorizontal, final boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        float[] textureCords = TextureRotation.getTextureCoords(rotation, flipHorizontal, flipVertical);
        ByteBuffer buffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        floatBuffer.put(textureCords);
        floatBuffer.flip();
        this.textureCoordinateBuffer = buffer;
    }

    @Override
    public void onInit() {
        super.onInit();
        // These names must match the attribute and uniform declared in the shaders. If they are
        // missing, the lookups return -1.
        textureCoordinate2Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        texture2Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(textureCoordinate2Location);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        if (this.frameBuffer != null){
            // Re-queues the stored frame so the image is uploaded again after initialization.
            setFrame(this.frameBuffer, this.frameWidth, this.frameHeight);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
    }

    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";
    // Drops every pixel where the second texture's red channel is set
    public static final String MASK_FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            "\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "   lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "   lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "   float r = overlay.r;\n" +
            "   if(r>0.0){\n" +
            "       discard;\n" +
            "   } else{\n" +
            "       gl_FragColor = base;\n" +
            "   }\n" +
            " }";
    public static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            "\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "   lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "   lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "   float sum = (overlay.r+overlay.g+overlay.b+overlay.a)/4.0 *255.0;\n" +
            "   gl_FragColor = base*sum;\n" +
            " }";


}
