/*
 * Holds the connection, stream, dispatcher and read limits that receivers share, and checks the
 * options when it is built. It closes the input stream when the loop thread shuts down. Its own
 * onLoop does nothing, so a subclass has to do the reading.
 */
package com.mi.milink.core.connection.io;

import androidx.annotation.NonNull;

import com.mi.milink.core.connection.BaseCoreConnection;
import com.mi.milink.core.connection.CoreConnectionOptions;
import com.mi.milink.core.connection.ICoreReaderDispatcher;
import com.mi.milink.core.connection.IReaderProtocol;

import java.io.InputStream;

public class BaseCoreReceiver extends BaseLoopThread {
    public final BaseCoreConnection connection;
    public final ICoreReaderDispatcher dispatcher;
    public final IReaderProtocol headerProtocol;
    public final InputStream inputStream;
    public final int maxReadDataMB;
    public final int id;
    public final int readPackageBytesLength;

    public BaseCoreReceiver(final int connectionCount, @NonNull BaseCoreConnection connection,
            InputStream inputStream, CoreConnectionOptions options, ICoreReaderDispatcher dispatcher) {
        super("core-receiver-" + connectionCount);
        this.connection = connection;
        // Null options give a null reader protocol, and the constructor then throws just below.
        // Later calls on options are therefore never reached with null.
        id = options == null ? 0 : options.getId();
        this.inputStream = inputStream;
        this.dispatcher = dispatcher;
        headerProtocol = options == null ? null : options.getReaderProtocol();
        if (headerProtocol == null) {
            throw new RuntimeException("Please set ReaderProtocol first.");
        } else {
            // The header length sets the size of the header buffer a subclass fills before it can
            // learn a body length, so it must be positive.
            if (headerProtocol.getHeaderLength() <= 0) {
                throw new RuntimeException("Please set headerLength>0");
            }
        }
        readPackageBytesLength = options.getReadPackageBytes();
        if (readPackageBytesLength <= 0) {
            throw new RuntimeException("Please set readPackageBytesLength>0");
        }
        // The limit is in megabytes. CoreReceiver multiplies it by 1024*1024, so 2 allows bodies
        // of up to 2,097,152 bytes.
        maxReadDataMB = options.getMaxReadDataMB();
        if (maxReadDataMB <= 0) {
            throw new RuntimeException("Please set maxReadDataMB > 0");
        }
    }

    @Override
    public void onLoop() throws Exception {

    }

    @Override
    public void onShutdown() throws Exception {
        super.onShutdown();
        // This runs on the receiver thread itself, after its loop has ended.
        if (inputStream != null) {
            inputStream.close();
        }
    }
}
