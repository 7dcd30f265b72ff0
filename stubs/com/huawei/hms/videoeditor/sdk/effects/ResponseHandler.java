// Stand-in for com.huawei.hms.videoeditor.sdk.effects.ResponseHandler of the Huawei video editor
// SDK, which no registry serves: the base of the handlers that read an HTTP response body.
package com.huawei.hms.videoeditor.sdk.effects;

import java.io.IOException;
import java.io.InputStream;

public abstract class ResponseHandler {
    public abstract Object parseStream(InputStream inputStream, String charset) throws IOException;

    public abstract long getLength();
}
