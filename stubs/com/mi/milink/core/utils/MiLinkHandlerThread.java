// Stand-in for com.mi.milink.core.utils.MiLinkHandlerThread, part of the MiLink SDK (vendor) that no
// registry serves: a named HandlerThread.
package com.mi.milink.core.utils;

import android.os.HandlerThread;

public class MiLinkHandlerThread extends HandlerThread {
    public MiLinkHandlerThread(String name) {
        super(name);
    }
}
