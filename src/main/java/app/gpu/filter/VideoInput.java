/*
 * Feeds frames from a MediaPlayer into the GL pipeline through a SurfaceTexture bound to an
 * external OES texture, and reports stream metadata read with MediaExtractor. setMediaPlayer
 * prepares the player, resets prepared, reads bitrate, frame rate and key-frame interval, and
 * makes playback loop. runWhenReady then queues the texture attachment, after which prepared is
 * set and getSurfaceTexture and getTextureId stop throwing. draw always passes textureId to
 * BaseSource, whatever texture the caller gives.
 */
package app.gpu.filter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.ralsato.videoportrait.recort.TrackType;

import java.io.IOException;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import app.media.MediaUtils2;
import app.media.callback.FrameRateInfo;
import app.media.callback.SurfaceFrameListener;

public class VideoInput extends BaseSource implements FrameRateInfo {
    public MediaPlayer mediaPlayer;
    /**
     * Replaced by a new SurfaceTexture on every attach, even when the texture id is reused.
     */
    public SurfaceTexture surfaceTexture2;
    /**
     * Becomes true only after the queued attach has run, and false again when a new player is set
     * or the source is destroyed.
     */
    public boolean prepared;
    /**
     * -1 means no GL texture exists yet, so the next attach generates one.
     */
    public int textureId = -1;
    public  String path;


    public VideoInput() {
        super(true);
    }

    public SurfaceTexture getSurfaceTexture() {
        checkInitialized();
        return  surfaceTexture2;
    }

    public void runWhenReady(final SurfaceFrameListener frameListener){
        if(mediaPlayer==null){
            return;
        }
        // The body makes GL calls, so it is handed to addRunOnDraw rather than run on the caller's
        // thread; without a player the listener is never called.
        addRunOnDraw(()-> notifyTextureReady(frameListener));
    }

    public final void notifyTextureReady(SurfaceFrameListener frameListener){
        // Selects unit 4 so the external texture bound during the attach lands on that unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        textureId = attachSurfaceTexture(mediaPlayer,textureId);
        if (frameListener!=null) {
            frameListener.onFrameAvailable(surfaceTexture2);
        }
        prepared = true;
    }

    /**
     * Loops playback when the player reaches the end.
     */
    public final void restartPlayback(MediaPlayer mp){
        // Stops looping once releasePlayer has cleared the field, even if the passed player still
        // fires its callback.
        if(mediaPlayer ==null){
            return;
        }
        try {
            mp.seekTo(0);
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the external OES texture if none exists yet and routes the player's output into it.
     */
    public final int attachSurfaceTexture(MediaPlayer mediaPlayer,int textureId2){

        int[] textureList = new int[1];
        // Creates and configures the external texture only once; later calls rebind the existing
        // id.
        if (textureId2==-1) {
            GLES20.glGenTextures(1,textureList, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureList[0]);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        }else{
            textureList[0] = textureId2;
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId2);
        }

        // A new Surface over this texture becomes the player's output, so decoded frames arrive in
        // textureList[0].
        surfaceTexture2 = new SurfaceTexture(textureList[0]);
        setSurfaceTexture(surfaceTexture2);
        mediaPlayer.setSurface(new Surface(surfaceTexture2));
        return textureList[0];

    }

    public void play() {
        // Crop size is set from the video's dimensions only when playback actually starts here.
        if(!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            setCropSize(mediaPlayer.getVideoWidth(),mediaPlayer.getVideoHeight());
        }
    }

    public void pause() {
        if(mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void releasePlayer() {
        try {
            if (mediaPlayer!=null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void setMediaPlayer(MediaPlayer mediaPlayer,String path, Context context, Uri uri) {
        // Only one player is held, so the previous one is released before being replaced.
        if (this.mediaPlayer!=null) {
            this.mediaPlayer.release();
        }
        try {
            // Prepares synchronously, so the caller must already have set the data source; an
            // IOException is printed and setup continues with the unprepared player.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.mediaPlayer = mediaPlayer;
        // Forces checkInitialized to throw until runWhenReady's task has attached the new player
        // to a texture.
        prepared = false;
        readVideoMetadata(path, context, uri);
        // On completion the player seeks to 0 and starts again, so playback loops.
        mediaPlayer.setOnCompletionListener(this::restartPlayback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(mediaPlayer !=null) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resetting to -1 makes a later attach create a fresh texture instead of binding the
        // deleted id.
        int[] cTex = {textureId};
        GLES20.glDeleteTextures(1, cTex, 0);
        textureId = -1;
        prepared = false;
    }


    @Override
    public void draw(int texture, FloatBuffer cubeBuffer, FloatBuffer textureBuffer2) {
        super.draw(textureId, cubeBuffer, textureBuffer2);
    }


    /**
     * Guards accessors that need the attached texture.
     */
    public final void checkInitialized(){
        if (!prepared) {
            throw new IllegalArgumentException("no Initialize");
        }
    }

    public int getTextureId(){
        checkInitialized();
        return textureId;
    }
    /**
     * 0x80000 is 524288, used when the track format gives no bitrate.
     */
    public static final int DEFAULT_BITRATE = 0x80000;
    public static final int DEFAULT_FRAME_RATE = 30;
    public static final int DEFAULT_I_FRAME_INTERVAL = 1;

   public int bitrate = DEFAULT_BITRATE;
   public int frameRate = DEFAULT_FRAME_RATE;
   public int iFrameInterval = DEFAULT_I_FRAME_INTERVAL;


    @Override
    public int getFrameRate() {
        return frameRate;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public int getTrackIndex() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getWidth() {
        return iFrameInterval;
    }

    @Override
    public int getHeight() {
        return getTrackIndex()*getRotation()*4;
    }

    @Override
    public long getStartTime() {
        // Converts the player's millisecond position to microseconds; -1 without a player.
        long startTimeUs = -1;
        if (mediaPlayer!=null) {
            int currentMs = mediaPlayer.getCurrentPosition();
            startTimeUs = currentMs * 1000L;
        }

        return startTimeUs;
    }

    @Override
    public int getRotation() {
        return mediaPlayer.getVideoHeight();
    }

    public final void readVideoMetadata(String path, Context ctx, Uri uri) {
        this.path = path;
        MediaExtractor extractor = new MediaExtractor();
        try {
            // A file path takes precedence; the context and Uri are used only when path is null.
            if (path != null) {
                extractor.setDataSource(path);
            }else{
                extractor.setDataSource(ctx,uri,null);
            }
            int videoTrackIndex = MediaUtils2.findTrackIndex(extractor,TrackType.VIDEO);
            // A negative index means no video track, and the three fields then keep their previous
            // values.
            if (videoTrackIndex >= 0) {
                MediaFormat format = extractor.getTrackFormat(videoTrackIndex);
                if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                    bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                }else{
                    bitrate = DEFAULT_BITRATE;
                }
                if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }else {
                    frameRate = DEFAULT_FRAME_RATE;
                }
                if (format.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)) {
                    iFrameInterval = format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL);
                }else {
                    iFrameInterval = DEFAULT_I_FRAME_INTERVAL;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The extractor is released whether reading succeeded or threw.
            extractor.release();
        }
    }

    /**
     * Unlike getStartTime this stays in milliseconds, with -1 when no player is set.
     */
    public long getCurrentPosition() {
        if (mediaPlayer!=null) {
            return mediaPlayer.getCurrentPosition();
        }
        return -1;
    }
}
