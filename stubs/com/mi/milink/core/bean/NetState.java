// Stand-in for com.mi.milink.core.bean.NetState, part of the MiLink SDK (vendor) that no registry
// serves: the kinds of network the helpers report.
package com.mi.milink.core.bean;

public enum NetState {
    NONE, UNKNOWN, WIFI, ETHERNET, VPN, CELLULAR, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G
}
