/*
 * Holds a thread-safe failure counter that starts at zero, a maximum failure count fixed at
 * construction, and a listener that can be set later.
 */
package com.mi.milink.core.inspector;

import java.util.concurrent.atomic.AtomicInteger;

public class FailureInspector {
    public final AtomicInteger failCount = new AtomicInteger(0);
    public final int maxFailCount;
    public InspectorListener listener;

    public FailureInspector(int maxFailCount) {
        this.maxFailCount = maxFailCount;
    }

    public void setListener(InspectorListener listener) {
        this.listener = listener;
    }
}
