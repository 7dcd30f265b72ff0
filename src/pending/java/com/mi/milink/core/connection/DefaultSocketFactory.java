/*
 * Hands out a new unconnected Socket per call; TcpCoreConnection's connect thread connects it.
 */
package com.mi.milink.core.connection;

import java.net.Socket;

public class DefaultSocketFactory implements ICoreSocketFactory {

    public DefaultSocketFactory(final TcpCoreConnection connection) {
    }

    @Override
    public Socket createSocket() throws Exception {
        return new Socket();
    }

}
