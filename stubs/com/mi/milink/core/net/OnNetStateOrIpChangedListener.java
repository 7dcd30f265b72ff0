// Stand-in for com.mi.milink.core.net.OnNetStateOrIpChangedListener, part of the MiLink SDK (vendor)
// that no registry serves: told of a change of network kind or address.
package com.mi.milink.core.net;

import com.mi.milink.core.bean.NetState;

public interface OnNetStateOrIpChangedListener {
    void onNetStateOrIpChanged(NetState state, String ip, boolean ipChanged);
}
