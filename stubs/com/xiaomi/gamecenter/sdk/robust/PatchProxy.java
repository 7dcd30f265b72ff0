// Stand-in for the Xiaomi Robust hot-fix library (com.xiaomi.gamecenter.sdk.robust), not served by any
// registry. No patches are ever loaded: every call runs the original code (isSupported = false).
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object receiver, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
