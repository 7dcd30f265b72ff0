/*
 * Draws a source texture through a vertex shader that multiplies texture coordinates by a 4x4
 * matrix, and can shrink the output quad to a crop aspect ratio. With a SurfaceTexture attached,
 * onDraw copies its transform into transformMatrix and uploads it before each draw, and draw
 * latches the next frame afterwards. Cropping only happens when the object is built with ofCrop
 * true. draw then uses cropBuffer in place of the caller's vertex buffer, and cropBuffer is
 * rebuilt from the fixed cubeVertices on each crop or output size change.
 */
package app.gpu.filter;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BaseSource extends BaseTextureFilter{
    public SurfaceTexture surfaceTexture;
    public static final String VERTEX_SHADER="precision mediump float;\n" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 vaMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (vaMatrix*vec4(inputTextureCoordinate.xy,1.0,1.0)).xy;\n" +
            "}";

    public FloatBuffer cropBuffer;
    /**
     * Column-major 4x4 matrix, the layout SurfaceTexture.getTransformMatrix writes; the default is
     * identity except element 10, which is zero.
     */
    public float[] transformMatrix = {1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f};
    public int vaMatrixLocation;

    public final float[] cubeVertices = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};// Read-only Array
    public final float[] cropCubeVertices = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public BaseSource() {
        super(VERTEX_SHADER);
    }
    public BaseSource(boolean ofCrop) {
        this();
        if(ofCrop){
            cropBuffer = ByteBuffer.allocateDirect(cropCubeVertices.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            cropBuffer.put(cropCubeVertices).position(0);
        }
    }

    public float[] getMatrix() {
        return transformMatrix;
    }

    public boolean isFlippedHorizontally(){

        // True when element 0 is 1 and element 5 is -1 (y negated, x kept), or when elements 1 and
        // 4 are 1 and -1, the same case with the axes swapped.
        return  transformMatrix[0]==1&&transformMatrix[5]==-1||
                transformMatrix[1]==1&&transformMatrix[4]==-1;

    }
    public boolean isFlippedVertically(){

        return  transformMatrix[0]==-1&&transformMatrix[5]==1||
                transformMatrix[1]==-1&&transformMatrix[4]==1;
    }

    /**
     * getMatrix returns the array just stored, so with a SurfaceTexture attached the caller's mtx
     * is overwritten in place by the texture's own transform before it is sent.
     */
    public void updateTransformMatrix(final float[] mtx){
        transformMatrix=mtx;
        if(surfaceTexture!=null) surfaceTexture.getTransformMatrix(getMatrix());
        setUniformMatrix(vaMatrixLocation,transformMatrix);
    }

    public float cropWidth;
    public float cropHeight;

    public void updateCropBuffer(){
        // Does nothing until both crop sizes and both source sizes are non-zero and cropBuffer
        // exists; onOutputSizeChanged runs it again, so a crop set early still applies once sizes
        // are known.
        if(cropWidth!=0&&cropHeight!=0&&
                getSourceWidth()!=0&&getSourceHeight()!=0&&cropBuffer!=null){// The buffer must be initialized.
            final Matrix matrix = new Matrix();

            float originVideoWidth=getSourceWidth();
            float originVideoHeight=getSourceHeight();
            float targetRatio=cropWidth*1.0f/cropHeight;
            float scaledWidth=originVideoHeight*targetRatio;
            // Scale the vertices so the crop aspect ratio fits inside the source
            if(scaledWidth<originVideoWidth){
                matrix.postScale(scaledWidth/originVideoWidth*1.0f,1.0f,0,0);
            }else{
                matrix.postScale(1.0f,originVideoWidth/targetRatio/originVideoHeight*1.0f,0,0);
            }
            // Maps from cubeVertices into cropCubeVertices, so each call starts from the full quad
            // and scales never compound.
            matrix.mapPoints(cropCubeVertices,cubeVertices);
            cropBuffer.clear();
            cropBuffer.put(cropCubeVertices).position(0);
        }
    }

    public void setCropSize(float width,float height){
        this.cropWidth=width;
        this.cropHeight=height;
        updateCropBuffer();
    }

    public void setCropHeight(float height){
        this.cropHeight=height;
        updateCropBuffer();
    }

    public void setCropWidth(float width){
        this.cropWidth=width;
        updateCropBuffer();
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        try{
            // updateTexImage runs after the draw, so each draw shows the frame latched by the
            // previous call; exceptions are printed and swallowed so a failure doesn't propagate
            // to the caller.
            super.draw(textureId, cropBuffer!=null?cropBuffer:cubeBuffer, textureBuffer);
            if(surfaceTexture!=null) surfaceTexture.updateTexImage();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void onInit() {
        super.onInit();
        vaMatrixLocation=GLES20.glGetUniformLocation(getProgram(),"vaMatrix");

    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        updateTransformMatrix(transformMatrix);// Update the default Matrix
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        updateCropBuffer();
    }

    @Override
    public void onDraw() {
        if(surfaceTexture!=null){// Update Matrix every time when drawing
            surfaceTexture.getTransformMatrix(getMatrix());
            ensureInitialized();
            GLES20.glUniformMatrix4fv(vaMatrixLocation, 1, false, transformMatrix, 0);
        }
        super.onDraw();
    }

}
