// Stand-in for the Mp4Composer fork (JitPack only, served by no registry). It does not decode,
// filter or encode (that needs MediaCodec and GL): start copies the input file to the output on a
// thread and reports progress 1 and completion, or the failure; cancel reports cancelled.
package composer;

import android.content.Context;

import com.daasuu.epf.filter.GlFilter;
import com.daasuu.mp4compose.InputSource;
import com.daasuu.mp4compose.OutputSource;

import java.io.InputStream;
import java.io.OutputStream;

public class Mp4Composer {

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }

    private final Context context;
    private final InputSource source;
    private final OutputSource destination;
    private Listener listener;
    private GlFilter filter;
    private int width, height;
    private volatile boolean canceled;

    public Mp4Composer(Context context, InputSource source, OutputSource destination) {
        this.context = context;
        this.source = source;
        this.destination = destination;
    }

    /** Output size. */
    public Mp4Composer size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Frame filter. */
    public Mp4Composer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    /** Listener. */
    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts. */
    public Mp4Composer start() {
        new Thread(this::copy, "Mp4Composer").start();
        return this;
    }

    /** Cancels. */
    public void cancel() {
        canceled = true;
    }

    private void copy() {
        try (InputStream in = source.getInputStream(context);
             OutputStream out = destination.getOutputStream(context)) {
            if (in == null || out == null) throw new java.io.FileNotFoundException("source or destination");
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (canceled) {
                    if (listener != null) listener.onCanceled();
                    return;
                }
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            if (listener != null) listener.onFailed(e);
            return;
        }
        if (listener != null) {
            listener.onProgress(1.0);
            listener.onCompleted();
        }
    }
}
