/*
 * Runs one socket session for coverage remote control. open wraps the socket streams in a
 * RemoteControlWriter and a RemoteCommandReader and registers this object as the reader's
 * listener; readLoop then reads packets until the stream ends. disconnect writes coverage data or
 * handles a reset over the writer. open must run before disconnect or stop, since writer is null
 * until then.
 */
package agent.output;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

import coverage.RemoteCommandReader;
import coverage.DumpCommandListener;
import org.jacoco.agent.rt.internal_b6258fc.core.runtime.RemoteControlWriter;
import coverage.CoverageData;

/**
 * {@link SocketOutput}到网络套接字的连接
 */
public class SocketConnection implements DumpCommandListener {
    public final Socket socket;
    public final CoverageData listener;
    public RemoteControlWriter writer;
    public RemoteCommandReader reader;
    public boolean connected;

    public SocketConnection(final Socket socket, final CoverageData listener) {
        this.socket = socket;
        this.listener = listener;
        this.connected = false;
    }

    //关闭连接
    public void close() throws IOException {
        if (!this.socket.isClosed()) {
            this.socket.close();
        }

    }

    @Override
    public void disconnect(final boolean dump, final boolean reset) throws IOException {
        if (dump) {
            // The writer serves as both visitors, so session info and execution data both go to
            // the peer.
            this.listener.dump(this.writer, this.writer, reset);
        } else if (reset) {
            this.listener.onDisconnect();
        }

        // Flushing on every path sends whatever was written to the peer at once.
        this.writer.flush();
    }

    public void open() throws IOException {
        this.writer = new RemoteControlWriter(this.socket.getOutputStream());
        this.reader = new RemoteCommandReader(this.socket.getInputStream());
        this.reader.setListener(this);
        this.connected = true;
    }

    public void readLoop() throws IOException {
        try {
            while(this.reader.readPacket()) {
            }
        } catch (SocketException e) {
            // A SocketException after the socket was closed, as by close from another thread, ends
            // the loop quietly; otherwise it is rethrown.
            if (!this.socket.isClosed()) {
                throw e;
            }
        } finally {
            this.close();
        }

    }

    //dump数据
    public void stop(final boolean reset) throws IOException {
        // Nothing is sent unless open has run and the socket is still open.
        if (this.connected && !this.socket.isClosed()) {
            this.disconnect(true, reset);
        }

    }
}
