// Stand-in for com.mi.milink.core.net.OnNetStateChangedListener, part of the MiLink SDK (vendor) that
// no registry serves: told of a change of network kind.
package com.mi.milink.core.net;

import com.mi.milink.core.bean.NetState;

public interface OnNetStateChangedListener {
    void onNetStateChanged(NetState state);
}
