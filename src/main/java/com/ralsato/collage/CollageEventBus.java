/*
 * Returns the LiveEventBus channel keyed "collageEvent" and typed to CollageEvent, so every caller
 * uses the same key and type.
 */
package com.ralsato.collage;

import com.ralsato.collage.event.CollageEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

public class CollageEventBus {
    public static Observable<CollageEvent> collageEvents() {
        return LiveEventBus.get("collageEvent", CollageEvent.class);
    }

}
