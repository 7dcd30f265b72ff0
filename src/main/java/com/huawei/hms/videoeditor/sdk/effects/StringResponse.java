/*
 * Reads a whole HTTP response stream into a string in the given charset and keeps it, so toString
 * and getLength report the parsed body afterward.
 */
package com.huawei.hms.videoeditor.sdk.effects;

import com.huawei.hms.videoeditor.sdk.util.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringResponse extends ResponseHandler {
    private String mResult;
    @Override
    public Object parseStream(InputStream inputStream, String charset) throws IOException {
        if (inputStream == null) {
            throw new IllegalArgumentException("HTTP response stream is null");
        }
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream baos = null;
        String result;
        try {
            baos = new ByteArrayOutputStream();
            int newLen = 0;
            // Copies in 1024-byte chunks until read returns -1; the charset decode happens once at
            // the end, so multi-byte characters split across chunks still decode correctly.
            while ((newLen = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, newLen);
            }
            result = baos.toString(charset);
        } finally {
            // The input stream is closed here even when reading or decoding throws.
            CloseUtils.close(inputStream);
            CloseUtils.close(baos);
        }
        mResult = result;
        return result;
    }

    @Override
    public String toString() {
        return mResult == null? super.toString() : mResult;
    }

    @Override
    public long getLength() {
        return mResult == null ? 0 : mResult.length();
    }
}
