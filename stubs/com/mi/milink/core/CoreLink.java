// Stand-in for com.mi.milink.core.CoreLink, part of the MiLink SDK (vendor) that no registry serves:
// holds the application that MiLink was given (MiLink itself is not started).
package com.mi.milink.core;

import android.app.Application;

public class CoreLink {
    private static Application app;

    public static void init(Application application) { app = application; }

    public static Application getApp() { return app; }
}
