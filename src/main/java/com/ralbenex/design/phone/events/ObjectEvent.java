/*
 * A base event that carries one optional untyped payload next to its type code. The typed getters
 * cast the payload only when it matches their type, and return null when it is missing or of any
 * other type.
 */
package com.ralbenex.design.phone.events;

import androidx.annotation.Nullable;

import com.ralbenex.design.widgets.base.BaseEvent;

import java.io.File;

public class ObjectEvent extends BaseEvent {

    private Object object;

    public ObjectEvent(int type) {
        super(type);
    }

    /**
     * A null result cannot tell a missing payload from one of another type, so callers that care
     * must use getObject.
     */
    public Integer getInt() {
        if (object != null && object instanceof Integer) {
            return (Integer) object;
        }
        return null;
    }

    /**
     * This matches only a boxed Integer[]; a payload stored as int[] gives null.
     */
    public Integer[] getInts() {
        if (object != null && object instanceof Integer[]) {
            return (Integer[]) object;
        }
        return null;
    }

    public Object getObject() {
        return object;
    }

    public String getString() {
        if (object != null && object instanceof String) {
            return (String) object;
        }
        return null;
    }

    public File getValueToFile() {
        if (object != null && object instanceof File) {
            return (File) object;
        }
        return null;
    }

    public ObjectEvent(int type, @Nullable Object object) {
        super(type);
        this.object = object;
    }
}
