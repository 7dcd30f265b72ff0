/*
 * Rebuilds length-prefixed packets from a byte stream. Each onLoop reads one chunk, skips any
 * bytes still owed to a dropped oversized packet, and hands the rest to readCache. readCache fills
 * a fixed-size header buffer, asks the reader protocol for the body length, fills a body buffer,
 * reports the whole packet to the dispatcher, then starts the next packet in the same chunk. The
 * buffers, the skip counter and the start time carry a partial packet across reads, and they are
 * reset after each complete packet, error or shutdown.
 */
package com.mi.milink.core.connection.io;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.mi.milink.core.connection.BaseCoreConnection;
import com.mi.milink.core.connection.CoreConnectionOptions;
import com.mi.milink.core.connection.ICoreReaderDispatcher;
import com.mi.milink.core.connection.IReaderProtocol;
import com.mi.milink.core.exception.BodyOverException;
import com.mi.milink.core.exception.ChannelException;
import com.mi.milink.core.exception.CoreException;
import com.mi.milink.log.MiLinkLog;

import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

public class CoreReceiver extends BaseCoreReceiver {
    private static final String TAG = "CoreReceiver";
    /**
     * Null between packets; it is allocated when the first header byte arrives.
     */
    private ByteBuffer bfHead;
    /**
     * Non-null means the header is complete and body bytes are being collected.
     */
    private ByteBuffer bfBody;
    /**
     * Bytes of an oversized body that later reads still have to skip.
     */
    private int throwByteRemain = 0;
    private long timeStart = SystemClock.elapsedRealtime();

    public CoreReceiver(final int connectionCount, @NonNull BaseCoreConnection connection,
            InputStream inputStream, CoreConnectionOptions options, ICoreReaderDispatcher dispatcher) {
        super(connectionCount, connection, inputStream, options, dispatcher);
    }

    private void clearCache() {
        if (bfHead != null) {
            bfHead.clear();
            bfHead = null;
        }
        if (bfBody != null) {
            bfBody.clear();
            bfBody = null;
        }
    }

