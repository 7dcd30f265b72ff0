// Stand-in for cn.com.wali.basetool.io.HttpUtils, part of the Xiaomi wali base-tool library (vendor)
// that no registry serves. The SDK's servers are not rebuilt and its remote hosts are never called:
// every request fails as a network error.
package cn.com.wali.basetool.io;

import android.content.Context;

import java.io.IOException;

public class HttpUtils {
    public static QHttpResponse execute(Context context, QHttpRequest request) throws IOException {
        throw new IOException("the SDK's servers are not reachable from this build: " + request.getUrl());
    }
}
