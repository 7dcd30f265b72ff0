// Stand-in for com.huawei.hms.network.NetworkKit of Huawei's network kit, which no registry
// serves: only its init callback type.
package com.huawei.hms.network;

public class NetworkKit {

    public abstract static class Callback {
        public abstract void onResult(boolean init);
    }
}
