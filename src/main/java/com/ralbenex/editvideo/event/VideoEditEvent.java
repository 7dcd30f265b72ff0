package com.ralbenex.editvideo.event;

/**
 * A message on the video edit bus: a type ("loading", "loading finish", "toast") and, for some
 * types, a text.
 */
public class VideoEditEvent {
    public final String type;
    public final String msg;

    public VideoEditEvent(String type) {
        this(type, null);
    }

    public VideoEditEvent(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
