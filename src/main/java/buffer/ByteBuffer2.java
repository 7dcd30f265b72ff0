package buffer;

import java.io.OutputStream;

import okio.Buffer;
import okio.ByteString;

/** A growable byte buffer written through an OutputStream. */
public class ByteBuffer2 {
    private final Buffer buffer = new Buffer();

    public OutputStream outputStream() {
        return buffer.outputStream();
    }

    public byte[] toByteArray() {
        return buffer.readByteArray();
    }

    public ByteString readByteString() {
        return buffer.readByteString();
    }
}
