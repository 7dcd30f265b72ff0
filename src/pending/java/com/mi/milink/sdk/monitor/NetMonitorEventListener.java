/*
 * Uses call outcomes to start and stop a NetPerformanceMonitor. The success and timeout counters
 * live on the NetMonitorEventFactory, so all listeners from one factory share them. Ten successes
 * since the last reset stop the monitor, and two timeouts start it. Failures other than timeouts
 * change nothing.
 */
package com.mi.milink.sdk.monitor;

import androidx.annotation.NonNull;

import com.mi.milink.core.LinkCall;
import com.mi.milink.core.LinkEventListener;
import com.mi.milink.core.Response;
import com.mi.milink.core.exception.CallTimeoutException;
import com.mi.milink.core.exception.CoreException;
import com.mi.milink.log.MiLinkLog;
import com.mi.milink.sdk.performance.NetPerformanceMonitor;

public class NetMonitorEventListener extends LinkEventListener {

    public final NetMonitorEventFactory factory;

    /**
     * The id argument is unused; logging and the monitor use the factory's own id.
     */
    public NetMonitorEventListener(int id, @NonNull NetMonitorEventFactory factory) {
        // ignore id
        this.factory = factory;
    }

    @Override
    public void callEnd(@NonNull LinkCall call, @NonNull Response response) {
        super.callEnd(call, response);

        NetPerformanceMonitor netMonitor = factory.netMonitor;
        // With no monitor or a disabled factory, the counters stay as they are.
        if (netMonitor == null || factory.disabled) {
            return;
        }

        netMonitor.resetTimer();

        int curSucCount = factory.callCount.incrementAndGet();
        // Example: after nine successes, the tenth makes callCount 10, both counters return to 0
        // and the monitor stops.
        if (curSucCount >= 10) {
            factory.callCount.getAndSet(0);
            factory.failCount.getAndSet(0);
            factory.netMonitor.stopMonitor();
        }
    }

    @Override
    public void callFailed(@NonNull LinkCall call, @NonNull CoreException error) {
        super.callFailed(call, error);

        NetPerformanceMonitor netMonitor = factory.netMonitor;
        if (netMonitor == null || factory.disabled) {
            return;
        }

        if (error instanceof CallTimeoutException) {
            netMonitor.resetTimer();
            // This counter only counts timeouts. Reaching 2 clears both counters and starts the
            // monitor.
            int curFailCnt = factory.failCount.incrementAndGet();
            if (curFailCnt >= 2) {
                factory.callCount.getAndSet(0);
                factory.failCount.getAndSet(0);
                MiLinkLog.get(factory.id).d("NetMonitorEventFactory", "callFail...start net monitor.");
                factory.netMonitor.startMonitor(factory.id, factory.monitorConfig, true);
            } else {
                // A single timeout resets the success count, so stopping the monitor then needs
                // ten more successes.
                factory.callCount.getAndSet(0);
            }
        }
    }
}
