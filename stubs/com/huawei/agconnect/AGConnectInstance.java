// Stand-in for Huawei AGConnect core (Huawei's repository only, served by no registry here):
// initialising it does nothing.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    public static void initialize(Context context) {
    }
}
