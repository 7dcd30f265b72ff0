/*
 * Fills the output with either a solid premultiplied color or a bitmap texture, and the fragment
 * shader picks one by the sign of the color uniform's alpha. setImageSource decodes and stores a
 * bitmap and switches the uniform to the texture branch. loadImageAsync then queues applyImage
 * through addRunOnDrawEnd to upload that bitmap, and setPlainColor drops the bitmap to return to
 * the color branch. draw always samples the texture this filter uploaded, whatever id it is given.
 * The FrameRateInfo methods report fixed values plus sizes taken from the bitmap or from the
 * source.
 */
package app.gpu.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES20;

import androidx.annotation.ColorInt;

import java.nio.FloatBuffer;

import app.media.callback.FrameRateInfo;
import app.media.callback.SurfaceFrameListener;
import image.source.ImageSource2;
import glutil.BitmapProcessor;

public class ColorOverlayFilter extends CropFilter2 implements FrameRateInfo {

    public static final String FRAGMENT_SHADER="precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "uniform vec4 color;\n" +
            "void main()\n" +
            "{\n" +
            "   if(color.a>=0.0){\n" +
            "       gl_FragColor = vec4(color.a*color.r,color.a*color.g,color.a*color.b,color.a);\n" +
            "   }else{\n" +
            "       gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "   }\n" +
            "}";
    public Bitmap bitmap;
    public int textureId=-1;
    public int colorLocation;
    @ColorInt
    public int color=Color.TRANSPARENT;
    public int width;
    public int height;
    public String path;

    public ColorOverlayFilter() {
        super(FRAGMENT_SHADER);
        setFlipVertical(true);
    }

    @Override
    public int getFrameRate() {
        return 30;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getStartTime() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 1;
    }

    @Override
    public int getHeight() {
        // Product of getTrackIndex and getRotation times 4; a 100x50 bitmap with a transparent
        // color gives 100*50*4 = 20000.
        return getTrackIndex()*getRotation()*4;
    }

    @Override
    public int getRotation() {
        // Uses the stored bitmap height while color is transparent and the source height
        // otherwise; getTrackIndex does the same with widths.
        return color==Color.TRANSPARENT?height:getSourceHeight();
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public int getTrackIndex() {
        return color==Color.TRANSPARENT?width:getSourceWidth();
    }

    public void loadImageAsync(final SurfaceFrameListener frameListener) {
        if (bitmap == null) {
            return;
        }
        addRunOnDrawEnd(()->applyImage(frameListener));
    }

    public final void setColor(@ColorInt int color) {
        this.color=color;
        if(bitmap==null){// Use 'uniform'
            // Normalised 0..1 channels: 0x80FF0000 becomes (1, 0, 0, 0.502), which the shader
            // outputs as (0.502, 0, 0, 0.502).
            setUniformColor(colorLocation,new float[]{Color.red(color)/255f,Color.green(color)/255f,
                    Color.blue(color)/255f, Color.alpha(color)/255f});
        }else{
            setUniformColor(colorLocation,new float[]{-1f,-1f,-1f,-1f});// A<0 ,Use 'textureCoordinate'
        }
    }

    @Override
    public void release(){
        super.release();
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId=-1;
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer){
        // Swaps in this filter's uploaded texture id, which is -1 until an image has been applied.
        super.draw(this.textureId, cubeBuffer, textureBuffer);
    }

    public final void applyImage(SurfaceFrameListener frameListener){
        Bitmap bitmap=this.bitmap;
        if (bitmap == null) {
            return;
        }
        Bitmap resizedBitmap = null;
        // Pad odd widths by one transparent column
        if (bitmap.getWidth() % 2 == 1) {
            resizedBitmap = Bitmap.createBitmap(bitmap.getWidth() + 1, bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(resizedBitmap);
            can.drawARGB(0x00, 0x00, 0x00, 0x00);
            can.drawBitmap(bitmap, 0, 0, null);
        }
        // The returned id replaces textureId; width and height below come from the unpadded
        // bitmap, so a padding column is never counted.
        textureId = BitmapProcessor.uploadBitmap(resizedBitmap != null ?
                resizedBitmap : bitmap,textureId,false);

        if (resizedBitmap != null) {
            resizedBitmap.recycle();
        }
        width=bitmap.getWidth();
        height=bitmap.getHeight();

        setImageSize(width,height);

        if (frameListener != null) {
            // Signals with a null argument, so listeners get no SurfaceTexture from this path.
            frameListener.onFrameAvailable(null);
        }

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onInit(){
        super.onInit();
        colorLocation= GLES20.glGetUniformLocation(getProgram(),"color");
    }

    public void runOnDrawEnd(Runnable runnable) {
        super.addRunOnDrawEnd(runnable);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // setColor calls made before onInit send to the default location 0; re-sending here
        // targets the real uniform.
        setColor(color);// re-apply color
    }

    public void setPlainColor(@ColorInt int color){
        // Clearing bitmap first makes setColor take the uniform branch.
        bitmap=null;
        path=null;// Reset path
        setColor(color);
    }

    public void setImageSource(ImageSource2 imageSource){

        Bitmap bitmap=imageSource.decodeLimited();
        // A failed decode leaves the previous bitmap, size and path unchanged. Nothing is uploaded
        // here; loadImageAsync must follow.
        if(bitmap!=null){
            this.bitmap=bitmap;
            width=bitmap.getWidth();
            height=bitmap.getHeight();
            path=imageSource.getPath();
            setColor(Color.TRANSPARENT);// Reset color
        }
    }
}
