// Stand-in for com.mi.milink.core.net.INetHelper, part of the MiLink SDK (vendor) that no registry
// serves: what the network-state helpers offer.
package com.mi.milink.core.net;

import com.mi.milink.core.bean.NetState;

public interface INetHelper {
    NetState getCurrentNetState();
    NetState getLatestNetState();
    void registerNetStateChangedListener(OnNetStateChangedListener listener);
    void unregisterNetStateChangedListener(OnNetStateChangedListener listener);
    void registerNetStateOrIpChangedListener(OnNetStateOrIpChangedListener listener);
    void unregisterNetStateOrIpChangedListener(OnNetStateOrIpChangedListener listener);
}
