// Stand-in for the MiLink SDK's com.mi.milink.kv.ThrowingRunnable, which no registry serves: work run under a KV lock.
package com.mi.milink.kv;

public interface ThrowingRunnable {
    void run() throws Exception;
}
