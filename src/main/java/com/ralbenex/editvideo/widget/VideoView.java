/*
 * A GLSurfaceView that plays a video with MediaPlayerWrapper and draws it through VideoRender. The
 * view is its own Renderer and forwards each GL callback to the renderer. When the surface is
 * created it hands the renderer's SurfaceTexture to the player and listens for frames, so each
 * decoded frame triggers requestRender in RENDERMODE_WHEN_DIRTY. Player events come back to this
 * view, which resizes itself on video changes and passes every event on to an optional
 * mediaCallback. As a lifecycle observer it pauses with onPause and releases the renderer and
 * player in onDestroy.
 */
package com.ralbenex.editvideo.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralbenex.editvideo.play.MediaPlayerWrapper;
import com.ralbenex.editvideo.play.VideoInfo;
import com.ralbenex.editvideo.utils.ViewUtils;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.common_utils.DebugLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, MediaPlayerWrapper.IMediaCallback, DefaultLifecycleObserver {

    VideoRender render;
    MediaPlayerWrapper mediaPlayerWrapper;

    MediaPlayerWrapper.IMediaCallback mediaCallback;

    int filterType = VideoRender.FilterType.none;

    private int mVideoWidth;
    private int mVideoHeight;


    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private ImageParcelable imageParcelable;

    public ImageParcelable getImageParcelable() {
        return imageParcelable;
    }

    public VideoRender getRender() {
        return render;
    }

    public void init(Context context) {
        // filterType is still the default none here, so any other type has to be passed through
        // setFilterType before the chain is rebuilt.
        render = new VideoRender(this.filterType);
        mediaPlayerWrapper = new MediaPlayerWrapper();
        // 设置版本
        this.setEGLContextClientVersion(2);
        this.setRenderer(this);
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // With the EGL context not kept across pauses, onSurfaceCreated can run again, creating a
        // new SurfaceTexture that is handed to the player once more.
        this.setPreserveEGLContextOnPause(false);
    }

    public boolean isPlaying() {
        return this.mediaPlayerWrapper.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mediaCallback != null)
            mediaCallback.onCompletion(mp);
    }

    @Override
    public void onCurrentPlayingTime(int dur) {
        if (mediaCallback != null)
            mediaCallback.onCurrentPlayingTime(dur);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        try {
            if (render != null) {
                // Releases the filter chain, then destroys the player; any exception raised by
                // either is ignored.
                render.onSurfaceDestroyed();
            }
            if (mediaPlayerWrapper != null) {
                mediaPlayerWrapper.destroy();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        render.onDrawFrame(gl);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Each new decoded frame asks GLSurfaceView for one draw, which is how frames reach
        // onDrawFrame in dirty render mode.
        requestRender();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes the view from the rotation-adjusted video size; both values are 0 until the first
        // onVideoChanged.
        Point point = ViewUtils.autoViewWHBySize(this, mVideoWidth, mVideoHeight, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(point.x, point.y);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        pause();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        DebugLog.logError("-----------view: " + this.getWidth() + "  " + this.getHeight() + "  video: " + width + "   " + height);
        render.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        render.onSurfaceCreated(gl, config);
        // The listener must be set on the texture created just above, because a recreated surface
        // brings a new SurfaceTexture.
        render.getSurfaceTexture().setOnFrameAvailableListener(this);

        mediaPlayerWrapper.onSurfaceCreated(render.getSurfaceTexture());
    }

    @Override
    public void onVideoChanged(VideoInfo videoInfo) {
        mVideoWidth = videoInfo.width;
        mVideoHeight = videoInfo.height;
        // A rotation of 90 or 270 swaps the sides, e.g. 1920x1080 with rotation 90 is measured as
        // 1080x1920.
        if (videoInfo.rotation % 180 == 0) {
            mVideoWidth = videoInfo.width;
            mVideoHeight = videoInfo.height;
        } else {
            mVideoWidth = videoInfo.height;
            mVideoHeight = videoInfo.width;
        }
        Log.e("onVideoChanged", "------" + mVideoWidth + "  " + mVideoHeight + "  " + videoInfo.rotation);
        // Triggers onMeasure so the view takes on the new video size.
        requestLayout();
        if (mediaCallback != null) {
            mediaCallback.onVideoChanged(videoInfo);
        }
    }

    @Override
    public void onVideoPause() {
        if (mediaCallback != null)
            mediaCallback.onVideoPause();
    }

    @Override
    public void onVideoPrepare() {
        if (mediaCallback != null)
            mediaCallback.onVideoPrepare();
    }

    @Override
    public void onVideoStart(MediaPlayer mediaPlayer) {
        if (mediaCallback != null)
            mediaCallback.onVideoStart(mediaPlayer);
    }

    public void pause() {
        if (mediaPlayerWrapper != null) {
            mediaPlayerWrapper.pause();
        }
    }


    public void playOrPause() {
        mediaPlayerWrapper.playOrPause();
    }

    public void seekTo(int dur) {
        this.mediaPlayerWrapper.seekTo(dur);
    }

    public void setDataSource(ImageParcelable data) {
        imageParcelable = data;
        mediaPlayerWrapper.setImageParcelable(data);
        // render data have change
        render.changeVideo();
    }

    /**
     * 这里也需要。设置滤镜的显示类型;
     */
    public void setFilterType(int type) {
        this.filterType = type;
        render.setFilterType(type);
    }

    public void setFilterValue(@Size(min = 2) float... vals) {
        // vals[0] sets smoothing and vals[1] the threshold sensitivity; the renderer must already
        // have a chroma key filter, built for green_video or set on it.
        render.getChromaKeyFilter().setSmoothing(vals[0]);
        render.getChromaKeyFilter().setThresholdSensitivity(vals[1]);
    }


    public void setMediaCallback(MediaPlayerWrapper.IMediaCallback callback) {
        mediaCallback = callback;
        // This is the only place the view registers itself with the player, so player events,
        // including the resize in onVideoChanged, reach this view only after this call.
        mediaPlayerWrapper.setmCallback(this);
    }

    public void start() {
        mediaPlayerWrapper.start();
    }


}
