/*
 * Caches one plugin object per name, creating each on first request through PluginFactory with the
 * manager's context and host, and fans lifecycle events out to the cached plugins. Every method is
 * synchronized on the manager, so creation and dispatch never interleave. Events reach only
 * plugins already requested through getPlugin, and only those that are HybridPlugin instances.
 */
package app.feedback.internal;

import android.content.Context;
import android.content.Intent;

import app.webview.PluginHost;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PluginManager {
    public Context context;
    public PluginHost host;
    /**
     * Keyed by plugin name; values are whatever objects the factory returned.
     */
    public Map plugins = new HashMap();

    public PluginManager(Context context, PluginHost host) {
        this.context = context;
        this.host = host;
    }

    public synchronized Object getPlugin(String name) {
        Object plugin = this.plugins.get(name);
        // A null from the factory is not cached, so the next call for that name tries to create it
        // again.
        if (plugin == null) {
            plugin = PluginFactory.create(name, this.context, this.host);
            if (plugin != null) {
                this.plugins.put(name, plugin);
            }
        }
        return plugin;
    }

    public synchronized void releaseAll() {
        // Plugins are told to release but stay in the map, so later dispatches still reach them.
        Iterator iterator = this.plugins.values().iterator();
        while (iterator.hasNext()) {
            Object plugin = iterator.next();
            if (plugin instanceof HybridPlugin) {
                ((HybridPlugin) plugin).release();
            }
        }
    }

    public synchronized void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // HashMap iteration order is unspecified, so plugins receive events in no fixed order.
        Iterator iterator = this.plugins.values().iterator();
        while (iterator.hasNext()) {
            Object plugin = iterator.next();
            if (plugin instanceof HybridPlugin) {
                ((HybridPlugin) plugin).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public synchronized void dispatchPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Iterator iterator = this.plugins.values().iterator();
        while (iterator.hasNext()) {
            Object plugin = iterator.next();
            if (plugin instanceof HybridPlugin) {
                ((HybridPlugin) plugin).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public synchronized void disableAll() {
        Iterator iterator = this.plugins.values().iterator();
        while (iterator.hasNext()) {
            Object plugin = iterator.next();
            if (plugin instanceof HybridPlugin) {
                ((HybridPlugin) plugin).disable();
            }
        }
    }

    public synchronized void enableAll() {
        Iterator iterator = this.plugins.values().iterator();
        while (iterator.hasNext()) {
            Object plugin = iterator.next();
            if (plugin instanceof HybridPlugin) {
                ((HybridPlugin) plugin).enable();
            }
        }
    }
}
