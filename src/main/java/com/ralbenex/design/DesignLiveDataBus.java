/*
 * Gives the design screens one LiveEventBus channel per event, each found by a fixed string key
 * together with its event type. Callers that use the same method reach the same channel, so a
 * sender and a receiver meet only through that key; changing a key string here moves every user of
 * that method to a new channel at once.
 */
package com.ralbenex.design;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;
import com.ralbenex.design.cup.event.BitmapEvent;
import com.ralbenex.design.cup.event.ChoiceEvent;
import com.ralbenex.design.phone.events.EditPhoneEvent;
import com.ralbenex.design.widgets.utils.BlendEvent;

/**
 * The channels that the product design screens talk over, one key each.
 */
public class DesignLiveDataBus {

    public static Observable<ChoiceEvent> manageChoiceEvent() {
        return LiveEventBus.get("designChoiceEvent", ChoiceEvent.class);
    }

    public static Observable<BitmapEvent> manageBitmapEvent() {
        return LiveEventBus.get("designBitmapEvent", BitmapEvent.class);
    }

    public static Observable<EditPhoneEvent> manageEditPhoneEvent() {
        return LiveEventBus.get("designEditPhoneEvent", EditPhoneEvent.class);
    }

    public static Observable<BlendEvent> manageBlendEvent() {
        return LiveEventBus.get("designBlendEvent", BlendEvent.class);
    }

    /**
     * Carries a bare Integer; what the number means is left to the screens that post and observe
     * it.
     */
    public static Observable<Integer> manageChooseEvent() {
        return LiveEventBus.get("designChooseEvent", Integer.class);
    }
}
