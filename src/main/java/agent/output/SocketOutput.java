/*
 * Connects out to a remote coverage receiver. startup opens a TCP socket to the configured address
 * and port, opens a SocketConnection on it and starts a daemon thread running its read loop,
 * sending read failures to the error handler. dump pushes data through that connection, and
 * shutdown closes the socket and waits for the thread, so both need startup to have succeeded.
 */
package agent.output;

import java.io.IOException;
import java.net.Socket;

import org.jacoco.agent.rt.internal_b6258fc.core.runtime.AgentOptions;

import errorhandler.SocketErrorHandler;
import coverage.CoverageData;

//TCP连接发送
public class SocketOutput implements Output{
    public final SocketErrorHandler handler;
    public SocketConnection connection;
    public Thread thread;


    public SocketOutput(final SocketErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void shutdown() throws Exception {
        this.connection.close();
        // Closing the socket ends readLoop on the reader thread, so join returns instead of
        // waiting forever.
        this.thread.join();
    }

    @Override
    public void dump(final boolean reset) throws IOException {
        this.connection.stop(reset);
    }

    @Override
    public void startup(AgentOptions options, final CoverageData agent) throws IOException {
        final Socket socket = this.createSocket(options);
        //连接socket
        this.connection = new SocketConnection(socket,agent);
        this.connection.open();
        this.thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SocketOutput.this.connection.readLoop();
                } catch (IOException e) {
                    SocketOutput.this.handler.onError(e);
                }

            }
        });
        this.thread.setName(this.getClass().getName());
        this.thread.setDaemon(true);
        //开启线程读取socket数据
        this.thread.start();
    }

    //新建socket
    //获取设置的地址和端口
    public Socket createSocket(AgentOptions options) throws IOException {
        // The socket connects here, so an unreachable address makes startup throw before any
        // thread starts.
        return new Socket(options.getAddress(), options.getPort());
    }
}
