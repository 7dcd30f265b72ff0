/*
 * Callback TcpCoreConnection invokes with the error when its channel dies.
 */
package com.mi.milink.core.connection;

import androidx.annotation.NonNull;

import com.mi.milink.core.exception.CoreException;

public interface ChannelDeadListener {
    void onChannelDead(@NonNull CoreException error);
}
