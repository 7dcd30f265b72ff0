/*
 * Manages one TCP connection whose connect work runs on a ConnectThread. connect clears the
 * previous connection under the object's monitor and starts a fresh thread. That thread creates a
 * socket from the factory, connects it, stores it and starts the dispatcher's IO on its streams
 * before notifying connected or failed. disconnect and every new connect go through
 * resetConnection, which cancels that thread, stops listening and closes the socket.
 * waitForConnect blocks on connectLock and connectCondition, which the thread holds during an
 * attempt and signals when it ends.
 */
package com.mi.milink.core.connection;

import android.os.SystemClock;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.core.bean.CoreConnectionInfo;
import com.mi.milink.core.connection.io.ICoreIOController;
import com.mi.milink.core.exception.CoreException;
import com.mi.milink.core.exception.EmptyException;
import com.mi.milink.core.utils.CoreUtils;
import com.mi.milink.log.MiLinkLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TcpCoreConnection extends BaseCoreConnection {

    @NonNull
    public final AtomicInteger threadCounter;
    @Nullable
    public final BaseCoreCallDispatcher callDispatcher;

    @NonNull
    public final CoreConnectionInfo connectionInfo;
    /**
     * True while the dispatcher is not listening. startIo clears it before startListen and
     * resetConnection sets it after stopListen, so stopListen runs at most once per start and not
     * at all before the first.
     */
    @NonNull
    public final AtomicBoolean listenStopped = new AtomicBoolean(true);
    @Nullable
    public final ChannelDeadListener channelDeadListener;
    /**
     * ConnectThread holds this for its whole attempt, delay included. A waiter therefore either
     * blocks on tryLock until the attempt ends or, if it gets in first, awaits connectCondition,
     * which releases the lock for the thread.
     */
    public final Lock connectLock = new ReentrantLock();
    public final Condition connectCondition = ((ReentrantLock) connectLock).newCondition();
    /**
     * connect sets it false and disconnect sets it to isManual; it only counts together with state
     * 4.
     */
    public volatile boolean proactiveDisconnect = false;

    /**
     * current connect thread.
     */
    @Nullable
    public volatile ConnectThread connectThread;
    /**
     * socket
     */
    @Nullable
    public volatile Socket socket;

    /**
     * Created on the first connect if still null and reused by later connects.
     */
    public ICoreSocketFactory socketFactory;

    public TcpCoreConnection(@NonNull AtomicInteger threadCounter, @NonNull CoreConnectionInfo connectionInfo,
                             @NonNull CoreConnectionOptions connectionOptions, @Nullable BaseCoreCallDispatcher callDispatcher,
                             @NonNull ChannelDeadListener channelDeadListener) {
        super(connectionOptions);
        this.threadCounter = threadCounter;
        this.connectionInfo = connectionInfo;
        this.channelDeadListener = channelDeadListener;

        //可以自定义分发
        if (callDispatcher != null) {
            this.callDispatcher = callDispatcher;
        } else {
            // Without a supplied dispatcher, each connection gets its own
            // DefaultCoreCallDispatcher.
            this.callDispatcher = new DefaultCoreCallDispatcher(connectionOptions);
        }
    }

    @Override
    @MainThread
    public void connect(boolean active) {
        connect(active, 0);
    }

    @Override
    public void connect(boolean active, int retryDelay) {
        ConnectThread threadCopy;
        // While connected or in state 1, connect returns untouched. Otherwise the reset and the
        // new thread are set up under the same monitor that ConnectThread takes before storing its
        // socket.
        synchronized (this) {
            if (isConnected() || getCurrentState() == 1) {
                return;
            }
            proactiveDisconnect = false;
            // With isManual false, any calls still waiting fail with this EmptyException, provided
            // listening was active.
            resetConnection(false, new EmptyException());
            @NonNull CoreConnectionInfo ccInfo = this.connectionInfo;
            if(socketFactory == null) {
                socketFactory = new DefaultSocketFactory(this);
            }
            this.connectThread = new ConnectThread(ccInfo, socketFactory, active, retryDelay);
            threadCopy = this.connectThread;
        }
        // Sent before the thread starts, so this notice precedes anything the thread reports.
        notifyConnecting(active);
        threadCopy.start();
    }

    @Override
    public void disconnect(boolean isManual, @Nullable CoreException error) {
        //防止为 null
        error = CoreUtils.safeProactiveException(isManual, error);
        //通知 即将断开
        notifyDisconnecting(isManual, error);
        // Listeners get notifyDisconnecting before the reset and notifyDisconnected after it, both
        // outside the monitor.
        synchronized (this) {
            proactiveDisconnect = isManual;
            //关闭一切
            resetConnection(isManual, error);
        }
        //断开，没有异常
        notifyDisconnected(isManual, error);
    }

    @Override
    public ICoreCallDispatcher getCallDispatcher() {
        return callDispatcher;
    }

    @Override
    public boolean isConnected() {
        return getCurrentState() == 2;
    }

    /**
     * State 4 alone is not enough; only disconnect(true, ...) sets proactiveDisconnect, and the
     * next connect clears it.
     */
    @Override
    public boolean isDisconnectedProactive() {
        return proactiveDisconnect && getCurrentState() == 4;
    }

    /**
     * Returns true at once when connected and false at once unless state is 1. Otherwise the whole
     * wait, lock acquisition included, is bounded by timeoutMs, and the answer is isConnected
     * afterwards.
     */
    @Override
    public boolean waitForConnect(int timeoutMs) {
        if (isConnected()) {
            return true;
        } else if (getCurrentState() == 1) {
            boolean locked = false;
            try {
                long st = SystemClock.elapsedRealtime();
                if (connectLock.tryLock(timeoutMs, TimeUnit.MILLISECONDS)) {
                    locked = true;
                    // Example: timeoutMs 3000 with the lock gained after 2000 ms leaves 1000 ms to
                    // await. The await is skipped if the attempt ended meanwhile or no time is
                    // left.
                    long remainTimeoutMs = timeoutMs - (SystemClock.elapsedRealtime() - st);
                    //可能这个是连接好了
                    if (getCurrentState() == 1 && remainTimeoutMs > 0) {
                        connectCondition.await(remainTimeoutMs, TimeUnit.MILLISECONDS);
                    }
                }

            } catch (InterruptedException e) {
                // An interrupt just ends the wait early; the result still comes from isConnected.
                MiLinkLog.get(getId()).e("CoreTcpConnection", "wait connect error:%s", e.toString());
            } finally {
                if (locked) {
                    connectLock.unlock();
                }
            }
            return isConnected();
        }
        return false;
    }

    /**
     * The thread is cancelled first, listening stops before the socket closes, and closing the
     * socket unblocks pending reads and writes. Both callers shown hold the monitor, so
     * ConnectThread either sees cancelled before storing its socket or has already stored it for
     * this method to close.
     */
    public final void resetConnection(boolean isManual, @NonNull CoreException error) {
        //关闭连接线程
        ConnectThread threadCopy = connectThread;
        if (threadCopy != null) {
            //1. 标记结束
            synchronized (threadCopy) {
                // cancelled is set before the interrupt, so a thread woken from its delay sleep
                // sees it and returns.
                threadCopy.cancelled = true;
            }
            //2. 打断阻塞
            threadCopy.interrupt();
            connectThread = null;
        }

        //关闭 ioController
        if (callDispatcher != null && !listenStopped.get()) {
            callDispatcher.stopListen(this, isManual, error);
            listenStopped.getAndSet(true);
        }

        //关闭 socket，前面 send,read 肯定是阻塞等待中，这里 close 掉 io 能立马中断的
        Socket socketCopy = socket;
        if (socketCopy != null) {
            try {
                socketCopy.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    @Override
    public void notifyChannelDead(@NonNull CoreException error) {
        if (channelDeadListener != null) {
            channelDeadListener.onChannelDead(error);
        }

    }

    public static AtomicInteger getThreadCounter(TcpCoreConnection that) {
        return that.threadCounter;
    }

    /**
     * Skips when state is 3 or 4. listenStopped is cleared first so that a later resetConnection
     * will call stopListen; an exception here propagates to ConnectThread, which turns it into a
     * connect failure.
     */
    public static void startIo(TcpCoreConnection that, Socket socket) throws Exception {
        if (socket != null && that.getCurrentState() != 3 && that.getCurrentState() != 4) {
            that.listenStopped.getAndSet(false);
            ICoreIOController ioController = that.callDispatcher;
            if (ioController != null) {
                ioController.startListen(that, socket.getInputStream(), socket.getOutputStream());
            }

        }
    }

    /**
     * Tcp connect thread.
     */
    public class ConnectThread extends Thread {

        @NonNull
        public final CoreConnectionInfo connectionInfo;
        @NonNull
        public final ICoreSocketFactory socketFactory;
        public final boolean active;
        public final int delay;
        public volatile boolean cancelled = false; //用于标记是否取消

        public ConnectThread(@NonNull CoreConnectionInfo connectionInfo, @NonNull ICoreSocketFactory socketFactory, boolean active, int delay) {
            super("ml-cnn-thread-" + getThreadCounter(TcpCoreConnection.this).getAndIncrement());
            this.connectionInfo = connectionInfo;
            this.socketFactory = socketFactory;
            this.active = active;
            this.delay = delay;
        }

        @Override
        public void run() {
            super.run();
            //用于标记是否取消
            if (cancelled) {
                return;
            }

            InetAddress address;
            String remoteIp = "";
            final int id = TcpCoreConnection.this.getId();
            MiLinkLog.get(id).d("CoreTcpConnection", getName() + " work start.");
            // Stays -1 on cancelled paths, which send no connected or failed notice; 1 and 0
            // select the notice below.
            int connectState = -1;
            Socket socketCopy = null;
            Exception error = null;
            try {
                connectLock.lock();
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        //ignore.
                    }
                }
                //用于标记是否取消
                if (cancelled) {
                    return;
                }
                try {
                    // A factory failure is logged and rethrown as IllegalStateException, which the
                    // outer catch records as the connect error.
                    socketCopy = socketFactory.createSocket();
                } catch (Exception creException) {
                    MiLinkLog.get(id).e("CoreTcpConnection", "create Socket exception:%s", creException.toString());
                    IllegalStateException ex = new IllegalStateException("Socket create error.");
                    throw ex;
                }
                try {
                    String hostName = connectionInfo.getIp();
                    int port = connectionInfo.getPort();
                    socketCopy.connect(new InetSocketAddress(hostName, port), getConnectionOptions().getConnectTimeout());
                    socketCopy.setTcpNoDelay(true);
                } catch (IOException ex) {
                    //记录异常，稍后通知连接失败
                    if (cancelled) {
                        CoreUtils.closeSocket(socketCopy);
                    } else {
                        connectState = 0;
                        error = ex;
                    }
                }
                //用于标记是否取消
                if (cancelled || connectState == 0) {
                    //关闭 socket，因为资源是自己申请的，必须自己来关闭
                    CoreUtils.closeSocket(socketCopy);
                } else {
                    //成功连接后保存
                    synchronized (TcpCoreConnection.this) {
                        // Checked again under the monitor that connect and disconnect run
                        // resetConnection in. Either the reset already happened and the socket is
                        // closed here, or the socket is stored and that reset will close it.
                        if (cancelled) {
                            CoreUtils.closeSocket(socketCopy);
                            return;
                        }
                        socket = socketCopy;
                    }
                    // If startIo throws, connectState is still -1 and the outer catch sets it to 0
                    // unless cancelled.
                    startIo(TcpCoreConnection.this, socketCopy);
                    connectState = 1;
                    MiLinkLog.get(id).i("CoreTcpConnection", "socket is connected.");
                    address = socketCopy.getInetAddress();
                    if (address != null) {
                        remoteIp = address.getHostAddress();
                    }
                }

            } catch (Exception ex) {
                MiLinkLog.get(id).e("CoreTcpConnection", "ConnectionThread connect error:" + ex.toString());
                if (!cancelled) {
                    connectState = 0;
                    error = ex;
                }

            } finally {
                // Wakes waitForConnect callers as soon as the attempt ends, before any notify
                // call; a return inside the try also reaches this.
                connectCondition.signalAll();
                connectLock.unlock();
            }

            //用于标记是否取消
            if (cancelled) {
                return;
            }

            if (connectState == 1) {
                try {
                    // An exception from notifyConnected is reported as a connect failure instead.
                    notifyConnected(this.active, remoteIp);
                } catch (Exception notifyEx) {
                    notifyConnectFailed(this.active, CoreUtils.safeException(-1003, notifyEx));
                }
            } else if (connectState == 0) {
                notifyConnectFailed(this.active, CoreUtils.safeException(-1003, error));
            }
            // A waiter that takes the lock after the first signal but before the notices may still
            // see state 1 and await; this second signal wakes it.
            connectLock.lock();
            try {
                connectCondition.signalAll();
            } finally {
                connectLock.unlock();
            }


            MiLinkLog.get(id).d("CoreTcpConnection", getName() + " work stop.");

        }
    }
}
