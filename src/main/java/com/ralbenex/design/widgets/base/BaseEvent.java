package com.ralbenex.design.widgets.base;

/**
 * An event posted on DesignLiveDataBus; the type code tells its receivers what it asks.
 */
public class BaseEvent {
    private final int type;

    public BaseEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
