// Stand-in for com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.HeaderInfoProvider, part of the Xiaomi
// game data SDK (vendor) that no registry serves: gives a header value by key.
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

public interface HeaderInfoProvider {
    String getValue(String key);
}
