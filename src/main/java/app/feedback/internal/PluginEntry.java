/*
 * Holds a plugin name together with the ClassLoader it belongs to, exposed through public fields
 * and getters.
 */
package app.feedback.internal;

public class PluginEntry {
    public String name;
    public ClassLoader loader;

    public PluginEntry(String name2, ClassLoader classLoader) {
        this.name = name2;
        this.loader = classLoader;
    }

    public ClassLoader getLoader() {
        return this.loader;
    }

    public String getName() {
        return this.name;
    }
}
