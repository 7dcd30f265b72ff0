/*
 * Lazily creates one GsonHolder and one shared Gson on first request. Each getter rechecks null
 * inside a lock on the class, so concurrent first calls build a single object.
 */
package app.config;

import com.google.gson.Gson;

public class GsonHolder {
    public static Gson gson;
    public static GsonHolder instance;

    public static GsonHolder getInstance() {
        if (null == instance) {
            synchronized (GsonHolder.class) {
                if (null == instance) {
                    instance = new GsonHolder();
                }
            }
        }
        return instance;
    }

    public Gson getGson() {
        if (null == gson) {
            synchronized (GsonHolder.class) {
                if (null == gson) {
                    gson = new Gson();
                }
            }

        }
        return gson;
    }

}
