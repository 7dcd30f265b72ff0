package com.ralbenex.design.cup.event;

import com.ralbenex.design.widgets.base.BaseEvent;

/**
 * A choice on the cup design screen: type 1000 carries the chosen tool position.
 */
public class ChoiceEvent extends BaseEvent {
    private final Object value;

    public ChoiceEvent(int type, Object value) {
        super(type);
        this.value = value;
    }

    public int getInt() {
        return value instanceof Integer ? (Integer) value : 0;
    }
}
