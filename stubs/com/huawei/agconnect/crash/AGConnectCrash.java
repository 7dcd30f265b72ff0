// Stand-in for Huawei AGConnect crash reporting (Huawei's repository only, served by no registry
// here): collects nothing.
package com.huawei.agconnect.crash;

public class AGConnectCrash {
    private static final AGConnectCrash INSTANCE = new AGConnectCrash();

    public static AGConnectCrash getInstance() {
        return INSTANCE;
    }

    public void enableCrashCollection(boolean enable) {
    }
}
