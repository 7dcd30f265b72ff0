// Stand-in for com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider, part of the Xiaomi game-center SDK (vendor) that no registry serves:
// only the members that the project calls.
package com.xiaomi.gamecenter.sdk.robust;

public interface MiPatchInfoProvider {
}
