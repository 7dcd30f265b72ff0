/*
 * Serves coverage data to TCP clients that connect to the agent. startup binds a server socket and
 * starts a daemon thread that accepts one client at a time, wraps it in a SocketConnection and
 * runs its read loop until it ends, then accepts the next. dump asks the current connection to
 * send data; shutdown closes the server socket, closes any live connection and waits for the
 * thread.
 */
package agent.output;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;

import org.jacoco.agent.rt.internal_b6258fc.core.runtime.AgentOptions;

import errorhandler.SocketErrorHandler;
import coverage.CoverageData;

public class ServerSocketOutput implements Output {
    public final SocketErrorHandler handler;
    public ServerSocket serverSocket;
    public Thread thread;
    public SocketConnection connection;

    public ServerSocketOutput(final SocketErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void shutdown() throws Exception {
        // The server socket is closed before taking its monitor because the accept thread holds
        // that monitor while blocked in accept; closing makes accept throw and frees the monitor.
        this.serverSocket.close();
        synchronized (this.serverSocket) {
            if (this.connection != null) {
                this.connection.close();
            }

        }

        this.thread.join();
    }

    @Override
    public void dump(final boolean reset) throws IOException {
        if (this.connection != null) {
            this.connection.stop(reset);
        }

    }

    @Override
    public void startup(final AgentOptions options, final CoverageData agent) throws IOException {
        this.serverSocket = this.createServerSocket(options);

        this.thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(!ServerSocketOutput.this.serverSocket.isClosed()) {
                    try {
                        synchronized(serverSocket) {
                            // Accepting and storing under the monitor means shutdown sees either
                            // no new client or a fully stored connection it can close.
                            ServerSocketOutput.this.connection = new SocketConnection(ServerSocketOutput.this.serverSocket.accept(), agent);
                        }

                        ServerSocketOutput.this.connection.open();
                        ServerSocketOutput.this.connection.readLoop();
                    } catch (IOException e) {
                        // An exception after the server socket is closed is the normal end of
                        // shutdown and is not reported.
                        if (!ServerSocketOutput.this.serverSocket.isClosed()) {
                            ServerSocketOutput.this.handler.onError(e);
                        }
                    }
                }

            }
        });
        this.thread.setName(this.getClass().getName());
        this.thread.setDaemon(true);
        this.thread.start();
    }

    public ServerSocket createServerSocket(final AgentOptions options) throws IOException {
        InetAddress address = this.resolveAddress(options.getAddress());
        return new ServerSocket(options.getPort(), 1, address);
    }

    public InetAddress resolveAddress(final String address) throws UnknownHostException {
        // "*" maps to null, which binds the server socket to every local address.
        return "*".equals(address) ? null : InetAddress.getByName(address);
    }
}
