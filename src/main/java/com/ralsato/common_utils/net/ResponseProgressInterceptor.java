/*
 * Wraps each response body so that reading it reports progress to a ProgressListener chosen per
 * request by listenerFor, as a percent of the declared content length. intercept runs the request
 * first. It swaps in a ProgressBody only when both a listener and a body exist. That body wraps
 * the original source once and counts bytes on every read.
 */
package com.ralsato.common_utils.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/** Reports the reading of each response body, in percent, to a listener (none: passes through). */
public class ResponseProgressInterceptor implements Interceptor {
    private final ProgressListener listener;

    public ResponseProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Subclasses override this to pick a listener per request. A null return leaves the response
     * untouched.
     */
    protected ProgressListener listenerFor(okhttp3.Request request) {
        return listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ProgressListener l = listenerFor(chain.request());
        if (l == null || response.body() == null) return response;
        return response.newBuilder().body(new ProgressBody(response.body(), l)).build();
    }

    static final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        /**
         * Created lazily and kept, so repeated source() calls share one byte counter instead of
         * restarting at zero.
         */
        private BufferedSource source;

        ProgressBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        // An unknown length (-1) or an empty body (0) gives no callback. For
                        // example, 512 of 2048 bytes read reports 25, and the end-of-stream read
                        // (n = -1) reports the last percent again.
                        long total = contentLength();
                        if (n != -1) read += n;
                        if (total > 0) listener.onProgress((int) (read * 100 / total));
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