    /**
     * Uses cacheBuff from posStart to posEnd inclusive and calls itself until that range is used
     * up. For example, with a 4-byte header, a 3-byte body and 10 bytes read: the first call fills
     * the header, the second collects the body and dispatches it, and the third starts a new
     * header with the last 3 bytes.
     */
    private void readCache(@NonNull byte[] cacheBuff, int posStart, int posEnd)
            throws Exception {
        // An empty range does not return while a body buffer with nothing left to fill is pending,
        // so a header that announces a zero-length body is still dispatched.
        if (posStart > posEnd && (bfBody == null || bfBody.hasRemaining())) {
            return;
        }
        int remain = posEnd - posStart + 1;
        if (bfBody == null) { // 处理Header
            if (bfHead == null) {
                //表示开始解析了,设置时间
                timeStart = SystemClock.elapsedRealtime();
                //开辟新的缓冲区
                bfHead = ByteBuffer.allocate(headerProtocol.getHeaderLength());
            }
            int headerRemainLen = bfHead.remaining();// 剩余需要读取的字节数
            if (remain < headerRemainLen) { // 不足读取一个头
                bfHead.put(cacheBuff, posStart, remain);
                posStart = posEnd + 1; // 一个约定：cacheBuff如果没读完那么就设置为长度表示它读完，跟随的是下个包读取
            } else { // 可以读完header 不过可能后面还有本体
                bfHead.put(cacheBuff, posStart, headerRemainLen);
                posStart += headerRemainLen;
                bfHead.flip();
                // 创建body
                byte[] headBytes = bfHead.array();
                int bodyLen = headerProtocol.getBodyLength(headBytes);
                if (bodyLen < 0) {
                    throw new CoreException(-1001, "bodyLength < 0 is error");
                } else if (bodyLen <= maxReadDataMB * 1024 * 1024) {
                    bfBody = ByteBuffer.allocate(bodyLen);
                } else {
                    // The header is dropped and the packet is reported as failed. Its body bytes
                    // are skipped here as far as this chunk reaches, and onLoop skips the rest.
                    // For example, a 2,000,000-byte body with 100 bytes left in the chunk leaves
                    // throwByteRemain at 1,999,900.
                    clearCache();
                    //数据过大，抛弃数据、
                    throwByteRemain = bodyLen;
                    if (dispatcher != null && connection != null) {
                        String seqId = headerProtocol.getSeqId(headBytes, null);
                        dispatcher.readFail(connection, seqId, new BodyOverException(-1001, "Body size over max read size " + maxReadDataMB + "MB."), timeStart, SystemClock.elapsedRealtime());
                    }
                    int remainTemp = (posEnd - posStart) + 1;
                    if (remainTemp >= throwByteRemain) {
                        posStart += throwByteRemain;
                        throwByteRemain = 0;
                    } else {
                        throwByteRemain -= remainTemp;
                        posStart = posEnd + 1;
                    }
                }
            }
        } else { // 处理body
            int bodyRemainLen = bfBody.remaining();
            if (remain >= bodyRemainLen) {
                bfBody.put(cacheBuff, posStart, bodyRemainLen);
                posStart += bodyRemainLen;
                if (dispatcher != null && connection != null) {
                    //完整包，整装待发
                    bfBody.flip();
                    byte[] headBytes = bfHead.array();
                    byte[] bodyBytes = bfBody.array();
                    String seqId = headerProtocol.getSeqId(headBytes, bodyBytes);
                    dispatcher.readComplete(connection, seqId, headBytes, bodyBytes, timeStart, SystemClock.elapsedRealtime());
                }
                // Clearing both buffers makes the next call start a fresh header.
                clearCache();// 重新读取下一包
            } else {
                bfBody.put(cacheBuff, posStart, remain);
                posStart += remain;// 重新读取下一包
            }
        }
        readCache(cacheBuff, posStart, posEnd);
    }

    @Override
    public void onLoop() throws Exception {
        try {
            byte[] bs = new byte[readPackageBytesLength];
            int len = inputStream.read(bs);
            if (len == -1) {
                // End of stream becomes a SocketException, so the catch below handles it like a
                // dropped socket and the thread stops.
                throw new SocketException("Socket End-of-stream.");
            } else if (len == 0) {
                return;
            }
            //读取这些数据
            if (throwByteRemain >= len) { //全部舍弃
                throwByteRemain -= len;
            } else {
                //跳过需舍弃的字节后交给readCache读取，readCache可能重新设置需舍弃的字节数
                int start = throwByteRemain;
                throwByteRemain = 0;
                readCache(bs, start, len - 1);
            }
        } catch (Exception e) {
            if (dispatcher != null && connection != null) {
                IReaderProtocol headerProtocol = this.headerProtocol;
                byte[] headBytes = bfHead != null ? bfHead.array() : null;
                byte[] bodyBytes = bfBody != null ? bfBody.array() : null;
                String seqId = headerProtocol.getSeqId(headBytes, bodyBytes);
                dispatcher.readFail(connection, seqId, e, timeStart, SystemClock.elapsedRealtime());
            }
            // Any partial packet is dropped, so whatever arrives next is read as a header.
            throwByteRemain = 0;
            clearCache();
            MiLinkLog.get(id).e(TAG, "read error:" + e);
            // Only socket errors are rethrown, which ends the loop in run(). Other failures, such
            // as a negative body length, are reported and reading goes on.
            if ((e instanceof SocketException) || (e instanceof SocketTimeoutException)) {
                if (dispatcher != null && connection != null) {
                    dispatcher.readChannelDead(connection, new ChannelException(-1017, e.getMessage()));
                }
                throw e;
            }
        }
    }

    @Override
    public void onShutdown() throws Exception {
        super.onShutdown();
        clearCache();
    }
}
