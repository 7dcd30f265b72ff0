// Stand-in for the MiLink SDK's log interceptor interface (com.mi.milink.log.interceptor.Interceptor),
// a vendor library part that no registry serves: returns the message to print, or null to drop it.
package com.mi.milink.log.interceptor;

public interface Interceptor {
    String intercept(int priority, int tid, String threadName, String tag, String msg);
}
