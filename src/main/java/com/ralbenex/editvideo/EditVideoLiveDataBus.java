package com.ralbenex.editvideo;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;
import com.ralbenex.editvideo.event.VideoEditEvent;

/**
 * The channel that the video edit screens and the clipper talk over.
 */
public class EditVideoLiveDataBus {

    public static Observable<VideoEditEvent> manageEditPhoneEvent() {
        return LiveEventBus.get("editVideoEvent", VideoEditEvent.class);
    }
}
