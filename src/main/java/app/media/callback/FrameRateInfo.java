/*
 * Read-only description of one audio or video track: size, rotation, track index, start time,
 * frame rate and source file path.
 */
package app.media.callback;

/**
 * 音视频轨道信息
 */

public interface FrameRateInfo {
    int getWidth();

    int getHeight();

    int getRotation();

    /**
     * 是否是视频
     */
    boolean isVideo();

    int getTrackIndex();

    long getStartTime();

    int getFrameRate();

    /**
     * 音视频文件路径
     */
    String getPath();
}
