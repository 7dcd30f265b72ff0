/*
 * Static helpers for the connection core: quietly closing sockets, getting the connectivity
 * service, finding a local IP address, sharing one background looper and one main-thread handler,
 * and turning exceptions into CoreException. The worker thread and the UI handler sit in two
 * volatile static fields. Each is built at most once under the class lock using double-checked
 * locking, so callers on any thread get the same instance. The two exception helpers never return
 * null: a CoreException is passed back unchanged, and anything else is wrapped or replaced.
 */
package com.mi.milink.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.core.CoreLink;
import com.mi.milink.core.exception.ConnectionClosedByManualException;
import com.mi.milink.core.exception.ConnectionClosedByNetChangedException;
import com.mi.milink.core.exception.ConnectionClosedByNetException;
import com.mi.milink.core.exception.CoreException;
import com.mi.milink.core.exception.EmptyException;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Enumeration;
import java.util.LinkedList;

public class CoreUtils {
    /**
     * Assigned only inside getMiLinkHandlerThread; volatile so a thread reading it outside the
     * lock sees a fully started object.
     */
    private static volatile HandlerThread sMiLinkHandlerThread;
    private static volatile Handler sHandler;

    /**
     * Only static members are used; the constructor throws so that even a reflective call cannot
     * create an instance.
     */
    private CoreUtils() {
        throw new UnsupportedOperationException("don't instantiate me..");
    }

    public static void closeSocket(@Nullable Socket socket) {
        // A null socket is ignored and any error from close is swallowed, so this can be called
        // from cleanup paths without its own try block.
        if (socket == null) return;
        try {
            socket.close();
        } catch (Throwable ignored) {
        }
    }

    @Nullable
    public static ConnectivityManager getConnectivityManager() {
        // Relies on CoreLink.getApp() returning a context; the result is nullable because
        // getSystemService may return null.
        return (ConnectivityManager) CoreLink.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * get ip address
     *
     * @param useIPv4 是否用IPv4
     * @return IP地址对应的字符串
     */
    @NonNull
    public static String getIPAddress(final boolean useIPv4) {
        // Any exception during enumeration, including a null interface enumeration, is caught and
        // ends in the empty-string result below.
        try {
            Enumeration<NetworkInterface> enumerationInterface = NetworkInterface.getNetworkInterfaces();
            LinkedList<InetAddress> inetAddresses = new LinkedList<>();
            while (enumerationInterface.hasMoreElements()) {
                NetworkInterface nif = enumerationInterface.nextElement();
                // Interfaces that are down or loopback contribute no addresses at all.
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> enumerationIpAddr = nif.getInetAddresses();
                while (enumerationIpAddr.hasMoreElements()) {
                    // addFirst reverses the enumeration order, so the last address found across
                    // all interfaces is checked first and wins when several match.
                    inetAddresses.addFirst(enumerationIpAddr.nextElement());
                }
            }
            for (InetAddress inetAddress : inetAddresses) {
                if (!inetAddress.isLoopbackAddress()) {
                    String sAddr = inetAddress.getHostAddress();
                    if (TextUtils.isEmpty(sAddr)) continue;
                    boolean isIPv4 = sAddr.indexOf(':') < 0;
                    if (useIPv4) {
                        if (isIPv4) {
                            return sAddr;
                        }
                    } else {
                        if (!isIPv4) {
                            // strip the scope id (e.g. "%wlan0") from IPv6 addresses
                            int delimiter = sAddr.indexOf('%');
                            // The IPv6 result is also upper-cased; for example fe80::1a2b%wlan0
                            // becomes FE80::1A2B.
                            return delimiter < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delimiter).toUpperCase();
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached when no address matches or an exception was thrown; callers always get an empty
        // string here, never null.
        return "";
    }

    @NonNull
    private static HandlerThread getMiLinkHandlerThread() {
        // The outer check avoids the lock once the thread exists, and the inner check stops two
        // racing callers from each creating and starting a thread.
        if (sMiLinkHandlerThread == null) {
            synchronized (CoreUtils.class) {
                if (sMiLinkHandlerThread == null) {
                    // Priority is set before start, and the thread is started at once so that its
                    // looper becomes available to getMiLinkLooper.
                    sMiLinkHandlerThread = new MiLinkHandlerThread("ml-comm-thread");
                    sMiLinkHandlerThread.setPriority(Thread.MAX_PRIORITY);
                    sMiLinkHandlerThread.start();
                }
            }
        }
        return sMiLinkHandlerThread;
    }

    public static Looper getMiLinkLooper() {
        // HandlerThread.getLooper waits until the thread has prepared its looper and returns null
        // only if the thread is not alive; the same thread is then asked once more and that result
        // is returned as is.
        Looper looper = getMiLinkHandlerThread().getLooper();
        return looper != null ? looper : getMiLinkHandlerThread().getLooper();
    }

    @NonNull
    private static Handler getUiHandler() {
        // Same double-checked pattern as the worker thread; the handler is bound to the main
        // looper, so any posted runnable runs on the UI thread.
        if (sHandler == null) {
            synchronized (CoreUtils.class) {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sHandler;
    }

    public static boolean isClosedByNet(boolean isProactive, @Nullable Exception exception) {
        // True only when the caller did not close the connection itself and the exception is one
        // of the two network-close types; a null exception gives false.
        return !isProactive && (exception instanceof ConnectionClosedByNetException || exception instanceof ConnectionClosedByNetChangedException);
    }

    /**
     * Based on the UI thread.
     *
     * @param runnable The runnable content.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable runs before this method returns; from any other thread
        // it is only queued, so callers cannot assume it has already run.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            getUiHandler().post(runnable);
        }
    }

    @NonNull
    public static CoreException safeException(int errorCode, @Nullable Throwable throwable) {
        // An existing CoreException keeps its own code and is returned as is; any other throwable
        // becomes a CoreException with errorCode and its message, and null gets a fixed message.
        return throwable instanceof CoreException ?
                (CoreException) throwable : new CoreException(errorCode, throwable == null ? "exception is null." : throwable.getMessage());
    }

    @NonNull
    public static CoreException safeProactiveException(boolean isProactive, @Nullable Throwable throwable) {
        // For a null or non-CoreException input, a proactive close gives
        // ConnectionClosedByManualException with code -1011 and any other case gives
        // EmptyException; the original throwable's details are dropped.
        return throwable instanceof CoreException ?
                (CoreException) throwable :
                (isProactive ? new ConnectionClosedByManualException(-1011, "connection disconnected by manual.") : new EmptyException());
    }
}
